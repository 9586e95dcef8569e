/*
 * Sets up the dynamic list: it inflates its layout, reads the stored user id, and turns on
 * pull-to-refresh and load-more for the XListView. A load-more waits 500 ms and then only
 * increments pageIndex through handler message 1. A refresh closes its indicator at once.
 */
package com.melvatec.yxy.yxl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.views.XListView;

public class FragmentDynamicActivity extends Fragment implements View.OnClickListener,XListView.IXListViewListener{
    private View view;
    Activity context;
    String userid;
    private XListView listview;
    private int pageIndex = 1;
    private int pageSize = 10;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        context=getActivity();
        userid = GMZSharedPreference.getUserId(context);
        getinit(view);
        return view;
    }

//    初始化对象
    private void getinit(View view) {
        listview=(XListView)view.findViewById(R.id.listview_dynamic);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);

    }

    /**
     * Message 1 only advances pageIndex; message 2 stops the load-more footer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pageIndex++;
                    break;
                case 2:
                    listview.stopLoadMore();
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Refresh closes the indicator without changing pageIndex.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The 500 ms delay comes before message 1 increments the page.
        handler.sendEmptyMessageDelayed(1, 500);
    }
}
