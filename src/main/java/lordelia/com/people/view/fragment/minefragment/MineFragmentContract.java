package lordelia.com.people.view.fragment.minefragment;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.CommentEntity;

/**
 * Contract for a paged list screen; isRefresh tells the view whether to replace or append the
 * rows.
 */
public interface MineFragmentContract {
    interface View extends BaseView {
        void convertFenLei(CommentEntity data, boolean isRefresh);
    }

    interface Presenter extends BasePresenter {
        void requestFenLeiBanner(String gid, String type);

        void requestSource(int pageID, int page, boolean isRefresh);
    }
}
