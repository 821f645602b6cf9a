/*
 * Video list page that asks VideoFragmentPresenter for one page of videos at a time and shows them
 * in a ListView inside a SmartRefreshLayout. Pull-to-refresh resets to page 1 and replaces the
 * list; load-more asks for the next page and appends to it. The page and isStart fields carry
 * which kind of request is pending, so the presenter's callback knows whether to rebuild the
 * adapter or extend its list. Tapping a row opens the detail screen with that video's id.
 */
package lordelia.com.people.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.VideoListEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.zhibofragment.VideoFragmentContract;
import lordelia.com.people.view.fragment.zhibofragment.VideoFragmentPresenter;
import lordelia.com.people.view.fragment.zhibofragment.adapter.ZBRefactorAdapter;

public class RefactorZhiBoFragment extends BaseFragment implements VideoFragmentContract.View {
   private ListView re_zb_listView;

    private List<VideoListEntity.DataBean> dataList;
    private ZBRefactorAdapter zbRefactorAdapter;
    private VideoFragmentPresenter presenter;
    /**
     * page is the 1-based page number sent to the presenter; isStart is true for a first-page load
     * (replace) and false for load-more (append).
     */
    private int page = 1;
    private boolean isStart = true;
    private TextView tv_title;
    private SmartRefreshLayout zb_refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited fragmentView is inflated only once and reused when the view is recreated,
        // while the view lookups below run each time.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.zhibofragment_refactor, container, false);
        }

        re_zb_listView = (ListView) fragmentView.findViewById(R.id.re_ZB_ListView);
        // The divider height is in pixels (12 px).
        re_zb_listView.setDividerHeight(12);
        tv_title = (TextView) fragmentView.findViewById(R.id.tv_title);
        zb_refresh = (SmartRefreshLayout) fragmentView.findViewById(R.id.zb_refresh);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.title_bgcolor),0);
        tv_title.setText("视频");
        presenter = new VideoFragmentPresenter(this, this);
        initListViewOnClick();
        initListViewOnRefresh();
        presenter.requestVideoList(page);
    }

    // 初始化ListView监听
    private void initListViewOnClick() {
        re_zb_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击Item进入详情页
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                if (dataList != null) {
                    // position indexes dataList directly, the same list the adapter displays.
                    intent.putExtra(Constants.JUMP_VIDEO, dataList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void initListViewOnRefresh() {
        zb_refresh.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        zb_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        zb_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isStart = true;
                presenter.requestVideoList(page);
            }
        });
        zb_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request, whatever the outcome.
                page++;
                isStart = false;
                presenter.requestVideoList(page);
            }
        });
    }


    @Override
    public void convertVideoList(VideoListEntity data) {
        // Whichever indicator is running, refresh or load-more, is closed before the result is
        // inspected.
        if(zb_refresh!=null){
            if(zb_refresh.isRefreshing()){
                zb_refresh.finishRefresh();
            }else if(zb_refresh.isLoading()){
                zb_refresh.finishLoadmore();
            }
        }
        if(data==null){
            showToast(400);
        }else {
            if("200".equals(data.getStatuscode())){
                getDataSuccess(data);
            }else {
                // A non-200 status on load-more reads as the end of the data (code 300), while on
                // a first-page load it reads as a server failure (400).
                int code = 400;
                if(!isStart){
                    code = 300;
                }
                showToast(code);
            }
        }
    }

    private void getDataSuccess(VideoListEntity data) {
        if(isStart){
            getDataSuccessIsStart(data);
        }else {
            getMore(data);
        }
    }

    private void getDataSuccessIsStart(VideoListEntity data) {
        if(data==null){
            showToast(400);
        }
        // Every first-page load builds a fresh adapter over the newly received page's list.
        dataList = data.getData();
        zbRefactorAdapter = new ZBRefactorAdapter(mContext,dataList);
        re_zb_listView.setAdapter(zbRefactorAdapter);
        zbRefactorAdapter.notifyDataSetChanged();
    }

    private void getMore(VideoListEntity data) {
        if(dataList==null){
            showToast(300);
        }else {
            // Appends to the list the adapter already holds, so the notify shows the new rows
            // below the old ones.
            dataList.addAll(data.getData());
            zbRefactorAdapter.notifyDataSetChanged();
        }
    }

    private void showToast(int number) {
        // Code 400 shows "server access failed"; any other code shows "no more".
        ToastUtil.show(number==400?"服务器访问失败":"没有更多了");
    }

    @Override
    public void requestFail(Throwable e) {
        // A network error closes the indicators and reports a server failure, whether it came from
        // a refresh or a load-more.
        if(zb_refresh!=null){
            if(zb_refresh.isRefreshing()){
                zb_refresh.finishRefresh();
            }else if(zb_refresh.isLoading()){
                zb_refresh.finishLoadmore();
            }
        }
        showToast(400);
    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFailMsg(String msg) {

    }
}
