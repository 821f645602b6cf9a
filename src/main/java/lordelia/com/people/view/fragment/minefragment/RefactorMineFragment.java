/*
 * Shows a paged, pull-to-refresh list with a banner header, and opens a detail screen for a tapped
 * row. The fragment builds its views and presenter in onCreateView, requests page 1 in
 * onViewCreated, and asks again on pull-down (page 1) or load-more (next page). Replies return
 * through convertFenLei, which ends the refresh or load indicator and then either replaces the
 * list and adapter or appends to them. requestFail ends the indicator and rolls back a failed
 * load-more, so the page counter is shared between these callbacks.
 */
package lordelia.com.people.view.fragment.minefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.adapter.BannerAdapter;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.minefragment.adapter.RefactorMineAdapter;
import lordelia.com.people.widget.circleindicator.CircleIndicator;
import lordelia.com.people.widget.viewpager.AutoScrollViewPager;

public class RefactorMineFragment extends BaseFragment implements MineFragmentContract.View {
    private MineFragmentContract.Presenter mineFragmentPresenter;
    private ListView listView;
    private TextView tv_mine_no, tv_tab_title;
    private AutoScrollViewPager viewpager;
    /**
     * Last page requested, starting at 1; load-more raises it and its failure lowers it again.
     */
    private int page = 1;
    private SmartRefreshLayout mine_refresh;
    /**
     * Null until the first successful refresh; load-more then appends to this list.
     */
    private List<CommentEntity.DataBean> dataList;
    private RefactorMineAdapter adapter;
    private int pageID;
    /**
     * Cleared on the first refresh so the banner header is built only once per fragment instance.
     */
    private boolean isFirstLoad = true;
    private BannerAdapter bannerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls, yet the lookups and listeners below
        // run again each time.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_refactor_mine, container, false);
        }
        // The fragment needs arguments carrying the page id; a null getArguments() throws here.
        pageID = getArguments().getInt(Constants.FRAGMENT_PAGE_ID);
        listView = (ListView) fragmentView.findViewById(R.id.list_mine_fragment);
        mine_refresh = (SmartRefreshLayout) fragmentView.findViewById(R.id.mine_refresh);
        tv_mine_no = (TextView) fragmentView.findViewById(R.id.tv_mine_no);
        onRefreshListView();
        initListViewItemClick();
        // The presenter must exist before onViewCreated, which sends the first request.
        mineFragmentPresenter = new MineFragmentPresenter(this, this);
        return fragmentView;
    }

    private void initListViewItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The banner is added as a header at position 0, so row n of the data is at
                // position n+1. For example, tapping position 3 opens dataList entry 2. A tap on
                // the banner's own row opens nothing.
                if (position < 1) {
                    return;
                }
                CommentEntity.DataBean dataBean = dataList.get(position - 1);
                int is_advertisement = dataBean.getIs_advertisement();
                String is_vedio = dataBean.getIs_vedio();
                Intent intent = new Intent();
                // Rows whose is_vedio is "0" open the news details screen with the id as a string.
                // Other rows open video details by id, or, when is_advertisement is non-zero, the
                // full video screen with the row's content.
                if ("0".equals(is_vedio)) {
                    intent.setClass(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", "" + dataBean.getId());
                } else {
                    if (is_advertisement == 0) {
                        intent.setClass(mContext, VideoDetailsActivity.class);
                        intent.putExtra(Constants.JUMP_VIDEO, dataBean.getId());
                    } else {
                        intent.setClass(mContext, FullVideoActivity.class);
                        intent.putExtra("video", dataBean.getContent());
                    }
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.title_bgcolor), 0);
        // The first load passes true, so it replaces the list and builds the banner. A new view
        // starts again at page 1.
        page = 1;
        mineFragmentPresenter.requestSource(pageID, page, true);
    }

    private void onRefreshListView() {
        mine_refresh.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        mine_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        mine_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // onRefresh(data, true) adds the banner once, whichever reply arrives first.
                page = 1;
                mineFragmentPresenter.requestSource(pageID, page, true);
            }
        });
        mine_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is increased before the request and rolled back in requestFail. With no
                // list loaded yet, load-more asks for page 1 in its place.
                page = dataList == null ? 1 : page + 1;
                // Passing page == 1 as isRefresh makes a first-page reply replace the list rather
                // than append to it.
                mineFragmentPresenter.requestSource(pageID, page, page == 1);
            }
        });
    }

    /**
     * Inflates the banner, binds its pager and indicator to twodata, starts auto scrolling, shows
     * the title of each selected entry, and then adds the banner above the list rows.
     */
    private void initHeader(ListView listView, final List<CommentEntity.TwodataBean> twodata) {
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
                // The pager position is used directly as an index into twodata.
                tv_tab_title.setText(twodata.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onRefresh calls this before listView.setAdapter, the order that older Android versions
        // require for header views.
        listView.addHeaderView(banner);
    }

    @Override
    public void convertFenLei(CommentEntity data, boolean isRefresh) {
        // At most one indicator is finished, and the pull-down refresh takes precedence over
        // load-more.
        if (mine_refresh != null) {
            if (mine_refresh.isRefreshing()) {
                mine_refresh.finishRefresh();
            } else if (mine_refresh.isLoading()) {
                mine_refresh.finishLoadmore();
            }
        }
        // A null reply shows the 500 message and leaves the list as it was.
        if (data == null) {
            dataNumber(500);
            return;
        }
        // For example, a load-more reply with status "500" ends the footer and shows the 400
        // message; the list is unchanged and page keeps its increment.
        if (data.getStatuscode().equals("200")) {
            if (isRefresh) {
                onRefresh(data, true);
            } else {
                onLoadMore(data);
            }
        } else {
            dataNumber(400);
        }
    }

    private void onLoadMore(CommentEntity data) {
        if (data == null) {
            ToastUtil.show("没有更多了");
        } else {
            // dataList and adapter exist after a first successful refresh; until then load-more
            // asks for page 1 as a refresh.
            dataList.addAll(data.getData());
            adapter.notifyDataSetChanged();
        }
    }

    private void onRefresh(CommentEntity data, boolean isFirst) {
        // dataList points to the reply's own list, which later load-mores extend with addAll.
        dataList = data.getData();
        // Each refresh builds a new adapter, dropping the rows from earlier pages.
        adapter = new RefactorMineAdapter(mContext, dataList, false);
        // Later refreshes keep the banner built from the first reply's twodata.
        if (isFirstLoad) {
            isFirstLoad = false;
            initHeader(listView, data.getTwodata());
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void dataNumber(int num) {
        String msg = null;
        // 500 selects one message. Any other value, including 400, selects the same text
        // onLoadMore shows for a null reply.
        if (num == 500) {
            msg = "数据都被外星人接走了";
        } else {
            msg = "没有更多了";
        }
        ToastUtil.show(msg);
    }

    @Override
    public void requestFail(Throwable e) {
        // A failed load-more ends its footer and its page is asked for again next time.
        if (mine_refresh.isRefreshing()) {
            mine_refresh.finishRefresh();
        } else if (mine_refresh.isLoading()) {
            mine_refresh.finishLoadmore();
            // For example, a failed load-more of page 3 returns page to 2. The guard keeps page
            // from dropping below 1, and a failed refresh leaves page at 1.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void requestFailMsg(String message) {

    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mineFragmentPresenter.unSubscribe();//解约
    }
}
