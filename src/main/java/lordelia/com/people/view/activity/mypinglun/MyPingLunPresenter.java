/*
 * Sends one page request through NetWorkManager's API and passes the outcome to the view. onNext
 * hands the entity to convertMyPinglunList, onError hides loading and calls requestFail, and
 * onCompleted hides loading. The request is registered with addSubscription together with the
 * owning activity.
 */
package lordelia.com.people.view.activity.mypinglun;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.MyPingLunEntity;
import lordelia.com.people.model.NetWorkManager;

public class MyPingLunPresenter extends CommonPresenter implements MyPinglunContract.Presenter {

    private MyPinglunContract.View mView;
    private BaseActivity activity;

    public MyPingLunPresenter(BaseView view, BaseActivity activity) {
        super(view);
        // The view must also implement MyPinglunContract.View, or this cast throws
        // ClassCastException; the activity passes itself for both arguments.
        mView = (MyPinglunContract.View) view;
        this.activity = activity;
    }

    /**
     * 我的评论
     */
    @Override
    public void requestMyPingLunList(int customerId, int page) {
        addSubscription(NetWorkManager.getApi().getMyPingLun(customerId, page), activity, new Subscriber<MyPingLunEntity>() {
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
            public void onNext(MyPingLunEntity bean) {
                mView.convertMyPinglunList(bean);
            }
        });
    }
}
