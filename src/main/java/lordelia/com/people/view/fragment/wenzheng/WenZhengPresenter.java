/*
 * Fetches one page of news list data through the network API and hands the result to the view,
 * hiding the loading indicator when the request ends either way.
 */
package lordelia.com.people.view.fragment.wenzheng;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.WenZhengNewsEntity;
import lordelia.com.people.model.NetWorkManager;

public class WenZhengPresenter extends CommonPresenter implements WenZhengFragmentContract.Presenter {

    private BaseFragment fragment;
    private WenZhengFragmentContract.View view;

    public WenZhengPresenter(BaseView baseView, BaseFragment fragment) {
        super(baseView);
        // The cast fails with ClassCastException unless the passed view also implements the
        // contract's View.
        this.view = (WenZhengFragmentContract.View) baseView;
        this.fragment = fragment;
    }

    @Override
    public void requestWenZhengNewsList(int bs, int page) {
        addSubscription(NetWorkManager.getApi().getWenZhengNews(bs, page), fragment, new Subscriber<WenZhengNewsEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The indicator is hidden before the error is reported, the same as on the
                // completion path.
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(WenZhengNewsEntity bean) {
                // Each emitted entity is passed unchanged to the view.
                view.convertWenZhengNewsList(bean);
            }
        });
    }
}
