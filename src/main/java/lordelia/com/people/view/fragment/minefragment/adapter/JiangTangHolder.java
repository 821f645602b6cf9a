/*
 * Renders one lecture-list row from a CommentEntity.DataBean. initHolderView inflates item_news_3
 * and keeps the title, cover, source, count and video-marker views in fields. bindData later fills
 * those fields, so it depends on initHolderView having run first on the same holder.
 */
package lordelia.com.people.view.fragment.minefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lordelia.com.people.R;
import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.util.image.ImageLoader;

/**
 * @Describe: 讲堂列表条目
 */

public class JiangTangHolder extends BaseHolder<CommentEntity.DataBean> {

    private TextView tv_title, tv_remingwang, tv_gentie, tv_shipin;
    private ImageView iv, iv_news_start;

    public JiangTangHolder(Context context) {
        super(context);
    }

    @Override
    public View initHolderView() {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied here.
        View refactorView = LayoutInflater.from(context).inflate(R.layout.item_news_3, null);
        tv_title = refactorView.findViewById(R.id.tv_title);
        iv = refactorView.findViewById(R.id.iv_news);
        tv_remingwang = refactorView.findViewById(R.id.tv_remingwang);
        tv_shipin = refactorView.findViewById(R.id.tv_shipin);
        iv_news_start = refactorView.findViewById(R.id.iv_news_start);
        tv_gentie = refactorView.findViewById(R.id.tv_gentie);
        return refactorView;
    }

    @Override
    public void bindData(CommentEntity.DataBean data, int position, int mStatePosition) {
        tv_title.setText(data.getTitle());
        ImageLoader.loadRoundImage(context, data.getCover(), R.mipmap.default_pic_launcher, iv, 0);
        // An is_advertisement of 0 shows the source and a count; any other value clears the source
        // and shows "广告" instead.
        boolean isAdvertising = 0 == data.getIs_advertisement() ? true : false;
        // "0".equals is null-safe: is_vedio "0" hides the video label and start icon, while any
        // other value, null included, shows both.
        boolean vedio = "0".equals(data.getIs_vedio()) ? true : false;
        tv_remingwang.setText(isAdvertising ? data.getSource() : "");
        tv_shipin.setVisibility(vedio ? View.GONE : View.VISIBLE);
        iv_news_start.setVisibility(vedio ? View.GONE : View.VISIBLE);
        if (isAdvertising) {
            // vedio is true for news (is_vedio "0"): news rows show the comment count and video
            // rows the browse count, as in the other channel lists, e.g. "12 评论".
            tv_gentie.setText(vedio ? data.getComment_num() + " 评论" : data.getBrowse_num() + " 浏览");
        } else {
            tv_gentie.setText("广告");
        }
    }
}
