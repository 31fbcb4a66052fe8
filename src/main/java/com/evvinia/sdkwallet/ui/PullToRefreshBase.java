/*
 * A vertical LinearLayout holding an optional header LoadingLayout, a FrameLayout wrapper around
 * the content view, and an optional footer; negative padding from onMeasure hides the header and
 * footer. onInterceptTouchEvent detects a pull at a content edge, and onTouchEvent turns finger
 * movement into a damped scroll through pullEvent and setHeaderScroll. setState drives RESET,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and back, updating the layouts and calling the
 * listener. mode fixes which ends exist; currentMode records the end in use.
 */
package com.evvinia.sdkwallet.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvinia.sdkwallet.R;

/**
 * 下拉刷新、上拉加载的容器：内容视图（refreshableView）在中间，头部和底部的 LoadingLayout 藏在
 * 上下两侧，手指拉动时整体滚动把它们露出来，拉过它们的高度后松手即开始刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动的距离除以它，才是视图移动的距离 */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * DISABLED and MANUAL_REFRESH_ONLY refuse touch pulls; MANUAL_REFRESH_ONLY still shows the
     * footer, so refreshes there start only from setRefreshing.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** FLIP：翻转的图标（FlipLoadingLayout）；ARROW：旋转的箭头（ArrowPullHeader） */
    public enum AnimationStyle {
        FLIP, ARROW
    }

    /**
     * OVERSCROLLING is assigned only by overScrollBy, and setState treats it as a no-op.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Has a separate callback for each end, chosen from currentMode; only one listener kind is
     * kept at a time.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Created by createLoadingView during init and placed inside refreshableViewWrapper, which
     * fills the space between the header and the footer.
     */
    protected T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Never BOTH: set from mode in updateUIForMode and from the pull direction when a drag begins.
     */
    private Mode currentMode;
    private State state = State.RESET;
    private AnimationStyle animationStyle = AnimationStyle.ARROW;
    /**
     * When false, entering a refresh scrolls back to 0 instead of keeping the loading layout in
     * view.
     */
    private boolean showViewWhileRefreshing = true;
    /**
     * When true, touches during a refresh go to the content instead of being intercepted here.
     */
    private boolean scrollingWhileRefreshingEnabled = false;
    /**
     * While true, setHeaderScroll shows a layout only while it is scrolled into view; onReset sets
     * it back to true.
     */
    private boolean layoutVisibilityChangesEnabled = true;
    private boolean showIndicator = false;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private final int touchSlop;
    /**
     * pullEvent measures from initialMotionY, the gesture's start; lastMotionY is the latest y.
     */
    private float initialMotionY, lastMotionY;
    private boolean isBeingDragged;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mode = mode;
        this.animationStyle = style;
        init(context, null);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // attrs may be null; the array is passed to the layouts and to handleStyledAttributes
        // before it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
            scrollingWhileRefreshingEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        }
        refreshableView = (T) createLoadingView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView skips the override below that forwards children to the content view; zero
        // height with weight 1 gives the wrapper all remaining height.
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    /** 创建中间的内容视图 */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** 内容已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 子类读取自己的布局属性 */
    protected void handleStyledAttributes(TypedArray styledAttrs) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // animationStyle picks FlipLoadingLayout or ArrowPullHeader; it is private with no setter,
        // so only a constructor argument changes it.
        LoadingLayout layout = animationStyle == AnimationStyle.FLIP
                ? new FlipLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs)
                : new ArrowPullHeader(context, mode, getPullToRefreshScrollDirection(), attrs);
        // Layouts start invisible; setHeaderScroll reveals one only while it is scrolled into
        // view.
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /** 当前模式会用到的头部、底部布局 */
    protected LoadingLayoutCollection createLoadingLayouts(boolean includeStart, boolean includeEnd) {
        LoadingLayoutCollection layouts = new LoadingLayoutCollection();
        // Layouts the current mode does not use are left out even if requested.
        if (includeStart && mode.showHeaderLoadingLayout()) {
            layouts.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            layouts.addLayout(footerLayout);
        }
        return layouts;
    }

    private void updateUIForMode() {
        // Removing first lets this run on every mode change without adding a layout twice.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            // Index 0 puts the header above the wrapper; the footer at -1 goes below it.
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        createLoadingLayouts(true, true).reset();
        // BOTH starts with the header end; a drag later picks the actual end.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        requestLayout();
    }

    /**
     * 上下各用负的内边距把头部、底部藏到视图外面
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 120 px header gives a top padding of -120, pushing the header just above the visible
        // area; unused ends get 0.
        int top = mode.showHeaderLoadingLayout() ? -headerLayout.getMeasuredHeight() : 0;
        int bottom = mode.showFooterLoadingLayout() ? -footerLayout.getMeasuredHeight() : 0;
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
            // Measures again only when the padding changed, because the padding alters the
            // children's available space.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        // MANUAL_REFRESHING counts as refreshing too, so setRefreshing and onRefreshComplete treat
        // both states alike.
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /** 是否在边上显示拉动方向的提示（本视图不画这个提示，只记下设置） */
    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        // Setting either listener kind clears the other, so callRefreshListener calls exactly one.
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** 刷新结束：头部、底部收回 */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is in progress; otherwise it resets with an animated
        // scroll back to 0.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    /** 代码发起刷新，和用户下拉一样通知监听者 */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // Skipped while refreshing; doScroll decides whether the view scrolls to show the
            // loading layout.
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderSize() {
        // The current laid-out height, 0 before the first layout pass.
        return headerLayout.getHeight();
    }

    protected final int getFooterSize() {
        return footerLayout.getHeight();
    }

    protected final void disableLoadingLayoutVisibilityChanges() {
        // Lets a subclass stop setHeaderScroll from toggling layout visibility until the next
        // onReset.
        layoutVisibilityChangesEnabled = false;
    }

    final void setState(State newState, boolean doScroll) {
        // The state is stored before the callbacks run, so a refresh listener already sees
        // isRefreshing() as true.
        state = newState;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(doScroll);
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        // The single-method listener is called for both ends; OnRefreshListener2 learns which end
        // from currentMode.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** 进入刷新：对应一端显示“加载中”，并停在露出它的位置 */
    protected void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            // Scrolling to getFooterSize() keeps the footer in view, and -getHeaderSize() keeps
            // the header; MANUAL_REFRESH_ONLY, which has only a footer, uses the footer.
            if (!showViewWhileRefreshing) {
                smoothScrollTo(0);
            } else if (currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY) {
                smoothScrollTo(getFooterSize());
            } else {
                smoothScrollTo(-getHeaderSize());
            }
        }
    }

    /** 回到初始状态：头部、底部复位并收回 */
    protected void onReset() {
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /**
     * 整体滚动到 value（负数露出头部，正数露出底部），最多滚过一半高度
     */
    protected final void setHeaderScroll(int value) {
        // Example: a height of 800 and a header of 120 give a limit of 400, so -500 is clamped to
        // -400; the limit never falls below the larger layout size.
        int max = Math.max(getHeight() / 2, Math.max(getHeaderSize(), getFooterSize()));
        value = Math.max(-max, Math.min(max, value));
        if (layoutVisibilityChangesEnabled) {
            // At 0 both layouts become invisible; only the one being revealed is shown.
            headerLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
            footerLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        scrollTo(0, value);
    }

    protected final void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            // A running animation is cancelled first, so two animations never fight over the
            // scroll.
            scrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderScroll, so the clamping and visibility rules
                // apply during the animation.
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private boolean isReadyForPull() {
        // BOTH is ready at either edge; DISABLED and MANUAL_REFRESH_ONLY never are.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        // With scrolling enabled during a refresh, the content keeps its touches; otherwise every
        // touch is taken here while refreshing.
        if (isRefreshing() && scrollingWhileRefreshingEnabled) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialMotionY = lastMotionY = event.getY();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float dy = event.getY() - lastMotionY;
                    // Example: with a touchSlop of 16, a 10 px move is not yet a drag; at 20 px
                    // down with the content at its top, the pull starts at the header end.
                    // isBeingDragged becomes true only in this method.
                    if (Math.abs(dy) > touchSlop) {
                        if (dy >= 1f && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                            lastMotionY = event.getY();
                            isBeingDragged = true;
                            // currentMode follows the drag direction, which decides the end in
                            // BOTH mode.
                            currentMode = Mode.PULL_FROM_START;
                        } else if (dy <= -1f && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                            lastMotionY = event.getY();
                            isBeingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                isBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the content.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || (isRefreshing() && scrollingWhileRefreshingEnabled)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialMotionY = lastMotionY = event.getY();
                    // Claims the gesture when the content is at an edge, so that later events
                    // arrive here.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Releasing past the layout size starts a refresh; releasing short of it while
                    // not refreshing scrolls back.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        int value;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // Only movement toward the pulled end counts, halved by FRICTION: an upward pull of
            // 100 px on the footer gives 50.
            value = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            // A finger 300 px below its start gives -150, which reveals the header.
            value = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(value);
        if (value != 0 && !isRefreshing()) {
            LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
            // Progress is the revealed fraction: 60 of 120 px is 0.5, and a layout of height 0
            // reports 0.
            layout.onPull(itemDimension == 0 ? 0 : Math.abs(value) / (float) itemDimension);
            // RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH. Example: with a header of
            // 120, a value of -150 moves PULL_TO_REFRESH to RELEASE_TO_REFRESH, and going back to
            // -100 returns it to PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(value)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(value)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /** 边缘回弹：快速滑过顶部或底部时短暂露出头部或底部 */
    void overScrollBy(int overScroll) {
        // Ignored during a pull or a refresh; an overscroll of 0 ends the bounce with an animated
        // reset.
        if (state == State.RESET || state == State.OVERSCROLLING) {
            if (overScroll != 0) {
                state = State.OVERSCROLLING;
                setHeaderScroll(overScroll);
            } else if (state == State.OVERSCROLLING) {
                setState(State.RESET, true);
            }
        }
    }

    /** 加到布局里的子视图放进内容视图 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children added by inflation or by callers go into the content view; internal additions
        // use super.addView to bypass this.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("内容视图不是 ViewGroup，不能加入子视图");
        }
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }
}
