/*
 * A vertical LinearLayout holding a header bar inflated from w_header, with a left arrow, optional
 * left and right texts and a title. The constructor reads the title_bar XML attributes first and
 * then inflates and configures the child views from them, so initAttributes must run before
 * initviews. Later setter calls change those same child views. Colors are not read from XML and
 * come only from the two color fields or the setters.
 */
package lordelia.com.people.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lordelia.com.people.R;
import lordelia.com.people.util.Utils;

public class TitleView extends LinearLayout {
    private Context context;

    public TitleView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setOrientation(VERTICAL);
        context = ctx;
        initAttributes(attrs);
        initviews(ctx);

    }

    public TitleView(Context ctx) {
        // Null attrs still work: obtainStyledAttributes then gives the defaults, so both side
        // texts are hidden and every text is null.
        this(ctx, null);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_bar);
        // A missing attribute yields false, so each side text stays hidden unless the XML enables
        // it.
        showRightText = typedArray.getBoolean(R.styleable.title_bar_tbShowRightText, false);
        showLeftText = typedArray.getBoolean(R.styleable.title_bar_tbShowLeftText, false);
        rightBtnText = typedArray.getString(R.styleable.title_bar_tbRightText);
        leftBtnText = typedArray.getString(R.styleable.title_bar_tbLeftText);
        titleText = typedArray.getString(R.styleable.title_bar_tbTitleText);
        // recycle gives the TypedArray back to the framework, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    private void initviews(Context ctx) {
        // Inflating with a null parent ignores the root's layout_* attributes, so addView gives it
        // default LinearLayout params.
        View v = LayoutInflater.from(context).inflate(R.layout.w_header, null);
        rl = (RelativeLayout) v.findViewById(R.id.rl);
        iv_btn_left_arrow = (ImageView) v.findViewById(R.id.iv_btn_left_arrow);
        iv_btn_left_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a custom listener, the arrow hides the keyboard and finishes the host,
                // which needs getContext() to be an Activity.
                if (onLeftArrowClickListener == null) {
                    Utils.setKeyboard(iv_btn_left_arrow, false);
                    ((Activity) getContext()).finish();
                } else {
                    onLeftArrowClickListener.onClick(v);
                }
            }
        });
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_btn_right = (TextView) v.findViewById(R.id.headerLayout_right);
        tv_btn_left = (TextView) v.findViewById(R.id.headerLayout_left);
        tv_btn_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text does nothing on click until a listener is set.
                if (onRightTextClickListener != null) {
                    onRightTextClickListener.onClick(v);
                }
            }
        });
        // The visibility and texts come from the attributes read earlier, and a null text from a
        // missing attribute shows as empty.
        setRightTextVisble(showRightText);
        setLeftTextVisble(showLeftText);

        setRightText(rightBtnText);
        setLeftText(leftBtnText);
        setTitle(titleText);

        // The title starts white and the bar starts as title_bgcolor, until the color setters are
        // called.
        setTitleColor(ctx, titleColor);
        setRlBackgroundColor(ctx, rlColor);
        addView(v);
    }

    private View.OnClickListener onLeftArrowClickListener;
    private View.OnClickListener onRightTextClickListener;
    private RelativeLayout rl;
    private ImageView iv_btn_left_arrow;
    private TextView tv_btn_left;
    private TextView tv_title;
    private TextView tv_btn_right;
    /**
     * These initial values are overwritten by initAttributes in the constructor, where a missing
     * attribute gives false or null instead.
     */
    private boolean showRightText = true;
    private boolean showLeftText = true;
    private String rightBtnText = "";
    private String leftBtnText = "";
    private String titleText = "";
    int rightBtnTextColor = 0;

    private int rlColor = R.color.title_bgcolor;
    private int titleColor = R.color.white;

    public void setRightTextVisble(boolean value) {
        tv_btn_right.setVisibility(value ? VISIBLE : GONE);
    }

    public void setLeftTextVisble(boolean value) {
        tv_btn_left.setVisibility(value ? VISIBLE : GONE);
    }

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    /**
     * A null listener is ignored, so once a listener is set the arrow can't return to its default
     * finish behaviour.
     */
    public void setOnLeftArrowClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            onLeftArrowClickListener = onClickListener;
        }
    }

    public void setOnRightTextClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            onRightTextClickListener = onClickListener;
        }
    }

    public void setRightText(String text) {
        tv_btn_right.setText(text);
    }

    public void setLeftText(String text) {
        tv_btn_left.setText(text);
    }

    /**
     * color is a color resource id, not an ARGB value, and is resolved through the given context.
     */
    public void setRlBackgroundColor(Context ctx, @ColorRes final int color) {
        rl.setBackgroundColor(ContextCompat.getColor(ctx, color));
    }

    public void setTitleColor(Context ctx, @ColorRes final int color) {
        tv_title.setTextColor(ContextCompat.getColor(ctx, color));
    }

    /**
     * Swaps the arrow image for the drawable resource with this id.
     */
    public void setLeftBtnDrawable(final int resId) {
        iv_btn_left_arrow.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * setCompoundDrawables draws a drawable only if its bounds are already set, and a null
     * argument leaves that side empty.
     */
    public void setRightBtnDrawable(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        tv_btn_right.setCompoundDrawables(left, top, right, bottom);
    }
}
