/*
 * Edits the user's signature text, which is capped at 50 characters, and saves it to the server.
 * onCreate takes the current text from the "summary" intent extra and binds the views. initialize
 * then fills the field and installs a text watcher that updates the remaining-character counter
 * and the clear icon and cuts input that goes past the limit. Confirm trims the text, URL-encodes
 * it and sends a GET request on a background thread. On status 1, the user parsed from the
 * response replaces the application's user, and the handler replaces the LeftMenu_MyInfo screen
 * with a new instance before closing this one.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LeftMenu_MyInfo_Signature extends Activity implements View.OnClickListener
{
    
    private LinearLayout signature_back;
    private EditText signature_edittext;
    private TextView signature_textnum;
    private ImageView signature_clean;
    private Button signature_confirm;
    private Application_Main app;
    /**
     * First holds the incoming extra, then the trimmed text being submitted. It is null when the
     * launcher sent no extra, which initialize checks.
     */
    private String summary;
    /**
     * The character limit, set to 50 in initialize. The counter shows textnum minus the current
     * length.
     */
    private int textnum;
    private User user;
    private static final String TAG = "LeftMenu_MyInfo_Signature";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.leftmenu_myinfo_signature);
        
        Intent intent = getIntent();
        summary = intent.getStringExtra("summary");
        
        initViews();
        // initialize must run after initViews, because it writes to the edit text, the counter and
        // the clear icon.
        initialize();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.signature_back:
                finish();
                break;
            case R.id.signature_clean:
                // Clearing the text fires the watcher, which also hides the icon and resets the
                // counter to 50.
                signature_edittext.setText(null);
                signature_clean.setVisibility(View.GONE);
                break;
            case R.id.signature_confirm:
                summary = signature_edittext.getText().toString().trim();
                
                if (TextUtils.isEmpty(summary))
                {
                    summary = "";
                }
                SweetProgress.showProgressDialog(this);
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        
                        String summaryUTF8 = null;
                        try
                        {
                            // The signature is free text, so it must be encoded. For example, a
                            // space becomes + and non-ASCII characters become %-escaped UTF-8
                            // bytes.
                            summaryUTF8 = URLEncoder.encode(summary, "utf-8");
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }
                        String url = Tool_Url.getUrlUpdateusersummary() + "?phoneNumber=" + user.getPhoneNumber() + "&token=" + user.getToken()
                                + "&summary=" + summaryUTF8;
                        String json = Utils_Http.getStringByGet(url);
                        
                        // The literal "fail" from Utils_Http.getStringByGet marks a transport
                        // failure, which is mapped to the local code -9.
                        if (!json.equals("fail"))
                        {
                            int status = Tool_Json_getStatus.getStatus("status", json);
                            
                            if (status == 1)
                            {
                                // On success the response carries the updated user under the key
                                // "user". This local variable shadows the field, so only the
                                // application's copy is replaced here.
                                User user=Tool_Json_getUser.getUser("user", json);
                                app.setUser(user);
                            }
                            // The server status becomes the message code that the handler
                            // dispatches on.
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
    
    private void initialize()
    {
        app = (Application_Main)getApplication();
        user = app.getLoginUser();
        // The one limit shared by the counter and the length check in the watcher.
        textnum = 50;
        if (summary != null && !summary.isEmpty())
        {
            signature_edittext.setText(summary);
            // For example, a 12-character summary shows 38 remaining. With no summary, the counter
            // keeps its layout text until the first edit.
            signature_textnum.setText(String.valueOf(textnum - summary.length()));
            signature_clean.setVisibility(View.VISIBLE);
        }
        else
        {
            signature_clean.setVisibility(View.GONE);
        }
        
        signature_edittext.addTextChangedListener(new TextWatcher()
        {
            private CharSequence charSequence;
            private int selectionStart;
            private int selectionEnd;
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Keeps the text seen before the edit, so afterTextChanged can compare its length
                // with the limit.
                charSequence = s;
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    signature_clean.setVisibility(View.VISIBLE);
                }
                else
                {
                    signature_clean.setVisibility(View.GONE);
                }
                // For example, 47 characters show 3 remaining.
                int num = textnum - s.length();
                signature_textnum.setText(String.valueOf(num));
                selectionStart = signature_edittext.getSelectionStart();
                selectionEnd = signature_edittext.getSelectionEnd();
                // When the text seen before the edit is longer than the limit, the range from one
                // before the selection start through the selection end is deleted. For example,
                // typing a 51st character at the end gives a selection of 51, so the range from 50
                // to 51 is removed.
                if (charSequence.length() > textnum)
                {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Setting the text fires this watcher again, this time with the shortened
                    // text.
                    signature_edittext.setText(s);
                    signature_edittext.setSelection(tempSelection);
                }
            }
        });
    }
    
    private void initViews()
    {
        signature_back = (LinearLayout)findViewById(R.id.signature_back);
        signature_edittext = (EditText)findViewById(R.id.signature_edittext);
        signature_textnum = (TextView)findViewById(R.id.signature_textnum);
        signature_clean = (ImageView)findViewById(R.id.signature_clean);
        signature_confirm = (Button)findViewById(R.id.signature_confirm);
        signature_back.setOnClickListener(this);
        signature_clean.setOnClickListener(this);
        signature_confirm.setOnClickListener(this);
    }
    
    /**
     * Bound to the main looper because it is built while the activity is constructed on the main
     * thread, so the worker's messages are handled on the UI thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // -1 and -2 are server statuses that share one error dialog, while -9 is the local
                // network-failure code with its own message.
                case -1:
                    SweetProgress.disProgressDialog(getApplicationContext());
                    new SweetAlertDialog(LeftMenu_MyInfo_Signature.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
                            .setContentText("提交失败,请重新登录后再试").show();
                    
                    break;
                    
                case -2:
                	SweetProgress.disProgressDialog(getApplicationContext());
                	new SweetAlertDialog(LeftMenu_MyInfo_Signature.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
                	.setContentText("提交失败,请重新登录后再试").show();
                	
                	break;
                	
                case -9:
                    SweetProgress.disProgressDialog(getApplicationContext());
                    new SweetAlertDialog(LeftMenu_MyInfo_Signature.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
                            .setContentText("网络出错,请检查网络或者稍后再试").show();
                    
                    break;
                // Success: the old LeftMenu_MyInfo is finished through its static instance and a
                // new one is started with a slide animation. Message 3 then closes this screen 500
                // ms later.
                case 1:
                    SweetProgress.disProgressDialog(getApplicationContext());
                    LeftMenu_MyInfo.instance.finish();
                    Intent in = new Intent(LeftMenu_MyInfo_Signature.this, LeftMenu_MyInfo.class);
                    LeftMenu_MyInfo_Signature.this.startActivity(in);
                    LeftMenu_MyInfo_Signature.this.overridePendingTransition(R.anim.base_slide_right_out, R.anim.base_slide_remain);
                    handler.sendEmptyMessageDelayed(3, 500);
                    
                    break;
                case 3:
                    finish();
                    
                    break;
            }
        }
    };
    
}
