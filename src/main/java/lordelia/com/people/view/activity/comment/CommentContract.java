/*
 * Pairs the comment screen's presenter requests, which load a page of a news item's comments, send
 * a comment and like a comment, with the view callbacks that receive each reply entity;
 * requestSendComment2 takes all its ids as strings.
 */
package lordelia.com.people.view.activity.comment;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.entity.SendCommentEntity;
import lordelia.com.people.entity.Zan2TalkEntity;

public interface CommentContract {
    interface Presenter extends BasePresenter {
        void requestCommentData(int newsid, int page, int userId);

        void requestSendComment1(String content, int customerId, int newsid);

        void requestSendComment2(String content, String customerId, String newsid, String pid, String touid);

        void requestZan2Talk(int commentId,int customerid);
    }

    interface View extends BaseView {
        void convertNewDetails(PingLunEntity bean);

        void convertSendComment1(SendCommentEntity bean);

        void convertZan2Talk(Zan2TalkEntity bean);
    }

}
