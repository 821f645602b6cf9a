/*
 * Pairs the grass-root news view and presenter: the presenter requests one page of news for a
 * name, and the view receives the parsed entity.
 */
package lordelia.com.people.view.fragment.grassRoot;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.DiShiNewsEntity;

public interface GrassRootFragmentContract {
    interface View extends BaseView{
        void convertGrassRootNews(DiShiNewsEntity data);
    }

    interface Presenter extends BasePresenter{
        void requestGrassRootNews(String cityName, int page);
    }

}
