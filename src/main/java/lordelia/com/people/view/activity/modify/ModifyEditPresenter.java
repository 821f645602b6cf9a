/*
 * Turns each profile edit into an API call from NetWorkManager and reports the reply to a
 * ModifyEditContract.View. Every method hands the call, the activity and a subscriber to
 * addSubscription. The subscriber hides loading on completion or error, reports errors through
 * requestFail, and passes the parsed ModifyEditEntity to a callback. Name, nickname, email, sex
 * and the combined edit reply through convertModifyEdit, the picture upload through
 * convertModyfyUserPic, and company binding through convertModifyCompanyEdit.
 */
package lordelia.com.people.view.activity.modify;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.model.NetWorkManager;

public class ModifyEditPresenter extends CommonPresenter implements ModifyEditContract.Presenter {


    private ModifyEditContract.View mView;
    private BaseActivity activity;

    /**
     * The view is cast to ModifyEditContract.View, so a BaseView that does not implement it throws
     * ClassCastException here.
     */
    public ModifyEditPresenter(BaseView view, BaseActivity activity) {
        super(view);
        mView = (ModifyEditContract.View) view;
        this.activity = activity;
    }

    @Override
    public void requestModifyEdit(int id, String gongsimingcheng, String nicheng, Map<String, RequestBody> img, String xingming, int xingbie, File file) {
         // The file argument is not part of this call; a picture can travel only inside img.
         addSubscription(NetWorkManager.getApi().modifyEdit(id, gongsimingcheng, nicheng, img, xingming, xingbie), activity, new Subscriber<ModifyEditEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModifyEdit(bean);
            }
        });
    }

    @Override
    public void requestNiCheng(int id, String nicheng) {
        // The nickname goes through the API method name. Its reply shares convertModifyEdit with
        // the other field edits, so the view tells them apart by its own state, such as the
        // activity's type.
        addSubscription(NetWorkManager.getApi().name(id, nicheng), activity, new Subscriber<ModifyEditEntity>() {

            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModifyEdit(bean);
            }
        });

    }

    @Override
    public void requestEmail(int id, String emil) {
        addSubscription(NetWorkManager.getApi().email(id, emil), activity, new Subscriber<ModifyEditEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModifyEdit(bean);
            }
        });
    }

    @Override
    public void requestXingming(int id, String name) {
        addSubscription(NetWorkManager.getApi().realName(id, name), activity, new Subscriber<ModifyEditEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModifyEdit(bean);
            }
        });
    }

    @Override
    public void requestXingbei(int id, int xingbie) {
        // xingbie is sent as given, and the reply goes to convertModifyEdit rather than to a
        // separate callback.
        addSubscription(NetWorkManager.getApi().sex(id, xingbie), activity, new Subscriber<ModifyEditEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModifyEdit(bean);
            }
        });
    }


    @Override
    public void requestModifyUserPic(int id, Map<String, RequestBody> img, File file) {
        // The file is wrapped as a body with media type image/jpg, whatever its real format is.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"),file);
        // The entry is added to the caller's img map. The key closes a quoted part name and adds a
        // filename parameter, so inside a Content-Disposition header written as name="<key>" it
        // reads as name "pictures" with the file's name as filename.
        img.put("pictures\";filename=\""+file.getName(),requestFile);

        // The other modifyEdit fields get empty strings and -1, and only img carries the file.
        addSubscription(NetWorkManager.getApi().modifyEdit(id, "", "", img, "",-1),activity,new Subscriber<ModifyEditEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModyfyUserPic(bean);
            }
        });
    }

    @Override
    public void requestBindCompany(String userId, String companyCode) {
        // userId and companyCode are sent as strings, while the other requests here take an int
        // id.
        addSubscription(NetWorkManager.getApi().bindCompany(userId, companyCode), activity, new Subscriber<ModifyEditEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ModifyEditEntity bean) {
                mView.convertModifyCompanyEdit(bean);
            }
        });
    }
}
