/*
 * Searches news by title, lists the results and opens the matching detail screen on tap. The
 * search button trims the input, rejects empty text, shows the wait dialog and asks
 * MingXiPresenter to search. The presenter answers through convertSearch, which stores the result
 * list and builds the adapter from it. The item click listener reads that same stored list, so
 * taps resolve against the latest non-empty result.
 */
package lordelia.com.people.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.entity.MingXiEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;
import lordelia.com.people.view.activity.mingxi.MingXiContract;
import lordelia.com.people.view.activity.mingxi.MingXiPresenter;
import lordelia.com.people.view.activity.videodetails.FullVideoActivity;
import lordelia.com.people.view.activity.videodetails.VideoDetailsActivity;
import lordelia.com.people.view.fragment.minefragment.adapter.RefactorMineAdapter;
import lordelia.com.people.widget.TitleView;

/**
 * 按标题搜索新闻
 */
public class SearchActivity extends BaseActivity implements MingXiContract.View {

    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.list_search)
    ListView listSearch;
    private MingXiPresenter mPresenter;
    /**
     * Set only by a successful, non-empty search; the click listener indexes it by list position.
     */
    private List<CommentEntity.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_search);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        titleview.setTitle("搜索");
        // Built with this activity passed twice; results come back through the MingXiContract.View
        // methods below.
        mPresenter = new MingXiPresenter(this, this);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 与列表页相同:新闻进详情,视频进视频详情,广告视频直接全屏播放
                CommentEntity.DataBean dataBean = dataList.get(position);
                Intent intent = new Intent();
                if ("0".equals(dataBean.getIs_vedio())) {
                    intent.setClass(SearchActivity.this, NewDetailsActivity.class);
                    // Concatenating with an empty string sends the id as a String extra; the video
                    // branch below passes getId unconverted.
                    intent.putExtra(Constants.NEWS_ID, "" + dataBean.getId());
                } else if (dataBean.getIs_advertisement() == 0) {
                    intent.setClass(SearchActivity.this, VideoDetailsActivity.class);
                    intent.putExtra(Constants.JUMP_VIDEO, dataBean.getId());
                } else {
                    intent.setClass(SearchActivity.this, FullVideoActivity.class);
                    // The full-screen player reads the content field as a video URI under "video".
                    // No "position" extra is sent, so playback starts at 0.
                    intent.putExtra("video", dataBean.getContent());
                }
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String title = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        // The wait dialog is hidden again in convertSearch or in either failure callback.
        showWaitDialog();
        mPresenter.searchNews(title);
    }

    @Override
    public void convertSearch(CommentEntity data) {
        hideWaitDialog();
        // A response counts only with statuscode "200" and a non-empty list; a null response,
        // another status or an empty list clears the list and shows a no-data toast.
        if (data != null && "200".equals(data.getStatuscode()) && data.getData() != null && data.getData().size() != 0) {
            dataList = data.getData();
            listSearch.setAdapter(new RefactorMineAdapter(this, dataList, true));
        } else {
            // Removing the adapter keeps old results from staying on screen after a search that
            // finds nothing.
            listSearch.setAdapter(null);
            ToastUtil.show("暂无数据");
        }
    }

    @Override
    public void convertMingXi(MingXiEntity data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }

    @Override
    public void toShowLoading() {
        showWaitDialog();
    }

    @Override
    public void toHiddenLoading() {
        hideWaitDialog();
    }

    @Override
    public void requestFail(Throwable e) {
        hideWaitDialog();
        ToastUtil.show("请求服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
        // Server failure messages are not shown here; only the wait dialog is closed.
        hideWaitDialog();
    }
}
