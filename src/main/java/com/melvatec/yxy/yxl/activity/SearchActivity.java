/*
 * Shows a filter screen of consulting categories loaded from a server and hands the user's picks
 * and search text back to the calling screen. onCreate reads the earlier selection and search text
 * from the intent extras and binds the views. If a mobile or Wi-Fi network is connected, setData
 * fetches the category tree on a worker thread and posts message 2, and the handler then runs
 * show() to fill the titles and seven grid adapters on the main thread. The listsearch selection
 * is shared with every adapter and toggled by clickItemCheck. Reset clears it, and confirm, cancel
 * and back all finish with RESULT_OK.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.adapter.SearchAdapter;
import com.melvatec.yxy.yxl.adapter.SearchAdapter1;
import com.melvatec.yxy.yxl.adapter.SearchAdapter2;
import com.melvatec.yxy.yxl.adapter.SearchAdapter3;
import com.melvatec.yxy.yxl.adapter.SearchAdapter4;
import com.melvatec.yxy.yxl.adapter.SearchAdapter5;
import com.melvatec.yxy.yxl.adapter.SearchAdapter6;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener{

    SearchActivity context;
    private TextView search_tv_consuling;
    private GridView gv_consuling;
    private TextView search_tv_consultant;
    private GridView gv_consultant;
    private GridView gv_object;
    private TextView search_tv_object;
    private TextView search_tv_familys;
    private GridView gv_familys;
    private TextView search_tv_workplace;
    private GridView gv_workplace;
    private TextView search_tv_genre;
    private GridView gv_genre;
    private TextView search_tv;
    private RelativeLayout search_rl;
    private EditText search_edit;
    private ImageView search_image;
    private TextView search_cancel;
    private TextView search_tv_field;
    private TextView search_tv_personal;
    private RelativeLayout search_rl_cancel;
    private TextView search_tv_reset;
    private RelativeLayout search_rl_affirm;
    private GridView gv_personal;
    /**
     * The same list object is passed to every adapter, so changes made here through clickItemCheck
     * or clear() are what the adapters see.
     */
    public List<String> listsearch;  //确定按钮里面要传的内容
    List<TblBusinessDictionaryModel> list; //获取的数据
    /**
     * Stays null until the reset button is pressed and then keeps that value for the rest of the
     * activity's life; it is passed to each adapter and makes confirm leave out the search text.
     */
    String reset;//点击重置按钮的标志
    String searchs;//传过来的搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context=this;
        // This empty list is replaced two lines below by the caller's list, so the extras bundle
        // and its listSearch entry must be present, because toString() is called on the result
        // right away.
        listsearch=new ArrayList<String>();
        //传过来的数据
        Bundle bundle=this.getIntent().getExtras();
        listsearch=(List<String>) bundle.getSerializable("listSearch");
        searchs=bundle.getString("search");
        Log.i("huichuang","bendi数据"+listsearch.toString());

        //初始化布局数据
        search_rl=(RelativeLayout)findViewById(R.id.search_rl);
        search_edit = (EditText) findViewById(R.id.search_edit);//搜索框内容
        // The search box is filled only when the caller passed a search string.
        if(searchs!=null){
            search_edit.setText(searchs);
        }
        search_image = (ImageView) findViewById(R.id.search_image);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(this);//关闭监听事件
        search_tv_consultant = (TextView)findViewById(R.id.search_tv_consultant);//咨询师
        gv_consultant = (GridView)findViewById(R.id.search_gv_consultant);
        search_tv_consuling = (TextView) findViewById(R.id.search_tv_consuling);//咨询方式
        gv_consuling = (GridView) findViewById(R.id.search_gv_consuling);
        search_tv_object = (TextView) findViewById(R.id.search_tv_object);//咨询对象
        gv_object = (GridView) findViewById(R.id.search_gv_object);
        search_tv_personal = (TextView) findViewById(R.id.search_tv_personal);//咨询领域
        search_tv_field = (TextView) findViewById(R.id.search_tv_field);
        gv_personal = (GridView) findViewById(R.id.search_gv_personal);
        search_tv_familys = (TextView) findViewById(R.id.search_tv_familys);
        gv_familys = (GridView) findViewById(R.id.search_gv_familys);
        search_tv_workplace = (TextView) findViewById(R.id.search_tv_workplace);
        gv_workplace = (GridView) findViewById(R.id.search_gv_workplace);
        search_tv_genre = (TextView) findViewById(R.id.search_tv_genre);//咨询流派
        gv_genre = (GridView) findViewById(R.id.search_gv_genre);
        search_rl_cancel = (RelativeLayout) findViewById(R.id.search_rl_cancel);//重置
        search_tv_reset = (TextView) findViewById(R.id.search_tv_reset);
        search_rl_cancel.setOnClickListener(this);
        search_rl_affirm = (RelativeLayout) findViewById(R.id.search_rl_affirm);//确定
        search_tv = (TextView) findViewById(R.id.search_tv);
        search_rl_affirm.setOnClickListener(this);
        // getNetworkInfo returns null for a network type the device lacks, hence the null checks;
        // without any connection only a toast appears and the grids stay empty.
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mm = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //获取数据
        if((mm != null && mm.isConnected()) || (mWifi != null && mWifi.isConnected())){
            setData();
        }else {

            OtherTools.ShowToast(context,"请打开网络!");
        }

    }
    private void setData() {

        //启动子线程获取数据
        new Thread(){
            public void run() {
                RestAdapter restadapter = new RestAdapter();
                try {
                    // The endpoint is fetched into a SearchListResponse whose elements are
                    // TblBusinessDictionaryModel; on an IOException the stack trace is printed and
                    // list keeps its earlier value, null on first load.
                    SearchListResponse<TblBusinessDictionaryModel> seaech = restadapter.getForClass("page/reservation/counselor/base/get", SearchListResponse.class, TblBusinessDictionaryModel.class);
                    list = seaech.getList();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent even when the request failed, so show() always runs and relies on its null
                // check.
                Message message=new Message();
                message.what=2;
                hander.sendMessage(message);
            }
        }.start();
    }
    /**
     * Created without a Looper argument during activity construction, so it is bound to the main
     * thread, and show() touches views only from there.
     */
    private Handler hander=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    show();
                    break;
            }

        }
    };
    private void show() {
        // the request may have failed and left no data
        if (list == null) {
            return;
        }
        // The loop body never uses i, so any non-empty list gives the same result as a single pass
        // and an empty list sets nothing; the data must hold at least five top-level entries, and
        // the fourth must have at least three children.
        for(int i=0;i<list.size();i++){
            search_tv_field.setText("咨询领域");
            search_tv_consultant.setText(list.get(0).getName());
            search_tv_consuling.setText(list.get(1).getName());
            search_tv_object.setText(list.get(2).getName());
            // This title is overwritten three lines below by the name of the fourth entry's first
            // child.
            search_tv_personal.setText(list.get(3).getName());
            search_tv_genre.setText(list.get(4).getName());

            // The fourth entry's first three children name the personal, family and workplace
            // sections, and its child list also feeds all three of those grids.
            search_tv_personal.setText(list.get(3).getChildren().get(0).getName());
            search_tv_familys.setText(list.get(3).getChildren().get(1).getName());
            search_tv_workplace.setText(list.get(3).getChildren().get(2).getName());
            boolean listNum;//用来显示字体颜色
            // True when the caller passed a non-empty selection; each adapter receives it and uses
            // it for text colour.
            if(listsearch.size()>0){
                listNum=true;
            }else {
                listNum=false;
            }
            gv_consultant.setAdapter(new SearchAdapter1(list.get(0).getChildren(), context,reset,listsearch,listNum));
            gv_consuling.setAdapter(new SearchAdapter(list.get(1).getChildren(), context,reset,listsearch,listNum));
            gv_object.setAdapter(new SearchAdapter2(list.get(2).getChildren(), context,reset,listsearch,listNum));
            gv_personal.setAdapter(new SearchAdapter4(list.get(3).getChildren(),context,reset,listsearch,listNum));
            gv_familys.setAdapter(new SearchAdapter5(list.get(3).getChildren(),context,reset,listsearch,listNum));
            gv_workplace.setAdapter(new SearchAdapter6(list.get(3).getChildren(),context,reset,listsearch,listNum));
            gv_genre.setAdapter(new SearchAdapter3(list.get(4).getChildren(), context,reset,listsearch,listNum));

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_cancel:
                // The result intent carries no extras, so the caller gets neither a selection nor
                // search text.
                Intent intent=new Intent(context,RecommendationActivity.class);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.search_rl_cancel:
                // The flag is set and the shared selection cleared before the grids are rebuilt,
                // so the new adapters see an empty selection with listNum false; if no data ever
                // loaded, only the clearing happens.
                reset="重置";
                listsearch.clear();
                if (list == null) {
                    break;
                }
                gv_consultant.setAdapter(new SearchAdapter1(list.get(0).getChildren(), context,reset,listsearch,false));
                gv_consuling.setAdapter(new SearchAdapter(list.get(1).getChildren(), context,reset,listsearch,false));
                gv_object.setAdapter(new SearchAdapter2(list.get(2).getChildren(), context,reset,listsearch,false));
                gv_genre.setAdapter(new SearchAdapter3(list.get(4).getChildren(), context,reset,listsearch,false));
                gv_personal.setAdapter(new SearchAdapter4(list.get(3).getChildren(),context,reset,listsearch,false));
                gv_familys.setAdapter(new SearchAdapter5(list.get(3).getChildren(),context,reset,listsearch,false));
                gv_workplace.setAdapter(new SearchAdapter6(list.get(3).getChildren(),context,reset,listsearch,false));
                break;
            case R.id.search_rl_affirm:
                Intent intent1=new Intent(context,RecommendationActivity.class);
                // The selection goes back under the key listsearch, which differs in case from the
                // listSearch key read in onCreate.
                intent1.putExtra("listsearch",(Serializable) listsearch);
                // Once reset has been pressed in this activity, the search text is no longer sent,
                // even if the user typed new text afterwards.
                if(reset==null||!reset.equals("重置")){
                    String searchText= search_edit.getText().toString().trim();
                    intent1.putExtra("search",searchText);
                }

                setResult(RESULT_OK,intent1);
                finish();

                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, and repeats are ignored; the event still goes on to the
        // superclass after finish().
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent(context, RecommendationActivity.class);
            setResult(RESULT_OK,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Toggles one entry in the shared selection and restyles its TextView to match. For example,
     * with a selection of [A], clicking A gives [] with the blue text and unselected background,
     * and clicking B next gives [B] with white text and the selected background. Matching uses
     * String.equals, and remove drops only the first equal entry.
     */
    public void clickItemCheck(String select,TextView tv){

        //select是点击的空间的id

        if(listsearch.contains(select)){
            listsearch.remove(select);

            tv.setTextColor(Color.parseColor("#39a8e6"));
            tv.setBackgroundResource(R.mipmap.reservation_false);
        }else{
            listsearch.add(select);

            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setBackgroundResource(R.mipmap.reservation_true);
        }
        Log.i("checknum",listsearch.toString());

    }

}
