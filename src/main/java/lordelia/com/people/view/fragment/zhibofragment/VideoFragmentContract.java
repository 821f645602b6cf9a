/*
 * Pairs a paged video list request with the view callback that receives the parsed list;
 * VideoFragmentPresenter implements the request side.
 */
package lordelia.com.people.view.fragment.zhibofragment;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.VideoListEntity;

public interface VideoFragmentContract {
    interface Presenter extends BasePresenter {
        void requestVideoList(int page);
    }

    interface View extends BaseView {
        void convertVideoList(VideoListEntity bean);
    }
}
