/*
 * A horizontal swipe-to-reveal row: the first child is the content and the second a delete view
 * placed just right of it, moved by a ViewDragHelper. Dragging either child repositions the other
 * in onViewPositionChanged, so the two stay edge to edge. On release the row snaps open or closed
 * depending on how far the content has moved, and computeScroll drives the animation. A tap with
 * no movement reports onItemClick only while the row is closed. The children are taken in
 * onFinishInflate, so the layout needs at least two children, content first.
 */
package com.fentano.fentano.user.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlideDelete extends ViewGroup{
    private ViewDragHelper viewDragHelper;
    private OnSlideDeleteListener onSlideDeleteListener;
    private View mContent ;
    private View mDelete ;
    private int mContentWidth ;
    private int mContentHeight ;
    private int mDeleteWidth ;
    private int mDeleteHeight ;
    /**
     * Set by isShowDelete(boolean); while true, taps do not report onItemClick.
     */
    private boolean isShowDelete = false ;

    public interface OnSlideDeleteListener{
        public void onOpen(SlideDelete view);
        public void onClose(SlideDelete view);
        public void onItemClick(SlideDelete view) ;
    }

    public void setOnSlideDeleteListener(OnSlideDeleteListener onSlideDeleteListener) {
        this.onSlideDeleteListener = onSlideDeleteListener;
    }

    public SlideDelete(Context context) {
        super(context);
    }

    public SlideDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are fetched by index, so inflation order decides which one is content and which
        // is delete.
        mContent = getChildAt(0);
        mDelete = getChildAt(1);
        // 1.创建viewDragHelper
        viewDragHelper = ViewDragHelper.create(this,new MyDrawHelper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mContent.measure(widthMeasureSpec,heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = mDelete.getLayoutParams();
        // The delete view is measured exactly at its layout params width and height, so those
        // should be fixed sizes.
        int widthSpec = MeasureSpec.makeMeasureSpec(layoutParams.width,MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,MeasureSpec.EXACTLY);

        mDelete.measure(widthSpec,heightSpec);
        // The row takes only the content's size; the delete view lies outside these bounds until
        // it is swiped in.
        setMeasuredDimension(mContent.getMeasuredWidth(),mContent.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mContentWidth = mContent.getMeasuredWidth();
        mContentHeight= mContent.getMeasuredHeight();
        mContent.layout(0,0,mContentWidth,mContentHeight);

        mDeleteWidth = mDelete.getMeasuredWidth();
        mDeleteHeight = mDelete.getMeasuredHeight();
        // The delete view starts just past the right edge, e.g. content 1080 wide and delete 200
        // wide place it from 1080 to 1280.
        mDelete.layout(mContentWidth,0,mContentWidth+mDeleteWidth,mContentHeight);
    }

    /**
     * 根据状态，显示视图
     * @param dele 是否显示删除按钮
     */
    public void isShowDelete(boolean dele){
        this.isShowDelete = dele ;
        if (dele){
            // Open targets are content left at -mDeleteWidth and delete left at mContentWidth -
            // mDeleteWidth, e.g. 1080 and 200 give -200 and 880.
            viewDragHelper.smoothSlideViewTo(mContent,-mDeleteWidth,0);// 滑出删除按钮
            viewDragHelper.smoothSlideViewTo(mDelete,mContentWidth-mDeleteWidth,0);

        }else{
            viewDragHelper.smoothSlideViewTo(mContent,0,0);
            viewDragHelper.smoothSlideViewTo(mDelete,mContentWidth,0);

        }
        invalidate();//重绘
    }

    /**
     * 动画执行
     */
    @Override
    public void computeScroll() {
        // continueSettling moves the slide one frame; invalidate keeps computeScroll running until
        // the settle is done.
        if (viewDragHelper.continueSettling(true)){
            invalidate();
        }
    }

    /**
     * Raw screen coordinates of the last DOWN and UP, compared to tell a tap from a drag.
     */
    int mDownInScreenX ;
    int mDownInScreenY ;
    int mUpInScreenX ;
    int mUpInScreenY ;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                mDownInScreenX = (int) event.getRawX();
                mDownInScreenY = (int) event.getRawY();
                break ;
            case MotionEvent.ACTION_UP :
                mUpInScreenX = (int) event.getRawX();
                mUpInScreenY = (int) event.getRawY();
                // A tap is only an UP at exactly the same raw pixel as the DOWN; a move of even
                // one pixel counts as a drag.
                if (mUpInScreenX == mDownInScreenX && mDownInScreenY == mUpInScreenY){
                    // 点击
                    if (onSlideDeleteListener != null && !isShowDelete){
                        onSlideDeleteListener.onItemClick(SlideDelete.this);
                    }
                }
                break ;
        }
        // 2.交给viewDragHelper解析拖拽
        viewDragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so the later MOVE and UP events reach this view and
        // the drag helper.
        return true ;
    }

    class MyDrawHelper extends ViewDragHelper.Callback{

        // 查看当前child是否可以拖拽，如果true，可以拖拽
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            System.out.println("调用tryCaptureView");
            System.out.println("contentView : "+(mContent == child));
            // Either child can be grabbed, so the row can also be dragged by the delete view.
            return  mContent == child ||mDelete == child ;
        }

        // 3.根据移动的距离，修改child的位置=left
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Content left is clamped to the range from -mDeleteWidth to 0, e.g. a drag to -350
            // with delete width 200 stops at -200.
            if (child == mContent){
                if (left>0){
                    left = 0 ;
                }else if (-left>mDeleteWidth) {
                    left = -mDeleteWidth;
                }
            }
            // Delete left is clamped to the range from mContentWidth - mDeleteWidth to
            // mContentWidth, the mirror of the content range.
            if (child == mDelete){
                if (left <(mContentWidth-mDeleteWidth)){
                    left = mContentWidth-mDeleteWidth ;
                }else if (left > mContentWidth){
                    left = mContentWidth ;
                }
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The default keeps top at 0, so neither child moves vertically.
            return super.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 整体刷新
            invalidate();
            // 改变delete位置
            if (changedView == mContent){
                // The delete view follows the content's right edge, e.g. content left -120 with
                // width 1080 puts the delete view at 960.
                int tempDeleteLeft = mContentWidth+left ;
                int tempDeleteRight = mContentWidth+left+mDeleteWidth;
                mDelete.layout(tempDeleteLeft,0,tempDeleteRight,mDeleteHeight);
            }else{
                // Dragging the delete view moves the content so that its right edge meets the
                // delete view's left edge.
                int tempContentLeft = left - mContentWidth ;
                int tempContentRight =left ;
                mContent.layout(tempContentLeft,0,tempContentRight,mContentHeight);;

            }
        }

        // 执行拖拽手势后的处理逻辑
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Log.i("releasedChild",xvel +"--" + yvel);
            int mConLeft = mContent.getLeft();
            // Opens only when the content has moved more than half the delete width, e.g. delete
            // 200: left -101 opens, -100 closes.
            if (-mConLeft > mDeleteWidth/2){
                // 展开
                isShowDelete(true);
                if (onSlideDeleteListener != null){
                    // onOpen or onClose fires on every release, even when the state has not
                    // changed.
                    onSlideDeleteListener.onOpen(SlideDelete.this);
                }
            }else{
                isShowDelete(false);
                if (onSlideDeleteListener != null){
                    onSlideDeleteListener.onClose(SlideDelete.this);
                }
            }
            super.onViewReleased(releasedChild, xvel, yvel);
        }
    }


}
