/*
 * Shows the list of camps fetched from the server, each drawn with one of three background images.
 * onCreate first binds the views and builds the image list, then getCamp opens a progress dialog
 * and downloads the list on a background thread. The thread posts 1 or -3 to handler. On 1 with a
 * parsed list, the main thread stores it in the application and attaches the adapter; every other
 * outcome closes the dialog and shows a network error.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.adapter.Adapter_ListView_Team;
import com.brireren.bean.Camp;
import com.brireren.tools.Tool_Json_getListCamp;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Activity_Team extends Activity implements View.OnClickListener {
    
    private Application_Main app;
    
    private List<Camp> list_Camp;
    
    /**
     * Set to the running screen in initialize, so other code can reach it.
     */
    public static Activity_Team instance = null;
    
    private LinearLayout team_back;
    
    //股盟列表
    private ListView mListView;
    //股盟背景
    private List<Integer> list_imgID;
    
    private final String mPageName = "Lejia_Activity_Team";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        initialize();
        
        getCamp();
        
         
    }

    private void initViews() {
        SweetProgress.disProgressDialog(Activity_Team.this);
        
        // The adapter gets the three image ids along with the camps; how it pairs them is up to
        // the adapter.
        mListView.setAdapter(new Adapter_ListView_Team(this, list_imgID,list_Camp));
    }

    private void getCamp(){
        SweetProgress.showProgressDialog(this);
        new Thread(new Runnable(){

            @Override
            public void run() {
                String url = Tool_Url.getUrlGetcamp();
                
                String httpResult = Utils_Http.getStringByGet(url);
                
                // A "fail" string or an empty body counts as a network error. Otherwise the
                // "camps" array is parsed, and a parse that yields null is caught later in case 1.
                if(!httpResult.equals("fail") && !TextUtils.isEmpty(httpResult)){
                    list_Camp = Tool_Json_getListCamp.getListCamp("camps", httpResult);
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(-3);
                }
                
                
                
            }
        }).start();
    }
    
    

    private void initialize() {
        
        app =(Application_Main) getApplication();
        
        instance = this;
        mListView = (ListView) findViewById(R.id.team_lv);
        team_back = (LinearLayout) findViewById(R.id.team_back);
        
        team_back.setOnClickListener(this);
        
        
        // Three background drawables, in this order, which go to the adapter together with the
        // camps.
        list_imgID = new ArrayList<Integer>();
        list_imgID.add(R.drawable.tuanduimoshi_yingbeijintu_png);
        list_imgID.add(R.drawable.tuanduimoshi_yingbeijintu2_png);
        list_imgID.add(R.drawable.tuanduimoshi_yingbeijintu3_png);
        
        
        
        
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        
            case R.id.team_back:
                finish();
            break;
        }
        
    }
    
    
    
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An answer that comes after the page was closed has no page left to show.
            if(isFinishing()){
                return;
            }
            switch(msg.what){
            
                case 1:
                    if(list_Camp!=null){
                        // The list is stored in the application before the adapter is built, and
                        // initViews also closes the progress dialog.
                        app.setList_camp(list_Camp);
                        initViews();
                    }else{
                        SweetProgress.disProgressDialog(Activity_Team.this);
                        new SweetAlertDialog(Activity_Team.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("网络出错,请检查网络连接或稍后再试")
                        .show();
                    }
                    
                break;
                
                case -3:
                    SweetProgress.disProgressDialog(Activity_Team.this);
                    new SweetAlertDialog(Activity_Team.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("网络出错,请检查网络连接或稍后再试")
                    .show();
                break;
            
            }
            
        }
        
    };
    
  //友盟
    @Override
    public void onResume() {
        super.onResume();
        
        // Page start and page end are paired in onResume and onPause under mPageName, so the
        // analytics agent can time each visit.
        MobclickAgent.onPageStart( mPageName ); //统计页面
        MobclickAgent.onResume(this);
    }
    
    
    @Override
    public void onPause() {
        super.onPause();
        
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
