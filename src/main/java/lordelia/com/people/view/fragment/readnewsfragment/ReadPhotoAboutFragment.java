/*
 * Shows one newspaper page image for a chosen date and page number in a zoomable PhotoView.
 * onCreateView builds the labels "01版" to "20版" and a date list of today plus the seven days
 * before, wires pull-to-refresh and creates the presenter; onViewCreated then requests the first
 * page. Picking a page or date from the grid popup, or pulling to refresh, calls requestSource
 * again with the current strDate and page. convertFenLei and requestFail end any running refresh
 * and switch between the image and the empty-state text.
 */
package lordelia.com.people.view.fragment.readnewsfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseFragment;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.entity.DataNewsBean;
import lordelia.com.people.util.DateUtils;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.util.image.ImageLoader;
import lordelia.com.people.view.fragment.readnewsfragment.adapter.PopPageAdapter;

/**
 * @Describe: 读报图片页面
 */
public class ReadPhotoAboutFragment extends BaseFragment implements ReadNewsFragmentContract.View {

    private PhotoView photoView;

    private SmartRefreshLayout mine_refresh;
    private TextView tv_mine_no;
    private List<String> pages = new ArrayList<>();
    /**
     * Today first, then the seven previous days, in the order the date popup lists them.
     */
    private List<String> dates = new ArrayList<>();
    private List<CommentEntity.DataBean> dataList;
    private ReadNewsFragmentContract.Presenter readFragmentPresenter;

    /**
     * The page sent with every request; it survives onCreateView, unlike strDate, which is reset
     * to today there.
     */
    private String page = "01版";
    private boolean isFirstLoad = true;
    private String strDate;
    Unbinder unbinder;
    TextView tvDate;
    TextView tvPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is reused if already inflated, but views are still looked up and the page and
        // date lists rebuilt from empty on every call.
        if (this.fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.readnewsfragment, container, false);
        }
        // Binding here connects the @OnClick handler; onDestroyView releases it through unbinder.
        unbinder = ButterKnife.bind(this, fragmentView);
        photoView = fragmentView.findViewById(R.id.photo_view);
        mine_refresh = fragmentView.findViewById(R.id.mine_refresh);
        tv_mine_no = fragmentView.findViewById(R.id.tv_mine_no);
        tvDate = fragmentView.findViewById(R.id.tv_date);
        tvPage = fragmentView.findViewById(R.id.tv_page);
        photoView.setMaximumScale(100);
        onRefreshListView();
        // Both lists are fields kept across views, so without clearing, a second onCreateView
        // would append a second set of labels and dates.
        pages.clear();
        dates.clear();
        initPages();
        strDate = DateUtils.getCurrentDate2();
        tvDate.setText(strDate);
        dates.add(strDate);
        initSevenDate();
        // The presenter must exist before onViewCreated, which uses it for the first request.
        readFragmentPresenter = new ReadNewsPresenter(this, this);
        return fragmentView;
    }

    private void initSevenDate() {
        // i runs from 1 to 7, giving the seven days before today, each formatted yyyy-MM-dd and
        // appended after today.
        for (int i = 1; i < 8; i++) {
            String date = DateUtils.getCurrentBeforeNum("yyyy-MM-dd", -i);
            dates.add(date);
        }
    }

    private void initPages() {
        // Produces 20 labels: i = 8 gives "09版" and i = 9 gives "10版".
        for (int i = 0; i < 20; i++) {
            // pad single-digit page numbers to two digits
            if (i < 9) {
                pages.add("0" + (i + 1) + "版");
            } else {
                pages.add((i + 1) + "版");
            }
        }
    }

    @OnClick({R.id.tv_page, R.id.tv_date})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_page:
                showPagePop(pages, 1);
                break;
            case R.id.tv_date:
                showPagePop(dates, 2);
                break;
        }
    }

    /**
     * @Describe: 展示版面(type 1)或日期(type 2)选择弹窗
     */
    private void showPagePop(final List<String> dates, final int type) {
        PopupWindow popupWindow = new PopupWindow(mContext);
        View inflate = View.inflate(mContext, R.layout.layout_page_pop, null);
        GridView gridView = inflate.findViewById(R.id.grid_page);
        PopPageAdapter popPageAdapter = new PopPageAdapter(mContext, dates);
        gridView.setAdapter(popPageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For type 1 the list argument is pages, and the listener reads the pages field;
                // for type 2 it reads the passed date list.
                if (type == 1) {
                    tvPage.setText(pages.get(position));
                    page = pages.get(position);
                } else {
                    tvDate.setText(dates.get(position));
                    strDate = dates.get(position);
                }
                // Both kinds of choice reload with the current date and page together, so picking
                // a date keeps the selected page.
                readFragmentPresenter.requestSource(strDate, page, true);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
        popupWindow.setContentView(inflate);
        // Both popups drop down from the page label, the date list included.
        popupWindow.showAsDropDown(tvPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bind made in onCreateView, which binds again if the view is created once
        // more.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.title_bgcolor), 0);
        // First request: today's date and the current page, "01版" unless a page was chosen
        // earlier.
        readFragmentPresenter.requestSource(strDate, page, true);
    }

    /**
     * @Describe: 下拉刷新
     */
    private void onRefreshListView() {
        mine_refresh.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(false));
        mine_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        mine_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirstLoad = false;
                // Refresh always returns to the first page for the current date and updates the
                // label to match.
                page = "01版";
                tvPage.setText(page);
                readFragmentPresenter.requestSource(strDate,page,true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls unSubscribe on the presenter only when the fragment is destroyed, not when only
        // its view is.
        readFragmentPresenter.unSubscribe();
    }

    @Override
    public void toShowLoading() {

    }

    @Override
    public void toHiddenLoading() {

    }

    @Override
    public void requestFail(Throwable throwable) {
        // Any failure stops the running refresh and replaces the image with the empty message.
        if (mine_refresh != null && mine_refresh.isRefreshing()) {
            mine_refresh.finishRefresh();
        }
        tv_mine_no.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
    }

    @Override
    public void requestFailMsg(String msg) {
        Log.d("11111", "requestFailMsg: " + msg);
    }

    @Override
    public void convertFenLei(DataNewsBean newsBean, boolean isRefresh) {
        // The refresh or load-more indicator stops before the result is handled, for null and
        // non-200 responses too.
        if (mine_refresh != null) {
            if (mine_refresh.isRefreshing()) {
                mine_refresh.finishRefresh();
            } else if (mine_refresh.isLoading()) {
                mine_refresh.finishLoadmore();
            }
        }
        if (newsBean == null) {
            // A null bean only shows the 500 toast; the image and the empty text keep their
            // current visibility.
            dataNumber(500);
        } else {
            // Only a statuscode of exactly "200" shows the image; calling equals on the literal
            // also handles a null code.
            if ("200".equals(newsBean.getStatuscode())) {
                photoView.setVisibility(View.VISIBLE);
                tv_mine_no.setVisibility(View.GONE);
                // imgUrl is appended to Constants.IMG_URL to form the full image address.
                ImageLoader.loadNet(mContext, lordelia.com.people.constants.Constants.IMG_URL + newsBean.getImgUrl(), photoView);
            } else {
                dataNumber(400);
                ImageLoader.clear(mContext);
                tv_mine_no.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * @Describe: 按结果码提示无数据或没有更多
     */
    private void dataNumber(int judge) {
        // 500 selects the no-data message; any other value, such as the 400 used for non-200
        // codes, selects the no-more message.
        ToastUtil.show(judge == 500 ? "数据都被外星人接走了" : "没有更多了");
    }
}
