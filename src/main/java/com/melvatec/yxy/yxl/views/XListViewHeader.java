/*
 * A pull-to-refresh header. The owning list drives how much of it shows through setVisiableHeight,
 * and drives its look through setState. setState moves among NORMAL, READY and REFRESHING,
 * changing the hint text and, when refreshing starts, spinning the arrow image. The current state
 * is kept in mState, and each branch compares against it, so the visible result depends on the
 * order of calls.
 */
package com.melvatec.yxy.yxl.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;

public class XListViewHeader extends LinearLayout {

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    /**
     * The initial state is NORMAL, so a first setState(STATE_NORMAL) returns at once and leaves
     * the layout's default hint in place.
     */
    private int mState = 0;
    private ImageView mProgressBar;
    private ImageView marrow;
    private AnimationDrawable animationDrawable;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    private final int ROTATE_ANIM_DURATION = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The container starts with height 0, so the header is fully collapsed until
        // setVisiableHeight gives it a size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        // Bottom gravity keeps the hint and arrow pinned to the lower edge while the container
        // grows from zero, so they appear first as the list is pulled.
        setGravity(Gravity.BOTTOM);
        // mArrowImageView and marrow are looked up by the same id, so both refer to one ImageView,
        // and a later visibility call on either overrides the other.
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ImageView) findViewById(R.id.xlistview_header_progressbar);
        marrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
    }

    public void setState(int state, float moveHeight) {
        // Repeated calls with the same state, as happens on every move of a drag, change nothing,
        // so the rotation is not restarted each time.
        if (state == mState) return;
        if (state == STATE_REFRESHING) {    //刷新时隐藏箭头
            mArrowImageView.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // When returning to NORMAL from READY, the spinner and arrow are shown again
                // before the normal hint is set.
                if (mState == STATE_READY) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    marrow.setVisibility(View.VISIBLE);
                }
                if (mState == STATE_REFRESHING) {
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                if (mState != STATE_REFRESHING) {       //满足刷新长度，开始播放旋转动画
                    mArrowImageView.clearAnimation();
                    mHintTextView.setText(R.string.xlistview_header_hint_loading);
                    // The pivot is the image's own centre (0.5, 0.5 relative to itself), so the
                    // arrow spins in place: one full turn every 3000 ms, repeated until cleared.
                    anim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    anim.setInterpolator(lin);// 表示均匀旋转
                    anim.setFillAfter(false);// 设定完成之后停止旋转
                    anim.setDuration(3000);// 设定旋转一圈持续时间
                    anim.setRepeatCount(Animation.INFINITE);// 无限循环旋转
                    anim.setFillAfter(true);// 设置动画结束后停留
                    marrow.startAnimation(anim);// 启动动画

                    // marrow is the same view, so the VISIBLE at the end of this block wins: the
                    // spinning arrow stays on screen while the rotation runs.
                    mArrowImageView.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    marrow.setVisibility(View.VISIBLE);
                } else {
                    mHintTextView.setVisibility(View.GONE);
                    anim.cancel();  //取消动画 ，结束动画播放
                    mArrowImageView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(GONE);
                    marrow.setVisibility(View.GONE);
                }
                break;
            default:
        }
        // The new state is stored only after the switch, because each branch needs the previous
        // value to choose its transition.
        mState = state;
    }

    /**
     * The animation is kept in a field so that later calls can reach the running rotation.
     */
    private Animation anim;

    /**
     * Negative heights are clamped, so a drag value of -12 collapses the header to 0 instead of
     * producing an invalid layout height.
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the pixel height last given to setVisiableHeight, or 0 before any call.
        return mContainer.getLayoutParams().height;
    }
}
