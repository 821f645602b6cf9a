/*
 * Pairs the screen's callback for a loaded page with the presenter's request, which takes a user
 * id and a page number.
 */
package lordelia.com.people.view.activity.myshoucang;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.MyShouCangEntity;

public interface MyShouCangContract {
    interface View extends BaseView {
        void convertMyShouCangList(MyShouCangEntity bean);
    }

    interface Presenter extends BasePresenter {
        void requestSource(int userId, int page);
    }
}
