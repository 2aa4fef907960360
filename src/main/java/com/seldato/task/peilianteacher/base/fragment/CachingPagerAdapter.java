package com.seldato.task.peilianteacher.base.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter that keeps every page it shows in the given array. Pages the system
 * restored come back from the fragment manager without getItem, so they are cached here too.
 */
public abstract class CachingPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final T[] pages;

    public CachingPagerAdapter(FragmentManager fm, int behavior, T[] pages) {
        super(fm, behavior);
        this.pages = pages;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        pages[position] = (T) super.instantiateItem(container, position);
        return pages[position];
    }
}
