package com.melvatec.yxy.yxl.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚动选择器（CustomDatePicker 的年、月、日、时、分滚轮）。
 * 上下拖动换项，松手后回到居中并通知选中的文字。
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    // 中间以外每侧画出的项数
    private static final int SIDE_ITEMS = 2;

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private boolean mLoop = true;
    private OnSelectListener mSelectListener;

    private Paint mPaint;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    // 当前项偏离中心的距离
    private float mMoveLen = 0;
    private float mLastDownY;
    private ValueAnimator mBackAnim;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> data) {
        mDataList = data;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int index) {
        mCurrentSelected = index;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        mLoop = loop;
    }

    // 项数太少时循环会看到重复项，只在够多时循环
    private boolean looping() {
        return mLoop && mDataList.size() > SIDE_ITEMS * 2 + 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = h / (SIDE_ITEMS * 2 + 1f);
        mMaxTextSize = mItemHeight * 0.6f;
        mMinTextSize = mItemHeight * 0.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty() || mItemHeight == 0) {
            return;
        }
        drawItem(canvas, mCurrentSelected, mMoveLen);
        for (int i = 1; i <= SIDE_ITEMS + 1; i++) {
            drawItem(canvas, mCurrentSelected - i, mMoveLen - i * mItemHeight);
            drawItem(canvas, mCurrentSelected + i, mMoveLen + i * mItemHeight);
        }
    }

    private void drawItem(Canvas canvas, int index, float offset) {
        int size = mDataList.size();
        if (looping()) {
            index = ((index % size) + size) % size;
        } else if (index < 0 || index >= size) {
            return;
        }
        // 离中心越远字越小越淡
        float scale = Math.max(0, 1 - Math.abs(offset) / (mItemHeight * (SIDE_ITEMS + 1)));
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
        mPaint.setAlpha((int) (60 + 195 * scale));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2f + offset - (fm.top + fm.bottom) / 2;
        canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mBackAnim != null) {
                    mBackAnim.cancel();
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 往下拖：换成上一项
                while (mMoveLen > mItemHeight / 2) {
                    if (!looping() && mCurrentSelected == 0) {
                        mMoveLen = mItemHeight / 2;
                        break;
                    }
                    mCurrentSelected = (mCurrentSelected - 1 + mDataList.size()) % mDataList.size();
                    mMoveLen -= mItemHeight;
                }
                // 往上拖：换成下一项
                while (mMoveLen < -mItemHeight / 2) {
                    if (!looping() && mCurrentSelected == mDataList.size() - 1) {
                        mMoveLen = -mItemHeight / 2;
                        break;
                    }
                    mCurrentSelected = (mCurrentSelected + 1) % mDataList.size();
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBackAnim = ValueAnimator.ofFloat(mMoveLen, 0);
                mBackAnim.setDuration(150);
                mBackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mMoveLen = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                mBackAnim.start();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }
}
