/*
 * Pairs the news-detail screen with its presenter: each Presenter request method has a View
 * callback that receives the parsed reply, so requestToZan leads to convertToZan.
 */
package lordelia.com.people.view.activity.detailes;

import lordelia.com.people.base.BasePresenter;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.entity.NewDetailsEntity;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.Zan2TalkEntity;

/**
 * 契约类:View,presenter顶级
 */

public interface NewDetailsActivityContract {

   /**
    * Each method takes the reply entity exactly as the presenter's subscriber receives it in
    * onNext.
    */
   interface View extends BaseView {
      //新闻详情
      void convertNewDetails(NewDetailsEntity bean);

      //收藏
      void convertToCollect(ToCollectEntity bean);

      //点赞
      void convertToZan(Zan2TalkEntity bean);
     //分享
      void convertRememberShareNumb(ToCollectEntity data);
   }

   interface Presenter extends BasePresenter {


      //新闻详情
      void requestSource(int newsid, int customerId);

      //收藏
      void requestToCollect(int customerId, int businessId, int tag);

      //点赞
      void requestToZan(int customerId, int businessId, int tag);

      //分享
      void requestRememberShareNumb(int newsId);
   }
}
