/*
 * Builds a two-tab screen of chat conversations and car-friend members after a chain of background
 * requests. onCreateView copies the user into the static UserDate fields, then a thread fetches a
 * RongYun token, and the handler connects to RongYun with it. On a successful connection
 * getMyFirends loads the friend circle, and its success case flattens the result into friendlist
 * and then starts getMyGroupMember. Worker threads report to the shared handler only through
 * message codes, and every handled failure of the two member requests, like the group success,
 * ends in initViews, which adds the friends tab through the child fragment manager. The progress
 * dialog shown in initRongYun stays up until one of these outcomes dismisses it.
 */
package com.brireren.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.activity.Application_Main;
import com.brireren.bean.Friend;
import com.brireren.bean.Group;
import com.brireren.bean.MyPackage;
import com.brireren.bean.User;
import com.brireren.bean.UserDate;
import com.brireren.chat.DateTool;
import com.brireren.tools.Tool_Json_getListGroup;
import com.brireren.tools.Tool_Json_getMyPackageList;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Friend extends Fragment{

    /**
     * The same name is passed to onPageStart and onPageEnd, so both calls describe one page.
     */
    private final String mPageName = "Fragment_Friend";

    private View view;
    private Context context;
    private User user;
    private Application_Main app;
    
    /**
     * The worker threads fill list_MyPackage and list_Group, and the handler fills friendlist.
     * They reach the friends tab only when that tab is first created, so they must be settled
     * before initViews runs.
     */
    private List<Friend> friendlist;
    private List<MyPackage> list_MyPackage;
    private List<Group> list_Group;
    
    private Button friend_message;
    private Button friend_friends;
    
    /**
     * mFriends and mMessage are created lazily by setFragmentSelect and stay null until their tab
     * is first chosen; hideFragment relies on those nulls.
     */
    private Fragment mFriends;
    private ConversationListFragment mMessage;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * All lists start null; friendlist stays null unless the friend-circle request returns at
     * least one package.
     */
    public Fragment_Friend(Context context, User user, Application_Main app){
        
        this.context = context;
        this.user = user;
        this.app = app;
        
        friendlist = null;
        list_MyPackage = null;
        list_Group = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){

        view = inflater.inflate(R.layout.fragment_friend, null);
        
        // initUserDate must run before initRongYun, because the token thread reads
        // UserDate.userid, username and avatar.
        initUserDate();
        
        initRongYun();
        
        return view;
    }
    
    /**
     * 获取用户的车友圈成员
     */
    private void getMyFirends(){
        
        // Runs the request off the main thread and reports back only through handler codes. It
        // sends the server status as is, storing the parsed packages first when that status is 1,
        // or sends -9 when the HTTP helper returns the text "fail".
        new Thread(new Runnable(){
            
            @Override
            public void run(){
                
                // The query is built by concatenation, with phoneNumber first and token second.
                String address = Tool_Url.getUrlGetmyfriend() + "?"
                        + "phoneNumber=" + user.getPhoneNumber() + "&"
                        + "token=" + user.getToken();

                String result = Utils_Http.getStringByGet(address);
                
                if(!result.equals("fail")){
                    
                    int code = Tool_Json_getStatus.getStatus("status", result);
                    
                    if(code == 1){
                        
                        // The list is assigned before the message is sent, so case 1 in the
                        // handler reads the new packages.
                        list_MyPackage = Tool_Json_getMyPackageList.getMyPackageList(
                                "myPackageList", result);
                    }
                    
                    handler.sendEmptyMessage(code);
                }
                else{
                    // 网络出错
                    handler.sendEmptyMessage(-9);
                }
            }
        }).start();
    }
    
    /**
     * 获取用户车队成员
     */
    private void getMyGroupMember(){
        
        new Thread(new Runnable(){
            
            @Override
            public void run(){
                
                String address = Tool_Url.getUrlGetmygroupmember() + "?"
                        + "phoneNumber=" + user.getPhoneNumber() + "&"
                        + "token=" + user.getToken();

                String result = Utils_Http.getStringByGet(address);
                
                if(!result.equals("fail")){
                    
                    // 状态码加5，与车友圈的状态码区分开; -4 stays -4, since it would become the
                    // friends' success code 1
                    int status = Tool_Json_getStatus.getStatus("status", result);
                    // For example, status 1 becomes 6, -2 becomes 3 and -1 becomes 4, which are
                    // the group cases in the handler.
                    int code = status == -4 ? -4 : status + 5;

                    if(code == 6){
                        
                        // Only a group success stores the groups; for any other code list_Group
                        // keeps its earlier value, which is null on a first load.
                        list_Group = Tool_Json_getListGroup.getListGroup(
                                "groups", result);
                    }
                    
                    handler.sendEmptyMessage(code);
                }
                else{
                    // 网络出错
                    handler.sendEmptyMessage(-9);
                }
            }
        }).start();
    }

    /**
     * 传入token连接到融云服务器
     * @param token 融云服务器 token
     */
    private void connectRongServer(String token){
        
        // The connection result decides the next step: onSuccess starts the friend-circle request,
        // while both failure callbacks close the progress dialog and show an error without calling
        // initViews.
        RongIM.connect(token, new RongIMClient.ConnectCallback(){
            
            @Override
            public void onSuccess(String userId){
                
                getMyFirends();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode){
                
                SweetProgress.disProgressDialog(getActivity());
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("无法连接到聊天服务器,请重新登录后再试")
                        .show();
            }

            @Override
            public void onTokenIncorrect(){
                
                SweetProgress.disProgressDialog(getActivity());
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("无法连接到聊天服务器,请重新登录后再试")
                        .show();
            }
        });
    }
    
    /**
     * Called from the handler once the member data is settled; it wires both tab buttons to the
     * same listener class and shows the friends tab first.
     */
    private void initViews(){
        
        friend_message = (Button) view.findViewById(R.id.friend_message);
        friend_friends = (Button) view.findViewById(R.id.friend_friends);
        
        friend_message.setOnClickListener(new IconOnClickListener());
        friend_friends.setOnClickListener(new IconOnClickListener());
        
        initFragment();
    }
    
    /**
     * Shows the progress dialog that the later handler cases dismiss, then fetches the token on a
     * worker thread and hands it to the handler as INIT_RONG_YUN with the token in obj.
     */
    private void initRongYun(){
    
        SweetProgress.showProgressDialog(context);
        
        new Thread(){
            
            public void run()
            {
               
                // 融云连接获取 token
                String token = DateTool.getRongYunToken(
                        UserDate.userid,
                        UserDate.username,
                        UserDate.avatar);
                
                Message msg = new Message();
                msg.obj = token;
                msg.what = INIT_RONG_YUN;
                handler.sendMessage(msg);
            }
        }.start();
    }
    
    /**
     * Copies the user into the static UserDate fields, turning numeric and date values into
     * strings with + "". Because the fields are static, whichever instance runs this last decides
     * their values; the handler later overwrites rongYunToken with the fetched token.
     */
    private void initUserDate(){
        
        UserDate.birthday = user.getBirthday() + "";
        UserDate.avatar = user.getAvatar();
        UserDate.email = user.getEmail();
        UserDate.loginTime = user.getLoginTime() + "";
        UserDate.registerTime = user.getRegisterTime() + "";
        UserDate.rongYunToken = user.getRongYunToken();
        UserDate.sex = user.getSex();
        UserDate.token = user.getToken();
        UserDate.userid = user.getUserid() + "";
        UserDate.username = user.getUsername();
    }

    private void initFragment(){
        setFragmentSelect(0);
    }

    /**
     * 根据ID开启Fragment
     * @param _id 每个Fragment对应的ID
     */
    private void setFragmentSelect(int _id){
        // 1.获取一个FragmentManager
        mFragmentManager = this.getChildFragmentManager();
        // 2.开启一个事务Transaction
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // 隐藏所有Fragment
        hideFragment(mFragmentTransaction);

        // Hiding every created child first and then adding or showing only the chosen one keeps
        // exactly one tab visible; an id other than 0 or 1 commits a transaction that only hides.
        switch(_id){
        case 0:// 车友Tab
            // The child is built once, with the lists as they are at this moment; later
            // reassignments of these fields do not reach it.
            if(mFriends == null){
                // 如果车友Fragment为空，则创建一个并添加到界面上
                mFriends = new FragmentFriend_Friends(context, friendlist,
                        list_MyPackage, list_Group, app);

                mFragmentTransaction.add(R.id.fragment_friend_content,
                        mFriends);
            }
            else{
                // 如果车友Fragment不为空，则直接将它显示出来
                mFragmentTransaction.show(mFriends);
            }
            break;

        case 1:// 消息Tab
            if(mMessage == null){
                // 如果会话列表Fragment为空，则创建一个并添加到界面上
                mMessage = new ConversationListFragment();
                
                // The URI host is the app's package name and its path is conversationlist, with
                // one query parameter per conversation type.
                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().
                        packageName).buildUpon()
                        .appendPath("conversationlist")
                        .appendQueryParameter(
                                Conversation.ConversationType.PRIVATE.getName(),
                                "false")// 设置私聊会话非聚合显示
                        .appendQueryParameter(
                                Conversation.ConversationType.GROUP.getName(),
                                "true")// 设置群组会话聚合显示
                        .appendQueryParameter(
                                Conversation.ConversationType.DISCUSSION.getName(),
                                "false")// 设置讨论组会话非聚合显示
                        .appendQueryParameter(
                                Conversation.ConversationType.SYSTEM.getName(),
                                "false")// 设置系统会话非聚合显示
                        .build();
                mMessage.setUri(uri);
                
                mFragmentTransaction.add(R.id.fragment_friend_content,
                        mMessage);
            }
            else{
                // 如果会话列表Fragment不为空，则直接将它显示出来
                mFragmentTransaction.show(mMessage);
            }
            break;

        default:
            break;
        }
        // Each call builds and commits its own transaction, so a stored transaction is never
        // reused.
        mFragmentTransaction.commit();
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction){
        
        // The null checks are needed because each child is created only when its tab is first
        // selected.
        if(mMessage != null){
            transaction.hide(mMessage);
        }
        if(mFriends != null){
            transaction.hide(mFriends);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment; the token thread and both member-request threads post here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // An answer that comes after the main screen was closed has no tab left to build.
            if(getActivity() == null){
                return;
            }
            // Code 121 carries the token; 1, -1, -2, -4 and -9 come from the friend circle; 6, 3
            // and 4 come from the group request after the +5 shift. Codes -4 and -9 can come from
            // either request.
            switch(msg.what){
            
            case INIT_RONG_YUN:
                
                // String.valueOf never gives null here: a missing token becomes the text "null",
                // four characters long, so it also fails the length check and takes the error
                // branch.
                String str = String.valueOf(msg.obj);
                UserDate.rongYunToken = str;
                if(str != null && str.length() > 5){
                    
                    // 连接融云服务器
                    connectRongServer(str);
                }
                else{
                    
                    SweetProgress.disProgressDialog(getActivity());
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("出错了...")
                            .setContentText("无法连接到聊天服务器,请重新登录后再试")
                            .show();
                }
                break;
            
            /** 获取我的车友圈 **/
            
            case 1:
                // Flattens the friends of every package into one list; a user who appears in
                // several packages is added once per package.
                if(list_MyPackage != null && list_MyPackage.size() != 0){
                    
                    friendlist = new ArrayList<Friend>();
                    
                    for(int i = 0; i < list_MyPackage.size(); i++){
                        
                        MyPackage model =
                                list_MyPackage.get(i);
                        
                        List<User> _list = model.getFriends();
                        if(_list != null && _list.size() != 0){
                            
                            for(int j = 0; j < _list.size(); j++){
                                
                                User model_ = _list.get(j);
                                
                                friendlist.add(new Friend(
                                        String.valueOf(model_.getUserid()),
                                        model_.getUsername(),
                                        model_.getAvatar()
                                        ));
                            }
                        }
                    }
                    
                    // The current user is appended last, and only when at least one package came
                    // back; with no packages friendlist becomes null rather than holding just the
                    // user.
                    friendlist.add(new Friend(
                            String.valueOf(user.getUserid()),
                            user.getUsername(),
                            user.getAvatar()
                            ));
                }
                else{
                    
                    friendlist = null;
                }
                
                // 获取车友圈成功后再获取车队，以免连续弹出dialog
                getMyGroupMember();
                
                break;
            // -1 has no body and falls through to -2, so both show the same retrieval error and
            // still build the tabs.
            case -1:
                // 获取车友圈报错
                
            case -2:
                
                SweetProgress.disProgressDialog(context);
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("获取失败,请重新登录后再试")
                        .show();
                initViews();
                break;

            // -4 arrives unchanged from either request and gets the same network message as -9.
            case -4:
                SweetProgress.disProgressDialog(context);
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("网络出错,请检查网络或者稍后再试")
                        .show();
                initViews();
                break;

            case -9:
                // 网络出错
                SweetProgress.disProgressDialog(context);
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("网络出错,请检查网络或者稍后再试")
                        .show();
                initViews();
                break;
                
            /** 获取我的车队 **/
            
            case 6:
                /* 获取车队 success */
                SweetProgress.disProgressDialog(context);
                // Group success is the normal end of the chain: the progress dialog is closed and
                // the tabs are built with friendlist, list_MyPackage and list_Group all settled.
                initViews();
                break;
            // 3 and 4 are the group statuses -2 and -1 after the +5 shift; 3 falls through to the
            // body of 4.
            case 3:
                // 获取车队报错
                
            case 4:
                SweetProgress.disProgressDialog(context);
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("获取失败,请重新登录后再试")
                        .show();
                initViews();
                break;
            }
        }
    };

    /**
     * Each click puts the pressed image on the chosen button and the plain image on the other,
     * then switches the child fragment.
     */
    public class IconOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v){
            switch(v.getId()){
            
            case R.id.friend_message:
                // 当点击了消息tab时，改变按钮的背景图片
                friend_message
                        .setBackgroundResource(R.drawable.img_cheyouquan_press);
                friend_friends
                        .setBackgroundResource(R.drawable.img_zhuangtaiquan);
                setFragmentSelect(1);
                break;

            case R.id.friend_friends:
                // 当点击了车友tab时，改变按钮的背景图片
                friend_message
                        .setBackgroundResource(R.drawable.img_cheyouquan);
                friend_friends
                        .setBackgroundResource(R.drawable.img_zhuangtaiquan_press);
                setFragmentSelect(0);
                break;
            }
        }
    }

    protected static final int GET_Group_SUCCESS = 11;
    /**
     * 121 lies outside the status codes the handler switches on (-9 to 6), so the token message
     * cannot be mistaken for a server status.
     */
    protected static final int INIT_RONG_YUN = 121;
}
