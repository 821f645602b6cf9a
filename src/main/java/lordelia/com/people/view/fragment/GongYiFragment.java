/*
 * Shows a paged list of category 7 items loaded through MineFragmentPresenter. The fragment acts
 * as the presenter's view: results arrive in convertFenLei and errors in requestFail. The page
 * field is shared state: pull-to-refresh resets it to 1, load-more raises it, and convertFenLei
 * reads it to decide whether to replace or append rows. Each row's labels depend on its
 * advertisement and video flags, and tapping a row opens an article, video or full-screen video
 * screen.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.minefragment.MineFragmentContract;
import lordelia.com.people.view.fragment.minefragment.MineFragmentPresenter;

public class GongYiFragment extends BaseFragment implements MineFragmentContract.View {
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<CommentEntity.DataBean> mAdapter;
    /**
     * Page numbers start at 1; page 1 means the reply replaces the list, any higher page is
     * appended.
     */
    private int page = 1;
    private MineFragmentPresenter mineFragmentPresenter;
    Unbinder unbinder;
    /**
     * Stays false until the first onPause; setData adds the divider only while it is false, so a
     * view created after a pause gets no second divider on a reused fragmentView.
     */
    private boolean isFirst;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when present, but ButterKnife binding is redone for each new
        // view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.qinlianfragment_recycler, container, false);
        }
        unbinder = ButterKnife.bind(this, fragmentView);
        // A new presenter is built for each view and receives this fragment in both arguments.
        mineFragmentPresenter = new MineFragmentPresenter(this, this);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    public void setData() {
        // Category 7 is requested before the adapter exists; the result is delivered through
        // convertFenLei, which reads mAdapter. A new view starts again at page 1.
        page = 1;
        mineFragmentPresenter.requestSource(7, page, false);
        // The adapter starts with no data; upData and appendData fill it from convertFenLei.
        mAdapter = new BaseRecyclerAdapter<CommentEntity.DataBean>(getContext(), null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_news_2;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CommentEntity.DataBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                ImageView iv = (ImageView) holder.getView(R.id.iv_news);
                ImageLoader.loadRoundImage(mContext, item.getCover(), R.mipmap.default_pic_launcher, iv, 0);
                //是否是广告  0不是, 1是广告
                boolean isAdvertising = item.getIs_advertisement() == 0;
                //是否是视频  0不是, 1是视频
                boolean vedio = "0".equals(item.getIs_vedio());
                // The source is shown when is_advertisement is 0 (the case tested into
                // isAdvertising) and left blank otherwise.
                holder.setText(R.id.tv_remingwang, isAdvertising ? item.getSource() : "");
                TextView tv_shipin = (TextView) holder.getView(R.id.tv_shipin);
                // The video badge and play icon are hidden when is_vedio is "0" and shown for any
                // other value.
                tv_shipin.setVisibility(vedio ? View.GONE : View.VISIBLE);
                ImageView iv_news_start = (ImageView) holder.getView(R.id.iv_news_start);
                iv_news_start.setVisibility(vedio ? View.GONE : View.VISIBLE);

                TextView tv_gentie = (TextView) holder.getView(R.id.tv_gentie);
                // Worked cases: flag 0 and is_vedio "0" gives "N 浏览" from browse_num; flag 0 with
                // another is_vedio gives "N 评论" from comment_num; any other flag gives "广告".
                if (isAdvertising) {
                    tv_gentie.setText(vedio ? item.getComment_num() + " 评论" : item.getBrowse_num() + " 浏览");
                } else {
                    tv_gentie.setText("广告");
                }

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mAdapter);
        if (!isFirst) {
            listView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes the adapter's current data list.
                CommentEntity.DataBean dataBean = mAdapter.getDatas().get(pos);
                int is_advertisement = dataBean.getIs_advertisement();
                String is_vedio = dataBean.getIs_vedio();
                Intent intent = new Intent();
                // is_vedio is tested first, so an item with is_vedio "0" opens as an article
                // whatever its advertisement flag is. The article screen gets the id as a string,
                // the video screen gets it unconverted under Constants.JUMP_VIDEO, and the
                // full-screen screen gets the content under "video".
                if ("0".equals(is_vedio)) {//普通文章
                    intent.setClass(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", dataBean.getId() + "");
                } else {
                    if (is_advertisement == 0) {//视频
                        intent.setClass(mContext, VideoDetailsActivity.class);
                        intent.putExtra(Constants.JUMP_VIDEO, dataBean.getId());
                    } else {//广告
                        intent.setClass(mContext, FullVideoActivity.class);
                        intent.putExtra("video", dataBean.getContent());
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
                // Resetting to 1 makes convertFenLei replace the list rather than append to it.
                page = 1;
                mineFragmentPresenter.requestSource(7, page, false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is advanced before the reply; a failed load-more lowers it again in
                // requestFail.
                page++;
                mineFragmentPresenter.requestSource(7, page, false);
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
        // unSubscribe is also called in onDestroyView, so it runs on both teardown paths.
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
        // Only the running indicator is finished; a failed refresh leaves page at 1.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
            // The failed page is asked for again on the next load-more.
            page--;
        }
    }

    @Override
    public void requestFailMsg(String statuscode) {

    }

    @Override
    public void convertFenLei(CommentEntity entity, boolean isRefresh) {
        // Success means statuscode "200". A total of 0 shows a toast and stops the indicator
        // without touching the rows, so a refresh that returns nothing keeps the old list.
        if (entity != null && entity.getStatuscode().equals("200")) {
            if (entity.getPage().getTotal() == 0) {
                ToastUtil.show("暂无数据");
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadmore();
                }
            } else {
                // The choice rests on page, not on isRefresh; for example, after two load-mores
                // page is 3 and rows are appended, while a refresh resets it to 1 and rows are
                // replaced.
                if (page != 1) {
                    mAdapter.appendData(entity.getData());
                    refreshLayout.finishLoadmore();
                } else if (page == 1) {
                    mAdapter.upData(entity.getData());
                    refreshLayout.finishRefresh();
                }
            }
        } else {
            // A non-200 reply shows the server's msg and stops the indicator; a null entity only
            // shows a generic toast.
            if (entity != null && !entity.getStatuscode().equals("200")) {
                ToastUtil.show(entity.getMsg());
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
}
