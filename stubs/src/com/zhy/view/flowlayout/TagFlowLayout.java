// Stand-in for zhy FlowLayout's TagFlowLayout (com.zhy.view.flowlayout), which no registry serves: only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tags. Tapping a tag toggles its selection (any number may be
 * selected; a selected tag's view is setSelected(true)) and then calls the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Set<Integer> mSelected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        mAdapter.mOnDataChanged = this::render;
        render(new HashSet<>());
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * A copy of the selected positions.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    private void render(Set<Integer> selected) {
        removeAllViews();
        mSelected.clear();
        mSelected.addAll(selected);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mAdapter.createView(this, i);
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(v -> {
                boolean select = !mSelected.remove(position);
                if (select) {
                    mSelected.add(position);
                }
                tag.setSelected(select);
                mOnTagClickListener.onTagClick(tag, position, this);
            });
            addView(tag);
        }
    }
}
