/*
 * Pager adapter that shows one full-size image per CommentEntity.TwodataBean and opens
 * NewDetailsActivity for that item's news id when the image is tapped. Pages are built only from
 * the bean list; the int[] constructor leaves that list null, so getCount returns 0 and no page is
 * made.
 */
package lordelia.com.people.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import lordelia.com.people.R;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.view.activity.detailes.NewDetailsActivity;

public class BannerAdapter extends PagerAdapter {
    private List<CommentEntity. TwodataBean> list;

    private Context mContext;

    private int[] imgs;

    public BannerAdapter(Context context, List<CommentEntity. TwodataBean> urls) {
        this.list = urls;
        mContext = context;
    }

    public BannerAdapter(Context context, int[] imgs) {
        this.imgs = imgs;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        CommentEntity. TwodataBean twodataBean=list.get(position);
        ImageView imgView = new ImageView(mContext);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 means no linked article, and the tap does nothing; otherwise the id
                // goes in as a String extra, so 42 becomes "42" under "newsId".
                int newsId=list.get(position).getNid();
                if (newsId!=0){
                    Intent intent = new Intent(mContext, NewDetailsActivity.class);
                    intent.putExtra("newsId", ""+newsId);
                    mContext.startActivity(intent);
                }
            }
        });
        imgView.setLayoutParams(new ViewPager.LayoutParams());
        // The bean's getName() value is the image source. The placeholder shows until it loads,
        // dontAnimate skips the fade, and RESULT caches the transformed image on disk.
        Glide.with(mContext.getApplicationContext())
                .load(twodataBean.getName())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.default_pic_launcher)
                .dontAnimate()
                .into(imgView);
        container.addView(imgView);
        return imgView;
    }
}
