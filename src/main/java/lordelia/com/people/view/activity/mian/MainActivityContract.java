/*
 * Pairs a main-screen view that receives a raw version reply as a string with a presenter that
 * requests it for a given resource.
 */
package lordelia.com.people.view.activity.mian;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;

/**
 * 首页MainActivity约定类
 *
 */
public interface MainActivityContract {
    interface View extends BaseView {
        //判断更新版本
        void convertVersion(String msg);
    }

    interface Presenter extends BasePresenter{
        //获取更新版本
        void requestSource(String resource);
    }
}
