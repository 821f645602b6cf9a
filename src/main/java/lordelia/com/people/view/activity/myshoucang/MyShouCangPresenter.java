/*
 * Sends one page request through NetWorkManager's API and passes the result to the view. onNext
 * hands the entity to convertMyShouCangList, onError hides loading and calls requestFail, and
 * onCompleted hides loading. Each request is registered through addSubscription together with the
 * owning activity.
 */
package lordelia.com.people.view.activity.myshoucang;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.MyShouCangEntity;
import lordelia.com.people.model.NetWorkManager;

public class MyShouCangPresenter extends CommonPresenter implements MyShouCangContract.Presenter {

    private MyShouCangContract.View mView;
    private BaseActivity activity;

    public MyShouCangPresenter(BaseView view, BaseActivity activity) {
        super(view);
        // The view must also implement MyShouCangContract.View, or this cast throws
        // ClassCastException; the activity passes itself for both arguments.
        mView = (MyShouCangContract.View) view;
        this.activity = activity;
    }
    /**
     * 我的收藏
     * @param userId
     */
    @Override
    public void requestSource(int userId, int page) {
        addSubscription(NetWorkManager.getApi().getMyShouCang(userId, page), activity, new Subscriber<MyShouCangEntity>() {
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
            public void onNext(MyShouCangEntity bean) {
                mView.convertMyShouCangList(bean);
            }
        });
    }
}
