/*
 * Carries out the video detail requests. Each method calls one NetWorkManager API endpoint,
 * registers the call with addSubscription and the host activity, and forwards the reply to the
 * matching VideoDetailContract.View method. All five subscribers handle results the same way:
 * onCompleted and onError both hide loading, onError also passes the error to requestFail, and
 * onNext hands over the parsed entity. No method here shows loading itself.
 */
package lordelia.com.people.view.activity.videodetails;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.VideoDetailEntity;
import lordelia.com.people.entity.VideoTalkEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.model.NetWorkManager;

public class VideoDetailPresenter extends CommonPresenter implements VideoDetailContract.Presenter {

    private BaseActivity activity;
    private VideoDetailContract.View view;

    /**
     * The view is cast to VideoDetailContract.View, so passing any other BaseView throws
     * ClassCastException at construction.
     */
    public VideoDetailPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.activity = activity;
        this.view = (VideoDetailContract.View) view;
    }

    @Override
    public void requestVideoDetail(int customerId, int videoId) {
        addSubscription(NetWorkManager.getApi().getVideoDetail(customerId, videoId), activity, new Subscriber<VideoDetailEntity>() {
            @Override
            public void onCompleted() {
                view.toHiddenLoading();
            }

            // Hides loading before reporting the error, so the view learns of the failure only
            // after loading is dismissed.
            @Override
            public void onError(Throwable e) {
                view.toHiddenLoading();
                view.requestFail(e);
            }

            @Override
            public void onNext(VideoDetailEntity bean) {
                view.convertVideoDetail(bean);
            }
        });
    }

    @Override
    public void requestVideoTalk(int page, int videoId) {
        // No page state is kept here; each call loads only the page it is given.
        addSubscription(NetWorkManager.getApi().getVideoTalks(page, videoId), activity, new Subscriber<VideoTalkEntity>() {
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
            public void onNext(VideoTalkEntity bean) {
                view.convertVideoTalk(bean);
            }
        });
    }

    @Override
    public void requestToZan(int customerId, int newsId, int bs) {
        addSubscription(NetWorkManager.getApi().zan2News(customerId, newsId, bs), activity, new Subscriber<Zan2TalkEntity>() {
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
            public void onNext(Zan2TalkEntity bean) {
                view.convertToZan(bean);
            }
        });
    }

    @Override
    public void requestToCollect(int customerId, int newsid, int bs) {
        addSubscription(NetWorkManager.getApi().tocollect(customerId, newsid, bs), activity, new Subscriber<ToCollectEntity>() {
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
            public void onNext(ToCollectEntity bean) {
                view.convertToCollect(bean);
            }
        });
    }

    @Override
    public void requestRememberShareNumb(int newsId) {
        addSubscription(NetWorkManager.getApi().rememberShareNumb(newsId), activity, new Subscriber<ToCollectEntity>() {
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
            public void onNext(ToCollectEntity bean) {
                view.convertRememberShareNumb(bean);
            }
        });
    }
}
