/*
 * Home page that loads the news channel categories from the server, splits them into selected
 * channels shown as tabs and unselected channels, and shows the selected ones in a ViewPager with
 * a scrollable TabLayout. The channel lists are kept as the same two list objects for the
 * fragment's life: the adapter and the channel dialog hold references to them, so every change is
 * made in place and followed by notifyDataSetChanged. The user's channel split is saved as JSON
 * through SPUtils and is preferred over the server's default split on later loads. The header
 * avatar is reloaded on StringEvent posts, and a logged-in user is signed in automatically through
 * the presenter, which shows a coin dialog on success.
 */
package lordelia.com.people.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.entity.ClassifyNewsBean;
import lordelia.com.people.entity.SignBean;
import lordelia.com.people.entity.TongJiEntity;
import lordelia.com.people.util.DisPlayUtils;
import lordelia.com.people.util.JsonUtil;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.SPUtils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.CustomDialog;
import lordelia.com.people.view.activity.SearchActivity;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.myset.MySetActivity;
import lordelia.com.people.view.fragment.myfragment.MyFragmentContract;
import lordelia.com.people.view.fragment.myfragment.MyFragmentPresenter;
import lordelia.com.people.view.fragment.zhibofragment.ChannelDialogFragment;
import lordelia.com.people.view.fragment.zhibofragment.listener.OnChannelListener;
import lordelia.com.people.widget.CoinDialog;

/**
 * 重构后的首页类
 */

@ContentView(R.layout.mainfragment)
public class RefactorMainFragment extends BaseFragment implements OnChannelListener, MyFragmentContract.View {
    @ViewInject(R.id.iv_headphoto)
    ImageView iv_headphoto;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.mine_refresh)
    SmartRefreshLayout mine_refresh;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    @ViewInject(R.id.mViewPager)
    ViewPager mViewPager;

    @ViewInject(R.id.tab)
    private TabLayout tabLayout;

    private String urlPath = "http://203.0.113.10:8080/windy-dev/inter/news/newstypelist.htm";
    private CustomDialog customDialog;
    private Gson mGson = new Gson();
    public List<ClassifyNewsBean.DataBean> mSelectedDatas = new ArrayList<>();
    public List<ClassifyNewsBean.DataBean> mUnSelectedDatas = new ArrayList<>();
   private MyFragmentPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // xUtils inflates the layout named in @ContentView and binds the @ViewInject fields and
      // @Event click handlers, so those views are usable from onViewCreated onwards.
      return   x.view().inject(this,inflater,container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.title_bgcolor), 0);
        // Registered at the first view creation (a recreated view finds it registered) and
        // unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before initNetData runs, because the network callback ends in
        // adapter.notifyDataSetChanged.
        initViewPagerNew();//初始化ViewPage
        onRefreshListView();//上拉下拉刷新
        setData();
        initNetData();
        //登录状态下请求签到
        if(!TextUtils.isEmpty( App.userConfig.getUserId())){
            presenter = new MyFragmentPresenter(this,this);
            presenter.requestToMySign(Integer.parseInt(App.userConfig.getUserId()));
        }
    }


    private void onRefreshListView() {
        mine_refresh.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        mine_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh only repeats the channel request; onSuccess turns refresh off again, so
        // the gesture is only offered after a failed load.
        mine_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initNetData();
            }
        });
    }

    public void setData() {
        // An empty head-image URL shows the bundled default icon instead.
        if (!TextUtils.isEmpty(App.userConfig.getHeadImg())) {
            ImageLoader.loadRoundImage(mContext, App.userConfig.getHeadImg(), R.mipmap.default_user_icon, iv_headphoto, 45);
        } else {
            ImageLoader.load(mContext, R.mipmap.default_user_icon, iv_headphoto, 45);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringEvent event) {
        // Events without isFinish set are ignored.
        if (event.isFinish) {
            setData();
        }
    }


    /**
     * Posts to Constants.URL_PATH with no parameters and feeds the parsed channel list into
     * intiViewPager.
     */
    private void initNetData() {
        RequestParams params = new RequestParams(Constants.URL_PATH);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("网络获取成功" + result);
                ClassifyNewsBean classifyNewsBean = JsonUtil.parseJsonToBean(result, ClassifyNewsBean.class);
                intiViewPager(classifyNewsBean);
                if(mine_refresh!=null&&mine_refresh.isRefreshing()) {
                    mine_refresh.finishRefresh();
                }
                // After a successful load the refresh gesture is disabled, so the channel list is
                // fetched once per view.
                mine_refresh.setEnableRefresh(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show("网络读取失败!");
                LogUtil.d("网络获取失败" + ex.toString());
                if(mine_refresh!=null&&mine_refresh.isRefreshing()) {
                    mine_refresh.finishRefresh();
                }
                mine_refresh.setEnableRefresh(true);
                // On failure the selected channels are emptied and the adapter notified, so no
                // stale tabs stay; refresh is re-enabled so the user can retry.
                if (null != mSelectedDatas && mSelectedDatas.size() > 0) {
                    mSelectedDatas.clear();
                }
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if(mine_refresh!=null&&mine_refresh.isRefreshing()) {
                    mine_refresh.finishRefresh();
                }

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Event(value = {R.id.iv_headphoto,R.id.icon_category,R.id.iv_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_category://弹出对话框
                // The dialog receives the live lists, the adapter, the current page and the pager,
                // so it can edit the channels in place; changes come back through
                // onMoveToMyChannel.
                final ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedDatas, mUnSelectedDatas, adapter, mViewPager.getCurrentItem(), mViewPager);
                dialogFragment.setOnChannelListener(this);
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Saving on dismiss makes the edited split win over the server's default
                        // on the next intiViewPager call.
                        SPUtils.put(mContext, Constants.TITLE_SELECTED, mGson.toJson(dialogFragment.returnSelectedDatas()));
                        SPUtils.put(mContext, Constants.TITLE_UNSELECTED, mGson.toJson(dialogFragment.returnUnSelectedDatas()));
                    }
                });
                break;
            case R.id.iv_headphoto:
                Intent intent;
                // Without a user id the avatar opens login; otherwise it opens the settings
                // screen.
                if (TextUtils.isEmpty(App.userConfig.getUserId())) {
                    intent = new Intent(mContext, LoginActivity.class);
                } else {

                    intent = new Intent(mContext, MySetActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.iv_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }



    /**
     * Built over mSelectedDatas itself, so filling or clearing that list and then notifying
     * changes the pages and tabs.
     */
    RefactorMainAdapter adapter;

    /**
     * Refills both channel lists in place. A saved selection, when present, is used as is, and the
     * server's data is then not used at all; the server's data decides the split only when nothing
     * has been saved.
     */
    private void intiViewPager(ClassifyNewsBean classifyNewsBean) {
        List<ClassifyNewsBean.DataBean> data = classifyNewsBean.data;
        if (null!=mSelectedDatas&&mSelectedDatas.size() > 0) {
            mSelectedDatas.clear();
        }
        if (null!=mUnSelectedDatas&&mUnSelectedDatas.size() > 0) {
            mUnSelectedDatas.clear();
        }

        // 用户编辑过的频道（对话框关闭时保存）优先于服务器的默认划分
        String selected = (String) SPUtils.get(mContext, Constants.TITLE_SELECTED, "");
        if (!TextUtils.isEmpty(selected)) {
            mSelectedDatas.addAll(Arrays.asList(mGson.fromJson(selected, ClassifyNewsBean.DataBean[].class)));
            // "[]" as the default yields an empty unselected list when only a selection was
            // stored.
            mUnSelectedDatas.addAll(Arrays.asList(mGson.fromJson((String) SPUtils.get(mContext, Constants.TITLE_UNSELECTED, "[]"), ClassifyNewsBean.DataBean[].class)));
        } else if(data!=null&&data.size()>0){
            for (int i = 0; i < data.size(); i++) {
                ClassifyNewsBean.DataBean dataBean =  data.get(i);
                // The first six items (indices 0 to 5) become tabs; for 8 channels, indices 6 and
                // 7 go to the unselected list.
                if (i > 5) {
                    mUnSelectedDatas.add(dataBean);
                } else {
                    mSelectedDatas.add(dataBean);
                }
            }
            // Saved right away, so later loads take the saved branch above.
            SPUtils.put(mContext, Constants.TITLE_SELECTED, mGson.toJson(mSelectedDatas));
            SPUtils.put(mContext, Constants.TITLE_UNSELECTED, mGson.toJson(mUnSelectedDatas));
        }

        adapter.notifyDataSetChanged();
    }

    private void initViewPagerNew() {
       adapter = new RefactorMainAdapter(getChildFragmentManager(),mSelectedDatas);
        mViewPager.setAdapter(adapter);
        // Set divider
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(DisPlayUtils.dip2px(8));
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Constants.VIEWPAGER_PAGE is static, so the last page chosen is restored; onPageSelected
        // keeps it up to date.
        mViewPager.setCurrentItem(Constants.VIEWPAGER_PAGE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Constants.VIEWPAGER_PAGE = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
        if(presenter!=null){
            presenter.unSubscribe();
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 频道变动后同步数据源
     *
     * @param unSelectedDatas  未选频道
     * @param selectedDatas 已选频道
     * @param starPos          起始位置
     */
    @Override
    public void onMoveToMyChannel(List<ClassifyNewsBean.DataBean> unSelectedDatas, List<ClassifyNewsBean.DataBean> selectedDatas, int starPos) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //判断老的数据源和新的数据源是否一样
        if(mUnSelectedDatas.size()!=unSelectedDatas.size()) {
            mUnSelectedDatas.clear();
            mUnSelectedDatas.addAll(unSelectedDatas);
        }
        if(mSelectedDatas.size()!=selectedDatas.size()) {
            mSelectedDatas.clear();
            mSelectedDatas.addAll(selectedDatas);
        }
        // starPos must be a valid index in the selected list. The page then becomes the first
        // index holding a channel equal to that one, which is starPos itself unless an equal item
        // comes earlier.
        ClassifyNewsBean.DataBean channel = mSelectedDatas.get(starPos);
        if(mSelectedDatas.contains(channel)){
            Constants.VIEWPAGER_PAGE = mSelectedDatas.indexOf(channel);
        }

        mViewPager.setCurrentItem(Constants.VIEWPAGER_PAGE);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void convertToLiuYan(TongJiEntity data) {

    }

    @Override
    public void converToMySign(SignBean signBean) {
        // Only status "200" shows the coin dialog with signScore and the toast; a null bean or any
        // other status does nothing.
        if(signBean!=null&&signBean.statuscode.equals("200")) {
            Signin(signBean.signScore);
            ToastUtil.show("今日自动签到成功");
        }else{
            if(signBean!=null&&!signBean.statuscode.equals("200")){
            }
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

    }

    @Override
    public void requestFailMsg(String msg) {

    }
    private CoinDialog coinDialog;
    //签到的逻辑
    private void Signin(String tips) {

        coinDialog = new CoinDialog(getActivity(), tips);
        coinDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (coinDialog.isShowing()) {
                            coinDialog.changeLayout();
                        }
                    }
                }, 1500);
            }
        });
        coinDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (coinDialog.isShowing()) {
                    coinDialog.dismiss();
                }
            }
        }, 2000);
    }
}
