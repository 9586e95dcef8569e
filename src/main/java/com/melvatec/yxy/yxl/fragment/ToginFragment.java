/*
 * Shows the intro screen of one interesting test, reading its id from the fragment arguments. When
 * a network is up, a worker thread fetches the test detail with RestAdapter into tblInteresting
 * and posts message 2. The handler then calls show() on the main thread, which displays the
 * question count and the "/ n" total.
 */
package com.melvatec.yxy.yxl.fragment;

import android.content.Context;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblInterestingTestModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

import java.net.HttpURLConnection;

/*
* 开始答题
* */

public class ToginFragment extends Fragment {

    private ListView listview;
    private String contentsize;
    private TextView tobegin_Items,tobegin_Items2,tv_text;
    String userId;
    String interestintTestId;
    private Button tonbegin_topic,tonbegin_next;
    View view;
    /**
     * Written on the worker thread in setDate and read on the main thread by show() once message 2
     * arrives.
     */
    TblInterestingTestModel tblInteresting;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle= getArguments();
        // Arguments are required, since getArguments() is used without a null check.
        contentsize= bundle.getString("content");
        interestintTestId=bundle.getString("interestintTestId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_toginfragment, container, false);
        userId = GMZSharedPreference.getUserId(getActivity());
        getinit(view);
        return view;
    }
    private void getinit(View view){
        tobegin_Items= (TextView) view.findViewById(R.id.tobegin_Items);
        tobegin_Items2= (TextView) view.findViewById(R.id.tobegin_Items2);
        listview= (ListView) view.findViewById(R.id.listview_toginfragment);
        tonbegin_topic= (Button) view.findViewById(R.id.tonbegin_topic);
        tonbegin_next= (Button) view.findViewById(R.id.tonbegin_next);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Without Wi-Fi or mobile data, only the toast appears, and the counters keep their layout
        // text.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(getActivity(),"请打开网络!");
        }else{
            setDate();
            }
    }

    private void setDate() {
        new Thread(){
            public void run(){
                try{
                    RestAdapter restadapter=new RestAdapter();
                    //获取对应的有趣测试试卷详情
                    final DetailResponse<TblInterestingTestModel> detail=restadapter.getForClass("page/interesting/test/get/{interestingTestId}",DetailResponse.class,TblInterestingTestModel.class,interestintTestId);
                    
                    // On a non-200 status, tblInteresting stays null but what 2 is still sent.
                    // show() then returns without changing the counters.
                    if(detail.getResponse().getStatus()== HttpURLConnection.HTTP_OK){
                        tblInteresting= detail.getDetail();
                        
                    }
                    // If the request throws, this message is never sent, so show() does not run
                    // and the counters stay unchanged.
                    Message message=new Message();
                    message.what=2;
                    handler.sendMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            
        }.start();
    }
   /**
    * Only what 2 has an effect; what 3 is accepted and ignored.
    */
   Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    show();
                    break;
                case 3:
                    break;
            }
        }
    };

    /**
     * Runs only through the handler's case 2, after the fetch has finished.
     */
    private void show(){
        if (tblInteresting == null) {
            return;
        }
        // Each pass overwrites the previous text, so the final text is the question count. Example:
        // with 10 questions it shows "10", and with 0 questions "0".
        for ( int i=0;i<=tblInteresting.getQuestionCount();i++){
            tobegin_Items.setText(""+i);
        }
        tobegin_Items2.setText("/ "+tblInteresting.getQuestionCount());
    }
}
