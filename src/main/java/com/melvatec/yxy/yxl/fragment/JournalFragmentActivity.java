/*
 * Shows the articles of one category, given by the titleId argument, in a paged pull-to-load list
 * and opens a tapped article in ApproachActivity, copying its read count and kept flag back when
 * that screen returns. onCreateView builds and wires the view once per fragment instance and
 * reuses it after that, so the first fetch runs once. setDate requests pageIndex on a worker
 * thread, stores the reply in searchlist, and on the UI thread either starts searchlists with it
 * for page 1 or appends it. Load-more goes through hander: message 1 advances the page if one is
 * shown and fetches, and message 2, sent after each fetch attempt, stops the load-more spinner.
 * pageIndex and searchlist are written on one thread and read on another.
 */
package com.melvatec.yxy.yxl.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.ApproachActivity;
import com.melvatec.yxy.yxl.adapter.JournalAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class JournalFragmentActivity extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    private View view;
    private XListView listview;
    private TextView fragment_tv;
    private String CategoryId;
    private JournalAdapter adapter;
    private String title;
    private String userId;
    /**
     * Latest page as returned; written on the worker thread and read by the UI runnable that
     * follows.
     */
    private List<TblArticleModel> searchlist;
    /**
     * Id of the last tapped article, used only as an extra.
     */
    String articleId;
    /**
     * Rows shown by the list and indexed by taps and results; null until the first non-null page.
     */
    private List<TblArticleModel> searchlists;

    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must return a bundle here; a missing titleId key gives a null CategoryId,
        // which is still sent with each request.
        CategoryId = bundle.getString("titleId");

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the view is created again, the cached view is detached from its old parent and
        // returned as it is, so getinit, the network check and the first fetch do not run again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_psychological, container, false);
            // Read once when the view is built and sent with every request, even when null.
            userId = GMZSharedPreference.getUserId(getActivity());
            getinit(view);
        }
        return view;

    }

    private void getinit(View view) {
        listview = (XListView) view.findViewById(R.id.listview_psychologic);
        listview.setVisibility(View.VISIBLE);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        final ImageView imageview = (ImageView) view.findViewById(R.id.image_psychologic);
        // The shared layout holds both views; the image is hidden and the list shown.
        imageview.setVisibility(View.GONE);
        ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiDataInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobDataInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Without a connection neither the first fetch nor the click listener is set; load-more
        // can still fetch through hander.
        if ((mobDataInfo != null && mobDataInfo.isConnected()) || wifiDataInfo.isConnected()) {
            setDate();
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the list header
                    int index = position - 1;
                    String name = "心理日报";
                    articleId = searchlists.get(index).getArticleId();
                    String title=searchlists.get(index).getArticleTitle();
                    String image = searchlists.get(index).getThumbnailImageUrl();
                    String readCount = searchlists.get(index).getReadCount() + "";
                    String Description = searchlists.get(index).getDescription();
                    Intent intent = new Intent(getActivity(), ApproachActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("position", index);
                    intent.putExtra("image", image);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);
                    intent.putExtra("articleId", articleId);
                    // Request code 4 is matched in onActivityResult, which needs the position
                    // extra back to choose the row.
                    startActivityForResult(intent, 4);
                }
            });
        } else {
            OtherTools.ShowToast(getActivity(), "请打开网络!");
        }
    }
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // While searchlists is null, a retry stays on page 1.
                    if (searchlists != null) {
                        pageIndex++;
                    }
                 setDate();
                    break;
                case 2:
                    listview.stopLoadMore();
                    break;
            }
        }
    };
    private void setDate() {
        // Its run ends by sending message 2 whether the request succeeded or threw.
        new Thread() {
            @Override
            public void run() {
                try {
                    TblArticleModel t = new TblArticleModel();
                    t.setPageSize(pageSize);
                    t.setPageIndex(pageIndex);
                    t.setCategoryId(CategoryId);
                    // Sent even when userId is null.
                    t.setUserId(userId);
                    RestAdapter restadapter = new RestAdapter();

                    SearchListResponse<TblArticleModel> seaech = restadapter.postForClass("page/psychological/daily/article/list", t,
                            SearchListResponse.class, TblArticleModel.class);

                    // Kept in a field so the UI runnable can read it; a null response throws here
                    // and goes to the catch.
                    searchlist = seaech.getList();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (searchlist != null) {
                                // binddata passes searchlist, which at this point is the same
                                // object as searchlists.
                                if (pageIndex == 1) {
                                    searchlists = searchlist;
                                    binddata();
                                } else {
                                    searchlists.addAll(searchlist);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null page 1 leaves pageIndex at 1; a null later page steps
                                // back so the next load-more asks for it again.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted to hander before message 2 below, so the step back runs first; e.g. a
                    // failed page 3 returns pageIndex to 2.
                    hander.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                    });
                }
                Message message = new Message();
                message.what = 2;
                hander.sendMessage(message);
            }
        }.start();
    }

    private void binddata() {
        // Replaces any earlier adapter each time page 1 arrives.
        adapter = new JournalAdapter(getActivity(), searchlist);
        listview.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned data for code 4 is applied.
        if (requestCode == 4 && data != null) {
            String readcounts = data.getStringExtra("readCount");
            // Integer.valueOf throws on a missing or non-numeric readCount.
            int readCount = Integer.valueOf(readcounts);
            // readCount++ passes the value before the increment, so the row keeps the count as
            // returned.
            searchlists.get(data.getIntExtra("position", -1)).setReadCount(readCount++);
            searchlists.get(data.getIntExtra("position", -1)).setIsKeep(data.getStringExtra("iskeep"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Only dismisses the refresh indicator; nothing is reloaded.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Message 1 runs 500 ms later, advancing the page and calling setDate.
        hander.sendEmptyMessageDelayed(1, 500);
    }
}
