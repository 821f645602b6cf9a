/*
 * Lets the user pick a work unit in three steps on a single RecyclerView: a city of Henan province
 * from JsonCitiesUtil, then an area of that city, then an organization fetched through
 * OrganizationPresenter. Each city or area tap saves the choice into App.userConfig and, after 500
 * ms, puts the next level's adapter on the same list; the organization level arrives through the
 * convertOrganization callback. Tapping an organization sends an update with the user id and the
 * organization code, and convertWorkUnit stores the name and closes the screen when the status
 * code is "200". The field clickPos is shared by all three levels and always refers to the level
 * currently shown; it is recomputed whenever a level's data is built from the saved values.
 */
package lordelia.com.people.view.activity.company;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.base.adapter.SpaceItemDecoration;
import lordelia.com.people.entity.CityBean;
import lordelia.com.people.entity.JsonEntity;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.entity.OrganizationEntity;
import lordelia.com.people.entity.UserCompanyBean;
import lordelia.com.people.util.JsonCitiesUtil;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.city.OrganizationContract;
import lordelia.com.people.view.activity.city.OrganizationPresenter;
import lordelia.com.people.widget.TitleView;

/**
 * 选择单位
 */
public class UserCompanyActivity extends BaseActivity implements OrganizationContract.View {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;

    /**
     * Cities of the province; the first adapter binds this list, so flags set on its entries show
     * up in the rows.
     */
    ArrayList<JsonEntity.CityBean> arrayList1;
    /**
     * Areas of the tapped city, rebuilt from scratch by each initData2 call.
     */
    ArrayList<CityBean> arrayList2;
    private BaseRecyclerAdapter<JsonEntity.CityBean> mAdapter1;
    private BaseRecyclerAdapter mAdapter2;
    private BaseRecyclerAdapter mAdapter3;
    /**
     * Sends the organization lookup and the work-unit update; its results come back through
     * convertOrganization, convertWorkUnit or requestFail.
     */
    private OrganizationPresenter mPresenter;
    public List<UserCompanyBean> firstList;
    public List<UserCompanyBean> secondList;
    public List<UserCompanyBean> thirdList;
    JsonCitiesUtil jsonCitiesUtil;
    //记录点击的位置
    private int clickPos = -1;

    /**
     * Name of the last tapped organization, kept until the server confirms the update.
     */
    String company;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_user_company);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bgcolor), 0);
        mPresenter = new OrganizationPresenter(this, this);
        titleView.setTitle("选择工作单位");
        jsonCitiesUtil = new JsonCitiesUtil();
        initData1();
        initRecycler1();
    }

    //获取河南地市信息
    public void initData1(){
        arrayList1 = new ArrayList<>();
        // The list returned here replaces the one created on the line above and is the list the
        // first adapter shows.
        arrayList1 = jsonCitiesUtil.getList1(getApplicationContext(),"河南省");
        getCityChecked(arrayList1);
    }

    //判断是否有保存的地市信息
    public void getCityChecked(ArrayList<JsonEntity.CityBean> array){
        // The saved city is compared by exact name with each entry; only matching entries get the
        // selected flag.
        String city = App.userConfig.getCompanyCity();
        for (int i = 0; i <array.size() ; i++) {
            if(city.equals(array.get(i).getName())){
                array.get(i).setSelected(true);
            }else{
                array.get(i).setSelected(false);
            }
        }
        // clickPos ends on the last selected index, e.g. cities [A, B, C] with "B" saved gives
        // clickPos 1; with no match it keeps its prior value, which is -1 when called from
        // onCreate.
        for (int j = 0; j <array.size() ; j++) {
            if(array.get(j).isSelected()){
                clickPos =  j;
            }
        }
    }

    //获取对应市区信息
    public List<CityBean> initData2(String cityName){
        arrayList2 = new ArrayList<>();
        // Area names come back as plain strings and are wrapped into CityBean objects below.
        ArrayList<String>  arrayList = jsonCitiesUtil.getList2(getApplicationContext(),cityName);
        getData2(arrayList);
        return arrayList2;
    }
    //根据对应市选择对应的市区信息
    public void getData2(ArrayList<String> array){
        String area = App.userConfig.getCompanyArea();
        for (int i = 0; i <array.size() ; i++) {
            CityBean bean = new CityBean();
            bean.setCityName(array.get(i));
            // An area is marked only if its name equals the saved area exactly.
            if(area.equals(bean.getCityName())){
                bean.setSelected(true);
            }else{
                bean.setSelected(false);
            }
            arrayList2.add(bean);
        }

        // Reset because clickPos still indexes the city list; e.g. after tapping city 4, an area
        // list with no saved match gives -1, so the first area tap takes the branch that changes
        // no other row.
        clickPos = -1;
        for (int j = 0; j <arrayList2.size() ; j++) {
            if(arrayList2.get(j).isSelected()){
                clickPos =  j;
            }
        }



    }
    //地市信息
    public void initRecycler1(){
        mAdapter1 = new BaseRecyclerAdapter<JsonEntity.CityBean>(this, arrayList1) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_user_company;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, JsonEntity.CityBean item) {
                ImageView imageView = holder.getView(R.id.img_choose);
                holder.setText(R.id.tv_place,item.getName());
                // A selected row shows the check icon and the title color; others hide the icon
                // and use black text.
                if(arrayList1.get(position).isSelected()){
                    imageView.setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.img_choose,R.mipmap.click);
                    holder.setTextColorRes(R.id.tv_place,R.color.title_bgcolor);
                }else{
                    imageView.setVisibility(View.GONE);
                    holder.setTextColorRes(R.id.tv_place,R.color.black);
                }

            }
        };
        recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview1.setAdapter(mAdapter1);
        // This first decoration is the one later levels remove at index 0 before adding their own.
        recyclerview1.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int pos) {
                //其他list中的数组都置为没选状态。
                if(clickPos == -1 || clickPos == pos){
                    //直接将选择的Bean数据的flag置为true
                    arrayList1.get(pos).setSelected(true);
                    clickPos = pos;
                }else{
                    //将不是点击的bean数据的选择状态置为false
                    arrayList1.get(clickPos).setSelected(false);
                    //将点击的bean的数据置为true
                    arrayList1.get(pos).setSelected(true);
                    //局部刷新,刷新置为false的这条数据
                    mAdapter1.notifyItemChanged(clickPos);
                    //局部刷新,刷新点击的这条数据
                    mAdapter1.notifyItemChanged(pos);
                    //记录到点击的pos
                    clickPos = pos;
                }
                
                // The city is saved right away, before the area list loads; getData2 compares
                // against the saved area, which this does not change.
                App.userConfig.setCompanyCity(arrayList1.get(pos).getName());
                // The Handler posts to the thread that handles the tap, so the city list stays
                // shown with its new mark for 500 ms before the areas replace it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the tapped pos, not clickPos: an earlier tap's run may already
                        // have reset clickPos for the area list. A second tap inside the 500 ms
                        // runs after this one, so its city's areas are the ones left shown.
                        initData2(arrayList1.get(pos).getName());
                        initRecycler2();
                    }
                },500);
            }
        });
    }

    //市区信息
    public void initRecycler2(){
        mAdapter2 = new BaseRecyclerAdapter<CityBean>(this, arrayList2) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_user_company;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, CityBean item) {
                ImageView imageView = holder.getView(R.id.img_choose);
                holder.setText(R.id.tv_place,item.getCityName());
                if(arrayList2.get(position).isSelected()){
                    imageView.setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.img_choose,R.mipmap.click);
                    holder.setTextColorRes(R.id.tv_place,R.color.title_bgcolor);
                }else{
                    imageView.setVisibility(View.GONE);
                    holder.setTextColorRes(R.id.tv_place,R.color.black);
                }

            }
        };
        // Each level installs a new layout manager and adapter on the same RecyclerView, so the
        // view switches content instead of showing a second list.
        recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview1.setAdapter(mAdapter2);
        // The list already carries the spacing added for the previous level; it is replaced, not
        // stacked.
        recyclerview1.removeItemDecorationAt(0);
        recyclerview1.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int pos) {
                //其他list中的数组都置为没选状态。
                if(clickPos == -1 || clickPos == pos){
                    //直接将选择的Bean数据的flag置为true
                    arrayList2.get(pos).setSelected(true);
                    clickPos = pos;
                }else{
                    //将不是点击的bean数据的选择状态置为false
                    arrayList2.get(clickPos).setSelected(false);
                    //将点击的bean的数据置为true
                    arrayList2.get(pos).setSelected(true);
                    //局部刷新,刷新置为false的这条数据
                    mAdapter2.notifyItemChanged(clickPos);
                    //局部刷新,刷新点击的这条数据
                    mAdapter2.notifyItemChanged(pos);
                    //记录到点击的pos
                    clickPos = pos;
                }
                // The area is saved before the organization request goes out, so it stays stored
                // even if that request fails.
                App.userConfig.setCompanyArea(arrayList2.get(pos).getCityName());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("地区的名称----------"+arrayList2.get(pos).getCityName());
                        // The organization request uses the tapped area, as clickPos may already
                        // index the organization list. The result comes back through
                        // convertOrganization, which builds the third list.
                        mPresenter.requestOrganization(arrayList2.get(pos).getCityName());
                    }
                },500);
            }
        });
    }


    //工作单位
    public void initRecycler3(List<OrganizationEntity.DataBean> array){
        // The saved company name chooses the preselected organization; if several names match,
        // clickPos ends on the last one.
        String companyName = App.userConfig.getCompany();
        clickPos = -1;
        for (int i = 0; i <array.size() ; i++) {
            OrganizationEntity.DataBean dataBean = array.get(i);
            if(companyName.equals(dataBean.getName())){
                dataBean.setSelected(true);
                clickPos = i;
            }else{
                dataBean.setSelected(false);
            }
        }
        // The adapter and the click listener both hold the response's list, so the flags toggled
        // on tap are the ones the rows show.
        mAdapter3 = new BaseRecyclerAdapter<OrganizationEntity.DataBean>(this, array) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_user_company;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, OrganizationEntity.DataBean item) {
                ImageView imageView = holder.getView(R.id.img_choose);
                holder.setText(R.id.tv_place,item.getName());
                if(array.get(position).isSelected()){
                    imageView.setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.img_choose,R.mipmap.click);
                    holder.setTextColorRes(R.id.tv_place,R.color.title_bgcolor);
                }else{
                    imageView.setVisibility(View.GONE);
                    holder.setTextColorRes(R.id.tv_place,R.color.black);
                }

            }
        };
        // As at the area level, the organization list replaces whatever adapter and decoration
        // were on the RecyclerView.
        recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview1.setAdapter(mAdapter3);
        recyclerview1.removeItemDecorationAt(0);
        recyclerview1.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter3.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                //其他list中的数组都置为没选状态。
                if(clickPos == -1 || clickPos == pos){
                    //直接将选择的Bean数据的flag置为true
                    array.get(pos).setSelected(true);
                    clickPos = pos;
                }else{
                    //将不是点击的bean数据的选择状态置为false
                    array.get(clickPos).setSelected(false);
                    //将点击的bean的数据置为true
                    array.get(pos).setSelected(true);
                    //局部刷新,刷新置为false的这条数据
                    mAdapter3.notifyItemChanged(clickPos);
                    //局部刷新,刷新点击的这条数据
                    mAdapter3.notifyItemChanged(pos);
                    //记录到点击的pos
                    clickPos = pos;
                }
                // The name is held in the field and written to App.userConfig only when
                // convertWorkUnit sees status "200".
                company = array.get(clickPos).getName();
                // Integer.parseInt throws NumberFormatException if the stored user id is not a
                // decimal integer.
                mPresenter.updateOrganization(Integer.parseInt(App.userConfig.getUserId()),array.get(clickPos).getCode());
            }
        });
    }



    @Override
    public void toShowLoading() {
    }

    @Override
    public void toHiddenLoading() {
    }

    @Override
    public void requestFail(Throwable e) {
        // Any Throwable gives the same toast, and the current level stays on screen.
        ToastUtil.show("请求服务器异常");
    }

    @Override
    public void requestFailMsg(String msg) {
    }

    @Override
    public void convertOrganization(OrganizationEntity bean) {
        LogUtil.d("bean-----------"+bean);
        // Three cases: status "200" builds the organization level, another status shows the
        // server's message, and a null response shows a generic failure toast.
        if(bean != null && bean.getStatuscode().equals("200")){
            initRecycler3(bean.getData());
        }else if(bean != null && !bean.getStatuscode().equals("200")){
            ToastUtil.show(bean.getMsg());
        }else {
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void convertWorkUnit(ModifyEditEntity bean) {
        // Only on success is the chosen name persisted and the screen closed; on any other result
        // the saved company stays as it was and the user can tap again.
        if(bean != null && bean.getStatuscode().equals("200")){
            ToastUtil.show("修改成功");
            App.userConfig.setCompany(company);
            finish();
        }else if(bean != null && !bean.getStatuscode().equals("200")){
            ToastUtil.show(bean.getMsg());
        }else {
            ToastUtil.show("修改失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
