/*
 * Wraps Glide requests for ImageViews: network or resource images, optionally cropped and rounded,
 * plus a memory-cache clear. Both rounded loaders pass through round(), which turns off the
 * fade-in and, for a positive radius, chains CenterCrop before RoundTransform, so the corners are
 * drawn on the cropped bitmap. RoundTransform converts the dp radius to pixels once, at
 * construction. It then paints the source into a same-sized ARGB_8888 bitmap through a clamped
 * BitmapShader.
 */
package lordelia.com.people.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {
    /**
     * 加载网络图片，radius（dp）大于0时裁成圆角，加载中和失败时显示placeholder
     */
    public static void loadRoundImage(Context context, String url, int placeholder, ImageView imageView, int radius) {
        // The placeholder doubles as the error image, so a failed load looks the same as a pending
        // one.
        round(context, Glide.with(context).load(url).placeholder(placeholder).error(placeholder), radius)
                .into(imageView);
    }

    /**
     * 加载本地资源图片，radius（dp）大于0时裁成圆角
     */
    public static void load(Context context, int resId, ImageView imageView, int radius) {
        round(context, Glide.with(context).load(resId), radius).into(imageView);
    }

    /**
     * 原样加载网络图片
     */
    public static void loadNet(Context context, String url, ImageView imageView) {
        // No transform or placeholder here; dontAnimate only skips the fade-in.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * 清空内存中的图片缓存
     */
    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }

    private static <T> DrawableRequestBuilder<T> round(Context context, DrawableRequestBuilder<T> builder, int radius) {
        builder = builder.dontAnimate();
        if (radius > 0) {
            // CenterCrop runs first and fits the bitmap to the view, then RoundTransform rounds
            // that result. A radius of 0 or less leaves the image as loaded.
            builder = builder.transform(new CenterCrop(context), new RoundTransform(context, radius));
        }
        return builder;
    }

    /**
     * 圆角变换
     */
    private static class RoundTransform extends BitmapTransformation {
        private float radiusPx;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Example: 8 dp on a density-3 screen gives a 24 px radius. Unlike Dp2Px, this value
            // is not rounded.
            radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A recycled bitmap of the source's size is taken from Glide's pool when one is
            // available; otherwise a new one is allocated.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The shader fills only the rounded rectangle with source pixels; the area outside the
            // corners is not drawn.
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radiusPx, radiusPx, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the pixel radius, so Glide keeps a separate cache key for each
            // radius.
            return "RoundTransform" + radiusPx;
        }
    }
}
