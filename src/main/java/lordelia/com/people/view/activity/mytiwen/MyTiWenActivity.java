/*
 * Shows the signed-in user's own questions as a paged list with pull-to-refresh and load-more, and
 * opens the answer detail screen for a tapped question. onCreate wires the views and asks
 * MyTiWenPresenter for page 1. Results come back through convertMyTiWen, which reads the shared
 * page field to decide whether to replace the list or append to it. Failures go through
 * requestFail or requestFailMsg. The refresh and load-more listeners change page before each
 * request. So the value of page when a response arrives decides how that response is shown.
 */
package lordelia.com.people.view.activity.mytiwen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import lordelia.com.people.entity.MyTiWenEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.answerdetail.AnswerDetailActiv;
import lordelia.com.people.widget.TitleView;

public class MyTiWenActivity extends BaseActivity implements MyTiWenContract.View{
    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyTiWenPresenter mPresenter;
    private BaseRecyclerAdapter<MyTiWenEntity.DataBean> mAdapter;
    /**
     * The 1-based page last requested. Pull-to-refresh resets it to 1, load-more increments it,
     * and convertMyTiWen reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * These three placeholder views are shown in place of the list when a result is empty or
     * fails, with a different image and caption for each case.
     */
    private ImageView iv_no_date;
    private TextView iv_no_number;
    private LinearLayout ll_no_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_my_tiwen);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(MyTiWenActivity.this,getResources().getColor(R.color.title_bgcolor),0);
        iv_no_date= (ImageView) findViewById(R.id.iv_No_date);
        iv_no_number= (TextView) findViewById(R.id.iv_No_number);
        ll_no_date= (LinearLayout) findViewById(R.id.ll_No_date);
        mPresenter=new MyTiWenPresenter(this,this);
        // The first load is skipped when there is no user id, since Integer.parseInt would throw
        // on an empty string; refresh and load-more below make the same check.
        if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
            mPresenter.requestSource(Integer.parseInt(App.userConfig.getUserId()),page);
        }
        // The adapter starts with no data; the first page arrives later through upData in
        // convertMyTiWen.
        mAdapter=new BaseRecyclerAdapter<MyTiWenEntity.DataBean>(this,null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_tiwen;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MyTiWenEntity.DataBean item) {
                // Every row is labelled "我" and shows the current user's avatar from
                // App.userConfig, so all rows share the same picture; only the target name,
                // content and status differ.
                holder.setText(R.id.tv_user_name,"我");
                holder.setText(R.id.tv_answer_leader,"向"+item.getCpwname()+"提问");
                holder.setText(R.id.tv_tiwen_content,item.getContent());

                TextView textView= (TextView) holder.getView(R.id.tv_tiwen_type);
                // A status of "0" shows "未回复" in gray and "1" shows "已回复" in the title colour. Any
                // other value leaves the text and colour the view already had.
                if (item.getProblem_status().equals("0")) {
                    textView.setText("未回复");
                    textView.setTextColor(ContextCompat.getColor(MyTiWenActivity.this,R.color.gray));
                } else if (item.getProblem_status().equals("1")) {
                    textView.setText("已回复");
                    textView.setTextColor(ContextCompat.getColor(MyTiWenActivity.this,R.color.title_bgcolor));
                }
                Glide.with(MyTiWenActivity.this)
                        .load(App.userConfig.getHeadImg())
                        .dontAnimate()
                        .placeholder(R.mipmap.default_user_icon)
                        .into((ImageView) holder.itemView.findViewById(R.id.img_touxiang));
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(2));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes convertMyTiWen replace the list. Without a user id no
                // response will arrive, so the spinner is closed here.
                page=1;
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    mPresenter.requestSource(Integer.parseInt(App.userConfig.getUserId()),page);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request so the response is appended. For
                // example, after page 1 has loaded, the first load-more asks for page 2.
                page++;
                if (!TextUtils.isEmpty(App.userConfig.getUserId())) {
                    mPresenter.requestSource(Integer.parseInt(App.userConfig.getUserId()),page);
                } else {
                    refreshLayout.finishLoadmore();
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Intent intent=new Intent(MyTiWenActivity.this,AnswerDetailActiv.class);
                // The id of the tapped row is handed to AnswerDetailActiv under the key
                // "politicsId".
                intent.putExtra("politicsId",mAdapter.getDatas().get(pos).getId());
                startActivity(intent);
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

    @Override
    public void requestFail(Throwable e) {
        // This closes whichever indicator, refresh or load-more, is running and leaves the current
        // list on screen.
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
        // Unlike requestFail, this hides the list and shows the no-network placeholder.
        hideWaitDialog();
        refreshLayout.finishRefresh();
        recyclerview.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText("请求服务器异常");
    }

    @Override
    public void convertMyTiWen(MyTiWenEntity bean) {

        // There are three cases: status "200" with data or an empty total, any other status code,
        // and a null bean.
        if (bean!=null&&bean.getStatuscode().equals("200")){
            // A total of 0 means the user has no questions at all, so the list is swapped for the
            // no-data placeholder.
            if (bean.getPage().getTotal()==0){
                ToastUtil.show("暂无数据");
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadmore();
                }
                recyclerview.setVisibility(View.GONE);
                ll_no_date.setVisibility(View.VISIBLE);
                iv_no_date.setBackgroundResource(R.mipmap.no_date);
                iv_no_number.setText("暂无数据");
            } else {
                // Page 1 replaces the data and makes the list visible again, undoing any
                // placeholder. Later pages are appended, so page 3 lands after the rows of pages 1
                // and 2.
                if (page!=1){
                    mAdapter.appendData(bean.getData());
                    refreshLayout.finishLoadmore();
                }else if (page==1){
                    recyclerview.setVisibility(View.VISIBLE);
                    ll_no_date.setVisibility(View.GONE);
                    mAdapter.upData(bean.getData());
                    refreshLayout.finishRefresh();
                }
            }
        }else if (bean!=null&&!bean.getStatuscode().equals("200")){
            // A non-200 status past page 1 is reported as the end of the pages. Both indicators
            // are closed because either may be the one running.
            if (page!=1){
                ToastUtil.show("没有更多了");
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        } else {
            // A null bean shows a toast and the no-network placeholder with the caption "请求失败".
            ToastUtil.show("请求失败");
            refreshLayout.finishRefresh();
            noNet(bean);
        }
    }
    /**
     * Shows the no-network placeholder with the server's message, or "请求失败" for a null bean, as
     * its caption.
     */
    private void noNet(MyTiWenEntity bean){
        refreshLayout.finishRefresh();
        recyclerview.setVisibility(View.GONE);
        ll_no_date.setVisibility(View.VISIBLE);
        iv_no_date.setBackgroundResource(R.mipmap.no_net);
        iv_no_number.setText(bean!=null?bean.getMsg():"请求失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its request subscriptions when the screen is destroyed.
        mPresenter.unSubscribe();
    }
}
