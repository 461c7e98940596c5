// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical
// LinearLayout holding the refreshable view between a header and a footer label. Dragging the
// content down while it shows its start, or up while it shows its end, past a threshold and
// releasing calls the refresh listener for that end; setRefreshing() refreshes the current end
// (set with setMode/setmCurrentMode) the same way; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * In this stub the content never moves: the header or footer label is only made visible, where the
 * library scrolls the whole layout with the pull and animates it back; horizontal pulling is not
 * supported.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader, mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing, mDragging;
    private float mInitialY, mInitialX, mDistance;
    private final int mTouchSlop, mThreshold;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null, (Mode) null);
    }

    /**
     * The ptr XML attributes, such as ptrMode, are not read in this stub, while the library reads
     * them from attrs.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, (Mode) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // The animation style is ignored here, unlike the library, which uses it to choose
        // rotating or flipping loading layouts.
        this(context, (AttributeSet) null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub uses a fixed 48dp threshold, where the library compares the pull with the
        // height of the header or footer.
        mThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mode != null) {
            setMode(mode);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeader.setPullLabel(pullLabel);
                mFooter.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeader.setRefreshingLabel(refreshingLabel);
                mFooter.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeader.setReleaseLabel(releaseLabel);
                mFooter.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    public final void setmCurrentMode(Mode currentMode) {
        mCurrentMode = currentMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the refreshing label of the current end and, once shown, calls its listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        (mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader).show(LoadingLayout.REFRESHING);
        if (doScroll) {
            post(new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    /**
     * The labels are hidden at once here, while the library scrolls the header or footer back
     * smoothly.
     */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mInitialX = event.getX();
                mDistance = 0;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(event.getX() - mInitialX)) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mDragging = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mDragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The content did not take the touch (e.g. an empty list): follow it from here.
                mInitialY = event.getY();
                mInitialX = event.getX();
                mDistance = 0;
                mDragging = false;
                return (mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(event);
                }
                if (mDragging) {
                    mDistance = Math.abs(event.getY() - mInitialY) / 2;
                    (mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader)
                            .show(mDistance >= mThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mHeader.setVisibility(View.GONE);
                    mFooter.setVisibility(View.GONE);
                    // This stub refreshes on release even when no listener is set, while the
                    // library then goes back to rest without refreshing.
                    if (event.getAction() == MotionEvent.ACTION_UP && mDistance >= mThreshold) {
                        setRefreshing(false);
                    }
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }
}
