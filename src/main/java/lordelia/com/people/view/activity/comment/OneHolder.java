/*
 * Builds and fills one item_talk row for a DataBean comment under BasicAdapter: initHolderView
 * inflates the layout and caches its child views in fields, and bindData then writes name, text,
 * like count, the attr0 value, an hours-ago label and a round avatar into them. bindData therefore
 * relies on initHolderView having run first on the same holder.
 */
package lordelia.com.people.view.activity.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.util.DateUtils;
import lordelia.com.people.util.image.ImageLoader;

public class OneHolder extends BaseHolder<PingLunEntity.DataBean> {

    private ImageView img_touxiang;
    private TextView tv_user_name;
    private TextView tv_user_from;
    private TextView tv_talk_time;
    private TextView tv_talk_content;
    private LinearLayout ll_dz;
    private TextView tv_zan_numb;
    private ImageView iv_item_tlck;

    public OneHolder(Context context) {
        super(context);
    }

    @Override
    public View initHolderView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talk, null);
        img_touxiang = (ImageView) view.findViewById(R.id.img_touxiang);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_from = (TextView) view.findViewById(R.id.tv_user_from);
        tv_talk_time = (TextView) view.findViewById(R.id.tv_talk_time);
        tv_talk_content = (TextView) view.findViewById(R.id.tv_talk_content);
        ll_dz = (LinearLayout) view.findViewById(R.id.ll_DZ);
        tv_zan_numb = (TextView) view.findViewById(R.id.tv_zan_numb);
        iv_item_tlck = (ImageView) view.findViewById(R.id.iv_item_tlck);
        return view;
    }

    @Override
    public void bindData(PingLunEntity.DataBean data, int position, int mStatePosition) {
        tv_user_name.setText(data.getName());
        tv_talk_content.setText(data.getComment());
        tv_zan_numb.setText(data.getPoint_number());
        tv_user_from.setText(data.getAttr0());
        long currTime = System.currentTimeMillis();//当前时间
        // The result is subtracted from System.currentTimeMillis, so it is used as epoch
        // milliseconds.
        long stringToDate = DateUtils.getStringToDate(data.getShou_create_time());//获取回复新闻时间
        // Whole hours between now and the comment time, cut by integer division: a comment 90
        // minutes old gives 5,400,000 ms, then 1.5 hours, shown as 1小时前; anything under an hour
        // shows 0.
        int house = (int) ((currTime - stringToDate) / 1000 / 60 / 60);
        tv_talk_time.setText(house + "小时前");

        ImageLoader.loadRoundImage(context, data.getVia(), R.mipmap.ic_launcher, img_touxiang, 48);
        ll_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
