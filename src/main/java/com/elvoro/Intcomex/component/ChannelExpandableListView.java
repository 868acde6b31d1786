/*
 * Adds pull-to-refresh to an expandable list. initHeader inflates a header, measures it and hides
 * it above the list with negative top padding. dispatchTouchEvent then moves a RefreshState
 * machine through DONE, PULL_REFRESH, RELEASE_REFRESH and REFRESHING as the finger drags. Every
 * handled touch ends in updateHeader, which turns the state and drag distance into header padding,
 * text, arrow animation and progress bar. onScroll records the first visible position so a drag
 * starts tracking only at the top, and a release past the threshold runs the callback set by
 * setOnRefreshCallback.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

public class ChannelExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener {

    /**
     * Run on release in RELEASE_REFRESH; if it is null at that moment the state drops back to DONE
     * and no refresh starts.
     */
    private SimpleCallback refreshCallback;		//下拉刷新的回调对象

    /**
     * Y where the current drag was first tracked; every drag distance is measured from it,
     * including the one passed to updateHeader after each event.
     */
    private int touchStartY; //触摸开始点的Y坐标

    private RefreshState state = RefreshState.DONE;	//初始状态为完成
    /**
     * State seen by the previous updateHeader call, so the arrow flip plays only when the state
     * really changes between pull and release.
     */
    private RefreshState lastState = RefreshState.DONE;	//初始状态为完成
    private int firstVisibleItem = 0;	//当前显示的第一个item
    /**
     * True while a drag that began with the list at its top is being followed; cleared on up and
     * cancel.
     */
    private boolean tracking = false;	//跟踪手势

    private RotateAnimation pullAnimation;		//下拉动画
    private RotateAnimation releaseAnimation;	//释放动画
    private LinearLayout headerView;			//刷新头的容器
    private TextView infoTextView;				//刷新头的文本框——显示字1
    private TextView subInfoTextView;			//刷新头的文本框——显示字2
    private ImageView arrowImageView;			//刷新头的图片显示框——显示箭头图片
    private ProgressBar progressBar;			//刷新头的进度条
    /**
     * Measured once in initHeader; the header is hidden by a top padding of minus this value.
     */
    private int headerHeight;					//刷新头的高度

    //供此类内部调用，更新显示头的具体信息
    private synchronized void updateHeader(int diff) {
        // The map turns the enum ordinal into fixed case numbers, so the switch does not depend on
        // the declaration order of RefreshState.
        switch(getStateOrdinalMap()[state.ordinal()]) {
        case 1://PULL_REFRESH	下拉刷新
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            //信息
            infoTextView.setText(R.string.kPullDownRefresh);
            // The header follows a third of the drag: with a 60 px header and a 90 px drag the
            // padding is -60 + 30 = -30, so half the header shows.
            headerView.setPadding(0, (int)(-1 * headerHeight + diff / 3.0f), 0, 0);
            if(RefreshState.RELEASE_REFRESH == lastState) {
                arrowImageView.clearAnimation();
                // Coming back from release, the arrow rotates from 180 to 0 degrees.
                arrowImageView.startAnimation(releaseAnimation);
            }
            break;
        case 2://RELEASE_REFRESH	释放刷新
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            //信息
            infoTextView.setText(R.string.kReleaseRefresh);
            headerView.setPadding(0, (int)(-1 * headerHeight + diff / 3.0f), 0, 0);
            if(RefreshState.PULL_REFRESH == lastState) {
                arrowImageView.clearAnimation();
                // Crossing into release, the arrow rotates from 0 to 180 degrees; fillAfter keeps
                // it turned.
                arrowImageView.startAnimation(pullAnimation);
            }
            break;
        case 3://REFRESHING	正在刷新
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            //信息
            infoTextView.setText(R.string.kRefreshing);
            arrowImageView.clearAnimation();
            // Zero padding shows the whole header while the refresh runs, whatever the finger
            // position.
            headerView.setPadding(0, 0, 0, 0);
            break;
        case 4://DONE	完成
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            arrowImageView.clearAnimation();
            // Hides the header fully above the list again.
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            break;
        }
        // Recorded after the switch so the next call can tell whether the state changed.
        lastState = state;
    }

    public ChannelExpandableListView(Context context) {
        super(context);
        initHeader();
    }


    public ChannelExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public ChannelExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    //刷新头初始化
    private void initHeader() {
        pullAnimation = new RotateAnimation(0, 180,RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setDuration(300);
        pullAnimation.setFillAfter(true);
        releaseAnimation = new RotateAnimation(180, 0,RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setDuration(300);
        releaseAnimation.setFillAfter(true);

        setOnScrollListener(this);

        // Inflated with no parent, so it has no layout params yet and the defaults below are used
        // for measuring.
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.camera_list_header, null);
        arrowImageView = (ImageView) headerView.findViewById(R.id.channel_header_arrow_imageview);
        progressBar = (ProgressBar) headerView.findViewById(R.id.channel_header_progressbar);
        infoTextView = (TextView) headerView.findViewById(R.id.channel_header_info1_textview);
        subInfoTextView = (TextView) headerView.findViewById(R.id.channel_header_info2_textview);
        //测量刷新头的高度，并将其隐藏在列表顶部之上
        LinearLayout tempView = headerView;
        ViewGroup.LayoutParams p = tempView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int height;
        int tempHeight = p.height;
        // The header is measured by hand before any layout pass, so its height is known when the
        // hiding padding is set.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        tempView.measure(width, height);
        headerHeight = headerView.getMeasuredHeight();
        tempView.setPadding(0, -1 * headerHeight, 0, 0);
        // As a list header it sits at position 0, which is visible only when the list is scrolled
        // to the top.
        this.addHeaderView(tempView);
    }

    /**
     * Built lazily by getStateOrdinalMap and shared by all instances.
     */
    private static int[] stateOrdinalMap = null;
    //状态到分支序号的映射
    private static int[] getStateOrdinalMap() {
        int[] result = stateOrdinalMap;
        if (result == null) {
            // Ordinals without an entry stay 0, which matches no case in the switches.
            result = new int[RefreshState.values().length];
            try {
                result[RefreshState.DONE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                result[RefreshState.PULL_REFRESH.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                result[RefreshState.REFRESHING.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                result[RefreshState.RELEASE_REFRESH.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            stateOrdinalMap = result;
        }
        return result;
    }
    //--------------------
    // public function
    //--------------------
    public final void finishRefresh() {
        // REFRESHING is left only here; touch handling keeps that state, so whoever runs the
        // refresh must call this when it ends.
        this.state = RefreshState.DONE;
        ChannelExpandableListView.this.updateHeader(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try
        {
            int temp;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Tracking starts only when the list shows its first row; the same check in
                    // ACTION_MOVE catches a drag that reaches the top mid-gesture and sets the
                    // origin there.
                    if (firstVisibleItem == 0 && !tracking) {
                        tracking = true;
                        touchStartY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (firstVisibleItem == 0 && !tracking) {
                        tracking = true;
                        touchStartY = (int) ev.getY();
                    }
                    temp = (int) ev.getY() - touchStartY;
                    // While refreshing, moves change no state.
                    if (RefreshState.REFRESHING == state) {
                    } else if (tracking) {
                        switch(getStateOrdinalMap()[state.ordinal()]) {
                            case 4://DONE
                                if (temp > 0) {
                                    state = RefreshState.PULL_REFRESH;
                                }
                                break;
                            case 1://PULL_REFRESH
                                if (temp < 0) {
                                    state = RefreshState.DONE;
                                } else if (temp / 3.0f >= headerHeight) {
                                    state = RefreshState.RELEASE_REFRESH;
                                }
                                break;
                            case 2://RELEASE_REFRESH
                                // Dragging above the start point cancels back to DONE; dropping
                                // below the threshold returns to PULL_REFRESH.
                                if (temp < 0) {
                                    state = RefreshState.DONE;
                                } else if (temp / 3.0f < headerHeight) {
                                    state = RefreshState.PULL_REFRESH;
                                }
                                break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (RefreshState.REFRESHING == state) {
                    } else {
                        switch(getStateOrdinalMap()[state.ordinal()])
                        {
                            case 1://PULL_REFRESH
                                // Released before the threshold, the header is hidden without
                                // refreshing.
                                state = RefreshState.DONE;
                                break;
                            case 2://RELEASE_REFRESH
                                if (refreshCallback == null) {
                                    state = RefreshState.DONE;
                                    tracking = false;
                                    updateHeader(0);
                                    // The exception is caught below and printed, and the event
                                    // still reaches the list.
                                    throw new Exception("没有设置回调  (ChannelListViewCallback is NULL)");
                                }
                                // The state is set before execute; updateHeader after the switch
                                // then shows the full header with the progress bar.
                                state = RefreshState.REFRESHING;
                                refreshCallback.execute();
                                break;
                        }
                    }
                    tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (RefreshState.REFRESHING != state) {
                        // A cancelled gesture hides the header but does not interrupt a refresh in
                        // progress.
                        state = RefreshState.DONE;
                    }
                    tracking = false;
                    break;
            }
            // Every action, including up and cancel, redraws the header from the state and the
            // distance from the tracked origin.
            updateHeader((int) ev.getY() - touchStartY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is passed on in every case, so the list still scrolls and handles clicks.
        return super.dispatchTouchEvent(ev);
    }
    /******************监听滑动画的持续信息
     * monitor the scrolling
     * */
    //监听滑动的监听器Override
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Read by dispatchTouchEvent to decide whether a drag may start pull tracking.
        this.firstVisibleItem = firstVisibleItem;
    }
    //状态改变的监听器Override
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    //为控件指定刷新的回调操作
    /**
     * 设置下拉刷新的回调文件
     * @param refreshCallback 下拉操作的回调对象
     * */
    public void setOnRefreshCallback(SimpleCallback refreshCallback) {
        // Replaces any earlier callback; it is read when a drag is released in RELEASE_REFRESH.
        this.refreshCallback = refreshCallback;
    }
}
