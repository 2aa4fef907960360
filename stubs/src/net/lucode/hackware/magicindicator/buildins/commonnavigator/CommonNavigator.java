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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles (one per adapter item) with the adapter's indicator drawn behind them.
 * Adjust mode shares the width equally among the titles; otherwise the titles keep their own
 * width and the row scrolls horizontally, keeping the current title at scrollPivotX of the width.
 * Title 0 is selected until a page event says otherwise.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<PositionData> mPositions = new ArrayList<>();

    private int mSelectedIndex;
    // 最近一次滚动位置；mEnterPercents[i] 为第 i 个标题当前被选中的程度 (0..1)
    private int mScrollPosition;
    private float mScrollOffset;
    private float mLastScroll;
    private float[] mEnterPercents = new float[0];

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode != adjustMode) {
            mAdjustMode = adjustMode;
            rebuild();
        }
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        mTitles.clear();
        mPositions.clear();
        mScrollView = null;
        mTitleContainer = null;
        mIndicator = null;
        if (mAdapter == null) {
            mEnterPercents = new float[0];
            return;
        }
        Context context = getContext();
        int count = mAdapter.getCount();

        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
            mTitles.add(title);
        }

        // 指示器在标题下层，圆角色块也不会盖住文字
        FrameLayout content = new FrameLayout(context);
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // 重建后保留原选中项（超出范围则回到第一项）
        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        mScrollPosition = mSelectedIndex;
        mScrollOffset = 0;
        mLastScroll = mSelectedIndex;
        mEnterPercents = new float[count];
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == mSelectedIndex) {
                mEnterPercents[i] = 1;
                title.onSelected(i, count);
                title.onEnter(i, count, 1, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1, true);
            }
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= mTitles.size()) {
            return;
        }
        mSelectedIndex = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            return;
        }
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        // 当前页占 1 - offset，下一页占 offset，其余为 0；只通知有变化的标题
        for (int i = 0; i < count; i++) {
            float enter = 0;
            if (i == position) {
                enter = 1 - positionOffset;
            } else if (i == position + 1) {
                enter = positionOffset;
            }
            if (enter == mEnterPercents[i]) {
                continue;
            }
            if (enter > mEnterPercents[i]) {
                mTitles.get(i).onEnter(i, count, enter, leftToRight);
            } else {
                mTitles.get(i).onLeave(i, count, 1 - enter, leftToRight);
            }
            mEnterPercents[i] = enter;
        }
        applyScroll();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        if (mTitleContainer == null) {
            return;
        }
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.right = v.getRight();
            data.contentLeft = data.left;
            data.contentRight = data.right;
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                float textWidth = Math.min(tv.getPaint().measureText(tv.getText().toString()), v.getWidth());
                data.contentLeft = data.centerX() - textWidth / 2;
                data.contentRight = data.centerX() + textWidth / 2;
            }
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        applyScroll();
    }

    /**
     * Moves the indicator to the current scroll position and, in scroll mode, scrolls the row so
     * that position sits at scrollPivotX of the width.
     */
    private void applyScroll() {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset);
        }
        if (mScrollView == null || mScrollPosition >= mPositions.size()) {
            return;
        }
        PositionData current = mPositions.get(mScrollPosition);
        PositionData next = mPositions.get(Math.min(mScrollPosition + 1, mPositions.size() - 1));
        float centerX = current.centerX() + (next.centerX() - current.centerX()) * mScrollOffset;
        mScrollView.scrollTo((int) (centerX - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
