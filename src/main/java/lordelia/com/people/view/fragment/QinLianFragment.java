/*
 * Shows a pull-to-refresh, paged list of CommentEntity items fetched through MineFragmentPresenter
 * with source argument 3, and opens a detail screen when a row is tapped. onCreateView binds the
 * views and makes the presenter, then onViewCreated calls setData, which sends the page 1 request
 * and wires the adapter, divider and refresh listeners. Pulls and load-mores move the shared page
 * counter and ask again. The view callbacks convertFenLei and requestFail read that same counter
 * to decide whether to replace or append rows and which indicator to close.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.MyDecoration;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.minefragment.MineFragmentContract;
import lordelia.com.people.view.fragment.minefragment.MineFragmentPresenter;

public class QinLianFragment extends BaseFragment implements MineFragmentContract.View {

    Unbinder unbinder;
    @BindView(R.id.listview)
    RecyclerView listView;
    private BaseRecyclerAdapter<CommentEntity.DataBean> mAdapter;
    private MineFragmentPresenter mineFragmentPresenter;
    /**
     * Page number of the last request sent; convertFenLei treats 1 as a full reload and any other
     * value as a load-more reply.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts false and is set true only in onPause, so it marks that the view has been shown
     * before.
     */
    private boolean isFirst;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, so the same
        // RecyclerView comes back; the divider guard in setData relies on this.
        if (null == fragmentView) {
            fragmentView = inflater.inflate(R.layout.qinlianfragment_recycler, container, false);
        }
        unbinder = ButterKnife.bind(this, fragmentView);
        // A new presenter is made each time the view is created; onDestroyView unsubscribes it.
        mineFragmentPresenter = new MineFragmentPresenter(this, this);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }


    public void setData() {
        // The first request goes out before the adapter exists; the reply is only handled safely
        // if it arrives after this method assigns mAdapter. A new view starts again at page 1.
        page = 1;
        mineFragmentPresenter.requestSource(3, page, false);
        mAdapter = new BaseRecyclerAdapter<CommentEntity.DataBean>(getContext(), null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_news;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CommentEntity.DataBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                ImageView iv = holder.getView(R.id.iv_news);
                ImageLoader.loadRoundImage(mContext, item.getCover(), R.mipmap.default_pic_launcher, iv, 0);
                // isAdvertising is true when is_advertisement is 0; such rows show the source and
                // a count, while other rows show an empty source and the 广告 label.
                boolean isAdvertising = item.getIs_advertisement() == 0;
                // When is_vedio is "0", the video label and play icon are hidden and the count
                // shows comments; any other value shows both, and the count shows browses.
                // Example: is_advertisement 0, is_vedio "1" and browse_num 12 give "12 浏览".
                boolean vedio = item.getIs_vedio().equals("0");
                holder.setText(R.id.tv_remingwang, isAdvertising ? item.getSource() : "");
                TextView tv_shipin = holder.getView(R.id.tv_shipin);
                tv_shipin.setVisibility(vedio ? View.GONE : View.VISIBLE);
                ImageView iv_news_start = holder.getView(R.id.iv_news_start);
                iv_news_start.setVisibility(vedio ? View.GONE : View.VISIBLE);
                TextView tv_gentie = holder.getView(R.id.tv_gentie);
                if (isAdvertising) {
                    tv_gentie.setText(vedio ? item.getComment_num() + " 评论" : item.getBrowse_num() + " 浏览");
                } else {
                    tv_gentie.setText("广告");
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mAdapter);
        // The reused RecyclerView keeps its decorations, so the divider is added only before the
        // first pause; adding it on every view creation would stack dividers.
        if (!isFirst) {
            listView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes the adapter's current list, which is the rows as last replaced or
                // appended by convertFenLei.
                CommentEntity.DataBean bean = mAdapter.getDatas().get(pos);

                int is_advertisement = bean.getIs_advertisement();
                String is_vedio = bean.getIs_vedio();
                Intent intent = new Intent();

                // is_vedio "0" opens the news detail with the id as a string. Otherwise,
                // is_advertisement 0 opens the video detail with the numeric id, and any other
                // value opens the full-screen player with the item's content under "video".
                if ("0".equals(is_vedio)) {
                    intent.setClass(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", "" + bean.getId());
                } else {
                    if (is_advertisement == 0) {
                        intent.setClass(mContext, VideoDetailsActivity.class);
                        intent.putExtra(Constants.JUMP_VIDEO, bean.getId());
                    } else {
                        intent.setClass(mContext, FullVideoActivity.class);
                        intent.putExtra("video", bean.getContent());
                    }
                }
                startActivity(intent);
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull resets to page 1, so convertFenLei replaces the whole list with the
                // reply.
                page = 1;
                mineFragmentPresenter.requestSource(3, page, false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request and lowered again in requestFail.
                page++;
                mineFragmentPresenter.requestSource(3, page, false);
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
        // Pending replies would reach the unbound views.
        mineFragmentPresenter.unSubscribe();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mineFragmentPresenter.unSubscribe();
    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器异常");
        // A running refresh is closed first, and the page is rolled back only when a load-more was
        // running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
            // The failed page is asked for again on the next load-more.
            page--;
        }
    }

    @Override
    public void requestFailMsg(String msg) {

    }

    @Override
    public void convertFenLei(CommentEntity data, boolean isRefresh) {
        // A reply with status "200" carries data. Other statuses show the server's message, and a
        // null reply shows a fixed toast and leaves the header and footer as they are.
        if (null != data && data.getStatuscode().equals("200")) {
            LogUtil.d("data------" + data);
            // A total of 0 leaves the adapter unchanged and closes whichever indicator is running.
            if (data.getPage().getTotal() == 0) {
                ToastUtil.show("暂无数据");
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadmore();
                }
            } else {
                // The branch follows the page field, not isRefresh. After two load-mores page is
                // 3, so the rows are appended and the footer closes; after a pull page is 1, so
                // upData replaces the list and the header closes.
                if (page != 1) {
                    mAdapter.appendData(data.getData());
                    refreshLayout.finishLoadmore();
                } else if (page == 1) {
                    mAdapter.upData(data.getData());
                    refreshLayout.finishRefresh();
                }
            }
        } else if (null != data && !data.getStatuscode().equals("200")) {
            ToastUtil.show(data.getMsg());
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
