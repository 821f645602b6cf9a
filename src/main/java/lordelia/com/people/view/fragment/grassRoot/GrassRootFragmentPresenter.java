/*
 * Fetches one page of news for a given name through NetWorkManager's API and hands the outcome to
 * the view. Each parsed entity goes to convertGrassRootNews, and an error goes to requestFail.
 * Loading is hidden on both completion and error. The request is registered through
 * CommonPresenter's addSubscription together with the fragment.
 */
package lordelia.com.people.view.fragment.grassRoot;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.DiShiNewsEntity;
import lordelia.com.people.model.NetWorkManager;

public class GrassRootFragmentPresenter extends CommonPresenter implements GrassRootFragmentContract.Presenter {

    private GrassRootFragmentContract.View mView;
    private BaseFragment fragment;

    public GrassRootFragmentPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        // The view must implement GrassRootFragmentContract.View, or this cast throws a
        // ClassCastException when the presenter is built.
        mView = (GrassRootFragmentContract.View) view;
        this.fragment = fragment;
    }

    @Override
    public void requestGrassRootNews(String cityName, int page) {
        // The name and page pass straight to getDiShiNews, so the view decides whether page 1
        // restarts the list.
        addSubscription(NetWorkManager.getApi().getDiShiNews(cityName, page), fragment, new Subscriber<DiShiNewsEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(DiShiNewsEntity bean) {
                mView.convertGrassRootNews(bean);
            }
        });
    }
}
