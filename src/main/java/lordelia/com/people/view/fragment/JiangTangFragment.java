/*
 * Shows a paged list of CommentEntity items for one page id, loaded through MineFragmentPresenter,
 * which answers through convertFenLei or requestFail. Pull-to-refresh and load-more set the shared
 * page counter before each request. convertFenLei reads that counter to decide whether to replace
 * the list (page 1) or append to it. A page-1 response may also add two headers above the list: a
 * banner, and for one page name a horizontal strip of people. Each header is added at most once,
 * and flags record this so the click handler can offset tapped positions; taps open an article, a
 * video or a full-screen video, or the login screen for billed videos when no user id is set.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.adapter.BannerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.login.LoginActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.minefragment.MineFragmentContract;
import lordelia.com.people.view.fragment.minefragment.MineFragmentPresenter;
import lordelia.com.people.view.fragment.minefragment.adapter.JiangtangAdapter;
import lordelia.com.people.widget.circleindicator.CircleIndicator;
import lordelia.com.people.widget.viewpager.AutoScrollViewPager;

/**
 * The view side of the contract: the presenter delivers results through convertFenLei and errors
 * through requestFail, and the loading hooks do nothing here.
 */
public class JiangTangFragment extends BaseFragment implements MineFragmentContract.View {
    private AutoScrollViewPager viewpager;
    private TextView tv_tab_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the fragment arguments and sent unchanged with every request.
     */
    private int pageID;
    private String name;
    /**
     * Null until the first page-1 response arrives; the click handler and the append path both
     * index into it.
     */
    private List<CommentEntity.DataBean> dataList;
    private JiangtangAdapter mAdapter;
    private MineFragmentPresenter mineFragmentPresenter;
    private BannerAdapter bannerAdapter;
    /**
     * Shared by both listeners, requestFail and convertFenLei; it must hold the page of the
     * response being handled, because convertFenLei branches on it.
     */
    private int page = 1;
    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listView;
    private boolean isFirst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation and inflated only once, while
        // ButterKnife binds it again on every call.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.qinlianfragment, container, false);
        }
        // Throws if the fragment was created without arguments, since getArguments() would then be
        // null.
        pageID = getArguments().getInt(Constants.FRAGMENT_PAGE_ID);
        name = getArguments().getString(Constants.FRAGMENT_PAGE_NAME);
        // isbill is true only for this one page name; it gates the login check on tap and is
        // passed to the video screen as "islecturehall".
        if ("讲堂".equals(name)) {
            isbill = true;
        } else {
            isbill = false;
        }
        unbinder = ButterKnife.bind(this, fragmentView);
        // A new presenter is built on each call, replacing any earlier one.
        mineFragmentPresenter = new MineFragmentPresenter(this, this);
        onRefreshListView();
        initListViewItemClick();
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new or re-created view loads page 1, which replaces the list.
        page = 1;
        mineFragmentPresenter.requestSource(pageID, page, false);
    }

    /**

     * 刷新和加载更多

     */

    private void onRefreshListView() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes convertFenLei replace the list and build a new adapter
                // instead of appending.
                page = 1;
                mineFragmentPresenter.requestSource(pageID, page, false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is advanced before the response arrives and rolled back in requestFail.
                // With no list loaded yet, load-more asks for page 1.
                page = dataList == null ? 1 : page + 1;
                mineFragmentPresenter.requestSource(pageID, page, false);
            }
        });
    }

    /**
     * These flags outlive refreshes and view re-creation, as the ListView inside the kept
     * fragmentView does, so headers are never added twice; the tap offset below depends on them.
     */
    private boolean isHaveHeader;
    private boolean isHaveModelCHaract;

    private void initListViewItemClick() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // skip the header views added above the list items
            int pos = 0;
            // With both headers, the banner is at position 0 and the strip at 1, so a tap at
            // position 2 maps to dataList index 0; with one header, position 1 maps to 0.
            if (isHaveHeader && isHaveModelCHaract) {
                pos = position - 2;
            } else if (!isHaveHeader && !isHaveModelCHaract) {
                pos = position;
            } else {
                pos = position - 1;
            }
            // A tap on a header itself gives a negative pos and opens nothing.
            if (pos < 0) {
                return;
            }
            CommentEntity.DataBean bean = dataList.get(pos);
            int is_advertisement = bean.getIs_advertisement();
            String is_vedio = bean.getIs_vedio();
            String is_bill = bean.getIs_bill();

            Intent intent = new Intent();
            // Items whose is_vedio is "0" open the article screen, with the id passed as a string.
            if ("0".equals(is_vedio)) {
                intent.setClass(mContext, NewDetailsActivity.class);
                intent.putExtra("newsId", "" + bean.getId());
            } else {
                // A zero advertisement flag means an ordinary video; any other value opens the
                // full-screen player with the item's content.
                if (is_advertisement == 0) {
                    // A billed item on the billed page needs a user id; when it is empty or null,
                    // the login screen opens and no video screen is started.
                    if (isbill && "1".equals(is_bill)
                            && ("".equals(App.userConfig.getUserId()) || App.userConfig.getUserId() == null)){
                        ToastUtil.show("请先登录");
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    intent.setClass(mContext, VideoDetailsActivity.class);
                    intent.putExtra(Constants.JUMP_VIDEO, bean.getId());
                    intent.putExtra("islecturehall", isbill);
                } else {
                    intent.setClass(mContext, FullVideoActivity.class);
                    intent.putExtra("video", bean.getContent());
                }
            }
            startActivity(intent);
        });
    }

    public void setData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Cancels pending requests, whose replies need the bound views, and releases the view
        // bindings. fragmentView itself is kept for reuse.
        mineFragmentPresenter.unSubscribe();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called again here because the fragment can be destroyed without going through
        // onDestroyView.
        mineFragmentPresenter.unSubscribe();
    }

    private BaseRecyclerAdapter<CommentEntity.BasicPeopleBean> modelCharacterAdapter;

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器异常");
        // Only the active indicator is stopped; a refresh takes precedence over a load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
            // The failed page is asked for again on the next load-more.
            if (page > 1) {
                // For example, if load-more moved page from 2 to 3 and the request failed, page
                // returns to 2, and the next load-more asks for 3 again.
                page--;
            }
        }
    }

    @Override
    public void requestFailMsg(String msg) {

    }

    private boolean isbill = false;

    @Override
    public void convertFenLei(CommentEntity data, boolean isRefresh) {
        LogUtil.d("data-----" + data);
        if (data != null) {
            if (data.getStatuscode().equals("200")) {
                // A total of zero leaves the current list and page as they are and only stops the
                // spinning indicator.
                if (data.getPage().getTotal() == 0) {
                    ToastUtil.show("暂无数据");
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    } else if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadmore();
                    }
                    return;
                }
                // Later pages are appended to the existing list, which a page-1 response made;
                // load-more asks for page 1 until one has arrived.
                if (page != 1) {
                    // dataList is the list the adapter was built with, so appending to it and
                    // notifying is enough to show the new rows.
                    dataList.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                } else if (page == 1) {
                    // Page 1 takes the response's list as is and wraps it in a fresh adapter,
                    // which is set on the ListView below.
                    dataList = data.getData();
                    mAdapter = new JiangtangAdapter(mContext, dataList);
                    /**
                     * 轮播图
                     */
                    List<CommentEntity.TwodataBean> twodataBeanList = data.getTwodata();
                    // Only the first non-empty banner data builds the header; later page-1
                    // responses keep that banner.
                    if (twodataBeanList != null && twodataBeanList.size() > 0 && !isHaveHeader) {
                        isHaveHeader = true;
                        initHeader(listView, data.getTwodata());
                    }
                    /**
                     * 模型角色
                     */
                    if ("基层".equals(name)) {
                        List<CommentEntity.BasicPeopleBean> basicPeopleBeans = data.getBasicPeople();
                        if (basicPeopleBeans != null && basicPeopleBeans.size() > 0 && !isHaveModelCHaract) {
                            isHaveModelCHaract = true;
                            intiModelCharacter(listView, basicPeopleBeans);
                        }
                    }
                    // Both headers are added before the adapter is set, so the ListView places
                    // them above the items.
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // A load-more made before any list existed asked for page 1 too.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

            } else if (!data.getStatuscode().equals("200")) {
                // A status other than "200" stops the active indicator without a message and
                // without touching the list.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadmore();
                }
            } else {
                ToastUtil.show("数据获取失败");
            }
        }
    }

    /**
     * Builds the banner header: an auto-scrolling pager over twodata, a dot indicator tied to the
     * pager, and a title view that follows the selected page.
     */
    private void initHeader(ListView listView, List<CommentEntity.TwodataBean> twodata) {
        /**
         * 轮播图
         */
        View banner = LayoutInflater.from(mContext).inflate(R.layout.vp_mine_banner, listView, false);
        viewpager = (AutoScrollViewPager) banner.findViewById(R.id.banner_viewpager);
        CircleIndicator banner_indicator = (CircleIndicator) banner.findViewById(R.id.banner_indicator);
        tv_tab_title = (TextView) banner.findViewById(R.id.tv_tab_title);
        bannerAdapter = new BannerAdapter(mContext, twodata);
        viewpager.setAdapter(bannerAdapter);
        banner_indicator.setViewPager(viewpager);
        viewpager.startAutoScroll();
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected pager position is used as an index into twodata, the same list
                // given to the banner adapter.
                tv_tab_title.setText(twodata.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Added before the people strip, so the banner is always header position 0 when present.
        listView.addHeaderView(banner);
    }

    /**
     * 模型角色
     */
    private void intiModelCharacter(ListView listView, List<CommentEntity.BasicPeopleBean> basicPeopleBeans) {
        // Builds the second header: a horizontal RecyclerView with one avatar and name per person.
        View model = LayoutInflater.from(mContext).inflate(R.layout.view_recycle_model_character_layout, listView, false);
        RecyclerView recyclerView = model.findViewById(R.id.recycleview);
        modelCharacterAdapter = new BaseRecyclerAdapter<CommentEntity.BasicPeopleBean>(mContext, basicPeopleBeans) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.recycleview_model_layout;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CommentEntity.BasicPeopleBean item) {
                // The image address is a fixed prefix joined directly with the item's imgurl, with
                // no separator added.
                ImageLoader.loadNet(mContext, "http://media.example/" +item.imgurl,
                        (ImageView) holder.getView(R.id.iv_headphoto));
                holder.setText(R.id.tv_name, item.name);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(modelCharacterAdapter);
        modelCharacterAdapter.setOnItemClickListener((itemView, pos) -> {
            // pos indexes basicPeopleBeans, the list the adapter shows, and the person opens in
            // the article screen with their name as the title.
            CommentEntity.BasicPeopleBean basicPeopleBean = basicPeopleBeans.get(pos);
            Intent intent = new Intent(mContext, NewDetailsActivity.class);
            intent.putExtra("newsId", "" + basicPeopleBean.id);
            intent.putExtra("title", basicPeopleBean.name);
            mContext.startActivity(intent);
        });
        // Sits after the banner, at header position 1 when both exist and at 0 otherwise, matching
        // the offsets in the tap handler.
        listView.addHeaderView(model);
    }

}
