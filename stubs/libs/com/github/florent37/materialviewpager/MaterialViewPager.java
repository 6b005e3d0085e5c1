// Stand-in for the outside library MaterialViewPager (com.github.florent37.materialviewpager),
// written for this project. It has only the members the app calls.
package com.github.florent37.materialviewpager;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A ViewPager under a header: an image over a coloured background (200dp high) with a title
 * strip (48dp high) below it. The ViewPager fills the whole view and the header lies over its
 * top, so each page's list starts with a placeholder row as high as the header (see
 * RecyclerViewMaterialAdapter). Lists registered with MaterialViewPagerHelper slide the header up
 * as they scroll, until only the title strip is left.
 */
public class MaterialViewPager extends FrameLayout {

    static final int HEADER_HEIGHT_DP = 200;

    static final int STRIP_HEIGHT_DP = 48;

    private static final int DEFAULT_COLOR = 0xFF607D8B;

    private final ViewPager viewPager;

    private final LinearLayout header;

    private final FrameLayout headerBackground;

    private final ImageView headerImage;

    private final MaterialViewPagerTitleStrip titleStrip;

    private int color = DEFAULT_COLOR;

    private ObjectAnimator colorAnimator;

    public MaterialViewPager(Context context) {
        this(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        // The library's own XML attributes, such as the header layout and its height, are ignored
        // here; the header is always a 200dp image over a 48dp title strip, with no toolbar or
        // logo.
        super(context, attrs);

        viewPager = new ViewPager(context);
        // A FragmentStatePagerAdapter adds its pages into the container by id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);

        headerBackground = new FrameLayout(context);
        headerBackground.setBackgroundColor(color);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerBackground.addView(headerImage,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header.addView(headerBackground,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(HEADER_HEIGHT_DP)));

        titleStrip = new MaterialViewPagerTitleStrip(context);
        titleStrip.setBackgroundColor(Color.WHITE);
        header.addView(titleStrip,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(STRIP_HEIGHT_DP)));

        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public MaterialViewPagerTitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    /** Shows the drawable in the header, fading it in over fadeDuration ms; null clears it. */
    public void setImageDrawable(Drawable drawable, int fadeDuration) {
        headerImage.animate().cancel();
        headerImage.setImageDrawable(drawable);
        if (drawable != null && fadeDuration > 0) {
            headerImage.setAlpha(0f);
            headerImage.animate().alpha(1f).setDuration(fadeDuration);
        } else {
            headerImage.setAlpha(1f);
        }
    }

    /** Sets the header's background colour, blending from the old one over fadeDuration ms. */
    public void setColor(int color, int fadeDuration) {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        if (fadeDuration > 0) {
            colorAnimator = ObjectAnimator.ofArgb(headerBackground, "backgroundColor", this.color, color);
            colorAnimator.setDuration(fadeDuration);
            colorAnimator.start();
        } else {
            headerBackground.setBackgroundColor(color);
        }
        this.color = color;
    }

    /** Height in pixels of the whole header, title strip included: the room a list leaves at its top. */
    public int getHeaderHeight() {
        return dp(HEADER_HEIGHT_DP) + dp(STRIP_HEIGHT_DP);
    }

    /**
     * Moves the header up by the distance a list has scrolled, at most by the image part, so the
     * title strip stays on screen.
     */
    void setScrolled(int scrolled) {
        int max = dp(HEADER_HEIGHT_DP);
        header.setTranslationY(-Math.max(0, Math.min(scrolled, max)));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
