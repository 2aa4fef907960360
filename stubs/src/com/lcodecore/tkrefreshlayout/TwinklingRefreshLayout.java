// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one content view (its child in the layout). Pulling the content down when it is at its
 * top, past the header height, shows a spinner and calls onRefresh once; pulling it up at its
 * bottom does the same with onLoadMore (unless load more is disabled). The spinner stays until
 * finishRefreshing() / finishLoadmore(), which do nothing in any other state.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int mHeaderHeight;
    private final int mTouchSlop;
    private final View mHeader;
    private final View mFooter;
    private View mContent;

    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private int mState = IDLE;

    // 内容的位移：>0 下拉，<0 上拉
    private float mOffset;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    private ValueAnimator mAnimator;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        int size = mHeaderHeight / 2;
        addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setOffset(0);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void finishRefreshing() {
        finish(REFRESHING);
    }

    public void finishLoadmore() {
        finish(LOADING);
    }

    private void finish(int state) {
        if (mState == state) {
            mState = IDLE;
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev) && mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 内容不处理的触摸也要接住，才能拉动
        return drag(ev);
    }

    /**
     * Follows the finger while no refresh or load runs (false otherwise). A drag starts once the
     * finger has moved past the touch slop towards an edge the content cannot scroll past; the
     * pull is measured from there.
     */
    private boolean drag(MotionEvent ev) {
        if (mState != IDLE) {
            return false;
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = y - mDownY;
                    if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                        mPullDown = true;
                    } else if (dy < -mTouchSlop && mEnableLoadmore && !mContent.canScrollVertically(1)) {
                        mPullDown = false;
                    } else {
                        break;
                    }
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    mDownY = y - mOffset * 2;
                }
                // 阻尼：位移为手指距离的一半，最多两倍头部高度
                float offset = (y - mDownY) / 2;
                setOffset(mPullDown ? Math.max(0, Math.min(offset, 2 * mHeaderHeight))
                        : Math.min(0, Math.max(offset, -2 * mHeaderHeight)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void release() {
        if (mPullDown && mOffset >= mHeaderHeight) {
            mState = REFRESHING;
            animateTo(mHeaderHeight);
            mListener.onRefresh(this);
        } else if (!mPullDown && -mOffset >= mHeaderHeight) {
            mState = LOADING;
            animateTo(-mHeaderHeight);
            mListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mContent.setTranslationY(offset);
        // 转圈在拉开的空隙正中；不露出时隐藏，转圈也停下
        mHeader.setTranslationY(offset / 2 - mHeaderHeight / 4f);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setTranslationY(offset / 2 + mHeaderHeight / 4f);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
