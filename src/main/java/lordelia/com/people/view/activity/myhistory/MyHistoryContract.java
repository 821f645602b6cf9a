/*
 * Declares the view callback that receives one parsed history page and the presenter request for a
 * page by customer id.
 */
package lordelia.com.people.view.activity.myhistory;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.MyHistoryEntity;

public interface MyHistoryContract {

    interface View extends BaseView {
        void convertMyHistoryList(MyHistoryEntity bean);

    }

    interface Presenter extends BasePresenter {
        void requestMyHistoryList(int customerId, int page);
    }
}
