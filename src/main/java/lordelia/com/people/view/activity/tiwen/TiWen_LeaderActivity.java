/*
 * Lets the user pick one leader to question. A city and district in the fixed province "河南省" are
 * chosen on picker pages or filled in from a Baidu location fix, and each choice calls
 * presenter.requestPolitics(area, city). The presenter answers through the TiWenContract.View
 * methods, and convertCityLeader flattens the reply into one list whose rows 0 and 3 are section
 * headers. The inner adapter shows that list and tracks the chosen row in clickPos. The next
 * button copies that row's name, id and work into App.userConfig before opening
 * WriteAnswerActivity.
 */
package lordelia.com.people.view.activity.tiwen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import lordelia.com.people.App;
import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.constants.event.StringEvent;
import lordelia.com.people.entity.CityLeaderEntity;
import lordelia.com.people.entity.JsonEntity;
import lordelia.com.people.entity.LeaderEntity;
import lordelia.com.people.util.JsonCitiesUtil;
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.ToastUtil;
import lordelia.com.people.view.activity.city.ChooseCityActivity;
import lordelia.com.people.widget.TitleView;

public class TiWen_LeaderActivity extends BaseActivity implements TiWenContract.View {


    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.tv_local)
    TextView tvLocal;  // 点击定位按钮
    @BindView(R.id.et_address)
    TextView tvAddress;    //  展示定位后的信息和选中的领导
    @BindView(R.id.tv_city)
    TextView tvCity;     //选择城市
    @BindView(R.id.tv_area)
    TextView tvArea;     //选择区县
    @BindView(R.id.tv_next)
    TextView tvNext;     //  提问按钮
    @BindView(R.id.recyclerview3)
    RecyclerView recyclerview3;  //  展示领导信息的
    @BindView(R.id.linear_leader_list)
    LinearLayout linearLeaderList;

    private TiWenPresenter presenter;
    private LeaderListAdapter adapter;
    JsonCitiesUtil jsonCitiesUtil;  //解析省市区
    ArrayList<JsonEntity.CityBean> cityList; //河南省所有的市
    LinearLayoutManager linearLayoutManager;
    ArrayList<LeaderEntity> list;
    /**
     * Index into list of the selected row. convertCityLeader resets it to the preselected district
     * leader and onClick moves it. tv_next reads list.get(clickPos) whenever list is non-empty.
     */
    private int clickPos = 4;  //  记录当前点击的选项,默认给4

    public LocationClient mLocationClient = null;  // 百度地图的定位
    /**
     * Set true on each locate tap and cleared after the first usable fix, so the repeating fixes
     * of one client send only one leader request.
     */
    private boolean isLocation = true;  // 排除掉发送两次请求


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiwen_leaderactivity);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.driver2), 0);
        titlelayout.setRlBackgroundColor(this, R.color.white2);
        titlelayout.setTitleColor(this, R.color.black2);
        titlelayout.setLeftBtnDrawable(R.drawable.login_back_greay);
        tvAddress.setText(App.userConfig.getLocation());
        hideSoftKeyboard();
        // Vertical manager with scrolling turned off, so the RecyclerView never scrolls on its
        // own. It is attached again each time convertCityLeader builds a new adapter.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        jsonCitiesUtil = new JsonCitiesUtil();
        cityList = new ArrayList<>();
        list = new ArrayList<>();
        // Cities of the fixed province from JsonCitiesUtil. When any exist, the first city and its
        // first district are shown as the initial picks.
        cityList = jsonCitiesUtil.getList1(getApplicationContext(), "河南省");
        if (cityList.size() != 0) {
            tvCity.setText(cityList.get(0).getName());
            tvArea.setText(cityList.get(0).getArea().get(0));
        }
        presenter = new TiWenPresenter(this, this);
        // The first request uses the district and city stored in App.userConfig, not the texts
        // just shown. The district is passed before the city.
        presenter.requestPolitics(App.userConfig.getArea(), App.userConfig.getCity());
        // Pairs with the unregister in onDestroy. onMessage closes this page when a StringEvent
        // with isFinish arrives.
        EventBus.getDefault().register(this);
    }


    /**
     * 收到关闭事件时结束页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringEvent event) {
        if (event.isFinish)
            finish();
    }


    @OnClick({R.id.tv_city, R.id.tv_area, R.id.tv_local, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // 选择市级
                Intent intent1 = new Intent(this, ChooseCityActivity.class);
                // Type "1" asks ChooseCityActivity for a city of the province given in content.
                // The answer comes back in onActivityResult under request code 1 with the extra
                // "city".
                intent1.putExtra("type", "1");
                intent1.putExtra("content", "河南省");
                startActivityForResult(intent1, 1);
                break;

            case R.id.tv_area:
                // 选择对应的区县级
                Intent intent2 = new Intent(this, ChooseCityActivity.class);
                // Type "2" asks for a district of the city now shown. The answer comes back under
                // request code 2 with the extra "area".
                intent2.putExtra("type", "2");
                intent2.putExtra("content", tvCity.getText().toString());
                startActivityForResult(intent2, 2);
                break;
            case R.id.tv_local:
                // 点击定位按钮；上一次点击的定位先停掉，只留新的这一个
                if (mLocationClient != null)
                    mLocationClient.stop();
                // A fresh client is built on each tap, and isLocation is reset before start so
                // that the client's first fix sends a request.
                initBaiDuMap();
                isLocation = true;
                mLocationClient.start();
                break;
            case R.id.tv_next:
                // 点击提问按钮
                if (list != null && list.size() != 0 && !TextUtils.isEmpty(list.get(clickPos).getLeaderId())) {
                    App.userConfig.setLeaderName(list.get(clickPos).getLeaderName());
                    App.userConfig.setLeaderId(list.get(clickPos).getLeaderId());
                    App.userConfig.setLeaderWork(list.get(clickPos).getLeaderWork());
                    Intent intent = new Intent(TiWen_LeaderActivity.this, WriteAnswerActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show("尚未选择被提问的领导");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
        // The location client started by the locate button stops with the page.
        if (mLocationClient != null)
            mLocationClient.stop();
        // Matches the register in onCreate, after the presenter and the location client are
        // released.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 上个页面选择城市进行回调
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                String city = data.getExtras().getString("city");
                tvCity.setText(city);
                // Districts of the returned city. The first one becomes both the shown district
                // and the request target.
                ArrayList<String> array = jsonCitiesUtil.getList2(getApplicationContext(), city);
                tvArea.setText(array.get(0));
                // Clearing and notifying before the request blanks the old leaders, and tv_next
                // refuses until convertCityLeader refills the list.
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                presenter.requestPolitics(array.get(0), city);
            }
        }
        // 上个页面选择区县进行回调
        else if (requestCode == 2) {
            if (data != null && data.getExtras() != null) {
                String area = data.getExtras().getString("area");
                tvArea.setText(area);
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                // Keeps the shown city and asks for the newly chosen district.
                presenter.requestPolitics(area, tvCity.getText().toString());
            }
        }
    }


    /**
     * The presenter's loading callbacks map onto BaseActivity's wait dialog.
     */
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
        // Unlike requestFail, this only closes the dialog and shows no toast.
        hideWaitDialog();
    }


    @Override
    public void convertCityLeader(CityLeaderEntity data) {  //成功获取到市级领导集合
        LogUtil.d("获取到的领导数据:" + data);
        // Cleared first so that no reply, good or bad, adds to the previous leaders.
        if (list != null && list.size() > 0)
            list.clear();
        // The fixed rows below need two province leaders and at least one city leader; a reply
        // with fewer shows the generic failure.
        if (data != null && data.getStatuscode().equals("200")
                && data.getProvincedata().size() >= 2 && !data.getCitydata().isEmpty()) {
            // Reset so that clickPos points at the first header when areadata is empty and no row
            // gets preselected.
            clickPos = 0;
            linearLeaderList.setVisibility(View.VISIBLE);
            // Row 0 is the province header, with a title only.
            LeaderEntity entity1 = new LeaderEntity();
            entity1.setLeaderName("河南省");
            entity1.setSelected(false);
            list.add(entity1);

            // Rows 1 and 2 are the first two province leaders. Their pid is turned into a string
            // by appending "".
            LeaderEntity entity2 = new LeaderEntity();
            entity2.setLeaderName(data.getProvincedata().get(0).getPnwrname());
            entity2.setSelected(false);
            entity2.setLeaderWork(data.getProvincedata().get(0).getName());
            entity2.setLeaderId(data.getProvincedata().get(0).getPid() + "");
            list.add(entity2);

            LeaderEntity entity3 = new LeaderEntity();
            entity3.setLeaderName(data.getProvincedata().get(1).getPnwrname());
            entity3.setLeaderId(data.getProvincedata().get(1).getPid() + "");
            entity3.setLeaderWork(data.getProvincedata().get(1).getName());
            entity3.setSelected(false);
            list.add(entity3);

            // Row 3 is the city section header, titled with the first city entry's getWuname.
            // getItemViewType draws rows 0 and 3 as headers, so this order must hold.
            LeaderEntity entity4 = new LeaderEntity();
            entity4.setLeaderName(data.getCitydata().get(0).getWuname());
            entity4.setSelected(false);
            list.add(entity4);

            // From row 4 on come every city leader, then every district leader.
            for (int i = 0; i < data.getCitydata().size(); i++) {
                LeaderEntity leader = new LeaderEntity();
                leader.setLeaderName(data.getCitydata().get(i).getPnwrname());
                leader.setLeaderId(data.getCitydata().get(i).getPid() + "");
                leader.setLeaderWork(data.getCitydata().get(i).getName());
                leader.setSelected(false);
                list.add(leader);
            }
            for (int i = 0; i < data.getAreadata().size(); i++) {
                LeaderEntity leader = new LeaderEntity();
                leader.setLeaderName(data.getAreadata().get(i).getPnwrname());
                leader.setLeaderId(data.getAreadata().get(i).getPid() + "");
                leader.setLeaderWork(data.getAreadata().get(i).getName());
                // Only the first district leader is preselected, so that leader is the default for
                // tv_next.
                if (i == 0) {
                    leader.setSelected(true);
                } else {
                    leader.setSelected(false);
                }
                list.add(leader);
            }
            // Example: 2 city leaders and 3 district leaders fill rows 4–5 and 6–8. Row 6 is the
            // one marked selected, so clickPos ends at 6.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected())
                    clickPos = i;
            }
            // A new adapter is built over the same list object each time, so later clears of list
            // are seen by it.
            adapter = new LeaderListAdapter(list);
            recyclerview3.setLayoutManager(linearLayoutManager);
            recyclerview3.setAdapter(adapter);
        } else if (data != null && data.getStatuscode().equals("300")) {
            linearLeaderList.setVisibility(View.GONE);
            ToastUtil.show(data.getMsg());
        } else {
            linearLeaderList.setVisibility(View.GONE);
            ToastUtil.show("数据获取失败");
        }

    }

    /**
     * 初始化百度地图定位基本配置
     **/
    private void initBaiDuMap() {
        // Registers myListener on a new client. The caller only stops the previous client and does
        // not reuse it.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        // A scan span of 30 minutes (1000*60*30 ms) keeps the client reporting fixes while it
        // runs. That is why isLocation gates the request.
        option.setScanSpan(1000 * 60 * 30);//连续定位
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * 实现地图定位监听回调       -       百度地图
     */
    public BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (App.userConfig == null)
                    return;            //防止空指针异常
                // Only GPS and network fixes count. The city, district and address go to
                // App.userConfig and to the three text views before any request is sent.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    App.userConfig.setCity(location.getCity());
                    App.userConfig.setArea(location.getDistrict());
                    App.userConfig.setLocation(location.getAddrStr());
                    tvAddress.setText(location.getAddrStr());
                    tvCity.setText(location.getCity());
                    tvArea.setText(location.getDistrict());
                    if (isLocation) {
                        // The request reads the values just stored, so it targets the located
                        // district and city.
                        presenter.requestPolitics(App.userConfig.getArea(), App.userConfig.getCity());
                        isLocation = false;
                    }
                } else {
                    ToastUtil.show("获取当前位置失败,请检查是否开启权限,或者打开GPS重试!");
                }
            }
        }
    };

    class LeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * Holds the activity's own list object, so the outer clears and the selection flags are
         * shared with it.
         */
        private ArrayList<LeaderEntity> list;

        public LeaderListAdapter(ArrayList<LeaderEntity> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // View types are ITEM_TYPE ordinals: 0 for headers and 1 for leader rows.
            if (viewType == ITEM_TYPE.ITEM_TYPE_Theme.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_title, parent, false);
                holder = new ThemeHolder(view);
                return holder;
            }
            if (viewType == ITEM_TYPE.ITEM_TYPE_Leader.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
                holder = new LeaderHolder(view);
                return holder;
            }

            return holder;  //holder  为 null
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each header writes through its own holder's TextView.
            if (holder instanceof ThemeHolder && position == 0) {
                ((ThemeHolder) holder).themeTitle.setText(list.get(0).getLeaderName());
            } else if (holder instanceof ThemeHolder && position == 3) {
                ((ThemeHolder) holder).themeTitle.setText(list.get(3).getLeaderName());
            } else if (holder instanceof LeaderHolder) {
                // Leader rows find tv_city through itemView. Selected rows use the title colour
                // and the others use the default tab colour.
                TextView textView = holder.itemView.findViewById(R.id.tv_city);
                textView.setText(list.get(position).getLeaderName());
                if (list.get(position).isSelected()) {
                    textView.setTextColor(ContextCompat.getColor(TiWen_LeaderActivity.this, R.color.title_bgcolor));
                } else {
                    textView.setTextColor(ContextCompat.getColor(TiWen_LeaderActivity.this, R.color.tab_textcolor_default));
                }
                // The tag carries the row position for onClick. It is set again on every bind
                // because holders are recycled.
                textView.setTag(position);
                textView.setOnClickListener(this);
            }
        }

        public class ThemeHolder extends RecyclerView.ViewHolder {
            TextView themeTitle;

            public ThemeHolder(View itemView) {
                super(itemView);
                themeTitle = itemView.findViewById(R.id.tv_city_title);
            }
        }


        public class LeaderHolder extends RecyclerView.ViewHolder {
            public TextView tvCity;

            public LeaderHolder(View itemView) {
                super(itemView);
                tvCity = itemView.findViewById(R.id.tv_city);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Rows 0 and 3 are headers, matching the order in which convertCityLeader fills the
            // list.
            if (position == 0 || position == 3) {    //0, 3
                return ITEM_TYPE.ITEM_TYPE_Theme.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_Leader.ordinal();
            }
        }

        /**
         * Only leader rows get this listener. Tapping the row already selected does nothing.
         * Otherwise the old row is unmarked and redrawn, the tapped row is marked and redrawn, and
         * its name replaces the address text. adapter is the activity's field, which points at
         * this instance after convertCityLeader.
         */
        @Override
        public void onClick(View v) {
            if (clickPos != -1 && clickPos != (int) v.getTag()) {
                list.get(clickPos).setSelected(false);
                adapter.notifyItemChanged(clickPos);
                list.get((int) v.getTag()).setSelected(true);
                clickPos = (int) v.getTag();
                adapter.notifyItemChanged((int) v.getTag());
                tvAddress.setText(list.get((int) v.getTag()).getLeaderName() );
            }

        }
    }

    /**
     * The ordinals of these constants serve as the RecyclerView view types.
     */
    enum ITEM_TYPE { //自定义recyclerView所需要的条目类型
        ITEM_TYPE_Theme,
        ITEM_TYPE_Leader
    }

}
