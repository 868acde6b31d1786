/*
 * A horizontal alarm strip that shows up to two pages of alarm slots with "more" markers between
 * them and lets the user swipe between pages. initLayout sizes the slots from drawables and screen
 * rects and creates the Scroller, so it must run before setAlarmDataList, touch handling or
 * drawing. setAlarmDataList rebuilds the padded item list and its views inside an inner container.
 * onTouchEvent drags with scrollBy, snaps to page 0 or 1 on release through the Scroller, and
 * turns a short tap into onAlarmClick. computeScroll advances each snap frame by frame.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayWindow;

import java.util.ArrayList;

/**
 * 消息滚动组件
 */
public class AlarmScrollBar extends LinearLayout {

    /**
     * 报警处理接口
     */
    private OnAlarmClickListener itemClickListener;

    /*
        总宽度
     */
    int totalWidth;

    /**
     * 外观
     */
    private LinearLayout itemContainer;   //移动的item，用linearlayout的margin模拟移动


    /**
     * 报警图标原始宽度
     */
    private int alarmIconWidth;

    /**
     * more 图标的原始宽度
     */
    private int moreIconWidth;

    /**
     * 每个报警的高度
     */
    private int itemHeight;

    /**
     * 报警之间的间隔( 会由于横竖屏的原因，需要动态生成)
     */
    private float itemGap;


    /**
     * 报警数据列表
     */
    private ArrayList items = new ArrayList();

    /**
     * 报警视图列表
     */
    private ArrayList alarmItemViews = new ArrayList();

    /**
     * 一个页面的宽度
     */
    private int pageWidth;


    /**
     * 每个item的宽度
     */
    private float itemWidth;

    /**
     * 当前页( 第几页）
     */
    private int currentPage = 0;   //当前页

    /**
     * Stays at the down point until dragging starts, so the first drag step covers the whole
     * threshold distance.
     */
    private float lastX;    //最后的位置

    private Scroller scroller;   //滚动器


    /**
     * A release within 20 px of this view-relative x counts as a tap.
     */
    private float downX;

    private float upRawX;

    /**
     * Screen x at ACTION_DOWN, used both for the swipe direction on release and for hit-testing
     * the tapped slot.
     */
    private float downRawX;

    /**
     * Only cleared again on the next ACTION_DOWN.
     */
    private boolean dragging = false;

    /**
     * 是否可滚动
     */
    private boolean scrollable;


    public AlarmScrollBar(Context context) {
        super(context);
    }

    public AlarmScrollBar(Context context, AttributeSet attr) {
        super(context, attr);
    }


    public final void initLayout(boolean fullScreen) {


        itemContainer = new LinearLayout(getContext());   //初始化item 容器
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   //布局参数，大小为wrap_content
        itemContainer.setGravity(Gravity.CENTER_VERTICAL);  //设置垂直居中
        addView(itemContainer, containerParams);   //加入容器


        Resources resources = GlobalApplication.getInstance().getResources();    //获取全局的资源

        alarmIconWidth = resources.getDrawable(R.drawable.alarm_open).getIntrinsicWidth();    //获取报警原始宽度
        moreIconWidth = resources.getDrawable(R.drawable.alarm_more).getIntrinsicWidth();     //获取more原始宽度
        itemHeight = resources.getDrawable(R.drawable.alarm_open).getIntrinsicHeight();       //获取报警原始高度

        //获取布局模式（通过宽度来判断的）
        int layoutMode = GlobalApplication.getInstance().getLayoutMode();

        //获取实时画面和回放画面的大小
        Rect liveRect=GlobalApplication.getInstance().getLiveRect();
        Rect playbackRect=GlobalApplication.getInstance().getPlaybackRect();


        if (fullScreen) {   //横屏

            Rect rect = new Rect();

            resources.getDrawable(R.drawable.landscape_alarmbar).getPadding(rect);    //获取横屏时的背景padding

            itemWidth=alarmIconWidth+6;   //项的宽度等于报警图标宽度+6

            // Example: alarm icon 60, more 20 and 10 px padding per side give item 66 and total
            // 264+40+6+20 = 330.
            totalWidth=(int)(itemWidth*4+moreIconWidth*2+6)+rect.left+rect.right;    //总宽度是所有项的总宽度+两边上下空间

            // The cast needs the bar to already sit in a LinearLayout parent when this runs.
            LayoutParams containerLayoutParams = (LayoutParams) getLayoutParams();
            containerLayoutParams.width = totalWidth;
            itemGap=3;    //间隔为3
            containerLayoutParams.leftMargin=(int)itemGap;

            setLayoutParams(containerLayoutParams);
            this.requestLayout();
        } else {    //竖屏

            totalWidth=layoutMode-(liveRect.left+liveRect.right+playbackRect.left+playbackRect.right);    //竖屏下计算滚动部分的宽度
            // Example: totalWidth 400, alarm 60 and more 20 give gap (400-240-40)/10 = 12 and item
            // width (400-64)/4 = 84, filling exactly 400.
            itemGap=(totalWidth-alarmIconWidth*4-moreIconWidth*2)/10f;     //(滚动部分的宽度-4个报警的宽度-2个more图标宽度）/10=项间隔
            itemWidth=(totalWidth-2*(moreIconWidth+itemGap))/4;   //(滚动部分总宽度-2*(more图标宽度+项间隔）)/4 = 每个项的宽度

        }


        // With those numbers a page is 84*4+20 = 356, so page 1 starts at scrollX 356.
        pageWidth = (int) (itemWidth * 4 + moreIconWidth);  //一页的宽度等于项的宽度*4+一个more图标宽度


        // The scroller is only created here; computeScroll and onTouchEvent dereference it.
        scroller = new Scroller(getContext());
    }

    @Override
    public void computeScroll() {    //重写computeScroll ，用于记录滚动过程中的中间值


        // Returns false once the snap ends, which stops the postInvalidate loop.
        if (scroller.computeScrollOffset()) {

            scrollTo(scroller.getCurrX(), scroller.getCurrY());    //*scrollTo是滚动绝对位置，获取当前滚动的x和y*

            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float curX = e.getX();
        switch (e.getAction()) {


            case MotionEvent.ACTION_DOWN:

                if (!scroller.isFinished())    //*scroller是否终止条件，如果此时是运行的，就终止*
                {
                    scroller.abortAnimation();

                }


                downRawX = e.getRawX();
                lastX = curX;
                downX = curX;
                dragging = false;

                break;
            case MotionEvent.ACTION_UP:
                // When pageWidth is zero or negative, release neither snaps nor dispatches a tap.
                int touchSlop = pageWidth;
                upRawX = e.getRawX();
                //满足条件，停止滚动，显示页面
                if (touchSlop > 0) {
                    //当前不对
                    if (getScrollX() != currentPage * pageWidth) {


                        // A finger that moved left selects page 1 and any other release selects
                        // page 0; only these two pages exist.
                        if (upRawX < downRawX) {
                            currentPage = 1;

                        } else {

                            currentPage = 0;
                        }
                    }


                    int startPoint = currentPage;   //start point 表是当前是第几页


                    //不恰好在一页的位置
                    if (getScrollX() != pageWidth * startPoint) {

                        // Example: page 1, pageWidth 356 and scrollX 300 give dx 56, animated over
                        // 200 ms.
                        int dx = startPoint * pageWidth - getScrollX();    //获取和当前页的偏移量

                        scroller.startScroll(getScrollX(), 0, dx, 0, 200);    //开始滚动

                        invalidate();
                    }

                    //认为是点击动作
                    if (!dragging && (Math.abs(curX - downX) > 20 || Math.abs(0) > 20) != true) {

                        //遍历所有项，确定是哪个项
                        for (int i = 0; i < alarmItemViews.size(); i++) {
                            //获取item
                            AlarmScrollItem alarm = (AlarmScrollItem) alarmItemViews.get(i);

                            //获取对应的实际位置
                            int[] clientLoc = new int[2];
                            alarm.getLocationInWindow(clientLoc);     //获取item的实际滚动位置


                            // Only real alarm slots are in alarmItemViews, so blanks and more
                            // markers never fire, and each matching slot fires once.
                            if (downRawX >= clientLoc[0] && downRawX <= clientLoc[0] + alarm.getWidth()) {   //如果按下的位置在这个item内，就是点击了这个item


                                // The listener is used without a check, so
                                // setOnAlarmItemClickListener must be called before a tap reaches
                                // an alarm.
                                itemClickListener.onAlarmClick(alarm.alarmButton);   //通知外部，点击了这个报警
                            }


                        }


                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Positive when the finger moves left, which scrolls the content toward page 1.
                int dx = (int) (lastX - curX);    //获取移动的偏移量

                if (!dragging) {   //如果不是滑动

                    // Example: at scrollX 0, a 25 px rightward move gives dx -25 and is refused,
                    // while a 25 px leftward move starts the drag.
                    dragging = !scrollable ? false : Math.abs(dx) < 20 ? false : getScrollX() <= 0 && dx < 0 ? false : getScrollX() >= pageWidth && dx > 0 ? false : true;    //不可滚动、滑动量<20、在最左页继续向左或在最右页继续向右时，都不算滑动

                }


                if (dragging) {   //可以滑动
                    // Once started, a drag scrolls by the step since the previous event and is not
                    // clamped to the page range.
                    lastX = curX;
                    scrollBy(dx, 0);   //开始滚动
                }
                break;

        }

        // Consuming every event, including ACTION_DOWN, keeps the later MOVE and UP events coming
        // here.
        return true;

    }





    /**
     * 设置报警数据源
     *
     * @param alarmList 报警数据源
     */
    public void setAlarmDataList(ArrayList alarmList) {

        // A null list leaves the items empty but keeps the current views and scroll position.
        items.clear();

        if (alarmList != null) {   //报警数据源不为空

            //window也就是realplay部分    报警类型     报警时间   报警通道号    ui显示的项序号    媒体上实际的窗口索引号   媒体上实际的通道索引号   是否是报警声音处理        是否活动
            AlarmItemData tAlarm;
            // Every copy gets the first entry's realPlayer rather than its own.
            PlayWindow realPlayer = (alarmList.size() > 0) ? ((AlarmItemData) alarmList.get(0)).realPlayer : null;
            for (AlarmItemData tmp : (ArrayList<AlarmItemData>) alarmList) {
                tAlarm = new AlarmItemData(realPlayer, tmp.type, tmp.alarmTime, tmp.windowIndex, tmp.channelIndex, tmp.slotIndex, tmp.selected, tmp.active);
                tAlarm.type = tmp.type;
                tAlarm.alarmTime = tmp.alarmTime;
                tAlarm.slotIndex = tmp.slotIndex;
                tAlarm.selected = tmp.selected;
                items.add(tAlarm);
            }

            int emptyCountInPage = 0;   //当前页空白位置

            //如果报警数小于4，则用空白填充
            if (alarmList.size() < 4) {
                // Exactly 4 alarms, or 8 or more, get no padding, and an empty list gets four
                // blanks.
                emptyCountInPage = 4 - alarmList.size();
            }

            // 如果报警数大于4，但不足8，则用空白填充
            else if (alarmList.size() > 4 && alarmList.size() < 8) {
                emptyCountInPage = 8 - alarmList.size();
            }


            //填充所有空白
            for (int i = 0; i < emptyCountInPage; i++) {

                //添加空白报警项
                AlarmItemData am = new AlarmItemData(realPlayer, ItemType.ALARM, -1L, -1, -1, -1, false, false);
                // Blanks carry slotIndex -1, which keeps them out of alarmItemViews.
                items.add(am);
            }

            //如果只有第一页，则添加more 到最右
            if (items.size() == 4) {

                MoreItemData moreItem = new MoreItemData(ItemType.MORE, false);
                // Example: 3 alarms plus 1 blank become [more, a, a, a, blank, more] once the left
                // marker is added.
                items.add(moreItem);


            } else if (items.size() == 8) {    //如果存在第二页，则添加more到中间

                MoreItemData moreItem = new MoreItemData(ItemType.MORE, true);  //添加中间的more
                // Example: 6 alarms plus 2 blanks become [more, a1–a4, more, a5, a6, blank,
                // blank]; above 8 alarms only the left marker is added.
                items.add(4, moreItem);  //添加中间的more

            }


            MoreItemData moreItem = new MoreItemData(ItemType.MORE, false);
            items.add(0, moreItem);  //添加最左侧 more

            //根据报警项集合生成视图

            scrollable = false;    // a shorter list after a longer one must not scroll to an empty page
            if (alarmList.size() > 4) {    //如果报警大项集合数大于4，则可以滚动
                scrollable = true;
            }
            itemContainer.removeAllViews();   //清空item容器
            alarmItemViews.clear();     //清空报警项视图

            //遍历所有报警项，生成相应的视图
            for (int i = 0; i < items.size(); i++) {
                ItemData item = (ItemData) items.get(i);


                AlarmScrollItem view = new AlarmScrollItem(this, getContext());  //创建item
                view.addAlarm(item);   //添加报警
                view.setEnabled(false);   //设置不可用

                LayoutParams params = (item.type == ItemType.ALARM) ? new LayoutParams((int) itemWidth, itemHeight) : new LayoutParams(moreIconWidth, itemHeight);  //创建布局参数，如果是Alarm类型，则为alarm的宽度和高度，如果是more类型，则为more的宽度和高度
                itemContainer.addView(view, params);            //添加view到容器中

                // Real alarms with a negative slotIndex are left out of hit-testing too.
                if (item.type == ItemType.ALARM && ((AlarmItemData) item).slotIndex >= 0)  //把item添加到对应数组中
                {
                    alarmItemViews.add(view);   //添加到报警项视图
                }
            }


            //重置滚动条
            LayoutParams containerLayoutParams = (LayoutParams) itemContainer.getLayoutParams();    //获取容器布局参数
            // More markers are counted at itemWidth as well; e.g. 10 items at 84 with more 20 give
            // 880.
            containerLayoutParams.width = (int) (itemWidth * items.size() + moreIconWidth * 2);   //容器宽度=项宽度*项个数+2*more图标宽度
            containerLayoutParams.leftMargin=(int)itemGap;
            itemContainer.setLayoutParams(containerLayoutParams);       //*设置布局参数*


            // This scroll replaces any running snap; a list that cannot scroll returns to the first page.
            if (!scrollable) {
                currentPage = 0;
            }
            // For a scrollable list dx is 0, so the position stays where it was.
            scroller.startScroll(getScrollX(), 0, scrollable ? 0 : -getScrollX(), 0, 200);   //重置滚动
            invalidate();


        }
    }


    //设置报警按钮点击事件监听
    public void setOnAlarmItemClickListener(OnAlarmClickListener listener) {
        itemClickListener = listener;
    }


}
