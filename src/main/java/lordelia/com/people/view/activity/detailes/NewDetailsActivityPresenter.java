/*
 * Sends the news-detail screen's four network calls through NetWorkManager's API and hands each
 * parsed reply to the matching View callback. Every request follows one pattern: build an
 * Observable, register it with addSubscription together with the activity, and attach a
 * Subscriber. In that Subscriber, onNext forwards the entity, onError hides loading and reports
 * the throwable, and onCompleted hides loading. The View reference is cast once in the constructor
 * and shared by all four subscribers.
 */
package lordelia.com.people.view.activity.detailes;

import rx.Observable;
import rx.Subscriber;

import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.BaseView;
import lordelia.com.people.base.CommonPresenter;
import lordelia.com.people.entity.NewDetailsEntity;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.model.NetWorkManager;
import lordelia.com.people.util.LogUtil;

/**
 * 新闻详情  获取网络数据，解析数据
 */

public class NewDetailsActivityPresenter extends CommonPresenter implements NewDetailsActivityContract.Presenter {
   private NewDetailsActivityContract.View mView;
   private BaseActivity activity;

   /**
    * The BaseView passed in must also implement NewDetailsActivityContract.View, or the cast
    * throws ClassCastException; NewDetailsActivity passes itself for both arguments.
    */
   public NewDetailsActivityPresenter(BaseView mView, BaseActivity activity) {
      super(mView);
      this.mView = (NewDetailsActivityContract.View) mView;
      this.activity = activity;
   }

   @Override
   public void requestSource(int newsid, int customerId) {
      // Example: news 105 opened by a logged-out user logs newsid 105 and customerId 0.
      LogUtil.d("newsid-----" + newsid + "------customerId----------" + customerId);
      Observable<NewDetailsEntity> observable = NetWorkManager.getApi()
              .getNewDetails(newsid, customerId);
      // The subscriber's callbacks reach the screen only through mView, whichever way the stream
      // ends.
      addSubscription(observable, activity, new Subscriber<NewDetailsEntity>() {
         @Override
         public void onCompleted() {
            mView.toHiddenLoading();
         }

         @Override
         public void onError(Throwable e) {
            // Loading is hidden before requestFail, so the error path closes the dialog even if
            // the view's failure handling changes.
            mView.toHiddenLoading();
            mView.requestFail(e);
         }

         @Override
         public void onNext(NewDetailsEntity bean) {
            mView.convertNewDetails(bean);
         }

      });
   }

   @Override
   public void requestToCollect(int customerId, int businessId, int tag) {
      Observable<ToCollectEntity> observable = NetWorkManager.getApi()
              .tocollect(customerId, businessId, tag);
      addSubscription(observable, activity, new Subscriber<ToCollectEntity>() {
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
         public void onNext(ToCollectEntity bean) {
            mView.convertToCollect(bean);
         }
      });
   }

   @Override
   public void requestToZan(int customerId, int businessId, int tag) {
      Observable<Zan2TalkEntity> observable = NetWorkManager.getApi()
              .zan2News(customerId, businessId, tag);
      addSubscription(observable, activity, new Subscriber<Zan2TalkEntity>() {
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
            mView.convertToZan(bean);
         }
      });
   }

   @Override
   public void requestRememberShareNumb(int newsId) {
      Observable<ToCollectEntity> observable = NetWorkManager.getApi()
              .rememberShareNumb(newsId);
      addSubscription(observable, activity, new Subscriber<ToCollectEntity>() {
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
         public void onNext(ToCollectEntity bean) {
            mView.convertRememberShareNumb(bean);
         }
      });
   }
}
