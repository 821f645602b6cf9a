/*
 * Lets the user pick one name from a flow-wrapped list supplied by JsonCitiesUtil, in one of two
 * modes chosen by the "type" extra. Type "1" asks getList1 for city entries keyed by the "content"
 * extra and returns the tapped name as "city" with result code 1. Type "2" asks getList2 for plain
 * strings and returns the tapped one as "area" with result code 2. In each mode a getData method
 * first preselects the first entry and sets clickPos, and then a setTableRecycler method builds
 * the adapter and click listener over that same list.
 */
package lordelia.com.people.view.activity.city;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.entity.CityBean;
import lordelia.com.people.entity.JsonEntity;
import lordelia.com.people.util.DisPlayUtils;
import lordelia.com.people.util.JsonCitiesUtil;
import lordelia.com.people.widget.TitleView;
import lordelia.com.people.widget.flowlayout.FlowLayoutManager;
import lordelia.com.people.widget.flowlayout.SpaceItemDecoration;

/**
 * 通过json，修改area
 */
public class ChooseCityActivity extends BaseActivity {


    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    /**
     * Used only in type "1" mode, while mAdapter2 serves type "2"; at most one of the two is
     * created per launch.
     */
    private BaseRecyclerAdapter<JsonEntity.CityBean> mAdapter1;
    private BaseRecyclerAdapter<CityBean> mAdapter2;
    ArrayList<JsonEntity.CityBean> arrayList1;
    ArrayList<CityBean> arrayList2;
    /**
     * Index of the selected entry in whichever list is active; it is 0 after a getData call on a
     * non-empty list and -1 otherwise.
     */
    private int clickPos = -1;
    /**
     * Value returned in mode 1; area holds the value returned in mode 2, and content is the key
     * passed to JsonCitiesUtil.
     */
    String city;
    String area;
    String content;
    JsonCitiesUtil jsonCitiesUtil;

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

        jsonCitiesUtil = new JsonCitiesUtil();

        // Both "content" and "type" must be present, since bundle and type are dereferenced
        // without checks. Any type other than "1" or "2" builds no list and no adapter, which
        // leaves the recycler empty.
        Bundle bundle = getIntent().getExtras();
        content = bundle.getString("content");
        String type = bundle.getString("type");

        if (type.equals("1")) {
            arrayList1 = new ArrayList<JsonEntity.CityBean>();
            // The fresh list created just above is replaced; the list returned by getList1 becomes
            // the adapter's data.
            arrayList1 = jsonCitiesUtil.getList1(getApplicationContext(), content);
            getData1(arrayList1);
            setTableRecycler1();
        } else if (type.equals("2")) {
            arrayList2 = new ArrayList<CityBean>();
            // This local shadows the area field; getData2 only copies its strings into arrayList2
            // as CityBean entries.
            ArrayList<String> area = jsonCitiesUtil.getList2(getApplicationContext(), content);
            getData2(area);
            setTableRecycler2();
        }
    }


    /**
     * Marks index 0 selected and every other entry unselected, then records the last selected
     * index in clickPos. With 5 entries clickPos ends at 0; with none the loops do nothing and
     * clickPos stays -1.
     */
    public void getData1(ArrayList<JsonEntity.CityBean> arrayList1) {
        for (int i = 0; i < arrayList1.size(); i++) {
            if (i == 0) {
                arrayList1.get(i).setSelected(true);
            } else {
                arrayList1.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < arrayList1.size(); i++) {
            if (arrayList1.get(i).isSelected()) {
                clickPos = i;
            }
        }
    }

    /**
     * Wraps each string in a new CityBean in the same order, selecting only the first, then sets
     * clickPos the same way getData1 does. For ["A","B","C"], arrayList2 gets three beans with the
     * first one selected, and clickPos becomes 0.
     */
    public void getData2(ArrayList<String> area) {
        for (int i = 0; i < area.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCityName(area.get(i));
            if (i == 0) {
                cityBean.setSelected(true);
            } else {
                cityBean.setSelected(false);
            }
            arrayList2.add(cityBean);
        }
        for (int i = 0; i < arrayList2.size(); i++) {
            if (arrayList2.get(i).isSelected()) {
                clickPos = i;
            }
        }

    }


    public void setTableRecycler1() {
        // FlowLayoutManager places cells in wrapping rows rather than a fixed-column grid, and the
        // decoration adds a 5 dp gap between them.
        FlowLayoutManager manager = new FlowLayoutManager();
        recyclerview.addItemDecoration(new SpaceItemDecoration(DisPlayUtils.dip2px(5)));
        recyclerview.setLayoutManager(manager);
        mAdapter1 = new BaseRecyclerAdapter<JsonEntity.CityBean>(this, arrayList1) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_lingyu;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, JsonEntity.CityBean item) {
                holder.setText(R.id.tv_name, arrayList1.get(position).getName());
                // Selected entries use shape_empty and title_bgcolor and the others use the
                // default shape and text_color, so a recycled cell always gets both properties
                // set.
                if (arrayList1.get(position).isSelected()) {
                    ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.shape_empty);
                    holder.setTextColorRes(R.id.tv_name, R.color.title_bgcolor);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.shape_lingyu_defult);
                    holder.setTextColorRes(R.id.tv_name, R.color.text_color);
                }
            }
        };
        recyclerview.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Deselecting the old index before selecting the new one keeps a single entry
                // highlighted; the else branch covers a repeat tap on the current entry or a list
                // with no prior selection.
                if (clickPos != -1 && clickPos != pos) { //判断是否已经选择item
                    arrayList1.get(clickPos).setSelected(false);
                    arrayList1.get(pos).setSelected(true);
                    clickPos = pos;
                    mAdapter1.upData(arrayList1);
                } else {
                    arrayList1.get(pos).setSelected(true);
                    clickPos = pos;
                    mAdapter1.upData(arrayList1);
                }
                city = arrayList1.get(pos).getName();
                Intent intent = new Intent();
                intent.putExtra("city", city);
                // Mode 1 answers with result code 1 and the name under the "city" key.
                setResult(1, intent);
                finish();
            }
        });
    }


    public void setTableRecycler2() {
        FlowLayoutManager manager = new FlowLayoutManager();
        recyclerview.addItemDecoration(new SpaceItemDecoration(DisPlayUtils.dip2px(5)));
        recyclerview.setLayoutManager(manager);
        mAdapter2 = new BaseRecyclerAdapter<CityBean>(this, arrayList2) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_lingyu;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CityBean item) {
                holder.setText(R.id.tv_name, arrayList2.get(position).getCityName());
                if (arrayList2.get(position).isSelected()) {
                    ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.shape_empty);
                    holder.setTextColorRes(R.id.tv_name, R.color.title_bgcolor);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.shape_lingyu_defult);
                    holder.setTextColorRes(R.id.tv_name, R.color.text_color);
                }
            }
        };
        recyclerview.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Unlike mode 1, there is no else branch here, so a repeat tap on the already
                // selected entry changes no flags and goes straight to returning it.
                if (clickPos != -1 && clickPos != pos) { //判断是否已经选择item
                    arrayList2.get(clickPos).setSelected(false);
                    arrayList2.get(pos).setSelected(true);
                    clickPos = pos;
                    mAdapter2.upData(arrayList2);
                }
                area = arrayList2.get(pos).getCityName();
                Intent intent = new Intent();
                intent.putExtra("area", area);
                // Mode 2 answers with result code 2 and the string under the "area" key.
                setResult(2, intent);
                finish();
            }
        });
    }
}
