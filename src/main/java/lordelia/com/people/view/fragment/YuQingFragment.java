/*
 * Shows a paged, pull-to-refresh news list of plain, video and advertisement rows, requested from
 * the presenter with the fixed value 8, and opens a news page, a video page or a full-screen video
 * on click. onCreateView inflates the view or reuses the cached one and creates a new presenter
 * each time. setData then asks for page 1, builds the adapter and sets up the refresh and
 * load-more listeners, which share the page field. Replies arrive in convertFenLei or requestFail,
 * which replace or append rows and close the running indicator. onDestroyView unsubscribes the
 * presenter and unbinds the views, while the inflated view stays cached for the next onCreateView.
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
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.minefragment.MineFragmentContract;
import lordelia.com.people.view.fragment.minefragment.MineFragmentPresenter;

/**
 * 舆情
 */
public class YuQingFragment extends BaseFragment implements MineFragmentContract.View {
    @BindView(R.id.listview)
    RecyclerView listView;
    private BaseRecyclerAdapter<CommentEntity.DataBean> mAdapter;
    /**
     * Unsubscribed in onDestroyView and again in onDestroy.
     */
    private MineFragmentPresenter mineFragmentPresenter;
    /**
     * Page of the last request; convertFenLei compares it with 1 to choose between replacing and
     * appending rows.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * False until the first onPause; after that setData adds no further decoration to the
     * RecyclerView in the reused view.
     */
    private boolean isFirst;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls reuse the cached view and bind ButterKnife to it again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.qinlianfragment_recycler, container, false);
        }
        unbinder = ButterKnife.bind(this, fragmentView);

        // The presenter is recreated each time the view is created, and onDestroyView
        // unsubscribes it.
        mineFragmentPresenter = new MineFragmentPresenter(this, this);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    public void setData() {
        //请求数据
        // A new view starts again at page 1.
        page = 1;
        // The value 8 and the false flag are passed unchanged on every request from this screen,
        // including refresh and load-more.
        mineFragmentPresenter.requestSource(8, page, false);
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

                // isAdvertising is true when is_advertisement equals 0. Those rows show their
                // source and a counter, and all other rows show an empty source and the label 广告.
                boolean isAdvertising = item.getIs_advertisement() == 0;
                // vedio is true when is_vedio is "0"; such rows hide the video label and play icon
                // and count comments, while other rows show both and count views. Example:
                // is_advertisement 0, is_vedio "1" and browse_num 12 give "12 浏览" with the icon
                // visible.
                boolean vedio = "0".equals(item.getIs_vedio());
                holder.setText(R.id.tv_remingwang, isAdvertising ? item.getSource() : "");
                TextView tv_shipin = (TextView) holder.getView(R.id.tv_shipin); //视频
                tv_shipin.setVisibility(vedio ? View.GONE : View.VISIBLE);
                ImageView iv_news_start = (ImageView) holder.getView(R.id.iv_news_start);//视频播放标志
                iv_news_start.setVisibility(vedio ? View.GONE : View.VISIBLE);
                TextView tv_gentie = (TextView) holder.getView(R.id.tv_gentie);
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
        if (!isFirst) {
            listView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Reads the row from the adapter at the clicked position. is_vedio "0" opens the
                // news page with the id passed as a string. Otherwise, is_advertisement 0 opens
                // the video details by id, and any other value plays bean.getContent() full
                // screen.
                CommentEntity.DataBean bean = mAdapter.getDatas().get(pos);
                int is_advertisement = bean.getIs_advertisement();//判断是广告或者新闻
                String is_vedio = bean.getIs_vedio();
                Intent intent = new Intent();
                if ("0".equals(is_vedio)){//新闻
                    intent.setClass(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", bean.getId() + "");
                }else {
                    if (is_advertisement == 0) {
                        intent.setClass(mContext, VideoDetailsActivity.class);
                        intent.putExtra(Constants.JUMP_VIDEO, bean.getId());
                    } else {
                        //点击播放全屏
                        intent.setClass(mContext, FullVideoActivity.class);
                        intent.putExtra("video", bean.getContent());
                    }
                }
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts at page 1, so the reply replaces the rows.
                page = 1;
                mineFragmentPresenter.requestSource(8, page, false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request and lowered again in requestFail.
                page++;
                mineFragmentPresenter.requestSource(8, page, false);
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
        // The view is kept in fragmentView for reuse, but the bindings are released here and
        // rebuilt in onCreateView. Pending replies would reach the unbound views.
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
        // A failed refresh ends the header and leaves page as it is, already 1 from onRefresh.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        else if (refreshLayout.isLoading()) {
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
        // A 200 reply branches on the total and the page field. Example: total 25 with page 2
        // appends the rows and ends the footer, page 1 replaces them and ends the header, and
        // total 0 shows no data on any page. A non-200 reply shows the server's own message.
        if (data != null && data.getStatuscode().equals("200")) {
            if (data.getPage().getTotal() == 0) {
                ToastUtil.show("暂无数据");
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                else if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
            } else if (page != 1) {
                mAdapter.appendData(data.getData());
                refreshLayout.finishLoadmore();
            } else if (page == 1) {
                mAdapter.upData(data.getData());
                refreshLayout.finishRefresh();
            }
        } else if (data != null && !data.getStatuscode().equals("200")) {
            ToastUtil.show(data.getMsg());
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            else if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        } else {
            ToastUtil.show("数据获取失败");
        }
    }

}
