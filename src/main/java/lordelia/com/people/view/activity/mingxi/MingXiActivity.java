/*
 * Shows a list of counts per region for the region code given in the starting Intent, and lets the
 * user drill down into sub-regions. onCreate binds the views, creates the presenter and asks it
 * for data in the current mode bs. The presenter answers through convertMingXi, which takes the
 * average from the response, sorts the rows by count from largest to smallest, filters them by
 * mode and passes them to the adapter. The three tabs in onViewClicked change bs and request
 * again, and the same bs is read when the reply arrives and when rows are bound. Tapping a row
 * opens another copy of this screen for that row's code.
 */
package lordelia.com.people.view.activity.mingxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.SpaceItemDecoration;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.entity.MingXiEntity;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.widget.TitleView;

/**
 * Acts as the view side of MingXiContract: the presenter holds this activity and calls its methods
 * back with each result.
 */
public class MingXiActivity extends BaseActivity implements MingXiContract.View {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created with no rows; convertMingXi fills it through upData.
     */
    private BaseRecyclerAdapter<MingXiEntity.DataBean> mAdapter;
    /**
     * Region code from the Intent extra Constants.CODE, sent with every request from this screen.
     */
    private String code;
    private MingXiPresenter mPresenter;
    /**
     * Rows currently shown, in the same order as the adapter's rows, so the click handler can turn
     * a position into a row. Each response replaces it.
     */
    private List<MingXiEntity.DataBean> list;
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    @BindView(R.id.tv_gao)
    TextView tvGao;
    @BindView(R.id.tv_di)
    TextView tvDi;
    private int bs = 0;//0代表总数  1代表高于平均  2代表低于平均
    /**
     * Threshold between high and low counts, taken from the first twodata entry of a response. It
     * keeps its last value, 0 at the start, when a response has no twodata.
     */
    private int average;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mingxiactivity);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray), 0);
        titlelayout.setRlBackgroundColor(this, R.color.white2);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.mipmap.back_1);
        code = getIntent().getStringExtra(Constants.CODE);
        list = new ArrayList<>();
        mPresenter = new MingXiPresenter(this, this);
        mPresenter.requestMingXi(code, bs);
        initView();
    }

    private void initView() {
        mAdapter = new BaseRecyclerAdapter<MingXiEntity.DataBean>(this, null) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_hf_num;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MingXiEntity.DataBean item) {
                ImageView view = (ImageView) holder.itemView.findViewById(R.id.img_into);
                // Highlighting applies only in modes 0 and 1. In mode 2 every shown row is below
                // average and takes the plain colour, so recycled views drop an earlier highlight.
                if (bs == 0 || bs == 1) {
                    // A count equal to the average counts as high, the same test as filterData's
                    // mode 1. With an average of 10, a count of 10 gets the highlight colour and 9
                    // gets the grey one.
                    if (item.getCnt() >= average) {
                        holder.setTextColor(R.id.tv_hf_num, getResources().getColor(R.color.title_bgcolor));
                    } else {
                        holder.setTextColor(R.id.tv_hf_num, getResources().getColor(R.color.cancel_gray));
                    }
                } else {
                    holder.setTextColor(R.id.tv_hf_num, getResources().getColor(R.color.cancel_gray));
                }
                holder.setText(R.id.tv_city, item.getName());
                // Prefixing an empty string turns the int count into a String for the holder.
                holder.setText(R.id.tv_hf_num, "" + item.getCnt());
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes list, which matches the adapter's rows after each response.
                cityCode = list.get(pos).getCode();
                // Only codes of six characters or fewer open a deeper level; tapping a row with a
                // longer code does nothing. The deeper level is this same activity, started with
                // the tapped code.
                if (cityCode.length() <= 6) {
                    Intent intent = new Intent(MingXiActivity.this, MingXiActivity.class);
                    intent.putExtra(Constants.CODE, cityCode);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Code of the last tapped row, read only inside the click handler.
     */
    private String cityCode;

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
        // Any thrown error gets the same fixed message, whatever the throwable says.
        ToastUtil.show("请求服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
        // A failure message from the server only closes the waiting dialog; nothing is shown to
        // the user.
        hideWaitDialog();
    }

    @Override
    public void convertMingXi(MingXiEntity data) {
        if (data != null) {
            List<MingXiEntity.TwodataBean> li_two = data.getTwodata();
            if (li_two != null && !li_two.isEmpty()) {
                // Only the first twodata entry is read, as the average.
                average = li_two.get(0).getCnt();
            }
            // A null data list is read as a server-side failure, and the server message is shown.
            // The adapter keeps its old rows, and list goes back to them for the click handler.
            list = data.getData();
            if (list == null) {
                list = mAdapter.getDatas();
                ToastUtil.show(data.getMsg());
            } else {
                // Sorting comes before filtering so the filtered list keeps the descending order,
                // because filterData copies rows in the order it meets them.
                sortList(list);
                if (bs != 0) { //说明需要根据分类筛选
                    if (bs == 1) {
                        list = filterData(list, 1);
                    } else if (bs == 2) {
                        list = filterData(list, 2);
                    }
                }
                mAdapter.upData(list);
            }
        } else {
            // A null response object shows a fixed failure text and leaves list and the adapter
            // unchanged.
            ToastUtil.show("数据获取失败");
        }
    }

    @Override
    public void convertSearch(CommentEntity data) {

    }

    /**
     * Sorts in place with the largest count first: the comparator returns 1 when the first count
     * is smaller. Counts 3, 9, 5 end as 9, 5, 3, and equal counts return 0 and keep their order
     * because Collections.sort is stable.
     */
    private void sortList(List<MingXiEntity.DataBean> list) {
        Collections.sort(list, (bean1, bean2) -> {
            int cnt1 = bean1.getCnt();
            int cnt2 = bean2.getCnt();
            return cnt1 < cnt2 ? 1 : cnt1 == cnt2 ? 0 : -1;
        });
    }

    /**
     * Returns a new list. Flag 1 keeps counts at or above the average and flag 2 keeps counts
     * below it. With an average of 10, counts 12, 10, 7 give 12, 10 for flag 1 and 7 for flag 2,
     * and any other flag gives an empty list.
     */
    private List<MingXiEntity.DataBean> filterData(List<MingXiEntity.DataBean> list, int flag) {
        List<MingXiEntity.DataBean> dataBeans = new ArrayList<>();
        for (MingXiEntity.DataBean dataBean : list) {
            if (flag == 1) {
                if (dataBean.getCnt() >= average) {
                    dataBeans.add(dataBean);
                }
            } else if (flag == 2) {
                if (dataBean.getCnt() < average) {
                    dataBeans.add(dataBean);
                }
            }
        }
        return dataBeans;
    }

    /**
     * Each tab first sets bs, then recolours the three tabs so that only the chosen one has the
     * highlight colour, then requests again. bs has to be set before the request, since the reply
     * is filtered by the value bs has when it arrives.
     */
    @OnClick({R.id.tv_sheng, R.id.tv_gao, R.id.tv_di})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sheng:
                bs = 0;
                tvSheng.setTextColor(ContextCompat.getColor(this, R.color.title_bgcolor));
                tvGao.setTextColor(ContextCompat.getColor(this, R.color.tab_textcolor_default));
                tvDi.setTextColor(ContextCompat.getColor(this, R.color.tab_textcolor_default));
                mPresenter.requestMingXi(code, bs);
                break;
            case R.id.tv_gao:
                bs = 1;
                tvSheng.setTextColor(ContextCompat.getColor(this, R.color.tab_textcolor_default));
                tvGao.setTextColor(ContextCompat.getColor(this, R.color.title_bgcolor));
                tvDi.setTextColor(ContextCompat.getColor(this, R.color.tab_textcolor_default));
                mPresenter.requestMingXi(code, bs);
                break;
            case R.id.tv_di:
                bs = 2;
                tvSheng.setTextColor(ContextCompat.getColor(this, R.color.tab_textcolor_default));
                tvGao.setTextColor(ContextCompat.getColor(this, R.color.tab_textcolor_default));
                tvDi.setTextColor(ContextCompat.getColor(this, R.color.title_bgcolor));
                mPresenter.requestMingXi(code, bs);
                break;
        }
    }
}
