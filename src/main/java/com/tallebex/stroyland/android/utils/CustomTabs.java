/*
 * Styles the first two tabs of a TabLayout bound to a ViewPager with inflated text views, and
 * recolours them as the selection moves. setupCustomTabs binds the pager and gives tab 0 and tab 1
 * their titles, colours and light font. It then sets the indicator colour and registers a
 * TabColorListener. The listener finds each tab's text view by R.id.tv_custom_tab, so it only
 * affects tabs that got a custom view here. The singleton instance is the only way to reach the
 * setup method, since the constructor is private.
 */
package com.tallebex.stroyland.android.utils;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tallebex.stroyland.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTabs {

    public static final CustomTabs instance = new CustomTabs();

    private CustomTabs() {
    }

    private final TabLayout.OnTabSelectedListener createTabListener(final Resources resources,
                                                final int selectedColor,
                                                final int unselectedColor) {
        // The argument order swaps here, because the listener's constructor takes the unselected
        // colour first. With the call in setupCustomTabs, selected tabs get firstTabColor and
        // unselected tabs get secondTabColor.
        return new CustomTabs.TabColorListener(resources, unselectedColor, selectedColor);
    }

    public final void setupCustomTabs(final TabLayout $this$setupCustomTabsWithViewPager, ViewPager viewPager,
                                      int tabTitles, int firstTabColor, int secondTabColor) {
        Intrinsics.checkNotNullParameter($this$setupCustomTabsWithViewPager, "$this$setupCustomTabsWithViewPager");
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        // This must run first: it creates the tabs from the pager's adapter, and getTabAt below
        // returns null for any index that does not exist yet.
        $this$setupCustomTabsWithViewPager.setupWithViewPager(viewPager);
        View view = LayoutInflater.from($this$setupCustomTabsWithViewPager.getContext()).inflate(R.layout.tab_custom_view, null);
        TextView firstTab = (TextView) view.findViewById(R.id.tv_custom_tab);
        // The string array needs at least two entries, because titles[0] and titles[1] are read
        // without a length check.
        String[] titles = UiUtils.getStringArray(tabTitles, $this$setupCustomTabsWithViewPager.getContext());
        firstTab.setText(titles[0]);
        firstTab.setTextColor(ResourcesCompat.getColor(firstTab.getResources(),
                firstTabColor, null));
        firstTab.setTypeface(ResourcesCompat.getFont(firstTab.getContext(),
                R.font.helveticaneuecyr_light));
        TabLayout.Tab tab = $this$setupCustomTabsWithViewPager.getTabAt(0);
        // A null tab is skipped, so a pager with fewer pages leaves this text view unattached.
        if (tab != null) tab.setCustomView((View) firstTab);

        View secondView = LayoutInflater.from($this$setupCustomTabsWithViewPager.getContext()).
                inflate(R.layout.tab_custom_view, null);
        TextView secondTab = (TextView) secondView.findViewById(R.id.tv_custom_tab);
        secondTab.setText(titles[1]);
        secondTab.setTextColor(ResourcesCompat.getColor(secondTab.getResources(),
                secondTabColor, null));
        secondTab.setTypeface(ResourcesCompat.getFont(secondTab.getContext(), R.font.helveticaneuecyr_light));
        tab = $this$setupCustomTabsWithViewPager.getTabAt(1);
        if (tab != null) tab.setCustomView((View) secondTab);

        $this$setupCustomTabsWithViewPager.setSelectedTabIndicatorColor(
                ResourcesCompat.getColor($this$setupCustomTabsWithViewPager.getResources(),
                R.color.blue, null));
        Resources resources = $this$setupCustomTabsWithViewPager.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // Tab 0 and tab 1 start in the same pair of colours the listener uses for selected and
        // unselected, so switching between the two tabs swaps their colours.
        TabLayout.OnTabSelectedListener listener = this.createTabListener(resources,
                firstTabColor, secondTabColor);
        $this$setupCustomTabsWithViewPager.addOnTabSelectedListener(listener);
    }

    /**
     * Recolours a tab's title text as the tab gains or loses selection; reselecting a tab does
     * nothing.
     */
    public static final class TabColorListener implements TabLayout.OnTabSelectedListener {

        TabColorListener(Resources resources, int unselectedColor, int selectedColor) {
            this.resources = resources;
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A null tab, a tab without a custom view, or a view without tv_custom_tab leaves the
            // colour unchanged.
            View customView = tab != null ? tab.getCustomView() : null;
            TextView title = customView != null ? (TextView) customView.findViewById(R.id.tv_custom_tab) : null;
            if (title != null) {
                title.setTextColor(ResourcesCompat.getColor(this.resources,
                        this.selectedColor, null));
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab != null ? tab.getCustomView() : null;
            TextView title = customView != null ? (TextView) customView.findViewById(R.id.tv_custom_tab) : null;
            if (title != null) {
                title.setTextColor(ResourcesCompat.getColor(this.resources,
                        this.unselectedColor, null));
            }

        }

        final Resources resources;
        final int unselectedColor;
        final int selectedColor;
    }
}
