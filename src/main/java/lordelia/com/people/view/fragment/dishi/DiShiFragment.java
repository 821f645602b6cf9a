/*
 * Shows news for one city, with a row of eight city tabs above a paged news list; both are
 * RecyclerViews fed by BaseRecyclerAdapter. onViewCreated builds the tab data, sets up the tab
 * row, then sets up the list and asks the presenter for page 1 of the selected city. Tab clicks,
 * the city picker result, pull-to-refresh and load-more all call requestDiShiNews with the city at
 * clickPos. Replies come back through convertDiShiNews or requestFail, and the shared field page
 * tells convertDiShiNews whether a reply replaces the list or is appended to it.
 */
package lordelia.com.people.view.fragment.dishi;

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
import lordelia.com.people.entity.CityBean;
import lordelia.com.people.entity.DiShiNewsEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.activity.city.ChooseCityAcitiv;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;

public class DiShiFragment extends BaseFragment implements DiShiFragmentContract.View {


    @InjectView(R.id.listview)
    private RecyclerView listView;
    @InjectView(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<CityBean> mAdapter;
    private BaseRecyclerAdapter<DiShiNewsEntity.DataBean> mAdapter2;

    private DiShiFragmentPresenter mPresenter;

    /**
     * Tab data: index 0 is 热门, indexes 1 to 6 are cities and index 7 is 更多. The click handler
     * treats index 7 as 更多, so that entry must stay in that slot.
     */
    List<CityBean> list;
    CityBean bean0;
    /**
     * Index of the selected tab in list. It is -1 until getData finds a selected entry, and tab
     * clicks are ignored while it is -1.
     */
    private int clickPos = -1;
    /**
     * Set by onPause. Once it is true, setHorizontalRecycler stops adding a divider to listView.
     */
    private boolean isFirst;

    CityBean bean7;

    /**
     * Page of the latest request. In convertDiShiNews, 1 means the reply replaces the list and any
     * higher value means it is appended.
     */
    private int page = 1;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, but a new presenter
        // and new ButterKnife bindings are made on every call.
        if (fragmentView == null) {
            // 初始化fragment的布局。
            fragmentView = inflater.inflate(R.layout.dishifragment, container, false);
        }
        // The fragment is passed twice, as the view that gets the callbacks and as the fragment
        // the subscription is added with.
        mPresenter = new DiShiFragmentPresenter(this, this);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. cityNewsList must exist before setList hands it to mAdapter2, and
        // getData must fill list and clickPos before the other two methods read them.
        cityNewsList = new ArrayList<>();
        getData();
        setHorizontalRecycler();
        setList();
    }

    public void getData() {

        list = new ArrayList<>();//获取数据源
        bean0 = new CityBean();//第0个
        bean0.setCityName("热门");
        bean0.setSelected(true);
        list.add(bean0);
        CityBean bean1 = new CityBean();
        bean1.setCityName("郑州");
        bean1.setSelected(false);
        list.add(bean1);
        CityBean bean2 = new CityBean();
        bean2.setCityName("开封");
        bean2.setSelected(false);
        list.add(bean2);
        CityBean bean3 = new CityBean();
        bean3.setCityName("洛阳");
        bean3.setSelected(false);
        list.add(bean3);
        CityBean bean4 = new CityBean();
        bean4.setCityName("平顶山");
        bean4.setSelected(false);
        list.add(bean4);CityBean bean5 = new CityBean();
        bean5.setCityName("安阳");
        bean5.setSelected(false);
        list.add(bean5);
        CityBean bean6 = new CityBean();
        bean6.setCityName("南阳");
        bean6.setSelected(false);
        list.add(bean6);
        bean7 = new CityBean();
        bean7.setCityName("更多");
        bean7.setSelected(false);
        list.add(bean7);

        // Only bean0 is marked selected, so this sets clickPos to 0. If several entries were
        // selected, the last one would win.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                clickPos = i;
            }
        }

    }

    public void setHorizontalRecycler() {

        // Eight columns, one for each entry in list, so every tab fits in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 8);
        mRecyclerView.setLayoutManager(layoutManager);
        // The divider is added only before the first onPause. onViewCreated can run again on the
        // cached fragmentView, and each call would otherwise stack another decoration on listView.
        if (!isFirst) {
            listView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        mAdapter = new BaseRecyclerAdapter<CityBean>(getActivity(), list) {

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_dishi;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CityBean item) {
                // The text and colour come from list at this position rather than from item. The
                // selected tab gets the title colour.
                holder.setText(R.id.tv_city, list.get(position).getCityName());
                if (list.get(position).isSelected()) {
                    holder.setTextColorRes(R.id.tv_city, R.color.title_bgcolor);
                } else {
                    holder.setTextColorRes(R.id.tv_city, R.color.tab_textcolor_default);
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Ignores clicks while no tab is selected and clicks on the tab that is already
                // selected.
                if (clickPos == -1 || clickPos == pos) {
                    return;//重复点击不做处理
                }
                // Any index but 7 switches city. It moves the selection, clears the old news,
                // resets page to 1 so the reply replaces the list, and requests page 1.
                if (pos != 7) {
                    list.get(clickPos).setSelected(false);
                    list.get(pos).setSelected(true);
                    clickPos = pos;
                    mAdapter.upData(list);
                    cityNewsList.clear();
                    page = 1;
                    mPresenter.requestDiShiNews(list.get(clickPos).getCityName(), 1);
                } else {
                    //点击更多
                    Intent intent = new Intent(getActivity(), ChooseCityAcitiv.class);
                    // When 热门 is selected, the picker opens on 郑州. Otherwise it opens on the
                    // selected city's name.
                    intent.putExtra("choose_city", clickPos == 0 ? "郑州" : list.get(clickPos).getCityName());
                    startActivityForResult(intent, 1);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. Any result that carries extras changes the
        // selection, and a result without extras leaves everything as it was.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String city = data.getExtras().getString("city");
        // Unselects the old tab first. The loop then selects every tab whose name contains the
        // returned city, and clickPos ends on the last match.
        list.get(clickPos).setSelected(false);
        boolean isHave=false;
        for (int i = 0; i < list.size(); i++) {
            CityBean cityBean = list.get(i);
            if(cityBean.getCityName().contains(city)){
                cityBean.setSelected(true);
                isHave=true;
                clickPos=i;
            }
        }
        // An unknown city is inserted at index 1 and the entry now at 6 is removed, so list keeps
        // eight entries with 更多 still at 7. For example, inserting a new city pushes 安阳 from 5 to
        // 6, and 安阳 is the entry removed.
        if(!isHave){
            CityBean bean =new CityBean();
            bean.setSelected(true);
            bean.setCityName(city);
            list.add(1,bean);
            list.remove(6);
            clickPos = 1;
        }
        mAdapter.upData(list);
        // Shows the refresh header, which the page-1 reply closes through finishRefresh.
        refreshLayout.autoRefresh();
        page = 1;
        mPresenter.requestDiShiNews(list.get(clickPos).getCityName(),1);
    }

    List<DiShiNewsEntity.DataBean> cityNewsList;

    public void setList() {

        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // A new view starts again at page 1.
        page = 1;
        mPresenter.requestDiShiNews(list.get(clickPos).getCityName(), 1);
        // mAdapter2 starts out on cityNewsList. convertDiShiNews later replaces or extends its
        // data through upData and appendData.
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
                // Note the values: is_advertisement of 0 shows the source and a count, and any
                // other value blanks the source and labels the row 广告. is_vedio of 0 hides the
                // video marks and shows the comment count; any other value shows the marks and the
                // browse count.
                boolean isAdvertising = item.getIs_advertisement() == 0;
                boolean vedio = item.getIs_vedio() == 0;
                holder.setText(R.id.tv_remingwang, isAdvertising ? item.getSource() : "");
                TextView tv_shipin = (TextView) holder.getView(R.id.tv_shipin);
                tv_shipin.setVisibility(vedio ? View.GONE : View.VISIBLE);
                ImageView iv_news_start = (ImageView) holder.getView(R.id.iv_news_start);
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
        listView.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                List<DiShiNewsEntity.DataBean> list = mAdapter2.getDatas();
                // Guards against taps when the adapter holds no data.
                if (list.size() == 0) {
                    return;
                }
                DiShiNewsEntity.DataBean bean = list.get(pos);
                int is_advertisement = bean.getIs_advertisement();
                int is_vedio = bean.getIs_vedio();
                Intent intent = new Intent();
                // is_vedio 0 opens the article by id, passed as a string. Otherwise
                // is_advertisement 0 opens the video details page by id, and any other value plays
                // the item's content full screen.
                if (is_vedio == 0) {
                    intent.setClass(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", bean.getId() + "");
                } else {
                    if (is_advertisement == 0) {
                        intent.setClass(mContext, VideoDetailsActivity.class);
                        intent.putExtra(Constants.JUMP_VIDEO, bean.getId());
                    }else{
                        intent.setClass(mContext, FullVideoActivity.class);
                        intent.putExtra("video",bean.getContent());
                    }
                }
                startActivity(intent);
            }
        });

        // Pull-to-refresh always asks for page 1, so its reply replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.requestDiShiNews(list.get(clickPos).getCityName(), page);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is raised before the request and rolled back in requestFail.
                page++;
                mPresenter.requestDiShiNews(list.get(clickPos).getCityName(), page);
            }
        });

    }

    /**
     * Left empty; progress is shown by the refresh header and footer.
     */
    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable e) {
        ToastUtil.show("请求服务器异常");
        // Closes whichever animation is running. Only a failed load-more also changes page.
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
    public void onPause() {
        super.onPause();
        isFirst = true;
    }

    @Override
    public void convertDiShiNews(DiShiNewsEntity data) {
        // A non-null reply whose status is not "200" just redraws the list and closes the refresh
        // header. A null reply only shows a toast, and neither case changes the list's data.
        if (data == null || !data.getStatuscode().equals("200")) {
            if (data != null && !data.getStatuscode().equals("200")) {
                mAdapter2.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }else{
                ToastUtil.show("数据获取失败");
            }
            return;
        }
        // Reassigned to the reply's list, so later tab clicks clear this list rather than the one
        // mAdapter2 started with.
        cityNewsList = data.getData();
        // A zero total empties the list and ends the refresh.
        if (data.getPage().getTotal() == 0) {
            ToastUtil.show("暂无数据");
            mAdapter2.upData(data.getData());   //刷新数据
            refreshLayout.finishRefresh();
        } else if (page != 1) {
            mAdapter2.appendData(data.getData());
            refreshLayout.finishLoadmore();
        } else if (page == 1) {
            mAdapter2.upData(data.getData());      //刷新数据
            refreshLayout.finishRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so that no reply reaches this fragment after it is destroyed.
        mPresenter.unSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; a new view binds them again in onCreateView. Pending
        // replies would reach the unbound views, so they are cancelled first.
        mPresenter.unSubscribe();
        unbinder.unbind();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRecyclerView.notifyAll();
                    break;
                default:
                    break;
            }
        }
    };

}
