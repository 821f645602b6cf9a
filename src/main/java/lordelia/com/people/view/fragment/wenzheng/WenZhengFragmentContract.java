/*
 * Pairs the request for a page of news list data with the view callback that receives the parsed
 * result; WenZhengPresenter implements the request side.
 */
package lordelia.com.people.view.fragment.wenzheng;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.WenZhengNewsEntity;

public interface WenZhengFragmentContract {
    interface Presenter extends BasePresenter {
        void requestWenZhengNewsList(int bs, int page);
    }

    interface View extends BaseView {
        void convertWenZhengNewsList(WenZhengNewsEntity bean);
    }
}
