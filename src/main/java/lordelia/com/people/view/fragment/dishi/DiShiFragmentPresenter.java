/*
 * Fetches one page of city news through NetWorkManager's API and passes the outcome to the view.
 * convertDiShiNews gets the entity, while requestFail gets any error, which comes after
 * toHiddenLoading.
 */
package lordelia.com.people.view.fragment.dishi;

import rx.Subscriber;

import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.DiShiNewsEntity;
import lordelia.com.people.model.NetWorkManager;

public class DiShiFragmentPresenter  extends CommonPresenter implements DiShiFragmentContract.Presenter {

    private DiShiFragmentContract.View mView;
    private BaseFragment fragment;

    public DiShiFragmentPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        // The view must implement DiShiFragmentContract.View, or this cast throws.
        mView = (DiShiFragmentContract.View) view;
        this.fragment=fragment;
    }

    @Override
    public void requestDiShiNews(String city,int page) {
        // Each call adds a new subscription and does not cancel earlier ones. Concurrent requests
        // can therefore each deliver their own reply, and the view tells them apart only by its
        // own page field.
        addSubscription(NetWorkManager.getApi().getDiShiNews(city,page), fragment, new Subscriber<DiShiNewsEntity>() {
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
                mView.convertDiShiNews(bean);
            }
        });
    }
}
