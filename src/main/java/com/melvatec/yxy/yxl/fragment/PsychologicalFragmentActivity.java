/*
 * Shows one of two paged lists, chosen by the "titleId" argument: profession examinations in
 * listview2 when it equals the fixed category id, otherwise interesting tests in listview. setinit
 * and setDate fetch one page on a worker thread through RestAdapter and apply it on the UI thread,
 * then post a message to hander that stops the load-more footer. Pull-up calls onLoadMore, which
 * posts message 1; hander then advances pageIndex and calls the same loader again. Item clicks
 * open a detail activity for a result, and onActivityResult either redraws the list or reloads it
 * from page 1.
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
import com.melvatec.yxy.yxl.activity.DetailsActivity;
import com.melvatec.yxy.yxl.activity.LoginActivity;
import com.melvatec.yxy.yxl.activity.ProfessionalParticularsActivity;
import com.melvatec.yxy.yxl.adapter.PsychologicalAdapter;
import com.melvatec.yxy.yxl.adapter.PsychologicalMajorAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblProfessionExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserTestModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.net.HttpURLConnection;
import java.util.List;

/*
*
* 心理测试
* */

public class PsychologicalFragmentActivity extends Fragment implements View.OnClickListener,XListView.IXListViewListener{

    /**
     * Both lists use this fragment as their pull listener, but only one is ever made visible, so
     * onRefresh and hander choose between them with the same category test.
     */
    private XListView listview,listview2;
    private String userId;
    private String CategoryId;//标题类型
    private String title;
    private PsychologicalAdapter adapter;
    PsychologicalMajorAdapter adapter2;
    private TextView fragment_tv;
    private List<TblUserTestModel> list;
    private List<TblProfessionExaminationModel> list_response;
    private View view;
    //分页
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Handed to OtherTools.showDialog when an unlogged user taps a profession row.
     */
    private String secede="专业测试";
    /**
     * Sent to LoginActivity under the "secede" key by hander's case 4.
     */
    private String type="专业测试";
    private String name="专业测评";
    private String Interest="";
    /**
     * Kept as a field because the worker thread writes it and the UI runnable inside setinit reads
     * it afterwards.
     */
    SearchListResponse<TblProfessionExaminationModel> searchListResponse;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // The fragment must be created with an arguments Bundle, since getArguments() is read
        // without a null check.
        CategoryId=bundle.getString("titleId");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is reused when the fragment's view is recreated: it is first detached from
        // its old parent, because a View can have only one parent, and setup is skipped so the
        // loaded lists and pageIndex carry over.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_psychological, container, false);
            userId = GMZSharedPreference.getUserId(getActivity());
            getinit(view);
        }
        return view;
    }
    private void getinit(View view) {
        listview= (XListView) view.findViewById(R.id.listview_psychologic);
        listview.setVisibility(View.VISIBLE);
        listview.setXListViewListener(this);//自动刷新,自动获取更多
        listview.setPullLoadEnable(true);//开启上拉加载

        listview2= (XListView) view.findViewById(R.id.listview_psychologic2);
        listview2.setVisibility(View.GONE);
        listview2.setXListViewListener(this);//自动刷新,自动获取更多
        listview2.setPullLoadEnable(true);//开启上拉加载
        ImageView image_psychologic= (ImageView) view.findViewById(R.id.image_psychologic);
        image_psychologic.setVisibility(View.GONE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With neither Wi-Fi nor mobile connected, only the toast is shown: no page is requested
        // and neither list gets a click listener.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(getActivity(),"请打开网络!");
        }else{
            // This fixed id selects the profession-examination path; any other or null id takes
            // the interesting-test path.
            if (CategoryId != null && CategoryId.equals("6701f590-4ff6-11e7-828c-d017c2d0c0b8")){
                setinit();
                listview2.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click position is shifted down by one to index list_response: a
                        // click at position 1 reads element 0.
                        position=position-1;//从0开始
                        // Opening an examination needs a logged-in user; otherwise a dialog gets
                        // hander, whose case 4 is the branch that opens LoginActivity.
                        if(userId!=null&&!userId.equals("")){
                            Intent intnt2 = new Intent(getActivity(), ProfessionalParticularsActivity.class);
                            intnt2.putExtra("professionExaminationId",list_response.get(position).getProfessionExaminationId());
                            intnt2.putExtra("PayStatus",list_response.get(position).getUserProfession().getPayStatus());
                            intnt2.putExtra("userProfessionId",list_response.get(position).getUserProfession().getUserProfessionId());
                            intnt2.putExtra("name",name);
                            intnt2.putExtra("position",position);
                            // Request code 1 is the only code onActivityResult treats as coming
                            // from the profession list.
                            startActivityForResult(intnt2,1);
                        }else{
                            OtherTools.showDialog(getActivity(), "提示", "您尚未登录,请先登录!", hander, "取消", "确定", secede);
                        }
                        
                    }
                });
            }else {
                listview2.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                setDate();
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        position=position-1;//从0开始
                        // Tests with zero questions are not opened; a toast is shown instead.
                        if(list.get(position).getQuestionCount()==0){
                            OtherTools.ShowToast(getActivity(),"此试卷没有测试题");
                        }else{
                            Intent intent=new Intent(getActivity(), DetailsActivity.class);
                            intent.putExtra("interestintTestId",list.get(position).getInterestingTestId());
                            // Request code 2 lands in the else branch of onActivityResult, which
                            // reloads or redraws listview.
                            startActivityForResult(intent,2);
                        }

                    }
                });
            }
        }
    }
    /*
    * 根据身份展示列表
    * */
    private void setinit() {
        // Unlogged users are sent as "anonymous" so the server still returns the list; the request
        // runs off the main thread and list updates are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TblProfessionExaminationModel professionExaminationModel=new TblProfessionExaminationModel();
                    if(userId==null||userId.equals("")){
                        professionExaminationModel.setUserId("anonymous");
                    }else {
                        professionExaminationModel.setUserId(userId);
                    }
                    professionExaminationModel.setPageSize(pageSize);
                    professionExaminationModel.setPageIndex(pageIndex);
                    RestAdapter restadapter=new RestAdapter();
                    //获取当前的测试列表
                    searchListResponse=restadapter.postForClass("page/profession/examination/list",professionExaminationModel,SearchListResponse.class, TblProfessionExaminationModel.class);
                    final List<TblProfessionExaminationModel> list = searchListResponse.getList();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a non-200 status nothing changes, and pageIndex keeps its raised
                            // value.
                            if(searchListResponse.getResponse().getStatus()==HttpURLConnection.HTTP_OK){
                                if(list!=null){
                                    // Page 1, or any page while no list is bound yet, replaces
                                    // the list and builds a new adapter. Later pages append to
                                    // the existing list and only notify.
                                    if(pageIndex==1||list_response==null){
                                        list_response=list;
                                        binddata2();
                                    }else{
                                        list_response.addAll(list);
                                        adapter2.notifyDataSetChanged();
                                    }
                                }else{
                                    // An empty page rolls the counter back so the next pull asks
                                    // for the same page again: if page 3 returns no list,
                                    // pageIndex goes back to 2 and the next onLoadMore asks for 3
                                    // again.
                                    if(pageIndex>1){
                                        pageIndex--;
                                    }
                                }
                            }}
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after an exception, so the footer of listview2 always stops spinning.
                Message message = new Message();
                message.what = 3;
                hander.sendMessage(message);
            }
        }).start();
    }
    private  void setDate(){
        new Thread() {
            public void run() {
                try {
                    TblUserTestModel userTestModel=new TblUserTestModel();
                    // Unlike setinit, userId is sent unchanged, with no "anonymous" substitute.
                    userTestModel.setUserId(userId);
                    userTestModel.setPageIndex(pageIndex);
                    userTestModel.setPageSize(pageSize);
                    // The category from the arguments filters which tests the server returns.
                    userTestModel.setTestCategoryId(CategoryId);//试卷类型
                    RestAdapter restadapter=new RestAdapter();
                    //获取当前的测试列表
                    final SearchListResponse<TblUserTestModel> search=restadapter.postForClass("page/interesting/test/list",userTestModel,SearchListResponse.class,TblUserTestModel.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(search.getResponse().getStatus()== HttpURLConnection.HTTP_OK){
                                List<TblUserTestModel> plist=search.getList();
                                //首先判断是否null(没有对应的数据)
                                if(plist!=null){
                                    // Page 1, or any page while no list is bound yet, rebinds the
                                    // adapter, and later pages append to list.
                                    // On failure or an empty page, pageIndex is rolled back the
                                    // same way as in setinit.
                                    if(pageIndex==1||list==null){
                                        list=plist;
                                        binddata();
                                    }else{
                                        list.addAll(plist);
                                        adapter.notifyDataSetChanged();
                                    }
                                }else {
                                    if(pageIndex>1){
                                        pageIndex--;
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Message 2 stops the footer of listview; like setinit, it is sent whether or not
                // the request succeeded.
                Message message=new Message();
                message.what=2;
                hander.sendMessage(message);
            }
            
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 is handled only on the profession path; on the other path it
        // is ignored.
        if(requestCode==1){//专业列表返回值
            if (CategoryId != null && CategoryId.equals("6701f590-4ff6-11e7-828c-d017c2d0c0b8")){
                // If the child returned data, only a redraw is done. If it returned nothing,
                // the list is reloaded from page 1.
                if(data!=null){
                    adapter2.notifyDataSetChanged();
                }else{
                    pageIndex=1;
                    setinit();
                }
            }
        }else{
            // Any request code other than 1, including 2 from DetailsActivity, lands here and acts
            // on listview's adapter.
            if(data!=null) {
                adapter.notifyDataSetChanged();
            }else{
                pageIndex=1;
                setDate();
            }
        }
    }

    /**
     * Called for page 1, so each reload replaces the adapter instead of appending to the old one.
     */
    private void binddata2() {
        adapter2 =new PsychologicalMajorAdapter(getActivity(),list_response,Interest);
        listview2.setAdapter(adapter2);
    }

    private void binddata() {
        adapter=new PsychologicalAdapter(getActivity(),list);
        listview.setAdapter(adapter);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment, where the views can be touched.
     */
    private Handler hander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Posted by onLoadMore; it raises the page and calls whichever loader matches the
                // category, and that loader later posts 2 or 3 to stop the footer.
                case 1://加载更多
                    if(CategoryId!=null&& CategoryId.equals("6701f590-4ff6-11e7-828c-d017c2d0c0b8")){
                        pageIndex++;
                        setinit();
                    }else{
                        pageIndex++;
                        setDate();
                    }
                    break;
                case 2:
                    listview.stopLoadMore();
                    break;
                case 3:
                    listview2.stopLoadMore();
                    break;
                // Opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the host activity.
                case 4:
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("secede",type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        if(CategoryId!=null && CategoryId.equals("6701f590-4ff6-11e7-828c-d017c2d0c0b8")){
            listview2.stopRefresh();
        }else{
            listview.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The one-second delay means the page request starts only after message 1 reaches hander.
        hander.sendEmptyMessageDelayed(1, 1000);
    }
}
