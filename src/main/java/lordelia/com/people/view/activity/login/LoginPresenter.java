/*
 * Turns login calls from LoginActivity into requests on NetWorkManager.getApi() and feeds each
 * result back through LoginContract.View. Each request is registered with addSubscription together
 * with the activity. onNext hands the entity to convertLogin or convertThirdLogin, while
 * onCompleted and onError both hide loading, and onError also passes the throwable to requestFail.
 */
package lordelia.com.people.view.activity.login;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.entity.ThirdLoginEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.LogUtil;

public class LoginPresenter extends CommonPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private BaseActivity activity;

    /**
     * The view is cast to LoginContract.View, so the BaseView passed in must implement it or
     * construction throws ClassCastException.
     */
    public LoginPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.mView = (LoginContract.View) view;
        this.activity=activity;
    }

    @Override
    public void login(String mobile,String password) {
        addSubscription(NetWorkManager.getApi().login(mobile,password),activity, new Subscriber<LoginEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("登录获取数据失败-------");
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(LoginEntity data) {
                LogUtil.d("登录获取数据成功-------"+data.toString());
                mView.convertLogin(data);

            }
        });

    }

    @Override
    public void thirdLogin(String name, String openid, String via) {
        // name is the emoji-filtered nickname, openid the platform user id and via the avatar from
        // the platform's user data, as sent by LoginActivity's handler.
        addSubscription(NetWorkManager.getApi().thirdLogin(name, openid, via),activity, new Subscriber<ThirdLoginEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Hides loading before reporting, the same order as the password login's error
                // path.
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(ThirdLoginEntity data) {
                mView.convertThirdLogin(data);
            }
        });
    }
}
