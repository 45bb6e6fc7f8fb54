/*
 * Provides a ViewPager that ignores touch gestures, so pages change only when code selects them,
 * plus two adapters for it: one over a plain list of views and one over a list of fragments.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可左右滑动的ViewPager
 */
public class UnTouchableViewPager extends ViewPager {

    public UnTouchableViewPager(Context context) {
        super(context);
    }

    public UnTouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false from both touch methods means the pager neither takes events from its pages
     * nor handles swipes itself, so events stay with the child views or go back up to the parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public static class NavPagerAdapter extends PagerAdapter {

        public List<View> views;

        /**
         * A null list becomes an empty one; a non-null list is kept by reference, not copied.
         */
        public NavPagerAdapter(List<View> views) {
            if (views == null) {
                this.views = new ArrayList<View>();
            } else {
                this.views = views;
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        public void setViews(List<View> views) {
            if (views == null) {
                this.views = new ArrayList<View>();
            } else {
                this.views = views;
            }
            // Tells the pager that the count may have changed.
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough here.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added when its page is created and removed again in destroyItem.
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    public static class NavFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public List<? extends Fragment> fragments;

        /**
         * Keeps the caller's list as it is; getItem returns the stored fragment for each position
         * rather than building a new one.
         */
        public NavFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> viewList) {
            super(fm);
            this.fragments = viewList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
