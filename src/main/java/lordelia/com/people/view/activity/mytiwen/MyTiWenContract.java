/*
 * Pairs the question-list screen with its presenter. requestSource fetches one page for a user id,
 * and the view receives the parsed result through convertMyTiWen.
 */
package lordelia.com.people.view.activity.mytiwen;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.MyTiWenEntity;

public interface MyTiWenContract {
    interface View extends BaseView {
        void convertMyTiWen(MyTiWenEntity bean);
    }
    interface Presenter extends BasePresenter {
        void requestSource(int customId, int page);
    }
}
