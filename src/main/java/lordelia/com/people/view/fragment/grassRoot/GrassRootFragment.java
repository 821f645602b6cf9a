/*
 * Shows a row of six fixed category tabs above a paged news list that has pull-to-refresh and
 * load-more. onViewCreated builds the tab list with the first tab selected, sets up the tab grid,
 * then sets up the news list and sends the first request. Tab taps, activity results, refresh and
 * load-more all call the presenter's requestGrassRootNews with the selected tab's name and the
 * shared page counter. Replies come back through convertGrassRootNews or requestFail, which read
 * that same counter to choose between replacing and appending and to close the refresh or
 * load-more indicator. clickPos must keep pointing at the bean marked as selected in list.
 */
package lordelia.com.people.view.fragment.grassRoot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.MyDecoration;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.DiShiNewsEntity;
import lordelia.com.people.entity.GrassRootBean;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;

public class GrassRootFragment extends BaseFragment implements GrassRootFragmentContract.View {
    @InjectView(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @InjectView(R.id.listview)
    private RecyclerView listView;
    private BaseRecyclerAdapter<GrassRootBean> mAdapter;
    private BaseRecyclerAdapter<DiShiNewsEntity.DataBean> mAdapter2;
    List<GrassRootBean> list;
    GrassRootBean bean7;
    List<DiShiNewsEntity.DataBean> cityNewsList;
    GrassRootBean bean0;
    /**
     * Index in list of the selected tab. It is -1 until getData runs, and tab taps are ignored
     * while it is -1.
     */
    private int clickPos = -1;
    /**
     * onPause sets this to true, so that setHorizontalRecycler adds the divider to listView only
     * on the first view creation.
     */
    private boolean isFirst;
    private GrassRootFragmentPresenter mPresenter;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number of the most recent request. A value of 1 makes the reply replace the list, and a
     * higher value makes it append.
     */
    private int page = 1;

    /**
     * Names sent as the request name for each tab, in display order. The first one is selected at
     * start.
     */
    private String[] grassRootChildNames = new String[]{"教育", "医疗", "环保", "金融", "交通", "旅游"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, but a new presenter and a new
        // ButterKnife binding are made each time.
        if (fragmentView == null)
            fragmentView = inflater.inflate(R.layout.dishifragment, container, false);
        mPresenter = new GrassRootFragmentPresenter(this, this);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityNewsList = new ArrayList<>();
        getData();
        setHorizontalRecycler();
        setList();
    }

    public void getData() {
        list = new ArrayList<>();
        for (int i = 0; i < grassRootChildNames.length; i++) {
            GrassRootBean grassRootBean = new GrassRootBean();
            grassRootBean.setGrassChildName(grassRootChildNames[i]);
            if (i == 0) {
                grassRootBean.setSelect(true);
            } else {
                grassRootBean.setSelect(false);
            }
            list.add(grassRootBean);
        }
        // Finds the selected index. Right after the loop above that is always 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                clickPos = i;
            }
        }
    }

    public void setHorizontalRecycler() {
        // Eight columns hold the six tabs in a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        // fragmentView is reused, so without this check each return after a pause would stack
        // another divider onto the same listView.
        if (!isFirst) {
            listView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        mAdapter = new BaseRecyclerAdapter<GrassRootBean>(getActivity(), list) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_dishi;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GrassRootBean item) {
                holder.setText(R.id.tv_city, list.get(position).getGrassChildName());
                if (list.get(position).isSelect())
                    holder.setTextColorRes(R.id.tv_city, R.color.title_bgcolor);
                else
                    holder.setTextColorRes(R.id.tv_city, R.color.tab_textcolor_default);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // A tap on the tab that is already selected does nothing. Otherwise the selection
                // moves, the tabs are redrawn, and the new tab is requested from page 1.
                if (clickPos != -1 && clickPos != pos && pos != 7) {
                    list.get(clickPos).setSelect(false);
                    list.get(pos).setSelect(true);
                    clickPos = pos;
                    mAdapter.upData(list);
                    cityNewsList.clear();
                    page = 1;
                    mPresenter.requestGrassRootNews(list.get(clickPos).getGrassChildName(), 1);
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned "city" extra selects every tab whose name contains it, and clickPos ends on
        // the last match. For example, "医" selects 医疗 at index 1.
        if (data != null && data.getExtras() != null) {
            String city = data.getExtras().getString("city");
            list.get(clickPos).setSelect(false);
            boolean isHave = false;
            for (int i = 0; i < list.size(); i++) {
                GrassRootBean cityBean = list.get(i);
                if (cityBean.getGrassChildName().contains(city)) {
                    cityBean.setSelect(true);
                    isHave = true;
                    clickPos = i;
                }
            }
            if (!isHave) {
                GrassRootBean bean = new GrassRootBean();
                bean.setSelect(true);
                bean.setGrassChildName(city);
                // With six tabs, inserting at index 1 makes seven, and removing index 6 drops the
                // old last tab, which keeps the row at six.
                list.add(1, bean);
                list.remove(6);
                clickPos = 1;
            }
            mAdapter.upData(list);
            refreshLayout.autoRefresh();
            mPresenter.requestGrassRootNews(list.get(1).getGrassChildName(), 1);
        }
    }

    public void setList() {
        // The header and footer supply the pull-to-refresh and load-more indicators that
        // convertGrassRootNews and requestFail later close.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // A new view starts again at page 1.
        page = 1;
        mPresenter.requestGrassRootNews(list.get(clickPos).getGrassChildName(), 1);
        //设置 Adapter
        mAdapter2 = new BaseRecyclerAdapter<DiShiNewsEntity.DataBean>(getContext(), cityNewsList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_news_2;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, DiShiNewsEntity.DataBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                ImageView iv = (ImageView) holder.getView(R.id.iv_news);
                ImageLoader.loadRoundImage(mContext, item.getCover(), R.mipmap.default_pic_launcher, iv, 0);
                // An is_advertisement of 0 shows the source and a count. Any other value blanks
                // the source and labels the item 广告. An is_vedio of 0 hides the video label and
                // play icon and shows the comment count, while other values show them with the
                // browse count.
                boolean isAdvertising = item.getIs_advertisement() == 0 ? true : false;
                boolean vedio = item.getIs_vedio() == 0 ? true : false;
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
        listView.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Reads the adapter's own data, not cityNewsList. A tap on an empty list is
                // ignored.
                List<DiShiNewsEntity.DataBean> list = mAdapter2.getDatas();
                if (list.size() == 0)
                    return;
                DiShiNewsEntity.DataBean bean = list.get(pos);
                int is_advertisement = bean.getIs_advertisement();
                int is_vedio = bean.getIs_vedio();
                Intent intent = new Intent();
                // An is_vedio of 0 opens the article page with the id as a string. Otherwise, an
                // is_advertisement of 0 opens the video details under Constants.JUMP_VIDEO, and
                // any other case plays the content directly as "video".
                if (is_vedio == 0) {
                    intent.setClass(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", "" + bean.getId());
                } else if (is_advertisement == 0) {
                    intent.setClass(mContext, VideoDetailsActivity.class);
                    intent.putExtra(Constants.JUMP_VIDEO, bean.getId());
                } else {
                    intent.setClass(mContext, FullVideoActivity.class);
                    intent.putExtra("video", bean.getContent());
                }
                startActivity(intent);
            }
        });
        // Resetting to page 1 makes the reply replace the list instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.requestGrassRootNews(list.get(clickPos).getGrassChildName(), page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the request and lowered again in requestFail.
                page++;
                mPresenter.requestGrassRootNews(list.get(clickPos).getGrassChildName(), page);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
    }

    // 实现 GrassRootFragmentContract.View 接口
    @Override
    public void toShowLoading() {
    }

    @Override
    public void toHiddenLoading() {
    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器异常");
        // Only the indicator that is running gets closed. A failed refresh leaves page unchanged.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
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
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings when the view goes away, after cancelling pending
        // replies, which would reach the unbound views.
        mPresenter.unSubscribe();
        unbinder.unbind();
    }

    @Override
    public void convertGrassRootNews(DiShiNewsEntity data) {//给新闻列表添加数据
        // Only a non-null entity with status code "200" changes the list. cityNewsList is pointed
        // at the newest page alone, and the adapter's data comes from upData or appendData.
        if(null != data && data.getStatuscode().equals("200")){
            cityNewsList = data.getData();
            // A total of 0 always closes the refresh indicator, even when the request was a
            // load-more.
            if (data.getPage().getTotal() == 0) {
                ToastUtil.show("暂无数据");
                mAdapter2.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            } else if (page != 1) {
                mAdapter2.appendData(data.getData());
                refreshLayout.finishLoadmore();
            } else if (page == 1) {
                mAdapter2.upData(data.getData());
                refreshLayout.finishRefresh();
            }
        }else if(null != data && !data.getStatuscode().equals("200")) {
            mAdapter2.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            ToastUtil.show("数据获取失败");
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRecyclerView.notifyAll();
                    break;
            }
        }
    };
}
