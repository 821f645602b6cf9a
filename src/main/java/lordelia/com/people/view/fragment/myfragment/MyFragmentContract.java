/*
 * Pairs the MyFragment view and presenter: the presenter requests sign-in and statistics data by
 * customer id, and the view receives the resulting SignBean or TongJiEntity.
 */
package lordelia.com.people.view.fragment.myfragment;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.SignBean;
import lordelia.com.people.entity.TongJiEntity;

public interface MyFragmentContract {

    interface View extends BaseView{

        void converToMySign(SignBean bean);

        void convertToLiuYan(TongJiEntity bean);

    }

    interface Presenter extends BasePresenter {

        void requestToMySign(int customer_id);

        void requestToLiuYan(int customer_id);

    }

}
