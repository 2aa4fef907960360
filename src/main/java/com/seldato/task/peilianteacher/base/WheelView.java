/*
 * Vertical scroll picker. setItems pads the list with blank rows and builds one TextView per row.
 * onMeasure limits the height to three rows, and onScrollChanged recolors whichever row is in the
 * middle while scrolling. After a touch ends, scrollChecker polls the scroll position every 50 ms
 * until it stops, snaps it to the nearest row, and only then reports the final selection to the
 * listener.
 */
package com.seldato.task.peilianteacher.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldato.task.peilianteacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：一次显示 3 行，中间一行为选中项。停止滚动后对齐到整行并回调。
 * 列表前后各补 OFFSET 个空行，所以回调里的 selectedIndex 是数据下标 + OFFSET。
 */
public class WheelView extends ScrollView {

    /**
     * The method has an empty default body, so callers override only onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int OFFSET = 1;
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    /**
     * Polling interval in milliseconds for scrollChecker.
     */
    private static final int CHECK_DELAY = 50;

    private final LinearLayout views;
    // 含前后空行
    private final List<String> items = new ArrayList<>();
    /**
     * Taken from the first row created and never reset. It stays 0 until setItems runs, and the
     * scroll logic returns early while it is 0.
     */
    private int itemHeight = 0;
    /**
     * Index into items including the padding, so the first real item is 1.
     */
    private int selectedIndex = OFFSET;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                // 还在滚动
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Example: with itemHeight 60, a stop at y 95 gives 95 / 60 = 1.58, which rounds to 2.
            // The view snaps to 120 and reports selectedIndex 3, which is data item 2.
            int index = Math.round((float) y / itemHeight);
            int target = index * itemHeight;
            if (y != target) {
                // 对齐到最近的一行，对齐后再检查一次
                smoothScrollTo(0, target);
                // Stores the y from before the snap, so the next check sees movement and keeps
                // polling until the snap has finished.
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            selectedIndex = index + OFFSET;
            if (onWheelViewListener != null) {
                // items includes the padding, so get(selectedIndex) returns the real item text.
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItems(List<String> list) {
        items.clear();
        // Example: [a, b] becomes ["", a, b, ""], and an empty list gives just the two blank rows.
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }

        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // A previous selection at or past the trailing blank falls back to the first item. The
        // scroll position is not reset here.
        if (selectedIndex >= items.size() - OFFSET) {
            selectedIndex = OFFSET;
        }
        refreshColors();
        // Asks for a new layout so onMeasure can apply the now known itemHeight.
        requestLayout();
    }

    /**
     * 选中第 position 项（从 0 开始）
     */
    public void setSeletion(int position) {
        // position is not range-checked. The posted scroll reads itemHeight when it runs: position
        // 2 with height 60 scrolls to y 120, which centers data item 2 because the first row is
        // padding.
        selectedIndex = position + OFFSET;
        refreshColors();
        // 布局完成后才能滚动到位
        post(() -> scrollTo(0, position * itemHeight));
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setSingleLine(true);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dp(12);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured. Every row has the same text size, single-line setting
        // and padding, and all are treated as that height.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void refreshColors() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.textColor);
        int normalColor = ContextCompat.getColor(getContext(), R.color.gray);
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == selectedIndex ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为 3 行
        if (itemHeight > 0) {
            // Until a row has been measured, the parent's height spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_COUNT, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight == 0) {
            return;
        }
        // 滚动时中间那一行显示为选中色
        int index = Math.round((float) t / itemHeight) + OFFSET;
        // The upper bound keeps the trailing blank row from being marked as selected.
        if (index != selectedIndex && index < items.size() - OFFSET) {
            selectedIndex = index;
            refreshColors();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 手指离开后等滚动（含惯性）停下再对齐
            removeCallbacks(scrollChecker);
            // lastScrollY starts at the current position, so a fling still moving after 50 ms is
            // seen as movement.
            lastScrollY = getScrollY();
            postDelayed(scrollChecker, CHECK_DELAY);
        }
        return handled;
    }
}
