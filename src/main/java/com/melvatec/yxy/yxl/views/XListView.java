package com.melvatec.yxy.yxl.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 下拉头部（XListViewHeader）是第 0 个 header，所以列表项的 position 要减 1；
 * 底部"加载更多"点击或滚动到底时回调 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLL_DURATION = 400;   // 头部回弹时长
    private static final float OFFSET_RADIO = 1.8f;   // 手指移动距离与头部增高之比
    private static final int HEADER_HEIGHT_DP = 60;   // xlistview_header 内容高度，超过即可刷新

    private float mLastY = -1;
    private Scroller mScroller;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    private TextView mHeaderTimeView;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private TextView mFooterHint;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        float density = getResources().getDisplayMetrics().density;
        mHeaderViewHeight = (int) (HEADER_HEIGHT_DP * density);
        mHeaderView = new XListViewHeader(context);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        addHeaderView(mHeaderView, null, false);

        // 底部：外层 LinearLayout 常驻，隐藏时里面的文字 GONE，高度为 0
        mFooterHint = new TextView(context);
        int padding = (int) (12 * density);
        mFooterHint.setPadding(padding, padding, padding, padding);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setTextColor(Color.parseColor("#868686"));
        mFooterHint.setVisibility(View.GONE);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            mFooterHint.setText("点击加载更多");
            mFooterHint.setVisibility(View.VISIBLE);
        } else {
            mFooterHint.setVisibility(View.GONE);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
            mHeaderView.setState(XListViewHeader.STATE_NORMAL, 0);
            // 刷新时头部的图标在无限旋转，收起后停掉
            mHeaderView.findViewById(R.id.xlistview_header_arrow).clearAnimation();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText("点击加载更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterHint.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (!mPullRefreshing) {
            int height = mHeaderView.getVisiableHeight();
            mHeaderView.setState(height > mHeaderViewHeight ? XListViewHeader.STATE_READY
                    : XListViewHeader.STATE_NORMAL, height);
        }
        setSelection(0);
    }

    // 松手后头部回弹：刷新中停在头部高度，否则收起
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mHeaderView.setVisiableHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING, mHeaderView.getVisiableHeight());
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 内容超出一屏、滚动停在底部时自动加载更多（头部还在顶端说明没有滚动过，比如正在下拉刷新）
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
