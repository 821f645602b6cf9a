/*
 * Pairs the screen's callback for a loaded page with the presenter's request, which takes a
 * customer id and a page number.
 */
package lordelia.com.people.view.activity.mypinglun;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.MyPingLunEntity;

public interface MyPinglunContract {
    interface View extends BaseView {
        void convertMyPinglunList(MyPingLunEntity bean);
    }

    interface Presenter extends BasePresenter {
        void requestMyPingLunList(int customerId, int page);
    }
}
