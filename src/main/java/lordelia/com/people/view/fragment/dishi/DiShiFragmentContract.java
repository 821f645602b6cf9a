/*
 * Contract between the city news fragment and its presenter: the presenter fetches a page of news
 * for a city, and the view receives the resulting entity.
 */
package lordelia.com.people.view.fragment.dishi;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.DiShiNewsEntity;

public interface DiShiFragmentContract {

    interface View extends BaseView {
        void convertDiShiNews(DiShiNewsEntity data);
    }

    interface Presenter extends BasePresenter {
        void requestDiShiNews(String city,int page);
    }
}
