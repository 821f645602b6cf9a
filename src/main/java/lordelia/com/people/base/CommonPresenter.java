/*
 * Presenter base that subscribes each observable on the io scheduler, delivers results on the
 * Android main thread, and keeps every Subscription in one CompositeSubscription. Both
 * addSubscription overloads ignore the activity or fragment argument and go through subscribe.
 * unSubscribe clears the composite, ending everything added so far.
 */
package lordelia.com.people.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类：请求在io线程执行，结果回到主线程；订阅保存在这里，页面销毁时调用unSubscribe解除
 */
public class CommonPresenter implements BasePresenter {
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The view argument is not stored.
     */
    public CommonPresenter(BaseView view) {
    }

    protected <T> void addSubscription(Observable<T> observable, BaseActivity activity, Subscriber<T> subscriber) {
        subscribe(observable, subscriber);
    }

    protected <T> void addSubscription(Observable<T> observable, BaseFragment fragment, Subscriber<T> subscriber) {
        subscribe(observable, subscriber);
    }

    private <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    public void unSubscribe() {
        // clear, unlike unsubscribe, leaves the composite usable, so new subscriptions can still
        // be added afterwards.
        mSubscriptions.clear();
    }
}
