/*
 * Builds a payment screen with two lists: the payment methods, and the purchase options with their
 * prices. getData fills both lists in memory, and the two setup methods bind them to separate
 * RecyclerViews. Tapping a purchase option keeps exactly one of them selected. selectPos records
 * which option that is, and the list is rebound after every change.
 */
package lordelia.com.people.view.activity.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseActivity;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerViewHolder;
import lordelia.com.people.entity.PayFormBean;
import lordelia.com.people.entity.PayWayBean;
import lordelia.com.people.widget.TitleView;

public class PayActiv extends BaseActivity {

    @BindView(R.id.titlelayout)
    TitleView titlelayout;
    @BindView(R.id.recyclerview0)
    RecyclerView recyclerview0;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;

    private List<PayWayBean> mList;
    private List<PayFormBean> mList1;
    /**
     * Both setup methods assign a new manager to this field, so each RecyclerView gets its own
     * instance and the field ends up holding the one for recyclerview1.
     */
    LinearLayoutManager mLayoutManager;
    private BaseRecyclerAdapter<PayWayBean> mAdapter0;
    private BaseRecyclerAdapter<PayFormBean> mAdapter1;
    private int clickPos = -1;
    /**
     * The index of the selected purchase option, or -1 when none is selected.
     */
    private int selectPos=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_pay);
        ButterKnife.bind(this);

        getData();
        setPayWayRecycler();
        setPayFormRecycler();
    }

    /**
     * getData must run before the setup methods, because the adapters are built from mList and
     * mList1.
     */
    public void getData(){
        mList = new ArrayList<>();
        PayWayBean wx_pay = new PayWayBean();//微信
        mList.add(wx_pay);
        PayWayBean zfb_pay = new PayWayBean();//支付宝
        mList.add(zfb_pay);
        for (int i = 0; i < mList.size(); i++) {
        }

        mList1 = new ArrayList<>();
        PayFormBean formBean0=new PayFormBean();
        formBean0.setDuration("单次购买");
        formBean0.setMoney("¥19.00");
        mList1.add(formBean0);

        PayFormBean formBean1=new PayFormBean();
        formBean1.setDuration("1个月");
        formBean1.setMoney("¥30.00");
        mList1.add(formBean1);

        PayFormBean formBean2=new PayFormBean();
        formBean2.setDuration("2个月");
        formBean2.setMoney("¥80.00");
        mList1.add(formBean2);

        PayFormBean formBean3=new PayFormBean();
        formBean3.setDuration("3个月");
        formBean3.setMoney("¥150.00");
        mList1.add(formBean3);

        // This sets selectPos to the last option already marked as selected, if any.
        for (int a = 0; a < mList1.size(); a++) {
            if (mList1.get(a).isSelected()){
                selectPos=a;
            }
        }
    }

    public void setPayWayRecycler(){
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview0.setLayoutManager(mLayoutManager);
        mAdapter0 = new BaseRecyclerAdapter<PayWayBean>(this, mList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_pay_way;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, PayWayBean item) {
                CheckBox checkbox = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                // The row image comes from the position rather than the bean: row 0 shows the
                // wx_pay image and every other row shows zfb_pay.
                if (position==0){
                    holder.setImageResource(R.id.img_pay,R.mipmap.wx_pay);
                }else {
                    holder.setImageResource(R.id.img_pay,R.mipmap.zfb_pay);
                }

            }

        };
        recyclerview0.setAdapter(mAdapter0);
        mAdapter0.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
            }
        });
    }

    public void setPayFormRecycler(){
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview1.setLayoutManager(mLayoutManager);
        mAdapter1 = new BaseRecyclerAdapter<PayFormBean>(this, mList1) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_pay_form;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, PayFormBean item) {
                LinearLayout Linear= (LinearLayout) holder.itemView.findViewById(R.id.linear);
                // Only the price is bound from each PayFormBean. Its selected flag picks the
                // highlighted background or the plain one.
                holder.setText(R.id.tv_money,mList1.get(position).getMoney());
                if (mList1.get(position).isSelected()) {
                    Linear.setBackgroundResource(R.drawable.shape_pay_click);
                } else {
                    Linear.setBackgroundResource(R.drawable.shape_rl);
                }

            }

        };
        recyclerview1.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Keeps a single selection. With selectPos at -1, tapping option 2 takes the else
                // branch and marks it. Tapping option 0 next clears option 2 and marks option 0.
                // Tapping option 0 again takes the else branch, and it stays selected.
                if (selectPos != -1&&selectPos!=pos) {
                    mList1.get(selectPos).setSelected(false);
                    mList1.get(pos).setSelected(true);
                    selectPos = pos;
                    mAdapter1.upData(mList1);
                } else {
                    mList1.get(pos).setSelected(true);
                    selectPos = pos;
                    mAdapter1.upData(mList1);
                }
            }
        });
    }
}
