// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which no registry serves: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles (one per adapter item) with the adapter's indicator drawn behind them.
 * Adjust mode (set before the adapter) shares the width equally among the titles; otherwise the
 * titles keep their own width and the row scrolls horizontally, keeping the current title at
 * scrollPivotX of the width. Title 0 is selected until a page event says otherwise.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositions = new ArrayList<>();
    // 最近一次滚动位置
    private int mScrollPosition;
    private float mScrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }
        });
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTitleContainer.addView((View) mAdapter.getTitleView(context, i), mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        // 指示器在标题下层，圆角色块也不会盖住文字
        FrameLayout content = new FrameLayout(context);
        mIndicator = mAdapter.getIndicator(context);
        content.addView((View) mIndicator);
        content.addView(mTitleContainer);
        if (mAdjustMode) {
            addView(content);
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content);
            addView(mScrollView);
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            mTitleContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        applyScroll();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            TextView title = (TextView) mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = title.getLeft();
            data.right = title.getRight();
            float textWidth = title.getPaint().measureText(title.getText().toString());
            data.contentLeft = data.centerX() - textWidth / 2;
            data.contentRight = data.centerX() + textWidth / 2;
            mPositions.add(data);
        }
        mIndicator.onPositionDataProvide(mPositions);
        applyScroll();
    }

    /**
     * Moves the indicator to the current scroll position and, in scroll mode, scrolls the row so
     * that position sits at scrollPivotX of the width.
     */
    private void applyScroll() {
        mIndicator.onPageScrolled(mScrollPosition, mScrollOffset);
        if (mScrollView == null || mScrollPosition >= mPositions.size()) {
            return;
        }
        PositionData current = mPositions.get(mScrollPosition);
        PositionData next = mPositions.get(Math.min(mScrollPosition + 1, mPositions.size() - 1));
        float centerX = current.centerX() + (next.centerX() - current.centerX()) * mScrollOffset;
        mScrollView.scrollTo((int) (centerX - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
