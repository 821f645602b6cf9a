/*
 * Shows a paged, pull-to-refresh list of questions for one of two tabs, and opens detail, login,
 * ranking or other screens from it. onViewCreated builds the presenter and adapter through setList
 * and asks for page 1 of tab 0. After that, the refresh header, the load-more footer and the tab
 * clicks all call the presenter with the shared tabType and page fields. The presenter answers
 * through convertWenZhengNewsList or requestFail, which replace or append adapter rows and close
 * whichever refresh indicator is running. The inflated view is kept in fragmentView and reused
 * when the view is recreated, which is why adding the item decoration depends on isFirst.
 */
package lordelia.com.people.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.MyDecoration;
import lordelia.com.people.entity.WenZhengNewsEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.answer.AnswerRankActiv;
import lordelia.com.people.view.activity.answerdetail.AnswerDetailActiv;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.tiwen.TiWen_LeaderActivity;
import lordelia.com.people.view.fragment.wenzheng.WenZhengFragmentContract;
import lordelia.com.people.view.fragment.wenzheng.WenZhengPresenter;

/**
 * 文政
 */
public class WenZhengFragment extends BaseFragment implements WenZhengFragmentContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the rows on screen: convertWenZhengNewsList replaces them on page 1 and appends on
     * later pages, and item clicks read ids from it by position.
     */
    private BaseRecyclerAdapter<WenZhengNewsEntity.DataBean> mAdapter;
    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1, load-more raises
     * it by one, and the reply handler compares it with 1 to choose between replacing and
     * appending.
     */
    private int page = 1;
    List<WenZhengNewsEntity.DataBean> list;
    @BindView(R.id.tv_unsolve)
    TextView tvUnsolve;
    @BindView(R.id.rel_tab2)
    RelativeLayout relTab2;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_solved)
    TextView tvSolved;
    @BindView(R.id.rel_tab3)
    RelativeLayout relTab3;
    @BindView(R.id.rel_tab1)
    RelativeLayout relTab1;

    /**
     * Tab value sent to the presenter, 0 for the first tab and 1 for the second; the third tab
     * opens a screen and leaves it unchanged.
     */
    private int tabType = 0;  //默认0
    private WenZhengFragmentContract.Presenter presenter;

    public WenZhengFragment() {
    }

    /**
     * False until the first onPause; after that setList adds no item decoration, because the
     * RecyclerView inside the reused fragmentView keeps the one added before.
     */
    private boolean isFirst;

    Unbinder unbinder;
    @BindView(R.id.img_wenzheng)
    ImageView imgWenZheng;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls return the cached view, but ButterKnife binds it again
        // each time so the annotated fields point at it.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.wenzhengfragment, container, false);
        }
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before setList, whose refresh and load-more listeners call it,
        // and before the first request below.
        presenter = new WenZhengPresenter(this, this);
        list = new ArrayList<>();
        setList();
        presenter.requestWenZhengNewsList(tabType, page);
    }


    public void setList() {
        // The adapter is created without data; rows arrive later through upData or appendData in
        // convertWenZhengNewsList.
        mAdapter = new BaseRecyclerAdapter<WenZhengNewsEntity.DataBean>(getContext(),null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_wenzheng_list;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, final WenZhengNewsEntity.DataBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_area, item.getPosition());
                //0 待回复   1 已回复
                if (item.getStatus().equals("0")) {
                    holder.setText(R.id.tv_answer, "未回复");
                } else if (item.getStatus().equals("1")) {
                    holder.setText(R.id.tv_answer, "已回复");
                }

                ImageView iv = (ImageView) holder.getView(R.id.iv_news);
                // Glide shows the placeholder until item.getImages() has loaded, and dontAnimate
                // skips the fade-in when the image appears.
                Glide.with(WenZhengFragment.this.getContext()).load(item.getImages()).dontAnimate().placeholder(R.mipmap.default_pic_launcher).into(iv);
            }

        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        if (!isFirst) {
            mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down always restarts at page 1 of the current tab, so the reply replaces
                // the rows instead of appending.
                page = 1;
                presenter.requestWenZhengNewsList(tabType, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request, so the reply appends because page is no
                // longer 1.
                page++;
                presenter.requestWenZhengNewsList(tabType, page);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Log.i("position1", pos + "-list-" + list.size());
                Intent intent = new Intent(getActivity(), AnswerDetailActiv.class);
                // The id comes from the adapter's rows at the clicked position and reaches the
                // detail screen as the politicsId extra.
                intent.putExtra("politicsId", mAdapter.getDatas().get(pos).getId());
                startActivity(intent);
                //跳转进详情页面
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器失败");
        // Ends whichever indicator is active so the header or footer stops spinning; the page
        // field is not changed here.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            else if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void requestFailMsg(String msg) {

    }

    @Override
    public void convertWenZhengNewsList(WenZhengNewsEntity data) {
        // A null reply only shows a toast, and a non-200 code is reported as no more data; with
        // 200 the total and the page field decide. Example: page 3 with total 40 appends the rows
        // and closes the footer, page 1 with total 40 replaces them, and total 0 shows no data on
        // any page.
        if (data != null && data.getStatuscode().equals("200")) {
            list.clear();
            if (data.getPage().getTotal() == 0) {
                ToastUtil.show("暂无数据");
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                else if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();

            } else if (page != 1) {
                mAdapter.appendData(data.getData());
                if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
            } else if (page == 1) {
                mAdapter.upData(data.getData());
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();

            }

        } else if (data != null && !data.getStatuscode().equals("200")) {
            ToastUtil.show("没有更多了");
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            else if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();

        } else {
            ToastUtil.show("数据获取失败");
        }
    }

    @OnClick(R.id.img_wenzheng)
    public void onViewClicked() {
        Intent intent = new Intent();
        // A null id fails the second test because "".equals(null) is false, so only a non-empty id
        // opens TiWen_LeaderActivity; otherwise a toast asks the user to log in and LoginActivity
        // is started, and one startActivity serves both cases.
        if (!"".equals(App.userConfig.getUserId()) && App.userConfig.getUserId() != null) {
            intent.setClass(mContext, TiWen_LeaderActivity.class);

        } else {
            ToastUtil.show("请先登录");
            intent.setClass(mContext, LoginActivity.class);
        }
        startActivity(intent);
    }

    @OnClick({R.id.rel_tab1, R.id.rel_tab2, R.id.rel_tab3})
    public void onViewClicked(View view) {
        // Tabs 1 and 2 recolor the three labels and swap their left icons so that only the chosen
        // label is highlighted, then reload from page 1; tab 3 only opens the ranking screen.
        switch (view.getId()) {
            case R.id.rel_tab1:
                tabType = 0;
                tvSolved.setTextColor(ContextCompat.getColor(getActivity(),R.color.title_bgcolor));
                setLeftImage(getActivity(),R.mipmap.wen_selected,tvSolved);
                tvUnsolve.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_textcolor_default));
                setLeftImage(getActivity(),R.mipmap.wen_unsolve_unselected,tvUnsolve);
                tvRank.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_textcolor_default));
                setLeftImage(getActivity(),R.mipmap.wen_unselected_rank,tvRank);
                // Rows are cleared and page 1 of the new tab is requested explicitly; autoRefresh
                // then drives the refresh header, and its listener asks for page 1 once more.
                mAdapter.getDatas().clear();
                // The reply handler chooses replace or append from the page field, not from this
                // literal 1, so the field's value when the reply arrives decides; onRefresh sets
                // it to 1.
                presenter.requestWenZhengNewsList(tabType,1);
                refreshLayout.autoRefresh();
                break;
            case R.id.rel_tab2:
                tabType = 1;
                tvSolved.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_textcolor_default));
                setLeftImage(getActivity(),R.mipmap.wen_unselected,tvSolved);
                tvUnsolve.setTextColor(ContextCompat.getColor(getActivity(),R.color.title_bgcolor));
                setLeftImage(getActivity(),R.mipmap.wen_unsolve_selected,tvUnsolve);
                tvRank.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_textcolor_default));
                setLeftImage(getActivity(),R.mipmap.wen_unselected_rank,tvRank);
                // Same steps as the first tab in a different order: the refresh starts first, then
                // the rows are cleared and page 1 is requested, while onRefresh still sends its
                // own page 1 request.
                refreshLayout.autoRefresh();
                mAdapter.getDatas().clear();
                presenter.requestWenZhengNewsList(tabType,1);
                break;
            case R.id.rel_tab3:
                //领导排行
                Intent intent = new Intent(getActivity(), AnswerRankActiv.class);
                startActivity(intent);

                break;


        }
    }

    public void setLeftImage(Context context,int leftImage,TextView textView) {
        Drawable img = ContextCompat.getDrawable(context,leftImage);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // to its minimum size first; without bounds the icon would not show.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(img, null, null, null);
    }

}
