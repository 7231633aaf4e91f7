/*
 * Shrinks ViewPager pages and slides them toward the centre by how far each page's centre is from
 * the pager's centre, giving a parallax carousel. The pager is taken from the first transformed
 * page's parent and cached.
 */
package com.dralefen.myrider.Utils;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private int maxTranslateOffsetX;
    private ViewPager viewPager;

    public ParallaxPageTransformer(Context context) {
        // Converts 180dp to pixels once, so the shift scales with screen density.
        this.maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // For example, a page centred one full pager width to the right gives an offsetRate of
        // 0.38. That makes scale 0.62 and a translation of -0.38 × 180dp, about 68dp back toward
        // the centre.
        float offsetRate = offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        // Scale stays above zero only while the page centre is within about 2.6 pager widths.
        // Farther pages keep their last transform.
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }

    /**
     * dp convert to pixel value
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return (int) (dp * scale + 0.5f);
    }
}
