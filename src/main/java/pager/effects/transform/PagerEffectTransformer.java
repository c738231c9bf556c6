package pager.effects.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Zooms out pages as they leave the centre: a page one full width away is at 85 percent size and
 * half opacity.
 */
public class PagerEffectTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Clamped at 1, so pages further off stay at 0.85 scale and 0.5 alpha. Half a width away
        // gives 0.925 and 0.75.
        float offset = Math.min(Math.abs(position), 1f);
        page.setScaleX(1 - offset * 0.15f);
        page.setScaleY(1 - offset * 0.15f);
        page.setAlpha(1 - offset * 0.5f);
    }
}
