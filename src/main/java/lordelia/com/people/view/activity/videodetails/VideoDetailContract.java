/*
 * Declares the video detail screen's contract: the presenter requests details, comments, likes,
 * collecting and share counting. Each reply comes back through the View method for the same
 * subject.
 */
package lordelia.com.people.view.activity.videodetails;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.VideoDetailEntity;
import lordelia.com.people.entity.VideoTalkEntity;
import lordelia.com.people.entity.Zan2TalkEntity;

public interface VideoDetailContract {
    interface View extends BaseView {
        void convertVideoDetail(VideoDetailEntity bean);

        void convertVideoTalk(VideoTalkEntity bean);

        void convertToZan(Zan2TalkEntity bean);

        void convertToCollect(ToCollectEntity bean);//收藏

        void convertRememberShareNumb(ToCollectEntity bean);//分享记录
    }

    interface Presenter extends BasePresenter {

        void requestVideoDetail(int customerId, int videoId);

        /**
         * page is passed straight to getVideoTalks along with the video id.
         */
        void requestVideoTalk(int page,int videoId);

        void requestToZan(int customerId,int newsId,int bs);

        void requestToCollect(int customerId,int newsId,int bs);//收藏或取消收藏

        void requestRememberShareNumb(int newsId);//记录分享

    }
}
