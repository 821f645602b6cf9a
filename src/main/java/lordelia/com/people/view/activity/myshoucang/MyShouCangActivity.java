/*
 * Shows the current user's list from getMyShouCang one page at a time in a pull-to-refresh
 * RecyclerView. Each row is labelled by its tag, and tapping it opens a news or video detail
 * screen. onCreate binds the views, sends the first request, builds the adapter and registers the
 * refresh, load-more and click listeners. Those listeners reset or raise the shared page field and
 * pass it to MyShouCangPresenter.requestSource. convertMyShouCangList reads page again to decide
 * whether a response replaces the rows, is appended, or gives way to the no_date or no_net
 * placeholder.
 */
package lordelia.com.people.view.activity.myshoucang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.MyShouCangEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.widget.TitleView;

/**
 * 功能：我的收藏
 */
public class MyShouCangActivity extends BaseActivity implements MyShouCangContract.View {

    /**
     * These three fields are filled by ButterKnife.bind in onCreate; the empty-state views below
     * are looked up with findViewById instead.
     */
    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyShouCangPresenter mPresenter;
    private BaseRecyclerAdapter<MyShouCangEntity.DataBean> mAdapter;
    private LinearLayout ll_no_date;
    private ImageView iv_no_date;
    private TextView iv_no_number;
    /**
     * Number of the page last requested, starting at 1. Refresh sets it to 1 and load-more raises
     * it, and convertMyShouCangList uses it to choose between replacing and appending rows.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshoucangactivity);
        // Must follow setContentView, because the annotated fields are found in the layout that
        // call inflates.
        ButterKnife.bind(this);
        //改变颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        iv_no_date = findViewById(R.id.iv_No_date);
        iv_no_number = findViewById(R.id.iv_No_number);
        ll_no_date = findViewById(R.id.ll_No_date);
        mPresenter = new MyShouCangPresenter(this, this);
        //请求获取收藏数据
        if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
            mPresenter.requestSource(Integer.parseInt(App.userConfig.getUserId()), page);
        }
        // Rows start empty and are filled from convertMyShouCangList through upData or appendData.
        mAdapter = new BaseRecyclerAdapter<MyShouCangEntity.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_history;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MyShouCangEntity.DataBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                if ("文章".equals(item.getTag())) {//判断文章还是专题
                    // Only the tag values 文章 and 专题 change the labels. Each one shows one of
                    // tv_type or tv_zhuante and hides the other.
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_zhuante).setVisibility(View.GONE);
                } else if ("专题".equals(item.getTag())) {
                    holder.getView(R.id.tv_type).setVisibility(View.GONE);
                    holder.getView(R.id.tv_zhuante).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_date, item.getCreate_time());
            }
        };
        //设置适配器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2));

        //设置刷新加载
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //刷新逻辑
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace every row instead of appending.
                page = 1;
                // As on the first load, an empty user id sends nothing, since parseInt throws on it.
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    mPresenter.requestSource(Integer.parseInt(App.userConfig.getUserId()), page);
                } else {
                    // Without a request no response will end the pull animation, so it is finished
                    // here.
                    refreshLayout.finishRefresh();
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before sending, so the response, with page above 1, is appended. For
                // example, page 1 becomes 2, and the rows of page 2 follow those of page 1.
                page++;
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    mPresenter.requestSource(Integer.parseInt(App.userConfig.getUserId()), page);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes the adapter's current data, so this is the entry for the row that
                // was tapped.
                MyShouCangEntity.DataBean dataBean = mAdapter.getDatas().get(pos);
                if (dataBean.getIs_vedio().equals("0")) {//判断是视频还是新闻
                    //传递当前文章id
                    Intent intent = new Intent(MyShouCangActivity.this, NewDetailsActivity.class);
                    // The news screen receives the id as a String under "newsId"; for example, 15
                    // becomes "15".
                    intent.putExtra("newsId", "" + dataBean.getNews_id());
                    startActivity(intent);
                } else if (dataBean.getIs_vedio().equals("1")) {
                    // The video screen gets getNews_id() unchanged under Constants.JUMP_VIDEO. Any
                    // is_vedio value other than "0" or "1" ignores the tap.
                    Intent intent = new Intent(MyShouCangActivity.this, VideoDetailsActivity.class);
                    intent.putExtra(Constants.JUMP_VIDEO, dataBean.getNews_id());
                    startActivity(intent);
                }
            }
        });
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
     * running, and the rows on screen stay.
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

    @Override
    public void requestFailMsg(String msg) {
        hideWaitDialog();
        refreshLayout.finishRefresh();
        mRecyclerView.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText("请求服务器异常");
    }

    @Override
    public void convertMyShouCangList(MyShouCangEntity bean) {
        LogUtil.d("获取收藏数据成功-------" + bean);
        // Success means a non-null entity whose statuscode is the string "200".
        if (bean != null && bean.getStatuscode().equals("200")) {
            //判断数据为空显示当前没有数据
            if (bean.getPage().getTotal() == 0) {
                // A total of 0 means there is nothing to list. The running animation is ended and
                // the list is hidden behind the no_date placeholder, whatever the page.
                ToastUtil.show("暂无数据");
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadmore();
                }
                mRecyclerView.setVisibility(View.GONE);
                ll_no_date.setVisibility(View.VISIBLE);
                iv_no_date.setBackgroundResource(R.mipmap.no_date);
                iv_no_number.setText("暂无数据");
            } else if (page != 1) {//上拉加载，累加数据
                // Appends after the existing rows. For example, 10 rows plus a page of 10 gives
                // 20.
                mAdapter.appendData(bean.getData());
                refreshLayout.finishLoadmore();
            } else if (page == 1) {//第一页数据
                // Page 1 brings the list back into view and replaces all rows, clearing any
                // earlier placeholder.
                mRecyclerView.setVisibility(View.VISIBLE);
                ll_no_date.setVisibility(View.GONE);
                mAdapter.upData(bean.getData());
                refreshLayout.finishRefresh();
            }
        } else if (bean != null && !bean.getStatuscode().equals("200")) {
            // A non-200 answer is handled by page, not by the layout's state. During load-more it
            // means no more data and ends load-more; on page 1 it ends the refresh and keeps the
            // rows shown.
            if (page != 1) {
                ToastUtil.show("暂无更多数据");
                refreshLayout.finishLoadmore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            // This branch runs only when bean is null, so noNet shows its fallback text.
            ToastUtil.show("请求失败");
            noNet(bean);
        }
    }

    /**
     * Ends the refresh and shows the no_net placeholder in place of the list, with the entity's
     * message when there is one.
     */
    private void noNet(MyShouCangEntity bean) {
        refreshLayout.finishRefresh();
        mRecyclerView.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText(bean != null ? bean.getMsg() : "请求失败");
    }

    @Override
    protected void onDestroy() {
        // Calls unSubscribe on the presenter, pairing with the addSubscription made for each
        // request.
        super.onDestroy();
        mPresenter.unSubscribe();
    }

}
