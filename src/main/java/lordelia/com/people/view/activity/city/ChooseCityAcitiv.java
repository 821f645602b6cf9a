/*
 * Shows a fixed four-column grid of 18 city names, highlights the one passed in through the
 * "choose_city" extra, and returns whichever city the user taps. onCreate styles the title bar and
 * reads the extra into city. getData then builds list and marks the match, and only after that
 * does setTableRecycler wrap list in an adapter, so the two calls must keep this order. list,
 * clickPos and city are shared by the builder, the binder and the click listener. A tap moves the
 * selection, sends the name back as the "city" extra with result code 1, and closes the screen.
 */
package lordelia.com.people.view.activity.city;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.entity.CityBean;
import lordelia.com.people.util.DisPlayUtils;
import lordelia.com.people.widget.TitleView;
import lordelia.com.people.widget.flowlayout.SpaceItemDecoration;

/**
 * 通过city，修改区域
 */
public class ChooseCityAcitiv extends BaseActivity {


    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    /**
     * Adapter over list; it is created in setTableRecycler and handed the list again after each
     * tap.
     */
    private BaseRecyclerAdapter<CityBean> mAdapter;
    /**
     * Backing data for the grid; getData fills it, and bindData and the click listener read it by
     * position.
     */
    List<CityBean> list;
    /**
     * Index of the highlighted city in list, or -1 when none is highlighted; getData sets it when
     * the incoming name matches, and each tap sets it again.
     */
    private int clickPos = -1;
    /**
     * Holds the incoming name from the "choose_city" extra until a tap replaces it with the tapped
     * name, which is then returned.
     */
    String city;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_choosecity);

        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray), 0);
        titlelayout.setRlBackgroundColor(this, R.color.white2);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.mipmap.back_1);
        titlelayout.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be read before getData, which compares every entry against it; the extra must be
        // present, because getData calls equals on this value.
        city=getIntent().getStringExtra("choose_city");
        getData();
        setTableRecycler();
    }

    /**
     * Builds list in display order with every entry unselected, then selects the entry whose name
     * equals city. For example, an incoming "洛阳" matches index 2, so clickPos becomes 2 and that
     * cell is drawn highlighted; a name not in the list leaves clickPos at -1 and nothing
     * highlighted.
     */
    public void getData() {
        list = new ArrayList<>();
        CityBean cityBean = new CityBean();
        cityBean.setCityName("郑州");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("开封");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("洛阳");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("商丘");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("安阳");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("新乡");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("许昌");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("鹤壁");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("焦作");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("濮阳");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("漯河");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("周口");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("南阳");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("信阳");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("济源");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("驻马店");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("三门峡");
        cityBean.setSelected(false);
        list.add(cityBean);

        cityBean = new CityBean();
        cityBean.setCityName("平顶山");
        cityBean.setSelected(false);
        list.add(cityBean);
        // Scans every entry; the names are all distinct, so at most one can match.
        for(int i=0;i<list.size();i++)
        {
            CityBean cityBean1=list.get(i);
            if(city.equals(cityBean1.getCityName()))
            {
                clickPos=i;
                cityBean1.setSelected(true);
            }
        }

    }

    public void setTableRecycler() {
        //4列的网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Adds a 5 dp gap, converted to pixels, between grid cells.
        recyclerview.addItemDecoration(new SpaceItemDecoration(DisPlayUtils.dip2px(5)));
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new BaseRecyclerAdapter<CityBean>(this, list) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_lingyu;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CityBean item) {
                // Reads from list by position rather than from the item argument; both come from
                // the same list handed to the adapter.
                holder.setText(R.id.tv_name, list.get(position).getCityName());
                // Selected cells get the shape_empty background and title_bgcolor text, and all
                // others get the default shape and text_color, so each rebind resets both
                // properties on a recycled view.
                if (list.get(position).isSelected()) {
                    ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.shape_empty);
                    holder.setTextColorRes(R.id.tv_name, R.color.title_bgcolor);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.shape_lingyu_defult);
                    holder.setTextColorRes(R.id.tv_name, R.color.text_color);
                }
            }
        };
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Clearing the old entry first keeps a single entry selected. When nothing was
                // preselected (clickPos is -1) or the same cell is tapped again, only the tapped
                // entry is marked.
                if (clickPos != -1 && clickPos != pos) { //判断是否已经选择item
                    list.get(clickPos).setSelected(false);
                    list.get(pos).setSelected(true);
                    clickPos = pos;
                    mAdapter.upData(list);
                } else {
                    list.get(pos).setSelected(true);
                    clickPos = pos;
                    mAdapter.upData(list);
                }
                // The tapped name, not the incoming one, is what goes back to the caller.
                city=list.get(pos).getCityName();

                Intent intent = new Intent();
                intent.putExtra("city", city);
                // Answers with result code 1 and the chosen name under the "city" key.
                setResult(1, intent);
                finish();
            }
        });
    }


    @OnClick(R.id.tv_choose)
    public void onViewClicked() {
    }
}
