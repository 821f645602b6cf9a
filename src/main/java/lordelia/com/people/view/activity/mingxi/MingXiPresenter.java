/*
 * Sends the region-detail and search requests for a MingXiContract.View and passes each result
 * back to it. Each request goes through addSubscription from CommonPresenter with a subscriber.
 * Its onNext passes the parsed entity to the view, its onError hides loading and reports the
 * throwable, and its onCompleted hides loading.
 */
package lordelia.com.people.view.activity.mingxi;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.entity.MingXiEntity;
import lordelia.com.people.model.NetWorkManager;

public class MingXiPresenter extends CommonPresenter implements MingXiContract.Presenter {

    private BaseFragment fragment;
    private BaseActivity activity;
    private MingXiContract.View view;

    /**
     * Stores the fragment and leaves activity null, yet activity is what both requests pass to
     * addSubscription. The cast throws ClassCastException when view does not implement
     * MingXiContract.View.
     */
    public MingXiPresenter(BaseView view, BaseFragment fragment) {
        super(view);
        this.view = (MingXiContract.View) view;
        this.fragment = fragment;
    }

    public MingXiPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.view = (MingXiContract.View) view;
        this.activity = activity;
    }

    @Override
    public void searchNews(String title) {
        addSubscription(NetWorkManager.getApi().searchNews(title), activity, new Subscriber<CommentEntity>() {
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
            public void onNext(CommentEntity commentEntity) {
                view.convertSearch(commentEntity);
            }
        });
    }

    @Override
    public void requestMingXi(String code, int bs) {
        // The code and mode bs go to the server as given, and the activity filters the reply by bs
        // as well.
        addSubscription(NetWorkManager.getApi().getTongJiProvinceInfo(code, bs), activity, new Subscriber<MingXiEntity>() {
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
            public void onNext(MingXiEntity data) {
                view.convertMingXi(data);
            }
        });
    }
}
