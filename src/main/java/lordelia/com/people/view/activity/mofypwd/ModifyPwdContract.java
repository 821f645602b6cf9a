/*
 * Pairs the password-change presenter, which takes the mobile number, code and new password, with
 * the view callback that receives the server's ModifyPwdEntity reply.
 */
package lordelia.com.people.view.activity.mofypwd;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ModifyPwdEntity;

public interface ModifyPwdContract {

    interface Presenter extends BasePresenter {
        void modifyPwd(String mobile, String yanZhengCode, String newPwd);
    }


    interface View extends BaseView {
        void convertModifyPwd(ModifyPwdEntity data);
    }


}
