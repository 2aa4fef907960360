// Stand-in for zhy FlowLayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes one tag view per item of the list it was given (the list itself, not a copy).
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    // 下次重绘时要选中的位置，用一次即清空
    private final Set<Integer> mPreCheckedList = new HashSet<>();
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * The layout throws its tags away and makes them again from the list; nothing stays selected
     * except what setSelectedList gave.
     */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    /**
     * Re-renders the tags with these positions selected.
     */
    public void setSelectedList(Set<Integer> set) {
        mPreCheckedList.clear();
        if (set != null) {
            mPreCheckedList.addAll(set);
        }
        notifyDataChanged();
    }

    void setOnDataChangedListener(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    Set<Integer> takePreCheckedList() {
        Set<Integer> set = new HashSet<>(mPreCheckedList);
        mPreCheckedList.clear();
        return set;
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
