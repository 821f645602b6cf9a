/*
 * Runs the three sign-up network calls for a RegeistorContract.View. Each method takes a call from
 * NetWorkManager.getApi() and registers it through the inherited addSubscription, tied to the
 * activity. It also passes an anonymous Subscriber that sends the single result entity to the
 * matching view callback. Both onCompleted and onError hide the loading state; onError also passes
 * the Throwable to requestFail, so the view shows a single failure path for every request.
 */
package lordelia.com.people.view.activity.regeistor;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.entity.RegeistorEntity;
import lordelia.com.people.entity.SendCodeEntity;
import lordelia.com.people.model.NetWorkManager;


public class RegeistorPresenter extends CommonPresenter implements RegeistorContract.Presenter {

    private RegeistorContract.View view;
    private BaseActivity activity;

    public RegeistorPresenter(BaseView view, BaseActivity activity) {
        super(view);
        // A BaseView that does not also implement RegeistorContract.View fails this cast with
        // ClassCastException when the presenter is built.
        this.view = (RegeistorContract.View) view;
        this.activity = activity;
    }


    @Override
    public void sendCode(String appIdString, String mobile, String md5) {
        // The activity is passed to addSubscription along with the call.
        addSubscription(NetWorkManager.getApi().sendCode(appIdString, mobile, md5), activity, new Subscriber<SendCodeEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                // Loading is hidden before the failure is reported, so the view's error handling
                // runs with the loading state already cleared.
                view.requestFail(e);
            }

            @Override
            public void onNext(SendCodeEntity bean) {
                view.convertSendCode(bean);
            }
        });
    }

    @Override
    public void yanzhengCode(String mobile, String token, String code) {
        addSubscription(NetWorkManager.getApi().yanZhengCode(mobile, token, code), activity, new Subscriber<RegeistorEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(RegeistorEntity bean) {
                // A null or non-200 entity still arrives here; the view decides what counts as
                // success.
                view.convertYanZhengCode(bean);
            }
        });
    }

    @Override
    public void modifyPwd(String mobile, String code, String password) {
        // Follows the same pattern, with the result delivered to convertModifyPwd.
        addSubscription(NetWorkManager.getApi().modifyPwd(mobile, code, password), activity, new Subscriber<ModifyPwdEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(ModifyPwdEntity bean) {
                view.convertModifyPwd(bean);
            }
        });
    }
}
