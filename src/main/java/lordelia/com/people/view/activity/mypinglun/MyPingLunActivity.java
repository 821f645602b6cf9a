/*
 * Shows the current user's list from getMyPingLun one page at a time in a pull-to-refresh
 * RecyclerView, and swaps the list for a placeholder image and text when the list is empty or the
 * request fails. onCreate and the two SmartRefreshLayout listeners set the shared page field, then
 * ask MyPingLunPresenter for that page using the user id parsed from App.userConfig. The presenter
 * answers through convertMyPinglunList on a response or requestFail on an error. Those methods
 * read page to decide whether to replace the adapter's rows, append to them, or show the
 * placeholder, and they also end the pull animation.
 */
package lordelia.com.people.view.activity.mypinglun;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.SpaceItemDecoration;
import lordelia.com.people.entity.MyPingLunEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.Utils;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.widget.TitleView;

public class MyPingLunActivity extends BaseActivity implements MyPinglunContract.View {

    private MyPingLunPresenter pingLunPresenter;
    private TitleView titlelayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private BaseRecyclerAdapter<MyPingLunEntity.DataBean> mAdapter;
    private LinearLayout ll_no_date;
    private ImageView iv_no_date;
    private TextView iv_no_number;
    /**
     * Number of the page last requested, starting at 1. Refresh resets it to 1 and load-more
     * raises it before sending. convertMyPinglunList reads it to decide whether a response
     * replaces the rows or extends them.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypinglunactivity);
        titlelayout = findViewById(R.id.titlelayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        iv_no_date = findViewById(R.id.iv_No_date);
        iv_no_number = findViewById(R.id.iv_No_number);
        ll_no_date = findViewById(R.id.ll_No_date);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        pingLunPresenter = new MyPingLunPresenter(this, this);
        // The stored user id is a string, and Integer.parseInt would throw on an empty one, so
        // nothing is requested without it. A value such as "42" is sent as 42.
        if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
            pingLunPresenter.requestMyPingLunList(Integer.parseInt(App.userConfig.getUserId()), page);
        }
        // initView builds mAdapter, which convertMyPinglunList fills from each successful
        // response.
        initView();
        //刷新逻辑
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Like the first load, this sends nothing for an empty user id, which parseInt
                // would throw on.
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    pingLunPresenter.requestMyPingLunList(Integer.parseInt(App.userConfig.getUserId()), page);
                } else {
                    // No request is sent, so nothing else would end the pull animation; it is
                    // finished here.
                    refreshLayout.finishRefresh();
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request so that the next page is fetched and its
                // response, with page above 1, is appended. For example, after the first load page
                // is 1; one pull-up asks for page 2 and a second asks for page 3.
                page++;
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    pingLunPresenter.requestMyPingLunList(Integer.parseInt(App.userConfig.getUserId()), page);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }


    private void initView() {
        //设置适配器
        mAdapter = new BaseRecyclerAdapter<MyPingLunEntity.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_talk;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MyPingLunEntity.DataBean item) {
                holder.setText(R.id.tv_user_name, item.getName());
                // The origin line is built from the signed-in user's city and area in
                // App.userConfig, not from the item, so every row shows the same text.
                holder.setText(R.id.tv_user_from, App.userConfig.getCity() + App.userConfig.getArea() + "网友");
                holder.setText(R.id.tv_talk_time, Utils.twoDateDistance(item.getShou_create_time()));
                holder.setText(R.id.tv_talk_content, item.getComment());
                holder.setText(R.id.tv_news, item.getTitle());
                ImageView img_touxiang = holder.itemView.findViewById(R.id.img_touxiang);
                // The round avatar is loaded from the item's via value, with default_user_icon as
                // the fallback image.
                ImageLoader.loadRoundImage(MyPingLunActivity.this, item.getVia(), R.mipmap.default_user_icon, img_touxiang, 45);
            }
        };
        //设置刷新和加载头部和尾部
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(2));
    }

    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    /**
     * The presenter calls this from onError. The else-if ends whichever of refresh or load-more is
     * running, and the rows already shown stay in place.
     */
    @Override
    public void requestFail(Throwable e) {
        hideWaitDialog();
        ToastUtil.show("请求服务器异常");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Ends the refresh animation and hides the list behind the no_net placeholder with a fixed
     * server-error text.
     */
    @Override
    public void requestFailMsg(String msg) {
        ToastUtil.show(msg);
        refreshLayout.finishRefresh();
        recyclerview.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText("请求服务器异常");
    }

    @Override
    public void convertMyPinglunList(MyPingLunEntity bean) {
        // A response counts as successful only when statuscode is the string "200". The branches
        // below then choose the display from the total count and from page.
        if (bean != null && bean.getStatuscode().equals("200")) {
            //判断数据为空显示当前没有数据
            if (bean.getPage().getTotal() == 0) {
                // A total of 0 means there is nothing to list at all. Whichever animation is
                // running is ended and the list is hidden behind the no_date placeholder, even
                // during a load-more.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadmore();
                }
                ToastUtil.show("暂无数据");
                recyclerview.setVisibility(View.GONE);
                ll_no_date.setVisibility(View.VISIBLE);
                iv_no_date.setBackgroundResource(R.mipmap.no_date);
                iv_no_number.setText("暂无数据");
            } else if (page != 1) {//上拉加载，累加数据
                // Rows from page 2 onward are added after the existing ones. For example, 10 rows
                // on screen plus a page of 10 gives 20.
                mAdapter.appendData(bean.getData());
                refreshLayout.finishLoadmore();
            } else if (page == 1) {//第一页数据
                // Page 1 replaces all rows and makes the list visible again, undoing any
                // placeholder left by an earlier empty or failed load.
                recyclerview.setVisibility(View.VISIBLE);
                ll_no_date.setVisibility(View.GONE);
                mAdapter.upData(bean.getData());
                refreshLayout.finishRefresh();
            }

        } else if (bean != null && !bean.getStatuscode().equals("200")) {
            // A non-200 answer during load-more is taken as the end of the data, so only a toast
            // is shown; on page 1 the current rows stay as they are.
            if (page != 1) {
                ToastUtil.show("没有更多了");
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
        } else {
            // This branch runs only when bean is null, so noNet shows its fallback text instead of
            // a server message.
            ToastUtil.show("请求失败");
            refreshLayout.finishRefresh();
            noNet(bean);
        }
    }

    /**
     * Hides the list behind the no_net placeholder; the message comes from the entity when there
     * is one.
     */
    private void noNet(MyPingLunEntity bean) {
        refreshLayout.finishRefresh();
        recyclerview.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText(bean != null ? bean.getMsg() : "请求失败");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pingLunPresenter.unSubscribe();
    }

}
