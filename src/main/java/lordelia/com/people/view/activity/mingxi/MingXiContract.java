/*
 * Pairs the region-detail screen with its presenter: the presenter sends the requests, and the
 * view gets each parsed response through a matching convert method.
 */
package lordelia.com.people.view.activity.mingxi;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.entity.MingXiEntity;

public interface MingXiContract {

    interface View extends BaseView {
        void convertMingXi(MingXiEntity data);

        void convertSearch(CommentEntity data);
    }

    interface Presenter extends BasePresenter {
        void requestMingXi(String code, int bs);

        void searchNews(String title);
    }
}
