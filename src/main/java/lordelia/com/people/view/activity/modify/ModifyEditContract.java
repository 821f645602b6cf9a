/*
 * Declares the profile-editing requests a presenter offers and the three callbacks the view gets
 * back: one for field edits, one for the picture upload and one for company binding.
 */
package lordelia.com.people.view.activity.modify;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ModifyEditEntity;

public interface ModifyEditContract {

    interface View extends BaseView{
        void convertModifyEdit(ModifyEditEntity bean);

        void convertModyfyUserPic(ModifyEditEntity bean);

        void convertModifyCompanyEdit(ModifyEditEntity bean);
    }

    interface Presenter extends BasePresenter{
        void requestModifyEdit(int id, String gongsimingcheng, String nicheng, Map<String, RequestBody> img, String xingming, int xingbie, File file);

        /**
         * img is a map of multipart bodies owned by the caller, and the file is added to it as one
         * more entry.
         */
        void requestModifyUserPic(int id, Map<String, RequestBody> img, File file);

        void requestBindCompany(String userId, String companyCode);

        //修改昵称
        void requestNiCheng(int id, String nicheng);

        //修改邮箱
        void requestEmail(int id, String emil);

        //修改姓名
        void requestXingming(int id, String name);

        //修改性别
        void requestXingbei(int id, int xingbie);
    }
}
