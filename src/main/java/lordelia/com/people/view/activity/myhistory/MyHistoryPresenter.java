/*
 * Connects the history view to the network API. Each request builds a subscriber whose onNext
 * passes the parsed page to convertMyHistoryList. onError hides the loading dialog and reports
 * through requestFail, and onCompleted only hides the loading dialog. The API observable, the
 * activity and the subscriber are handed to CommonPresenter.addSubscription, which subscribes
 * them.
 */
package lordelia.com.people.view.activity.myhistory;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.MyHistoryEntity;
import lordelia.com.people.model.NetWorkManager;

public class MyHistoryPresenter extends CommonPresenter implements MyHistoryContract.Presenter {
    private MyHistoryContract.View view;
    private BaseActivity activity;

    public MyHistoryPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.activity = activity;
        // The view passed in must implement MyHistoryContract.View, or this cast throws
        // ClassCastException.
        this.view = (MyHistoryContract.View) view;

    }

    @Override
    public void requestMyHistoryList(int customerId, int page) {
        Subscriber<MyHistoryEntity> subscriber = new Subscriber<MyHistoryEntity>() {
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
            public void onNext(MyHistoryEntity bean) {
                // The bean is forwarded unchecked; convertMyHistoryList has its own branch for a
                // null value.
                view.convertMyHistoryList(bean);
            }
        };
        addSubscription(NetWorkManager.getApi().getMyHistory(customerId,page), activity, subscriber);
    }
}
