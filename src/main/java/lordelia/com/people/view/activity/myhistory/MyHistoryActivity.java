/*
 * Shows a paged list of history records fetched for the stored user id and opens a detail screen
 * when a row is tapped. The presenter sends each request, and the result comes back through
 * convertMyHistoryList or one of the failure callbacks. Pull-to-refresh resets the shared page
 * counter to 1 and load-more increments it. The response handler reads that same counter to decide
 * whether to replace the rows or append them. A placeholder block takes the list's place when a
 * response has no data or fails.
 */
package lordelia.com.people.view.activity.myhistory;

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
import lordelia.com.people.entity.MyHistoryEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.widget.TitleView;

public class MyHistoryActivity extends BaseActivity implements MyHistoryContract.View {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseRecyclerAdapter<MyHistoryEntity.DataBean> mAdapter;

    private MyHistoryPresenter presenter;

    private ImageView iv_no_date; //木有数据图片
    private TextView iv_no_number; //木有数据文案
    private LinearLayout ll_no_date;

    /**
     * One-based page index shared by the refresh and load-more listeners and by
     * convertMyHistoryList. A value of 1 means the response replaces the rows; any other value
     * means it is appended. For example, two load-mores after the first load send page 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_my_history);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor),0);

        // These placeholder views are looked up by hand rather than bound. They are shown in place
        // of the RecyclerView when the list is empty or a request fails.
        iv_no_date = findViewById(R.id.iv_No_date);
        iv_no_number = findViewById(R.id.iv_No_number);
        ll_no_date = findViewById(R.id.ll_No_date);
        // The activity is passed twice: once as the view that receives the callbacks, and once as
        // the activity the presenter ties its subscription to.
        presenter = new MyHistoryPresenter(this, this);
        // The first request, like each refresh and load-more, is skipped when no user id is
        // stored, since parsing an empty id throws NumberFormatException.
        if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
            presenter.requestMyHistoryList(Integer.parseInt(App.userConfig.getUserId()), page);
        }
        initView();
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false));//下拉刷新头部
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//上拉加载底部
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes convertMyHistoryList replace the current rows instead of
                // appending to them.
                page = 1;
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    presenter.requestMyHistoryList(Integer.parseInt(App.userConfig.getUserId()), page);
                } else {
                    // Without a user id no request is sent, so the header is closed here;
                    // otherwise its spinner would keep running.
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter advances before the request, even when no user id is stored and
                // nothing is sent.
                page++;
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    presenter.requestMyHistoryList(Integer.parseInt(App.userConfig.getUserId()), page);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void initView() {

        // The adapter starts with no data and is filled only by upData or appendData in
        // convertMyHistoryList.
        mAdapter = new BaseRecyclerAdapter<MyHistoryEntity.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_history;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MyHistoryEntity.DataBean item) {
                TextView tvType = holder.itemView.findViewById(R.id.tv_type);
                TextView tvZhuanti = holder.itemView.findViewById(R.id.tv_zhuante);
                // Row views are recycled, so both labels have their visibility set on every bind
                // rather than keeping a previous row's state.
                tvType.setVisibility(View.VISIBLE);
                tvZhuanti.setVisibility(View.GONE);
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_type, item.getTag());
                holder.setText(R.id.tv_date, item.getCreate_time());
            }
        };


        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(2));
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Two string flags choose the target: "0"/"0" and "1"/"0" open NewDetailsActivity
                // with the news id. "0"/"1" opens VideoDetailsActivity with the news id, and
                // "1"/"1" opens FullVideoActivity with the item's content as the video address.
                // Any other flag value opens nothing.
                if (mAdapter.getDatas().get(pos).getIs_advertisement().equals("0")){
                    if (mAdapter.getDatas().get(pos).getIs_vedio().equals("0")) {
                        Intent intent = new Intent(MyHistoryActivity.this, NewDetailsActivity.class);
                        // Prepending "" turns the news id into a String extra. The video branch
                        // instead passes the id with its own type.
                        intent.putExtra("newsId", "" + mAdapter.getDatas().get(pos).getNews_id());
                        startActivity(intent);
                    } else if (mAdapter.getDatas().get(pos).getIs_vedio().equals("1")) {
                        Intent intent = new Intent(MyHistoryActivity.this, VideoDetailsActivity.class);
                        intent.putExtra(Constants.JUMP_VIDEO, mAdapter.getDatas().get(pos).getNews_id());
                        startActivity(intent);
                    }
                }else if (mAdapter.getDatas().get(pos).getIs_advertisement().equals("1")) {
                    if (mAdapter.getDatas().get(pos).getIs_vedio().equals("0")) {
                        Intent intent = new Intent(MyHistoryActivity.this, NewDetailsActivity.class);
                        intent.putExtra("newsId", "" + mAdapter.getDatas().get(pos).getNews_id());
                        startActivity(intent);
                    } else if (mAdapter.getDatas().get(pos).getIs_vedio().equals("1")) {
                        String videoUrl =  mAdapter.getDatas().get(pos).getContent();
                        Intent intent = new Intent(MyHistoryActivity.this, FullVideoActivity.class);
                        intent.putExtra("video", videoUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }


    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    @Override
    public void requestFail(Throwable e) {
        // Only the indicator that is currently active is closed. The rows already on screen stay
        // visible.
        hideWaitDialog();
        ToastUtil.show("请求服务器异常");
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        else if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
    }

    @Override
    public void requestFailMsg(String msg) {
        // The server message in msg is not used. The list is hidden behind the no-network
        // placeholder with a fixed caption.
        hideWaitDialog();
        refreshLayout.finishRefresh();
        recyclerview.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText("请求服务器异常");
    }

    @Override
    public void convertMyHistoryList(MyHistoryEntity bean) {
        // There are three outcomes: a "200" status is handled as data, any other status means no
        // more items, and a null bean means the request failed.
        if (bean != null && bean.getStatuscode().equals("200")){
                // A total of 0 shows the empty placeholder whatever the current page is, and
                // closes whichever indicator was running.
                if (bean.getPage().getTotal() == 0){
                    if (refreshLayout.isRefreshing()){
                        refreshLayout.finishRefresh();
                    }else if (refreshLayout.isLoading()){
                        refreshLayout.finishLoadmore();
                    }
                    ToastUtil.show("暂无数据");
                    recyclerview.setVisibility(View.GONE);
                    ll_no_date.setVisibility(View.VISIBLE);
                    iv_no_date.setBackgroundResource(R.mipmap.no_date);
                    iv_no_number.setText("暂无数据");
                }else if(page != 1) {
                    mAdapter.appendData(bean.getData());
                    refreshLayout.finishLoadmore();
                }else if (page == 1)
                {
                    // The list is made visible again because a failure or an empty result may have
                    // replaced it with the placeholder.
                    recyclerview.setVisibility(View.VISIBLE);
                    ll_no_date.setVisibility(View.GONE);
                    mAdapter.upData(bean.getData());
                    refreshLayout.finishRefresh();
                }
        }else if (bean != null && !bean.getStatuscode().equals("200")) {
            ToastUtil.show("没有更多了");
            if (refreshLayout.isRefreshing()){
                refreshLayout.finishRefresh();
            }else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
        } else {
            ToastUtil.show("请求失败");
            refreshLayout.finishRefresh();
            // At this point bean is always null, so noNet shows its fallback caption.
            noNet(bean);
        }
    }

    /**
     * Shows the server's msg text as the placeholder caption, or "请求失败" for a null bean.
     */
    private void noNet(MyHistoryEntity bean) {
        refreshLayout.finishRefresh();
        recyclerview.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText(bean != null ? bean.getMsg() : "请求失败");
    }
}
