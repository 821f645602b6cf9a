/*
 * Loads a newspaper page record through getPhotoNews and delivers it to the
 * ReadNewsFragmentContract view. The subscription is registered through addSubscription with the
 * fragment. onCompleted and onError both hide loading, and onError also reports the throwable
 * through requestFail.
 */
package lordelia.com.people.view.fragment.readnewsfragment;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.DataNewsBean;
import lordelia.com.people.model.NetWorkManager;

public class ReadNewsPresenter extends CommonPresenter implements ReadNewsFragmentContract.Presenter {

    private ReadNewsFragmentContract.View mView;
    private BaseFragment fragment;

    public ReadNewsPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        mView = (ReadNewsFragmentContract.View) view;
        this.fragment = fragment;
    }

    /**
     * isRefresh is final so that the anonymous subscriber can capture it and return it unchanged
     * with the bean.
     */
    @Override
    public void requestSource(String date, String option, final boolean isRefresh) {
        addSubscription(NetWorkManager.getApi().getPhotoNews(date, option), this.fragment, new Subscriber<DataNewsBean>() {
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
            public void onNext(DataNewsBean bean) {
                mView.convertFenLei(bean, isRefresh);
            }
        });
    }
}
