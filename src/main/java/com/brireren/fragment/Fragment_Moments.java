/*
 * Loads the first page of shared moods on a worker thread, then builds a two-tab screen of all
 * moments and friend moments. onCreateView calls initialize, which resets the paging statics,
 * shows a progress dialog and posts the server status, or -9 on network failure, to the handler.
 * Every outcome that reaches a live activity closes the dialog and calls initViews. initViews adds
 * the all-moments tab with the list as fetched, which is null when the request failed. The buttons
 * switch tabs through setFragmentSelect, which hides both children and then adds or shows the
 * chosen one.
 */
package com.brireren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.Mood;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getListMood;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Fragment_Moments extends Fragment{

    private final String mPageName = "Fragment_Moments";

    private View view;
    
    private Context mContext_MainActivity;
    private User user;
    
    private List<Mood> list_AllMoments;
    private List<Mood> list_FriendMoments;
    
    /**
     * These are public statics, so the paging position is shared by every instance and by any
     * class that reads them; initialize resets them to page 0 and 5 per page on each onCreateView.
     */
    public static int moments_all_page;
    public static int moments_count;
    
    private Button moments_all;
    private Button moments_friends;
    
    private Fragment mAllMoments;
    private Fragment mFriend;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * The context is used to show dialogs and is passed on to the all-moments tab.
     */
    public Fragment_Moments(Context context_MainActivity, User user){
        
        mContext_MainActivity = context_MainActivity;
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){

        view = inflater.inflate(R.layout.fragment_moments, null);
        initialize();
        return view;
    }
    
    private void initialize(){

        // 获取车友圈动态
        moments_all_page = 0;
        
        moments_count = 5;

        // Reset so that a failed request leaves null rather than the list from an earlier load.
        list_AllMoments = null;
        
        SweetProgress.showProgressDialog(mContext_MainActivity);
        
        new Thread(new Runnable(){
            
            @Override
            public void run(){
                
                // With the reset values, the query ends in ?page=0&count=5.
                String address = Tool_Url.getUrlGetbettermood() + "?"
                     + "page=" + moments_all_page + "&"
                     + "count=" + moments_count;

                String result = Utils_Http.getStringByGet(address);
                
                if(!result.equals("fail")){
                    // 网络正常
                    int code = Tool_Json_getStatus.getStatus("status", result);
                    
                    // The list is assigned before the message is posted, so case 1 reads the
                    // parsed moods.
                    if(code == 1){
                        
                        //status成功则解析出动态列表
                        list_AllMoments = Tool_Json_getListMood.getListMood(
                                "betterMoods", result);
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

    private void initViews(){

        moments_all = (Button) view.findViewById(R.id.moments_state);
        moments_friends = (Button) view.findViewById(R.id.moments_friends);

        moments_all.setOnClickListener(new IconOnClickListener());
        moments_friends.setOnClickListener(new IconOnClickListener());

        initFragment();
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

        // Hiding both children first and then adding or showing only the chosen one keeps one tab
        // visible; any other id commits a transaction that only hides.
        switch(_id){
        case 0:// 全部动态Tab
            // The child is built once, with list_AllMoments as it is at this moment; a later
            // reload of this field does not reach an existing child.
            if(mAllMoments == null){
                // 如果全部动态Fragment为空，则创建一个并添加到界面上
                mAllMoments = new FragmentMoments_All(mContext_MainActivity,
                        user, list_AllMoments);

                mFragmentTransaction.add(R.id.fragment_moments_content,
                        mAllMoments);
            }
            else{
                // 如果全部动态Fragment不为空，则直接将它显示出来
                mFragmentTransaction.show(mAllMoments);
            }
            break;

        case 1:// 车友动态Tab
            if(mFriend == null){
                // 如果车友动态Fragment为空，则创建一个并添加到界面上
                mFriend = new FragmentMoments_Friends();

                mFragmentTransaction.add(R.id.fragment_moments_content,
                        mFriend);
            }
            else{
                // 如果车友动态Fragment不为空，则直接将它显示出来
                mFragmentTransaction.show(mFriend);
            }
            break;

        default:
            break;
        }
        mFragmentTransaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction){
        // The null checks are needed because each child exists only after its tab is first chosen.
        if(mAllMoments != null){
            transaction.hide(mAllMoments);
        }
        if(mFriend != null){
            transaction.hide(mFriend);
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
     * Bound to the looper of the thread that constructs the fragment; only the request thread
     * started in initialize posts here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // An answer that comes after the main screen was closed has no tab left to build.
            if(getActivity() == null){
                return;
            }
            // Status codes other than 1 and -9 are handled as -1.
            switch(msg.what){
            
            case 1:
                
                // Success closes the dialog and advances the shared page counter, for example from
                // 0 to 1, before the tabs are built.
                SweetProgress.disProgressDialog(mContext_MainActivity);
                
                //网络获取车友圈动态成功
                moments_all_page++;
                                
                initViews();
                
                break;

            // A switch matches by value, not by order, so placing default here changes nothing.
            // This path shows no dialog and builds the tabs with list_AllMoments still null.
            default:
            case -1:
                
                SweetProgress.disProgressDialog(mContext_MainActivity);
                initViews();
                
                break;

            // The worker sends -9 when the HTTP helper returns "fail"; this case shows a network
            // error and still builds the tabs with list_AllMoments null.
            case -9:
                // 网络出错
                SweetProgress.disProgressDialog(mContext_MainActivity);
                new SweetAlertDialog(mContext_MainActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("出错了...")
                        .setContentText("网络出错,请检查网络或者稍后再试")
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
            
            case R.id.moments_state:
                // 当点击了全部动态tab时，改变按钮的背景图片
                moments_all
                        .setBackgroundResource(R.drawable.img_zhuangtaiquan_press);
                moments_friends
                        .setBackgroundResource(R.drawable.img_cheyouquan);
                setFragmentSelect(0);
                break;

            case R.id.moments_friends:
                // 当点击了车友动态tab时，改变按钮的背景图片
                moments_all
                        .setBackgroundResource(R.drawable.img_zhuangtaiquan);
                moments_friends
                        .setBackgroundResource(R.drawable.img_cheyouquan_press);
                setFragmentSelect(1);
                break;
            }
        }
    }

    /**
     * When a pager page is selected, this sets the button images for page 0 or 1; it switches no
     * fragment and ignores scroll events.
     */
    class OnPageChangeListener_Moments implements
            ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state){
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        }

        @Override
        public void onPageSelected(int index){
            switch(index){
            
            case 0:
                moments_all
                        .setBackgroundResource(R.drawable.img_zhuangtaiquan_press);
                moments_friends
                        .setBackgroundResource(R.drawable.img_cheyouquan);
                break;

            case 1:
                moments_all
                        .setBackgroundResource(R.drawable.img_zhuangtaiquan);
                moments_friends
                        .setBackgroundResource(R.drawable.img_cheyouquan_press);
                break;
            }
        }
    }
}
