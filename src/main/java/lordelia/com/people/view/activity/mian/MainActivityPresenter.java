/*
 * Requests version data from the API that NetWorkManager provides and relays the result to the
 * main screen's view through an Rx Subscriber. Completion and errors both hide loading, and errors
 * also forward the Throwable. Each emitted string is logged and passed to convertVersion.
 */
package lordelia.com.people.view.activity.mian;

import android.util.Log;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.model.NetWorkManager;

/**
 *
 * 首页MainActivity业务承载类
 *
 */

public class MainActivityPresenter extends CommonPresenter implements MainActivityContract.Presenter {
    private MainActivityContract.View mView;
    private BaseActivity activity;

    /**
     * The view must implement MainActivityContract.View, or the cast throws ClassCastException.
     */
    public MainActivityPresenter(BaseView view,BaseActivity context) {
        super(view);
        mView = (MainActivityContract.View) view;
        this.activity = context;
    }

    @Override
    public void requestSource(String resources) {
        addSubscription(NetWorkManager.getApi().getVersion(resources),activity,new Subscriber<String>() {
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
            public void onNext(String s) {
                Log.i("versionMsg",s);
                mView.convertVersion(s);
            }
        });
    }
}
