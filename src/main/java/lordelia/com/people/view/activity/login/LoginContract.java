/*
 * Pairs the login screen's view and presenter: the presenter starts phone-and-password or
 * third-party login requests, and the view receives each parsed response entity.
 */
package lordelia.com.people.view.activity.login;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.entity.ThirdLoginEntity;

public interface LoginContract {
    interface View extends BaseView {

        void convertLogin(LoginEntity loginEntity);
        void convertThirdLogin(ThirdLoginEntity loginEntity);

    }

    interface Presenter extends BasePresenter {

        void login(String mobile,String password);
        void thirdLogin(String name,String openid,String via);


    }
}
