/*
 * Fetches one page of list data for the given id and page and hands it to the view. It passes
 * isRefresh along unchanged, so the view decides whether to replace or append.
 */
package lordelia.com.people.view.fragment.minefragment;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.model.NetWorkManager;

public class MineFragmentPresenter extends CommonPresenter implements MineFragmentContract.Presenter {
    private MineFragmentContract.View mView;
    private BaseFragment fragment;

    public MineFragmentPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        this.mView = (MineFragmentContract.View) view;
        this.fragment = fragment;
    }

    @Override
    public void requestFenLeiBanner(String port, String gid) {
    }

    @Override
    public void requestSource(int tochannels, int page, boolean isRefresh) {
        // The subscription is registered with the fragment through addSubscription, and the
        // fragment later calls unSubscribe in its onDestroy.
        addSubscription(NetWorkManager.getApi().getHotRes(tochannels, page), fragment, new Subscriber<CommentEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // On error only loading is hidden and the error is passed on; the view's
                // requestFail rolls back its page counter.
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(CommentEntity bean) {
                mView.convertFenLei(bean, isRefresh);
            }
        });
    }
}
