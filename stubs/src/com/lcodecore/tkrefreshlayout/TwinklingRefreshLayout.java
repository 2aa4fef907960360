// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
    private final FrameLayout mHeader;
    private final FrameLayout mFooter;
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
        mHeader = makeSpinner();
        mFooter = makeSpinner();
    }

    private FrameLayout makeSpinner() {
        FrameLayout box = new FrameLayout(getContext());
        int size = mHeaderHeight / 2;
        box.addView(new ProgressBar(getContext()), new LayoutParams(size, size, Gravity.CENTER));
        return box;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));
        setOffset(0);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void finishRefreshing() {
        if (mState == REFRESHING) {
            mState = IDLE;
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        if (mState == LOADING) {
            mState = IDLE;
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != IDLE || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != IDLE || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容不处理的触摸也要接住，才能拉动
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = startDrag(ev.getY());
                }
                if (mDragging) {
                    // 阻尼：位移为手指距离的一半，最多两倍头部高度
                    float offset = (ev.getY() - mDownY) / 2;
                    if (mPullDown) {
                        offset = Math.max(0, Math.min(offset, 2 * mHeaderHeight));
                    } else {
                        offset = Math.min(0, Math.max(offset, -2 * mHeaderHeight));
                    }
                    setOffset(offset);
                }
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

    /**
     * A drag starts once the finger has moved past the touch slop towards an edge the content
     * cannot scroll past. The pull is measured from here on.
     */
    private boolean startDrag(float y) {
        float dy = y - mDownY;
        if (dy > mTouchSlop && !canScroll(mContent, -1)) {
            mPullDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !canScroll(mContent, 1)) {
            mPullDown = false;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDownY = y - mOffset * 2;
        return true;
    }

    private void release() {
        if (mPullDown && mOffset >= mHeaderHeight) {
            mState = REFRESHING;
            animateTo(mHeaderHeight);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (!mPullDown && -mOffset >= mHeaderHeight) {
            mState = LOADING;
            animateTo(-mHeaderHeight);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            animateTo(0);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        // 头部、底部随内容移入；不露出时隐藏，转圈也停下
        mHeader.setTranslationY(offset - mHeaderHeight);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setTranslationY(mHeaderHeight + offset);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
