/*
 * Pairs the sign-up presenter and view: the presenter methods start the code, registration and
 * password-change requests, and each view method receives the matching parsed reply entity.
 */
package lordelia.com.people.view.activity.regeistor;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.entity.RegeistorEntity;
import lordelia.com.people.entity.SendCodeEntity;


public interface RegeistorContract {

    interface Presenter extends BasePresenter {
        /**
         * The arguments are passed to the API in the order given.
         */
        void sendCode(String appIdString,String mobile, String md5);

        /**
         * The activity passes the MD5-hashed password as token.
         */
        void yanzhengCode(String mobile, String token, String code);

        void modifyPwd(String mobile, String code, String password);
    }

    interface View extends BaseView {
        void convertSendCode(SendCodeEntity datas);

        void convertYanZhengCode(RegeistorEntity datas);

        void convertModifyPwd(ModifyPwdEntity datas);
    }

}
