/*
 * Renders one comment-list row from a CommentEntity.DataBean. initHolderView inflates
 * item_news_two and stores its views. bindData fills them, prefixing the cover with
 * Constants.IMG_URL when the holder was built for search, then choosing the source text, video
 * markers and count line from the item's flags.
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
import lordelia.com.people.util.LogUtil;
import lordelia.com.people.util.image.ImageLoader;

/**
 * @Describe: 我的评论条目
 */
public class RefactorMineHolder extends BaseHolder<CommentEntity.DataBean> {

    private TextView tv_title, tv_remingwang, tv_gentie, tv_shipin;
    private ImageView iv_news, iv_news_start;
    /**
     * Set once by the constructor from RefactorMineAdapter and read on every bind.
     */
    private boolean isSearch;

    public RefactorMineHolder(Context context, boolean isSearch) {
        super(context);
        this.isSearch = isSearch;
    }

    @Override
    public View initHolderView() {
        View refactorView = LayoutInflater.from(context).inflate(R.layout.item_news_two, null);
        iv_news = refactorView.findViewById(R.id.iv_news);
        tv_title = refactorView.findViewById(R.id.tv_title);
        tv_remingwang = refactorView.findViewById(R.id.tv_remingwang);
        tv_gentie = refactorView.findViewById(R.id.tv_gentie);
        tv_shipin = refactorView.findViewById(R.id.tv_shipin);
        iv_news_start = refactorView.findViewById(R.id.iv_news_start);
        return refactorView;
    }

    @Override
    public void bindData(CommentEntity.DataBean data, int position, int mStatePosition) {
        LogUtil.d("数据打印-----------------------");
        String imageurl = data.getCover();
        if (isSearch) {
            // search results carry a relative cover path
            imageurl = lordelia.com.people.constants.Constants.IMG_URL + imageurl;
        }
        ImageLoader.loadRoundImage(context, imageurl, R.mipmap.default_pic_launcher, iv_news, 0);
        tv_title.setText(data.getTitle());
        // An is_advertisement of 0 shows the source and a count; other values show "广告" and an
        // empty source.
        boolean isAdvertising = 0 == data.getIs_advertisement() ? true : false;
        // A null is_vedio becomes an empty string, so only exactly "1" counts as video and shows
        // the label and start icon.
        String isVedio = data.getIs_vedio() == null ? "" : data.getIs_vedio();
        boolean vedio = isVedio.equals("1") ? true : false;
        tv_remingwang.setText(isAdvertising ? data.getSource() : "");
        tv_shipin.setVisibility(vedio ? View.VISIBLE : View.GONE);
        iv_news_start.setVisibility(vedio ? View.VISIBLE : View.GONE);
        if (isAdvertising) {
            // Video rows show the comment count and other rows the browse count, e.g. a browse_num
            // of 35 gives "35 浏览".
            tv_gentie.setText(vedio ? data.getComment_num() + " 评论" : data.getBrowse_num() + " 浏览");
        } else {
            tv_gentie.setText("广告");
        }

    }
}
