/*
 * Lets the logged-in user pick one of three sex values and saves the choice to the server.
 * onCreate reads the current value from the launching intent's "sex" extra, binds the four
 * clickable rows and shows the check mark for that value through setSex. Each option click stores
 * the new value in the shared sex field, shows a progress dialog and sends a GET request on a
 * background thread. The result code goes to the handler, which on the UI thread either shows an
 * error dialog or runs a timed sequence that redraws the check mark, replaces the LeftMenu_MyInfo
 * screen with a new instance and closes this one.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.refactor.library.SmoothCheckBox;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

public class LeftMenu_MyInfo_Sex extends Activity implements View.OnClickListener
{
    
    private LinearLayout sex_back, sex_man, sex_female, sex_other;
    private SmoothCheckBox sex_CheckBox1, sex_CheckBox2, sex_CheckBox3;
    private Application_Main app;
    private User user;
    /**
     * Currently selected value: 0 for none, and 1, 2 or 3 for the man, female and other rows. It
     * is written on the UI thread in onClick and read by the worker thread when that thread builds
     * the request and updates the user.
     */
    private int sex;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.leftmenu_myinfo_sex);
        Intent intent = this.getIntent();
        // Defaults to 0 when the caller passes no extra, which makes setSex hide every check box.
        sex = intent.getIntExtra("sex", 0);
        // initViews must run first, because initialize calls setSex, and setSex uses the check box
        // fields that initViews assigns.
        initViews();
        initialize();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sex_back:
                finish();
                break;
            case R.id.sex_man:
                // The worker thread reads sex only when it runs, so the value is assigned before
                // the thread starts. For example, tapping this row sends a request ending in
                // &sex=1.
                sex = 1;
                SweetProgress.showProgressDialog(this);
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        
                        // The logged-in user's phone number and token identify the account. Sex is
                        // appended as a plain integer, so it needs no URL encoding.
                        String url = Tool_Url.getUrlUpdateusersex() + "?phoneNumber=" + user.getPhoneNumber() + "&token=" + user.getToken()
                                + "&sex=" + sex;
                        String json = Utils_Http.getStringByGet(url);
                        
                        // Utils_Http.getStringByGet reports a transport failure as the literal
                        // "fail". That case is mapped to the local code -9 instead of being parsed
                        // as JSON.
                        if (!json.equals("fail"))
                        {
                            int status = Tool_Json_getStatus.getStatus("status", json);
                            if (status == 1)
                            {
                                // The local user and the application-wide user are updated only
                                // when the server reports status 1. This happens on the worker
                                // thread, before the message reaches the handler.
                                user.setSex(sex);
                                app.setUser(user);
                            }
                            
                            // The server status itself becomes the message code, so -1, -2 and 1
                            // are handled by the matching cases in the handler.
                            handler.sendEmptyMessage(status);
                        }
                        else
                        {
                            handler.sendEmptyMessage(-9);
                        }
                        
                    }
                }).start();
                
                break;
            case R.id.sex_female:
                // Same request flow as the man row, with sex 2.
                sex = 2;
                SweetProgress.showProgressDialog(this);
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        
                        String url = Tool_Url.getUrlUpdateusersex() + "?phoneNumber=" + user.getPhoneNumber() + "&token=" + user.getToken()
                                + "&sex=" + sex;
                        String json = Utils_Http.getStringByGet(url);
                        
                        if (!json.equals("fail"))
                        {
                            int status = Tool_Json_getStatus.getStatus("status", json);
                            if (status == 1)
                            {
                                user.setSex(sex);
                                app.setUser(user);
                            }
                            
                            handler.sendEmptyMessage(status);
                        }
                        else
                        {
                            handler.sendEmptyMessage(-9);
                        }
                        
                    }
                }).start();
                
                break;
            case R.id.sex_other:
                // Same request flow as the man row, with sex 3.
                sex = 3;
                SweetProgress.showProgressDialog(this);
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        
                        String url = Tool_Url.getUrlUpdateusersex() + "?phoneNumber=" + user.getPhoneNumber() + "&token=" + user.getToken()
                                + "&sex=" + sex;
                        String json = Utils_Http.getStringByGet(url);
                        
                        if (!json.equals("fail"))
                        {
                            int status = Tool_Json_getStatus.getStatus("status", json);
                            if (status == 1)
                            {
                                user.setSex(sex);
                                app.setUser(user);
                            }
                            
                            handler.sendEmptyMessage(status);
                        }
                        else
                        {
                            handler.sendEmptyMessage(-9);
                        }
                        
                    }
                }).start();
                
                break;
        }
    }
    
    /**
     * Shows only the check box that matches sex, and marks it checked and unclickable so the user
     * cannot uncheck it directly. A value outside 0 to 3 leaves every box as it was.
     */
    private void setSex()
    {
        if (sex == 0)
        {
            sex_CheckBox1.setVisibility(View.GONE);
            sex_CheckBox2.setVisibility(View.GONE);
            sex_CheckBox3.setVisibility(View.GONE);
        }
        else if (sex == 1)
        {
            sex_CheckBox1.setVisibility(View.VISIBLE);
            sex_CheckBox2.setVisibility(View.GONE);
            sex_CheckBox3.setVisibility(View.GONE);
            sex_CheckBox1.setChecked(true);
            sex_CheckBox1.setClickable(false);
        }
        else if (sex == 2)
        {
            sex_CheckBox1.setVisibility(View.GONE);
            sex_CheckBox2.setVisibility(View.VISIBLE);
            sex_CheckBox3.setVisibility(View.GONE);
            sex_CheckBox2.setChecked(true);
            sex_CheckBox2.setClickable(false);
        }
        else if (sex == 3)
        {
            sex_CheckBox1.setVisibility(View.GONE);
            sex_CheckBox2.setVisibility(View.GONE);
            sex_CheckBox3.setVisibility(View.VISIBLE);
            sex_CheckBox3.setChecked(true);
            sex_CheckBox3.setClickable(false);
        }
    }
    
    private void initialize()
    {
        // The logged-in user comes from the Application object. The request threads dereference
        // user, so it is assigned here in onCreate, before any row can be clicked.
        app = (Application_Main)getApplication();
        user = app.getLoginUser();
        setSex();
    }
    
    private void initViews()
    {
        sex_back = (LinearLayout)findViewById(R.id.sex_back);
        sex_man = (LinearLayout)findViewById(R.id.sex_man);
        sex_female = (LinearLayout)findViewById(R.id.sex_female);
        sex_other = (LinearLayout)findViewById(R.id.sex_other);
        sex_CheckBox1 = (SmoothCheckBox)findViewById(R.id.sex_CheckBox1);
        sex_CheckBox2 = (SmoothCheckBox)findViewById(R.id.sex_CheckBox2);
        sex_CheckBox3 = (SmoothCheckBox)findViewById(R.id.sex_CheckBox3);
        // The back row and the three option rows share this activity's onClick, which dispatches
        // on the view id.
        sex_back.setOnClickListener(this);
        sex_man.setOnClickListener(this);
        sex_female.setOnClickListener(this);
        sex_other.setOnClickListener(this);
    }
    
    /**
     * The handler is built with the no-argument constructor while the activity is constructed on
     * the main thread. It is therefore bound to the main looper, so every case below runs on the
     * UI thread, where dialogs and views may be touched.
     */
    private Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // -1 and -2 are server statuses. Each one dismisses the progress dialog and shows
                // the same error dialog.
                case -1:
                    SweetProgress.disProgressDialog(getApplicationContext());
                    new SweetAlertDialog(LeftMenu_MyInfo_Sex.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
                            .setContentText("提交失败,请重新登录后再试").show();
                    
                    break;
                
                case -2:
                	SweetProgress.disProgressDialog(getApplicationContext());
                	new SweetAlertDialog(LeftMenu_MyInfo_Sex.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
                	.setContentText("提交失败,请重新登录后再试").show();
                	
                	break;
                	
                // -9 is the local transport-failure code, and it gets an error dialog with a
                // different message.
                case -9:
                    SweetProgress.disProgressDialog(getApplicationContext());
                    new SweetAlertDialog(LeftMenu_MyInfo_Sex.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
                    .setContentText("网络出错,请检查网络或者稍后再试").show();
                    
                    break;
                // First success step: the progress dialog stays up while the check mark is redrawn
                // for the new sex. The existing LeftMenu_MyInfo screen is finished through its
                // static instance, and step two is scheduled one second later.
                case 1:
                    setSex();
                    LeftMenu_MyInfo.instance.finish();
                    handler.sendEmptyMessageDelayed(2, 1000);
                    
                    break;
                case 2:
                    // Second success step: dismisses the progress dialog, starts a new
                    // LeftMenu_MyInfo with a slide animation, and schedules step three 400 ms
                    // after that screen is started.
                    Intent in = new Intent(LeftMenu_MyInfo_Sex.this, LeftMenu_MyInfo.class);
                    SweetProgress.disProgressDialog(getApplicationContext());
                    LeftMenu_MyInfo_Sex.this.startActivity(in);
                    LeftMenu_MyInfo_Sex.this.overridePendingTransition(R.anim.base_slide_right_out, R.anim.base_slide_remain);
                    handler.sendEmptyMessageDelayed(3, 400);
                    
                    break;
                case 3:
                    // Third success step: closes this screen about 1.4 s after the success message
                    // arrived.
                    finish();
                    break;
                
            }
            
        }
    };
    
}
