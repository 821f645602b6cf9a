/*
 * Sends the change-password request through NetWorkManager's API and routes the result back to the
 * view. addSubscription from CommonPresenter ties the call to the given activity. The subscriber
 * hides the loading dialog on completion or error and forwards errors to requestFail. Each reply
 * goes to convertModifyPwd.
 */
package lordelia.com.people.view.activity.mofypwd;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.model.NetWorkManager;

public class ModifyPwdPresenter extends CommonPresenter implements ModifyPwdContract.Presenter {

    private ModifyPwdContract.View view;
    private BaseActivity activity;

    public ModifyPwdPresenter(BaseView view, BaseActivity activity) {
        super(view);
        // The view passed in must implement ModifyPwdContract.View, or this cast throws
        // ClassCastException.
        this.view = (ModifyPwdContract.View) view;
        this.activity = activity;
    }

    @Override
    public void modifyPwd(String mobile, String yanZhengCode, String newPwd) {
        addSubscription(NetWorkManager.getApi().modifyPwd(mobile, yanZhengCode, newPwd), activity,
                new Subscriber<ModifyPwdEntity>() {
                    @Override
                    public void onCompleted() {
                        view.toHiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the failure is reported, so the view's error
                        // handling starts with the dialog already closed.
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
