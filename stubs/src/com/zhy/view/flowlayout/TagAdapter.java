// Stand-in for zhy FlowLayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Makes one tag view per item of the list it was given (the list itself, not a copy).
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    // 由 TagFlowLayout 设置：按列表重建全部标签，并选中给出的位置
    Consumer<Set<Integer>> mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * The layout throws its tags away and makes them again from the list, none selected.
     */
    public void notifyDataChanged() {
        mOnDataChanged.accept(new HashSet<>());
    }

    /**
     * The layout makes its tags again with these positions selected.
     */
    public void setSelectedList(Set<Integer> set) {
        mOnDataChanged.accept(set);
    }

    int getCount() {
        return mTagDatas.size();
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, mTagDatas.get(position));
    }
}
