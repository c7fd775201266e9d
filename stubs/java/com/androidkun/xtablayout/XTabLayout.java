// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout): a row of text tabs; selecting one calls the listener
// and turns the attached ViewPager, and paging selects the tab.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        // This stub passes attrs only to HorizontalScrollView and draws no indicator under the
        // selected tab, unlike XTabLayout, which styles its tabs and indicator from its xTab
        // attributes.
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = null;
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        if (pager.getCurrentItem() < tabs.size() && tabs.get(pager.getCurrentItem()) != selectedTab) {
            selectTab(tabs.get(pager.getCurrentItem()));
        }
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pager == viewPager && position < tabs.size() && tabs.get(position) != selectedTab) {
                    selectTab(tabs.get(position));
                }
            }
        });
    }

    private void selectTab(Tab tab) {
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        if (old != null) {
            old.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        tab.setSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public final class Tab {

        private final TextView view;
        private int position = -1;

        private Tab(TextView view) {
            this.view = view;
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 0, 24, 0);
            view.setOnClickListener(v -> selectTab(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        private void setSelected(boolean selected) {
            view.setSelected(selected);
            view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
