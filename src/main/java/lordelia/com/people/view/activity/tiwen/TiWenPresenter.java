/*
 * Presenter that asks the API for the leader data of a given area and city and delivers the
 * CityLeaderEntity to the view's convertCityLeader. The call is registered with
 * CommonPresenter.addSubscription together with the activity. Completion and errors both hide the
 * loading dialog, and errors are also passed to requestFail.
 */
package lordelia.com.people.view.activity.tiwen;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.CityLeaderEntity;
import lordelia.com.people.model.NetWorkManager;

public class TiWenPresenter extends CommonPresenter implements TiWenContract.Presenter {
    private TiWenContract.View  mView;
    private BaseActivity activity;

    public TiWenPresenter(BaseView view,BaseActivity activity) {
        super(view);
        // Throws ClassCastException unless the view implements TiWenContract.View.
        mView= (TiWenContract.View) view;
        this.activity=activity;
    }
    @Override
    public void requestPolitics(String area, String city) {
        addSubscription(NetWorkManager.getApi().getTiWenLeader(area,city), activity, new Subscriber<CityLeaderEntity>() {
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
            public void onNext(CityLeaderEntity bean) {
                mView.convertCityLeader(bean);
            }
        });
    }

}
