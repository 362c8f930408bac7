// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager), which Maven Central does not
// serve: only what this app calls. With a looping LoopingPagerAdapter it starts on page 1 and, once a
// swipe settles on one of the two extra end pages, jumps silently to the page showing the same item.
// The indicator listener always gets positions in the item list.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorProgress(toIndicatorPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(toIndicatorPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && isLooping()) {
                    int last = getAdapter().getCount() - 1;
                    if (getCurrentItem() == 0) {
                        setCurrentItem(last - 1, false);
                    } else if (getCurrentItem() == last) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (isLooping()) setCurrentItem(1, false);
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    // The number of items, not pages.
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) return ((LoopingPagerAdapter<?>) adapter).getListCount();
        return adapter == null ? 0 : adapter.getCount();
    }

    private boolean isLooping() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping();
    }

    private int toIndicatorPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) return ((LoopingPagerAdapter<?>) adapter).getListPosition(position);
        return position;
    }
}
