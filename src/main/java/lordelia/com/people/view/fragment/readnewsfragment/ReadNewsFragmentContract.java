/*
 * Pairs the newspaper-page view and presenter: requestSource asks for a date and option, and
 * convertFenLei receives the DataNewsBean with the refresh flag passed back.
 */
package lordelia.com.people.view.fragment.readnewsfragment;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.DataNewsBean;

public interface ReadNewsFragmentContract {

    interface View extends BaseView {

        void convertFenLei(DataNewsBean newsBean, boolean isRefresh);

    }

    interface Presenter extends BasePresenter {

        void requestSource(String date, String option, boolean isRefresh);

    }

}
