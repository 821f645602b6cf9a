/*
 * Fetches one page of the user's questions from NetWorkManager's API and passes the outcome to the
 * view. Each call to requestSource registers a new subscription through
 * CommonPresenter.addSubscription. A successful response goes to convertMyTiWen, an error goes to
 * requestFail, and completion hides the loading dialog.
 */
package lordelia.com.people.view.activity.mytiwen;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.MyTiWenEntity;
import lordelia.com.people.model.NetWorkManager;

public class MyTiWenPresenter extends CommonPresenter implements MyTiWenContract.Presenter{
    private MyTiWenContract.View view;
    private BaseActivity activity;
    public MyTiWenPresenter(BaseView view,BaseActivity activity){
        super(view);
        // The constructor casts the BaseView it receives, so it must be given a
        // MyTiWenContract.View.
        this.view = (MyTiWenContract.View) view;
        this.activity=activity;
    }

    @Override
    public void requestSource(int customId, int page) {
        // The subscription is not filtered, so every emitted bean, including a null one or one
        // with a non-200 status, is passed to the view to interpret.
        addSubscription(NetWorkManager.getApi().getMyTiWen(customId,page),activity,new Subscriber<MyTiWenEntity>(){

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
            public void onNext(MyTiWenEntity bean) {
                view.convertMyTiWen(bean);
            }
        });
    }
}
