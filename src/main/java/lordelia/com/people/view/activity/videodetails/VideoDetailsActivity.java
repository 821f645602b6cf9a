/*
 * Shows one video's details, plays it in the page and lists its comments with paging, and lets the
 * user like, favourite, share, comment on or buy it. User actions and lifecycle calls go to
 * VideoDetailPresenter, and the replies come back through the convert* callbacks of
 * VideoDetailContract.View. The like and favourite flags change only after a reply reports
 * success. seekPosition is set in onPause or onActivityResult and used when onResume's detail
 * reply starts playback. Views must be bound before initList and any reply touches them.
 */
package lordelia.com.people.view.activity.videodetails;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.MyDecoration;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.VideoDetailEntity;
import lordelia.com.people.entity.VideoTalkEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ScreenListener;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.comment.CommentActiv;
import lordelia.com.people.widget.videoview.MediaHelp;
import lordelia.com.people.widget.videoview.VideoSuperPlayer;

/**
 * 视频详情（包括播放控件）
 */
public class VideoDetailsActivity extends BaseActivity implements VideoDetailContract.View {
    /**
     * First row of the last successful detail reply; it stays null until then, and showShare
     * refuses to share while it is null.
     */
    VideoDetailEntity.DataBean dataBean;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.info_title)
    TextView info_title;
    @BindView(R.id.info_title_two)
    TextView infoTitleTwo;//时间和记录数
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.videoplayer)
    VideoSuperPlayer mSuperVideoPlayer;
    @BindView(R.id.rl_tag)
    LinearLayout rlTag;
    @BindView(R.id.edit_talk)
    TextView editTalk;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * onCreate reads the intent extra with a default of 0, so a launch without the extra gives 0,
     * not -1; the -1 checks in onViewClicked only see this initial value before onCreate.
     */
    private int videoId = -1;//视频ID

    /**
     * Created in initList with no rows; upData replaces its rows and appendData adds to them.
     */
    private BaseRecyclerAdapter<VideoTalkEntity.DataBean> mAdapter;//适配器接口
    private List<VideoTalkEntity.DataBean> list;
    private VideoDetailPresenter mPresenter;

    private boolean isPlaying;
    /**
     * One-based comment page. The pull-down listener increments it and the load-more listener
     * resets it to 1; convertVideoTalk appends rows when it is not 1 and replaces them when it is
     * 1.
     */
    private int page = 1;
    /**
     * Mirrors the server's favourite state: set from sczt on each detail reply and flipped only
     * after a successful favourite reply.
     */
    private boolean shouCangBs = false;//是否收藏 true是收藏，false是取消收藏
    /**
     * Same as the favourite flag but for likes: set from dzzt and flipped only in convertToZan
     * after status "200".
     */
    private boolean zanBs = false;//是否点赞 true是点赞，false是取消点赞
    /**
     * Lets only the first successful comment reply scroll the list to its last row.
     */
    private boolean isFirst = false;//是否第一次，不是第一次调到最底年根新评论
    private String videoUrl;
    /**
     * Read by convertVideoDetail when it starts playback and then reset to 0.
     */
    private int seekPosition;//全屏返回时的播放位置

    /**
     * When true and the detail reply says the video is not purchased, the buy layout is shown and
     * playback is skipped.
     */
    private boolean islecturehall;//是否精品讲堂的；视频购买it

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videodetailsactivity);
        // Binding must come before initList and any reply, since both use the bound views.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat
                .getColor(this, R.color.gray), 0);
        mPresenter = new VideoDetailPresenter(this, this);
        list = new ArrayList<>();
        videoId = getIntent().getIntExtra(Constants.JUMP_VIDEO, 0);
        // Read under the literal key "islecturehall"; a missing extra means false.
        islecturehall = getIntent().getBooleanExtra("islecturehall", false);
        // convertVideoTalk writes to mAdapter, which initList creates, so a reply delivered before
        // initList ran would find it null.
        mPresenter.requestVideoTalk(page, videoId);//视频评论
        initList();
    }


    private void popupWindow() {
        PopupWindow popupWindow = new PopupWindow();
        setContentView(R.layout.init_foot_view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimHead);
        ColorDrawable dw = new ColorDrawable(0x6f000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    //初始化评论列表
    public void initList() {
        mAdapter = new BaseRecyclerAdapter<VideoTalkEntity.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_zhibo_talk;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, VideoTalkEntity.DataBean item) {
                // An empty name shows just " : ", while a name "abc" shows "abc : ".
                holder.setText(R.id.tv_talker_name, TextUtils.isEmpty(item.getName()) ? " : " : item.getName() + " : ");
                holder.setText(R.id.tv_content, item.getComment());
                ImageView imageView = holder.itemView.findViewById(R.id.iv_headerimg);
                // dontAnimate stops the image from fading in, and the placeholder shows until the
                // avatar loads or if it fails.
                Glide.with(VideoDetailsActivity.this).load(item.getVia()).dontAnimate()
                        .placeholder(R.mipmap.default_user_icon).into(imageView);
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new MyDecoration(this, 1));
        refreshLayout.autoLoadmore();
        // Pulling down asks for the next page, for example page 1 becomes 2, and convertVideoTalk
        // appends that reply to the rows already shown.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下啦加载
                page++;
                mPresenter.requestVideoTalk(page, videoId);//视频评论
            }
        });
        // Loading more restarts from page 1, so convertVideoTalk replaces the whole list with the
        // first page.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //上啦刷新
                page = 1;
                mPresenter.requestVideoTalk(page, videoId);//视频评论

            }
        });
    }

    //锁屏后保持播放状态 注册一个锁屏的监听器
    public void screen() {
        ScreenListener screenListener = new ScreenListener(this);
        // All three callbacks are empty, so this only starts the listener.
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {

            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    //点击时间区分
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_shoucang, R.id.iv_zan, R.id.tv_pinglun, R.id.edit_talk, R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_share://分享
                showShare();
                break;
            case R.id.iv_shoucang://收藏
                // Needs a non-empty user id; Integer.parseInt throws if the id is not numeric. The
                // last argument is 0 to remove an existing favourite and 1 to add one.
                if (!TextUtils.isEmpty(App.userConfig.getUserId()) && videoId != -1) {
                    mPresenter.requestToCollect(Integer.parseInt(App.userConfig.getUserId()), videoId, shouCangBs ? 0 : 1);
                } else {
                    ToastUtil.show("您还没有登录哦！");
                }
                break;
            case R.id.iv_zan://点赞
                if (!TextUtils.isEmpty(App.userConfig.getUserId()) && videoId != -1) {
                    // Same rules as favourite: 0 removes a like the user already gave, 1 adds one.
                    mPresenter.requestToZan(Integer.parseInt(App.userConfig.getUserId()), videoId, zanBs ? 0 : 1);
                } else {
                    ToastUtil.show("您还没有登录哦！");
                }
                break;
            case R.id.tv_pinglun://评论
                Intent intent = new Intent(this, CommentActiv.class);
                // The comment screen gets the id as a string under "newId", not under
                // Constants.JUMP_VIDEO.
                intent.putExtra("newId", String.valueOf(videoId));
                startActivity(intent);
                break;
            case R.id.edit_talk://评论
                ToastUtil.show("该功能暂未开放!");
                break;
            case R.id.btn_buy://去购买
                Intent videobuy = new Intent(this, VideoBuyDetailActivity.class);
                // The buy screen gets the id as an int under the same key this screen was launched
                // with.
                videobuy.putExtra(Constants.JUMP_VIDEO, videoId);
                startActivity(videobuy);
                break;
        }
    }


    //显示分享
    private void showShare() {
        // dataBean comes from the detail reply, so sharing only works after one has succeeded.
        if (dataBean == null) {
            ToastUtil.show("获取数据失败");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(dataBean.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://share.example/windy-dev/inter/news/videoUrl.htm?newsid=" + dataBean.getId());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(dataBean.getTitle());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://share.example/windy-dev/inter/news/videoUrl.htm?newsid=" + dataBean.getId());
        // imageUrl网络图片的url地址---用来做缩略图
        oks.setImageUrl("http://share.example/" + dataBean.getCover());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(dataBean.getContent());

        oks.show(this);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            // Each completed share tells the server to count it; the reply only reaches
            // convertRememberShareNumb, which logs it.
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                //分享成功
                mPresenter.requestRememberShareNumb(videoId);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                //分享取消
            }
        });

    }

    @Override
    protected void onDestroy() {
        // MediaHelp holds one shared player, so it is released here to stop playback when this
        // screen is destroyed.
        MediaHelp.release();
        super.onDestroy();
        mPresenter.unSubscribe();
    }


    @Override
    protected void onResume() {
        // A guest's empty user id is sent as 0, so details still load; a logged-in id "15" is sent
        // as 15. The request runs on every resume, so like and favourite state are reloaded and
        // playback restarts each time.
        mPresenter.requestVideoDetail(Integer.parseInt("".equals(App.userConfig.getUserId()) ? "0" : App.userConfig.getUserId()), videoId);
        // Resumes the shared player that onPause paused.
        MediaHelp.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The details reload on resume starts playback here again, unless full screen returns
        // another position.
        seekPosition = mSuperVideoPlayer.getCurrentPosition();
        MediaHelp.pause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data keeps its position, replacing the one kept at pause; onResume
        // reloads the details and playback starts there. A missing "position" extra starts at 0.
        if (data != null) {
            seekPosition = data.getIntExtra("position", 0);
        }
    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        // Any failed presenter request lands here, whether it was for details, comments, likes,
        // favourites or share counts.
        ToastUtil.show("请求服务器失败");
        // A failed request stops the pull or load-more indicator so it can be retried.
        closeRefresh();
    }

    @Override
    public void requestFailMsg(String msg) {

    }

    //视频详情
    @SuppressWarnings("deprecation")
    @Override
    public void convertVideoDetail(VideoDetailEntity data) {
        // Only status "200" with a row fills the page. Any other status shows the server message,
        // and a null response or a reply without rows shows a generic failure.
        if (data != null && data.getStatuscode().equals("200") && data.getData() != null && !data.getData().isEmpty()) {
            // Only the first element of the returned list is used; a missing or empty list shows
            // the generic failure below.
            dataBean = data.getData().get(0);
            // info_title_two gets the creation time first, and it is then replaced by the
            // formatted view count further down.
            info_title.setText(dataBean.getShort_title());
            infoTitleTwo.setText( dataBean.getCreate_time());

            videoUrl = dataBean.getContent();
            // With create_time "T" and browse_num 12 this builds "T", a tab, then "已有 12 人观看",
            // with 12 shown in red once the HTML is parsed.
            String seeNum = dataBean.getCreate_time() + "\t" + "已有" + "<font color=\"#c62836\"> " + dataBean.getBrowse_num() + "</font>" + " 人观看";
            CharSequence csSeeNum;
            // API N and later use the two-argument fromHtml; older versions use the one-argument
            // form, which is why the method suppresses deprecation warnings.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//判断当前版本
                csSeeNum = Html.fromHtml(seeNum, Html.FROM_HTML_MODE_LEGACY);
            } else {
                csSeeNum = Html.fromHtml(seeNum);
            }
            //判断是否收藏和点赞状态
            LogUtil.d("收藏------" + dataBean.getSczt() + "点赞----------" + dataBean.getDzzt());
            infoTitleTwo.setText(csSeeNum);

            // sczt 0 shows the default icon and any other value the pressed one, while shouCangBs
            // becomes true only when sczt is exactly 1.
            ivShoucang.setBackgroundResource(dataBean.getSczt() == 0 ? R.mipmap.shoucang_default : R.mipmap.shoucang_press);
            shouCangBs = (dataBean.getSczt() == 1) ? true : false;
            // dzzt follows the same mapping for the like icon and zanBs.
            ivZan.setBackgroundResource(dataBean.getDzzt() == 0 ? R.mipmap.zan_default : R.mipmap.zan_press);
            zanBs = (dataBean.getDzzt() == 1) ? true : false;
            if (islecturehall) {//根据是否是精品讲堂判断，是否进行视频播放
                // An unpurchased lecture-hall video returns before playback, so seekPosition keeps
                // its value and the player is not released.
                if (dataBean.getIsPurchase() == 0) {
                    //显示购买购买布局和详情布局
                    rl_top.setVisibility(View.VISIBLE);
                    return;
                } else {
                    rl_top.setVisibility(View.GONE);
                }
            }
            // Each detail response, including the one on every resume, starts playback again, from
            // the position kept at pause or returned by full screen, else from 0. The shared
            // MediaHelp player is released first so the previous stream does not keep playing
            // alongside the new one.
            MediaHelp.release();
            isPlaying = true;
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoUrl, seekPosition, false);
            // Cleared so a later detail reply starts from 0 unless onPause or a full-screen result
            // sets a new position first.
            seekPosition = 0;
            // A new callback is attached on each load, holding the URL that the full-screen switch
            // passes on.
            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mSuperVideoPlayer, videoUrl));
            // The screen is kept on only when the player reports itself activated right after
            // loading.
            if (mSuperVideoPlayer.isActivated()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (data != null && !data.getStatuscode().equals("200")) {
            ToastUtil.show(data.getMsg());
        } else {
            ToastUtil.show("数据获取失败");
        }


    }

    /**
     * 视频评论
     *
     * @param data
     */
    @Override
    public void convertVideoTalk(VideoTalkEntity data) {
        if (data != null) {
            if (data.getStatuscode().equals("200")) {
                // The list is reversed in place one page at a time, so within each page the newest
                // comment ends up last.
                Collections.reverse(data.getData());//改变数据排序，将新评论放到最底下
                if (!isFirst) {//第一次进入初始化数据,滚动到底部
                    recyclerview.scrollToPosition(data.getData().size() - 1);
                    isFirst = true;
                }
                // A total of 0 shows a toast and leaves the current rows as they are.
                if (data.getPage().getTotal() == 0) {//如果当前集合为空，则显示没有数据的提示
                    ToastUtil.show("暂无数据");
                    closeRefresh();
                } else {
                    if (page != 1) {//显示加载更多
                        mAdapter.appendData(data.getData());
                        closeRefresh();
                    } else if (page == 1) {//如果为第一页则直接刷新显示
                        mAdapter.upData(data.getData());
                        closeRefresh();
                    }
                }
            } else if (data.getStatuscode().equals("300")) {
                if (page != 1) {
                    ToastUtil.show("没有更多了");
                }
                closeRefresh();
            } else {
                closeRefresh();
                ToastUtil.show(data.getMsg());
            }
        }
    }

    /**
     * Finishes whichever indicator is running, checking pull-down first, so the user can pull or
     * load again.
     */
    public void closeRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void convertToZan(Zan2TalkEntity bean) {
        // On a null or non-"200" reply zanBs and the icon stay unchanged, so the next tap sends
        // the same request again.
        if (bean == null || !bean.getStatuscode().equals("200")) {
            ToastUtil.show("请求失败");
        } else {
            // On success the icon and the flag switch to the opposite state, matching the request
            // that onViewClicked sent from the old flag.
            if (zanBs) {
                ivZan.setBackgroundResource(R.mipmap.zan_default);
                zanBs = zanBs ? false : true;
                ToastUtil.show("取消点赞成功");
            } else {
                ivZan.setBackgroundResource(R.mipmap.zan_press);
                zanBs = zanBs ? false : true;
                ToastUtil.show("点赞成功");
            }
        }
    }

    @Override
    public void convertToCollect(ToCollectEntity bean) {
        // Success here is judged only by a non-empty data list, not by the status code.
        if (bean == null || bean.getData().size() == 0) {
            ToastUtil.show("请求失败");
        } else {
            if (shouCangBs) {
                ivShoucang.setBackgroundResource(R.mipmap.shoucang_default);
                shouCangBs = shouCangBs ? false : true;
                ToastUtil.show("取消收藏成功");
            } else {
                ivShoucang.setBackgroundResource(R.mipmap.shoucang_press);
                shouCangBs = shouCangBs ? false : true;
                ToastUtil.show("收藏成功");
            }
        }
    }

    @Override
    public void convertRememberShareNumb(ToCollectEntity data) {
        // Logs the result only; a null reply is ignored.
        if (data != null) {
            if (data.getStatuscode().equals("200")) {
                Log.e("share", "成功");
            } else {
                Log.e("share", "失败");
            }
        }
    }

    /**
     * Built per detail load with the player and URL that were just loaded, so the full-screen
     * switch opens the stream now playing.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        VideoSuperPlayer mSuperVideoPlayer;
        String videoUrl;

        public MyVideoPlayCallback(VideoSuperPlayer player, String videoUrl) {
            this.videoUrl = videoUrl;
            mSuperVideoPlayer = player;
        }

        @Override
        public void onCloseVideo() {

        }

        @Override
        public void onSwitchPageType() {
            // Only a switch from portrait opens full screen; it sends the URL and current position
            // with request code 1, and onActivityResult reads the position that comes back.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // 切换为全屏播放
                Intent intent = new Intent(new Intent(VideoDetailsActivity.this, FullVideoActivity.class));
                intent.putExtra("video", videoUrl);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    }

}
