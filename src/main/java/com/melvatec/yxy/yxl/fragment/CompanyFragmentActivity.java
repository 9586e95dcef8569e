/*
 * Shows a paged list of articles for one category, whose id comes from the fragment arguments
 * under "titleId". On the first view creation it checks connectivity. If online, it sets up the
 * XListView and loads page 1 on a worker thread by posting a search model to the article list
 * endpoint. Each result is merged on the UI thread: page 1 replaces the rows and builds a new
 * adapter, and later pages are appended. Load-more waits 500 ms, then handler message 1 advances
 * the page and fetches again. Tapping a row opens ApproachActivity with request code 8, and its
 * result updates that row's read count and keep flag.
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
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.ApproachActivity;
import com.melvatec.yxy.yxl.adapter.FragmentCommpanyAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class CompanyFragmentActivity extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    private CompanyFragmentActivity mPropsFragment;

    private FragmentCommpanyAdapter adapter;
    private View view;
    private XListView listview;
    /**
     * One-based page number sent with each request; it is reset to 1 on resume and rolled back
     * when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;
    /**
     * Holds only the page most recently returned; it is written on the worker thread and read in
     * the UI runnable.
     */
    private List<TblArticleModel> searchlist;
    /**
     * Rows the list displays and item clicks index into; later pages are appended to this same
     * list before notifyDataSetChanged.
     */
    private List<TblArticleModel> searchlists;
    private TextView fragment_tv;
    private String CategoryId;
    private String userId;
    String organizationId;
    String articleId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle,
        // as the company tab host does.
        Bundle bundle = getArguments();
        //获取tab对应的类别id
        CategoryId = bundle.getString("titleId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; detaching it from its old parent first
        // lets it be returned again, since a view can have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_psychological, container, false);
            userId = GMZSharedPreference.getUserId(getActivity());
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either NetworkInfo may be null on devices lacking that network type; null counts as
            // not connected.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                // When offline, getinit never runs and listview stays null, so onResume also skips
                // loading.
                OtherTools.ShowToast(getActivity(), "请打开网络!");
            } else {
                organizationId = GMZSharedPreference.getOrganizationId(getActivity());
                getinit(view);
            }
        }
        return view;
    }

    //初始化对象
    private void getinit(View view) {
        listview = (XListView) view.findViewById(R.id.listview_psychologic);
        listview.setVisibility(View.VISIBLE);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        setDate();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one to index searchlists, so the list's
                // first row is not treated as an article; for example, position 3 opens
                // searchlists entry 2.
                int i = position - 1;
                articleId = searchlists.get(i).getArticleId();
                String readCount = searchlists.get(i).getReadCount() + "";
                String name = "企业文章";
                String Description=searchlists.get(i).getDescription();
                String title = searchlists.get(i).getArticleTitle();
                String images = searchlists.get(i).getImageUrl();
                String image = searchlists.get(i).getThumbnailImageUrl();
                Intent intent = new Intent(getActivity(), ApproachActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("title", title);
                // The thumbnail URL is preferred, and the full image URL is sent only when the
                // thumbnail is null or empty.
                if (image == null || image.equals("")) {
                    intent.putExtra("image", images);
                } else {
                    intent.putExtra("image", image);
                }
                // The row index is returned by the opened screen, so onActivityResult can find
                // which row to update.
                intent.putExtra("position", i);
                intent.putExtra("readCount", readCount);
                intent.putExtra("Description",Description);
                intent.putExtra("articleId", articleId);
                startActivityForResult(intent, 8);
            }
        });
    }

    //设置数据
    private void setDate() {
        // The request runs off the main thread because Android rejects network calls on the UI
        // thread; the list is only touched inside runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    TblArticleModel searchModel = new TblArticleModel();
                    searchModel.setPageSize(pageSize);
                    searchModel.setPageIndex(pageIndex);
                    searchModel.setCategoryId(CategoryId);
                    searchModel.setUserId(userId);
                    searchModel.setOrganizationId(organizationId);
                    RestAdapter restadapter = new RestAdapter();
                    SearchListResponse<TblArticleModel> seaech = restadapter.postForClass("page/enterprise/article/list", searchModel, SearchListResponse.class, TblArticleModel.class);
                    searchlist = seaech.getList();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (searchlist != null) {
                                // Page 1 swaps in a fresh list and adapter, while later pages
                                // append to the existing rows.
                                if (pageIndex == 1) {
                                    searchlists = searchlist;
                                    binddata();
                                } else {
                                    searchlists.addAll(searchlist);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null list on a later page steps pageIndex back, so the next
                                // load-more asks for the same page; for example, page 3 returning
                                // null sets pageIndex to 2, and the next load-more requests 3
                                // again.
                                if (pageIndex > 1) {
                                    pageIndex -= 1;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load-more asks for the same page next time.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                }
                // Message 2 is sent whether the request succeeded or threw, so the load-more
                // footer always stops.
                Message message = new Message();
                message.what = 2;
                hander.sendMessage(message);
            }
        };
        thread.start();
    }

    //显示数据
    private void binddata() {
        adapter = new FragmentCommpanyAdapter(getActivity(), searchlists);
        listview.setAdapter(adapter);
    }

    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 comes from onLoadMore, so each delayed load-more fetches the next
                    // page.
                    pageIndex++;
                    setDate();
                    break;
                case 2:
                    listview.stopLoadMore();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, once the list exists.
        if (listview != null) {
            pageIndex = 1;
            setDate();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only closes the indicator and does not reload.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The 500 ms delay runs before message 1 increments pageIndex and fetches.
        hander.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the article screen opened with request code 8, and carrying data, are
        // applied.
        if (requestCode == 8 && data != null) {
            String readCounts = data.getStringExtra("readCount");
            // The returned readCount extra must be a decimal integer string, or Integer.valueOf
            // throws NumberFormatException.
            int readCount = Integer.valueOf(readCounts);
            int i = readCount + 1;
            // The count returned by the article screen is stored as is, at the row index sent out
            // in the "position" extra.
            searchlists.get(data.getIntExtra("position", -1)).setReadCount(readCount);
            searchlists.get(data.getIntExtra("position", -1)).setIsKeep(data.getStringExtra("iskeep"));
            adapter.notifyDataSetChanged();
        }
    }
}
