/*
 * Runs the phone-number sign-up screen. The get-code button asks the server to text a verification
 * code and starts a 30-second countdown; the sign-up button validates the form, checks the code,
 * registers the user and then logs them in. Every network call runs on its own background thread
 * and reports back only by posting an integer code to handler, whose switch drives the next step
 * on the main thread. The chain is checkCode, then tryToSignUp on message 7, then tryToSignIn on
 * message 1 or 2, and it ends with message 6, which opens the main screen. The form values are
 * kept in fields between steps, so the later threads send what was read at the last sign-up click.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.slidingmenu.MainActivity;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 注册
 *
 */

public class Activity_SignUp extends Activity implements View.OnClickListener {
    
    private final static String TAG = "Activity_SignUp";
    
    //Views
    private EditText signup_num,signup_yanzhengma,signup_password,signup_password_makesure,signup_inviter;
    private Button btn_get,btn_signup;
    private LinearLayout btn_back;
    
    //Strings
    private String num,yanzhengma,password,password_sure,fri_phoneNumber;
    
    private static boolean isRight = false;
    
    /**
     * Filled by the login thread from the response's "user" object, and only handed to the
     * application when it is not null.
     */
    private User user;
    
    /**
     * Receives the logged-in user after a successful login, so other screens can read it from the
     * application.
     */
    private Application_Main app;
    
    //友盟
    private final String mPageName = "Lejia_Activity_SignUp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        app = (Application_Main) getApplication();
        
        initViews();
        
        
    }
 //倒计时剩余秒数
    private volatile int time = 30;
    
    
    /**
     * Dispatches the three buttons by view id. Each failed check shows an error dialog and uses
     * break to leave the switch, so the later checks and any network request are skipped.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        
            case R.id.btn_back:
                finish();
            break;
            
            case R.id.signup_time:
                
                num = signup_num.getText().toString().trim();
                
                // The number is validated before any request. An invalid number clears the field
                // and stops here, so neither the code request nor the countdown starts.
                if(!judgePhoneNums(num)){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("请正确填写手机号码!")
                    .show();
                    signup_num.setText("");
                    break;
                }
                
                //请求发送验证码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Asks the server to send the code. A "fail" body from the HTTP helper
                        // posts -11, a toast saying sending failed; any other reply posts 0, a
                        // toast saying the code was sent.
                        String url = Tool_Url.getUrlVerificationregist()+
                                "?phoneNumber="+num;
                        if(Utils_Http.getStringByGet(url).equals("fail")){
                            handler.sendEmptyMessage(-11);
                        }else{
                            handler.sendEmptyMessage(0);
                        }
                    }
                }).start();
                
                // Disabled at once so a second tap cannot start another countdown thread on the
                // same shared counter; message -8 re-enables it.
                btn_get.setClickable(false);
                
                //验证码倒计时
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts down the shared time field. Each pass posts -9, which shows the
                        // current value, then waits a second and subtracts one. Starting from 30,
                        // this posts -9 thirty times, showing 30 down to 1, before the loop ends
                        // at 0.
                        while(time > 0){
                            handler.sendEmptyMessage(-9);
                            if(time <= 0){
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            time = time - 1;
                        }
                        // Posted once the counter reaches 0; the handler resets it to 30 and makes
                        // the button clickable again.
                        handler.sendEmptyMessage(-8);
                    }
                }).start();
            break;
        
            case R.id.signup_zhuce:
                
                // All five inputs are re-read and trimmed here. These fields are what checkCode
                // and the later sign-up and login threads send.
                num = signup_num.getText().toString().trim();
                yanzhengma = signup_yanzhengma.getText().toString().trim();
                password = signup_password.getText().toString().trim();
                password_sure = signup_password_makesure.getText().toString().trim();
                fri_phoneNumber = signup_inviter.getText().toString().trim();
                
                
                if(TextUtils.isEmpty(num)){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("手机号是必须的,请认真填写")
                    .show();
                    
                    
                    break;
                }
                
                if(!judgePhoneNums(num)){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("请正确填写手机号码!")
                    .show();
                    signup_num.setText("");
                    break;
                }
                
                if(TextUtils.isEmpty(yanzhengma)){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("验证码不许为空,请认真填写")
                    .show();
                    break;
                }
                
                if(TextUtils.isEmpty(password)||TextUtils.isEmpty(password_sure)){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("密码不许为空,请认真填写")
                    .show();
                    break;
                }
                
                // Only the first password is length-checked, and the equality check below forces
                // the confirmation to match it. For example, "12345" fails here, while "123456"
                // with "123457" fails below.
                if(password.length() < 6){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("密码的位数不少于六位,请重新填写")
                    .show();
                    break;
                }
                
                
                if(!password.equals(password_sure)){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("两次输入的密码不一致,请重新填写")
                    .show();
                    signup_password.setText("");
                    signup_password_makesure.setText("");
                    break;
                }
                
                // The inviter number is optional. An empty field fails judgePhoneNums but passes
                // isEmpty, so it is accepted; a non-empty one must be a valid 11-digit mobile
                // number.
                if(!judgePhoneNums(fri_phoneNumber) && !fri_phoneNumber.isEmpty()){
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("请正确填写邀请人的手机号!")
                    .show();
                    break;
                }
                
               // Rejects the user's own number as inviter. An empty inviter never matches here,
               // because num has already passed the 11-digit check.
               if(fri_phoneNumber.equals(num)){
                   new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了...")
                    .setContentText("请不要填写自己的手机号码!")
                    .show();
                    break;
               }
                    // The progress dialog opened here stays up through the code check,
                    // registration and login. It is closed by whichever handler case ends the
                    // chain.
                    SweetProgress.showProgressDialog(this);
                    checkCode();
                
                Log.i(TAG,isRight+"" );
                
            break;
            
        }
        
    }
    
    
 //Http 登录并保存用户信息
    private void tryToSignIn(final String phoneNumber,final String password){
        // Logs in with the number and password just registered, sending the push registration id
        // so the server can link this device. Status 1 with a parsed user stores it and posts 6. A
        // null user or status -9 posts -10, the network error; -1 is mapped to -5, no such user.
        // Any other status is posted as is, e.g. -2 shows the wrong-password dialog.
        new Thread(new Runnable() {
            public void run() {
                
                String registrationID =JPushInterface.getRegistrationID(Activity_SignUp.this);
                Log.i(TAG, registrationID);
                
                
                //密码放在POST正文里,不进URL
                String params = "phoneNumber="+phoneNumber+
                        "&password="+Activity_FindPassword.encodeParam(password)+
                        "&jpushid="+registrationID;
                
                String  dateJson = Utils_Http.getStringByPost(Tool_Url.getUrlLogin(), params);//调用http服务器端返回的值
                
                
                int i = Tool_Json_getStatus.getStatus("status", dateJson);
                
                Log.i(TAG, i+"" );
                
                if(i == 1){
                    
                  
                    //Json解析
                    user = Tool_Json_getUser.getUser("user", dateJson);
                    
                    if(user != null){
                        
                        app.setUser(user);
                        
                        handler.sendEmptyMessage(6);
                        
                    }else{
                        handler.sendEmptyMessage(-10);
                    }
                   
                }else if( i == -9){
                    
                    handler.sendEmptyMessage(-10);
                }else if( i == -1){
                    
                    handler.sendEmptyMessage(-5);
                }
                
                else{
                    handler.sendEmptyMessage(i);
                }
                
                
                
            }
        }).start();
        
    }
    
 //Http 注册
    private void tryToSignUp(final String phoneNumber,final String password,final String cofi_password,final String fri_phoneNumber){
        // Posts the registration form. Both passwords go through
        // Activity_FindPassword.encodeParam, while the phone numbers are sent as typed; the
        // earlier checks limit those to digits or an empty inviter. Status 1 posts 1, which starts
        // login, and -9 becomes -10. Any other status is posted as its own message code, e.g. -1
        // for a number already registered or -4 for a general failure.
        Thread thread = new Thread(){
                        
                @Override
                public void run(){
                    String params = "phoneNumber="+phoneNumber+
                            "&password="+Activity_FindPassword.encodeParam(password)+
                            "&cofi_password="+Activity_FindPassword.encodeParam(cofi_password)+
                            "&fri_phoneNumber="+fri_phoneNumber;
                    
                    String data =  Utils_Http.getStringByPost(Tool_Url.getUrlRegister(), params);
                  
                    
                    Log.i(TAG, data);
                    
                    int i = Tool_Json_getStatus.getStatus("status", data);
                    
                    Log.i(TAG, i+"" );
                    
                    //注册后自动登录
                    if(i == 1){
                        handler.sendEmptyMessage(1);
                        
                    }else if(i == -9){
                        handler.sendEmptyMessage(-10);
                    }
                    else{
                        handler.sendEmptyMessage(i);
                        
                    }
                    
                    
                }
            };
            thread.start();
        }
    
    
    
 //校验验证码
    private void checkCode(){
            // Sends the number and the typed code to the server for checking. Status 1 posts 7,
            // which starts registration, and -9 shows the network error. Every other status counts
            // as a wrong code, -12, which also clears the code field.
            new Thread(new Runnable(){

                @Override
                public void run() {
                    String url = Tool_Url.getUrlVerificationregistercode()+
                            "?phoneNumber="+num+
                            "&recive_authcode="+yanzhengma;
                    //HTTP
                    String json = Utils_Http.getStringByGet(url);
                    int i  = Tool_Json_getStatus.getStatus("status", json);
                    
                    if(i == 1){
                        
                        handler.sendEmptyMessage(7);
                    }else if(i == -9){
                        //网络出错,不是验证码错误
                        handler.sendEmptyMessage(-10);
                    }else{
                        handler.sendEmptyMessage(-12);
                    }
                    
                }
                
            }).start();
        }
        
    
    
    //HANDLER的使用
private Handler handler= new Handler(){
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        // Runs on the main thread for every step. Each case either starts the next background
        // request or closes the progress dialog and shows the result. Message codes mirror the
        // server status values the threads pass through, so a new server status only shows
        // something if it has a case here.
        switch(msg.what){
        
        
        // Registration succeeded, so the user is logged in with the values kept from the sign-up
        // click; case 2 does the same.
        case 1:
            isRight = false;
            tryToSignIn(num, password);
            
        break;
        
        case 2:
            isRight = false;
            tryToSignIn(num, password);
        break;
        
       

        //服务器请求失败
        case -3:
            isRight = false;
            SweetProgress.disProgressDialog(Activity_SignUp.this);
            new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
            .setTitleText("出错了...")
            .setContentText("网络出错!?请稍候再试")
            .show();
            
        break;
        
        
            //验证码已经发送
        case 0:
                Toast.makeText(getApplicationContext(), "验证码已经发送,请注意查收", Toast.LENGTH_SHORT).show();

            break;
        
        // The code was accepted, so registration runs with the stored form values.
        case 7:
            tryToSignUp(num, password, password_sure,fri_phoneNumber);
        break;
            
            
            //网络错误
        case -10:
            SweetProgress.disProgressDialog(getApplicationContext());
                new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("网络出错!?请稍候再试")
                .show();
            
        break;
            
          //注册失败
            case -4:
                isRight = false;
                SweetProgress.disProgressDialog(Activity_SignUp.this);
                new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("神马错误!?我们正在努力排查中!")
                .show();

                break;
                
                //已被注册
            case -1:
                isRight = false;
                 SweetProgress.disProgressDialog(Activity_SignUp.this);
                new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("用户名已被注册,请重新填写")
                .show();
                
            break;
            
            // Final step: records the sign-in with the analytics agent and opens the main screen
            // with flag "singup". It then finishes both the login screen, reached through its
            // static instance, and this screen, so going back returns to neither.
            case 6:
                
                MobclickAgent.onProfileSignIn(num);
                Intent intent = new Intent(Activity_SignUp.this,MainActivity.class); 
                intent.putExtra("flag", "singup");
                SweetProgress.disProgressDialog(getApplicationContext());
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                Activity_Login.instance.finish();
                finish();
            break;
          //用户名不存在
            case -5:
                SweetProgress.disProgressDialog(getApplicationContext());
                new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("用户名不存在,请重新填写").show();
                
            break;
        
            //密码错误
            case -2:
                SweetProgress.disProgressDialog(getApplicationContext());
                 new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("密码错误,请重新填写")
                .show();
            break;
            
            //验证码发送失败
            case -11:
                Toast.makeText(getApplicationContext(), "验证码发送失败,请检查你的网络连接或者稍候再试", Toast.LENGTH_SHORT).show();
            break;
            
          //验证码错误
            case -12:
                SweetProgress.disProgressDialog(getApplicationContext());
                new SweetAlertDialog(Activity_SignUp.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("验证码错误,请重新填写")
                .show();
                signup_yanzhengma.setText("");
            break;
            
            //验证码倒计时
          case -9:
              // Shows the counter's value as read when this message is handled, not when it was
              // posted.
              btn_get.setText(time+"s后重新获取");
          break;
          
        //倒计时结束，可重新获取验证码
          case -8:
              btn_get.setText("重新获取验证码");
              btn_get.setClickable(true);
              // Reset so the next code request counts down from 30 again.
              time = 30;
          break;
            
            
        }
    };
    
};
    
    
    private void initViews(){
        
        signup_num = (EditText) findViewById(R.id.signup_num);
        signup_yanzhengma = (EditText) findViewById(R.id.signup_yanzhengma);
        signup_password = (EditText) findViewById(R.id.signup_password);
        signup_password_makesure = (EditText) findViewById(R.id.signup_password_makesure);
        signup_inviter = (EditText) findViewById(R.id.signup_inviter);
        
        btn_signup = (Button) findViewById(R.id.signup_zhuce);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_get = (Button) findViewById(R.id.signup_time);
        
        btn_signup.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_get.setOnClickListener(this);
        
    }


    /**
     * A number passes only if it has exactly 11 characters and matches the mobile pattern. For
     * example, "13812345678" passes, "12812345678" fails on its second digit and "1381234567"
     * fails on length.
     */
    private boolean judgePhoneNums(String phoneNums) {
            if (isMatchLength(phoneNums, 11) && isMobileNum(phoneNums)) {
                    return true;
            }

            return false;
    }


    /**
     * An empty string returns false instead of having its length compared.
     */
    public static boolean isMatchLength(String str, int length) {
            if (str.isEmpty()) {
                    return false;
            } else {
                    return str.length() == length ? true : false;
            }

    }


    public static boolean isMobileNum(String mobileNums) {
            // 判断字符串是否符合手机号码格式
            String telRegex = "[1][345678]\\d{9}";//"[1]"代表第1位为数字1，"[345678]"代表第二位可以为3、4、5、6、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
            if (TextUtils.isEmpty(mobileNums))
                    return false;
            else
                    return mobileNums.matches(telRegex);
    }
   

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
    
    
  //友盟
    @Override
    public void onResume() {
        // Page start and page end are paired in onResume and onPause under mPageName, so the
        // analytics agent can time each visit to this screen.
        super.onResume();
        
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
