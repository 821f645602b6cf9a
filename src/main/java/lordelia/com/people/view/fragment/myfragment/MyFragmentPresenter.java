/*
 * Fetches sign-in and statistics data for a customer through NetWorkManager's API and routes each
 * result back to the MyFragmentContract view. Each request is registered with addSubscription
 * together with the fragment. On success, onNext hands the bean to the view and onCompleted hides
 * loading; onError hides loading and passes the throwable to requestFail.
 */
package lordelia.com.people.view.fragment.myfragment;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.SignBean;
import lordelia.com.people.entity.TongJiEntity;
import lordelia.com.people.model.NetWorkManager;

public class MyFragmentPresenter extends CommonPresenter implements MyFragmentContract.Presenter {
    private MyFragmentContract.View view;
    private BaseFragment fragment;

    public MyFragmentPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        this.fragment = fragment;
        // The cast throws ClassCastException unless the view passed in also implements
        // MyFragmentContract.View.
        this.view = (MyFragmentContract.View) view;

    }

    @Override
    public void requestToLiuYan(int customer_id) {
        // No loading indicator is shown here; both end callbacks only hide it.
        addSubscription(NetWorkManager.getApi().getTongJiInfo(customer_id), this.fragment, new Subscriber<TongJiEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(TongJiEntity bean) {
                // RxJava calls onNext before onCompleted, so the view gets the data before loading
                // is hidden.
                view.convertToLiuYan(bean);
            }
        });
    }

    @Override
    public void requestToMySign(int customer_id) {
        addSubscription(NetWorkManager.getApi().mySign(customer_id), this.fragment, new Subscriber<SignBean>() {

            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(SignBean signBean) {
                view.converToMySign(signBean);
            }
        });

    }
}
