/*
 * Turns each screen request into a call on the network API, registered through addSubscription
 * together with the activity, and hands the reply entity to the matching CommentContract.View
 * callback. For the three wired requests, onNext passes the entity on, onCompleted hides the
 * loading indicator, and onError hides it and then calls requestFail.
 */
package lordelia.com.people.view.activity.comment;

import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.entity.SendCommentEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.LogUtil;

public class CommentPresenter extends CommonPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private BaseActivity activity;

    /**
     * The view must also implement CommentContract.View, or the cast throws ClassCastException;
     * the activity is the one later passed to addSubscription.
     */
    public CommentPresenter(BaseView view, BaseActivity activity) {
        super(view);
        this.mView = (CommentContract.View) view;
        this.activity = activity;
    }

    /**
     * The page argument is sent as given; convertNewDetails then decides from the activity's
     * isMore whether the rows are replaced or appended.
     */
    @Override
    public void requestCommentData(int newsid, int page, int UserId) {
        addSubscription(NetWorkManager.getApi().getPingLunList(newsid, page, UserId), activity, new Subscriber<PingLunEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // requestFail also closes the wait dialog, so on error the dialog is hidden twice.
                mView.toHiddenLoading();
                mView.requestFail(e);
            }

            @Override
            public void onNext(PingLunEntity bean) {
                mView.convertNewDetails(bean);
            }
        });
    }

    @Override
    public void requestSendComment1(String content, int customerId, int newsid) {
        addSubscription(NetWorkManager.getApi().sendComment1(content, customerId, newsid), activity, new Subscriber<SendCommentEntity>() {
            @Override
            public void onCompleted() {
                mView.toHiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.toHiddenLoading();
                mView.requestFail(e);
                LogUtil.d("-----------评论失败");
            }

            @Override
            public void onNext(SendCommentEntity bean) {
                mView.convertSendComment1(bean);
                LogUtil.d("-----------评论成功");
            }
        });
    }

    @Override
    public void requestSendComment2(String content, String customerId, String newsid, String pid, String touid) {

    }

    @Override
    public void requestZan2Talk(int commentId, int customerId) {
        // Sent right after the view has already updated the row; the reply only drives
        // convertZan2Talk's toast and marker reset.
        addSubscription(NetWorkManager.getApi().zan2Talk(commentId, customerId), activity, new Subscriber<Zan2TalkEntity>() {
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
            public void onNext(Zan2TalkEntity bean) {
                mView.convertZan2Talk(bean);
            }
        });
    }
}
