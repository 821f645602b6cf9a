/*
 * Shows one news article: the intent's newsId and title start a detail request through the
 * presenter, and convertNewDetails fills the header, counters, collect and like icons, then loads
 * the article HTML into the WebView. The collect and like buttons send the opposite of the current
 * shouCangBs or zanBs flag to the presenter. The matching convert callbacks flip the flag and icon
 * only after a 200 reply, and adding a collect or like also shows a short coin dialog. Sharing
 * uses OnekeyShare with a link built from the id returned in the details, a completed share is
 * reported back through the presenter, and onDestroy unsubscribes the presenter.
 */
package lordelia.com.people.view.activity.detailes;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.entity.NewDetailsEntity;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.CoinDialog;

/**
 * 新闻详情
 */

public class NewDetailsActivity extends BaseActivity implements NewDetailsActivityContract.View, View.OnClickListener {

   private RelativeLayout rl_new_detail;//布局
   private ImageView im_new_back;//返回
   private RelativeLayout rl_new_share;//分享
   private WebView webview;//webView容器
   private TextView tvPinglun;//评论数
   private ImageView ivShoucang;//收藏
   private ImageView ivZan;//点赞

   /**
    * Every request parses this with Integer.parseInt, so it must hold a decimal number such as
    * "105".
    */
   private String newsId;//新闻id 用于收藏、点赞、分享统计
   /**
    * Filled from the id in the detail response, not from the intent, so it stays null until
    * details arrive.
    */
   private String newUrl;//分享链接中的新闻id
   private String title;
   private String coverImageUrl;

   /**
    * Mirrors the server's collect state: set from sczt in convertNewDetails and flipped only after
    * a successful collect reply.
    */
   private boolean shouCangBs = false;//标识是否收藏
   private boolean zanBs = false;//标识是否点赞

   private int comment_num = 0;//评论数量

   private String newsContent;//新闻内容
   private RelativeLayout rlTag;//布局
   private ScrollView scrollView;//webView 容器
   private TextView tvNewTitle;//新闻标题
   private TextView tvScore;//新闻来源
   private TextView tvBrowseNum;//浏览数量
   private LinearLayout ll;//空布局

   private TextView editTalk;//评论框容器
   private NewDetailsActivityContract.Presenter mPresenter;//契约类
   private ImageView iv_ping_lun;
   private TextView tv_title;
   private CoinDialog coinDialog;
   private LinearLayout ll_pin_lun;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.newdetailsactivity);
      ButterKnife.bind(this);
      //状态栏颜色
      StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray), 0);
      initView();
      Intent intent = getIntent();
      newsId = intent.getStringExtra("newsId");
      title = intent.getStringExtra("title");

      mPresenter = new NewDetailsActivityPresenter(this, this);
      // Without a newsId no request is sent, so the counters, icons and article keep their layout
      // defaults.
      if (newsId != null && !TextUtils.isEmpty(newsId)) {
         //获取登陆后的customerId，未登录customerId = 0，登陆customerId != 0
         LogUtil.d(App.userConfig.getUserId());
         String customerId = App.userConfig.getUserId();
         //请求数据  直接传值需要 如果为空需要赋值0
         mPresenter.requestSource(Integer.parseInt(newsId), Integer.parseInt("".equals(customerId) ? "0" : customerId));
         titleClickEvent();
      }
      // The intent title fills the top bar at once, before the detail response sets the separate
      // headline view tvNewTitle.
      if (!TextUtils.isEmpty(title)) {
         tv_title.setText(title);
      }
   }

   /**
    * 初始化控件
    */
   private void initView() {
      rl_new_detail = (RelativeLayout) findViewById(R.id.rl_new_detail);
      im_new_back = (ImageView) findViewById(R.id.im_new_back);
      rl_new_share = (RelativeLayout) findViewById(R.id.rl_new_share);
      webview = (WebView) findViewById(R.id.webview);
      tvPinglun = (TextView) findViewById(R.id.tv_pinglun);
      ivShoucang = (ImageView) findViewById(R.id.iv_shoucang);
      ivZan = (ImageView) findViewById(R.id.iv_zan);
      rlTag = (RelativeLayout) findViewById(R.id.rl_tag);
      tvNewTitle = (TextView) findViewById(R.id.tv_newtitle);
      tvScore = (TextView) findViewById(R.id.tv_score);
      tvBrowseNum = (TextView) findViewById(R.id.tv_browse_num);
      ll = (LinearLayout) findViewById(R.id.ll);
      editTalk = (TextView) findViewById(R.id.edit_talk);
      scrollView = (ScrollView) findViewById(R.id.new_Detail_scrollView);
      iv_ping_lun = (ImageView) findViewById(R.id.iv_ping_lun);
      ll_pin_lun = (LinearLayout) findViewById(R.id.ll_pin_lun);
      tv_title = (TextView) findViewById(R.id.tv_title);

      // Each of these views routes to onClick, which dispatches on the view id; an id with no case
      // in the switch does nothing.
      tvPinglun.setOnClickListener(this);
      ivShoucang.setOnClickListener(this);
      ivZan.setOnClickListener(this);
      editTalk.setOnClickListener(this);
      im_new_back.setOnClickListener(this);
      rl_new_share.setOnClickListener(this);
      ll_pin_lun.setOnClickListener(this);
   }

   /**
    * 点击事件
    *
    * @param v
    */
   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.edit_talk:
            ToastUtil.show("该功能暂未开放");
            break;
         case R.id.im_new_back://返回
            finish();
            break;
         case R.id.iv_shoucang://收藏
            //判断是否登陆，登陆后初始化
            if (!TextUtils.isEmpty(App.userConfig.getUserId()) && !TextUtils.isEmpty(newsId)) {
               // The last argument asks for the opposite of the current state: 1 to collect when
               // shouCangBs is false, 0 to remove when it is true. The flag itself changes only in
               // convertToCollect, so two taps before the reply send the same tag twice.
               mPresenter.requestToCollect(Integer.parseInt(App.userConfig.getUserId()), Integer.parseInt(newsId), shouCangBs ? 0 : 1);
            } else {
               ToastUtil.show("您还没有登录哦！");
            }
            break;
         case R.id.ll_pin_lun:
            ToastUtil.show("该功能暂未开放");
            break;
         case R.id.iv_zan://点赞
            //判断是否登陆，登陆后初始化
            if (!TextUtils.isEmpty(App.userConfig.getUserId()) && !TextUtils.isEmpty(newsId)) {
               // Same toggle rule as collecting: 1 to like, 0 to unlike, with zanBs flipped only
               // in convertToZan.
               mPresenter.requestToZan(Integer.parseInt(App.userConfig.getUserId()), Integer.parseInt(newsId), zanBs ? 0 : 1);
            } else {
               ToastUtil.show("您还没有登录哦！");
            }
            break;
         case R.id.rl_new_share://分享
            showShare();
            break;
      }
   }

   /**
    * 加载数据
    *
    * @param content
    */
   private void showWebViewContent(String content) {
      //用于监听页面跳转事件
      webview.setWebViewClient(new WebViewClient() {
         //拦截页面跳转，在当前WebView中打开链接
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL was handled here, so tapped links open
            // inside this screen instead of in another app.
            view.loadUrl(url); //使用当前WebView 打开网页
            return true;
         }

         @Override
         public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载
            super.onReceivedSslError(view, handler, error);
         }

      });

      /**
       * setJavaScriptEnabled()参数为true,让WebView支持JavaScript脚本。
       setBuiltInZoomControls 启用内置缩放
       setDisplayZoomControls 隐藏缩放控制按钮
       **/
      webview.getSettings().setJavaScriptEnabled(true);
      webview.getSettings().setBuiltInZoomControls(true);
      webview.getSettings().setDisplayZoomControls(false);

      /**
       * setScrollBarStyle()  设置滚动条风格与显示位置
       SCROLLBARS_INSIDE_OVERLAY：滚动条的风格为在View内，悬浮在View上。
       **/
      webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      // DOM storage is off by default in WebView; enabling it lets scripts in the article use
      // localStorage.
      webview.getSettings().setDomStorageEnabled(true);
      webview.getSettings().setDefaultTextEncodingName("UTF-8");
      //设置图片自动加载
      webview.getSettings().setBlockNetworkImage(false);
      //允许https页面加载http图片、媒体等内容
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21 (Lollipop), hence the version
         // check.
         webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      // The article arrives as an HTML string, so it is loaded as data with UTF-8 encoding rather
      // than fetched from a URL.
      webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
   }

   /**
    * 分享按钮
    */
   private void titleClickEvent() {
      Drawable share1 = ContextCompat.getDrawable(this, R.mipmap.share1);
      share1.setBounds( 0, 0, share1.getMinimumWidth(), share1.getMinimumHeight());
   }


   private void showShare() {
      // A new OnekeyShare is built on every tap; the title and text both reuse whatever headline
      // tvNewTitle currently shows.
      OnekeyShare oks = new OnekeyShare();
      //关闭sso授权
      oks.disableSSOWhenAuthorize();

      // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
      oks.setTitle(tvNewTitle.getText().toString());
      // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
      oks.setTitleUrl("http://app.newsportal.example/windy-dev/inter/news/newsUrl.htm?newsid=" + newUrl);
      // text是分享文本，所有平台都需要这个字段
      oks.setText(tvNewTitle.getText().toString());

      //image是分享图片
      oks.setImageUrl(coverImageUrl);
      // url仅在微信（包括好友和朋友圈）中使用
      oks.setUrl("http://app.newsportal.example/windy-dev/inter/news/newsUrl.htm?newsid=" + newUrl);
      oks.setSite(getString(R.string.app_name));
      // 启动分享GUI
      oks.show(this);
      // Only a completed share reports the count to the server; errors and cancels do nothing.
      oks.setCallback(new PlatformActionListener() {
         @Override
         public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //分享成功提示后台更新分享数
            mPresenter.requestRememberShareNumb(Integer.parseInt(newsId));
         }

         @Override
         public void onError(Platform platform, int i, Throwable throwable) {

         }

         @Override
         public void onCancel(Platform platform, int i) {

         }
      });

   }

   @Override
   public void toShowLoading() {

   }

   @Override
   public void toHiddenLoading() {
      // The presenter calls this on both completion and error, so any finished request ends with
      // the base activity's hideWaitDialog.
      hideWaitDialog();
   }

   @Override
   public void requestFail(Throwable e) {
      // hideWaitDialog runs again here after toHiddenLoading, then the same generic server-error
      // toast is shown whatever the exception type.
      hideWaitDialog();
      e.printStackTrace();
      Log.d("aa", "requestFail:  e.printStackTrace()" + e.getMessage());
      ToastUtil.show("请求服务器异常");
   }

   @Override
   public void requestFailMsg(String msg) {
      // The message is not shown; only the wait dialog is hidden.
      hideWaitDialog();
   }

   @Override
   public void convertNewDetails(NewDetailsEntity data) {
      // Only the first element of the data list is used; a missing or empty list counts as a failed
      // request.
      if ("200".equals(data.getStatuscode()) && null != data.getData() && !data.getData().isEmpty()) {
         NewDetailsEntity.DataBean dataBean = data.getData().get(0);
         //新闻封面图片
         coverImageUrl = dataBean.getCover();
         //新闻id用于分享
         newUrl = dataBean.getId() + "";
         rlTag.setVisibility(View.VISIBLE);
         //评论数量
         comment_num = dataBean.getComment_num();
         // Example: 0 comments, or a negative count, shows liuyan_default; 3 comments shows
         // liuyan.
         iv_ping_lun.setBackgroundResource(comment_num <= 0 ? R.mipmap.liuyan_default : R.mipmap.liuyan);
         tvPinglun.setText(String.valueOf(comment_num));
         //新闻标题
         tvNewTitle.setText(dataBean.getTitle());
         //浏览量
         tvBrowseNum.setText("浏览量 " + dataBean.getBrowse_num());
         //新闻来源 + 时间
         tvScore.setText(dataBean.getSource() + dataBean.getCreate_time());
         LogUtil.d("收藏------" + dataBean.getSczt() + "点赞----------" + dataBean.getDzzt());
         //收藏状态 0：未收藏，1：已收藏
         ivShoucang.setBackgroundResource(dataBean.getSczt() == 0 ? R.mipmap.shoucang_default : R.mipmap.shoucang_press);
         //标识是否收藏
         shouCangBs = dataBean.getSczt() == 1;
         //点赞状态  0：未点赞， 1：已点赞
         ivZan.setBackgroundResource(dataBean.getDzzt() == 0 ? R.mipmap.zan_default : R.mipmap.zan_press);
         //标识是否点赞
         zanBs = dataBean.getDzzt() == 1;
         //新闻内容
         newsContent = dataBean.getContent();
         //加载数据
         showWebViewContent(dataBean.getContent());

         //已登录且积分不为0时显示积分动画
         if (!TextUtils.isEmpty(App.userConfig.getUserId())) {//如果登录
            // isOk is true when the score parses to 0, so a score of "5" shows the coin dialog and
            // "0" does not.
            if (!isOk(data.getSignScore())) {
               showScoreDialog(data.getSignScore());
            }
         }
      } else if (!"200".equals(data.getStatuscode())) {
         ToastUtil.show(data.getMsg());
         rlTag.setVisibility(View.GONE);
      } else {
         // 请求失败
         ToastUtil.show("请求失败");
         rlTag.setVisibility(View.GONE);
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Pairs with the subscriptions that each presenter request registers through
      // addSubscription.
      mPresenter.unSubscribe();
   }

   /**
    * 收藏
    *
    * @param bean
    */
   @Override
   public void convertToCollect(ToCollectEntity bean) {
      // A null reply or any status other than 200 ends here: 409 shows the server's message,
      // anything else a generic failure toast, and neither the icon nor shouCangBs changes.
      if (null == bean || !bean.getStatuscode().equals("200")) {
         if (null != bean && bean.getStatuscode().equals("409")) {
            ToastUtil.show(bean.getMsg());
         } else {
            ToastUtil.show("请求失败");
         }
         return;
      }

      // On success the server's message is shown, followed by the local collect or uncollect
      // toast.
      ToastUtil.show(bean.getMsg());

      //收藏
      if (shouCangBs) {
         ivShoucang.setBackgroundResource(R.mipmap.shoucang_default);
         shouCangBs = !shouCangBs;
         ToastUtil.show("取消收藏成功");
      } else {
         ivShoucang.setBackgroundResource(R.mipmap.shoucang_press);
         shouCangBs = !shouCangBs;
         ToastUtil.show("收藏成功");
         //收藏积分动画显示
         showScoreDialog(bean.getSignScore());
      }
   }

   /**
    * Timeline: show() at 0 ms, changeLayout about 1500 ms after the dialog reports it is shown,
    * dismiss 2000 ms after show(), so the changed layout is visible for roughly half a second.
    */
   private void showScoreDialog(String score) {
      // Each call replaces the field; the delayed runnables below act on their own dialog.
      final CoinDialog shown = coinDialog = new CoinDialog(this, score);//积分动画弹窗
      coinDialog.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public void onShow(DialogInterface dialog) {
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  // The dialog may already be closed within the 1.5 s; the check skips the layout
                  // change then.
                  if (shown.isShowing()) {
                     shown.changeLayout();
                  }

               }
            }, 1500);
         }
      });

      coinDialog.show();
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            // Skips dismiss when the dialog has already gone.
            if (shown.isShowing()) {
               shown.dismiss();
            }
         }
      }, 2000);
   }

   /**
    * 点赞
    *
    * @param bean
    */
   @Override
   public void convertToZan(Zan2TalkEntity bean) {
      // Unlike collecting, every non-200 status gets the generic failure toast, with no server
      // message.
      if (null == bean || !bean.getStatuscode().equals("200")) {
         ToastUtil.show("请求失败");
         return;
      }

      if (zanBs) {
         ivZan.setBackgroundResource(R.mipmap.zan_default);
         zanBs = !zanBs;
         ToastUtil.show("取消点赞成功");
      } else {
         ivZan.setBackgroundResource(R.mipmap.zan_press);
         zanBs = !zanBs;
         ToastUtil.show("点赞成功");
         // Only a new like shows the coin dialog, using the score from the reply.
         showScoreDialog(bean.getSignScore());
      }
   }

   /**
    * 分享统计
    *
    * @param data
    */
   @Override
   public void convertRememberShareNumb(ToCollectEntity data) {
      // The share-count result is only logged; a null reply is ignored.
      if (data != null) {
         if (data.getStatuscode().equals("200")) {
            Log.e("share", "成功");
         } else {
            Log.e("share", "失败");
         }
      }
   }

   /**
    * True when the score string parses to 0; a null or non-numeric score throws
    * NumberFormatException.
    */
   boolean isOk(String score) {
      return Integer.parseInt(score) == 0;
   }
}
