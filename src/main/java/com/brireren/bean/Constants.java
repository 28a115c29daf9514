/*
 * Gathers action-name strings in one class. Six are taken from the JPush library's JPushInterface,
 * and four are string literals defined here. Holding them as public static finals lets other code
 * refer to one shared name instead of repeating the text.
 */
package com.brireren.bean;

import cn.jpush.android.api.JPushInterface;

public class Constants {

    public static final String ACTION_REGISTRATION_ID =
            JPushInterface.ACTION_REGISTRATION_ID;

    public static final String ACTION_MESSAGE_RECEIVED =
            JPushInterface.ACTION_MESSAGE_RECEIVED;

    public static final String ACTION_NOTIFICATION_RECEIVED =
            JPushInterface.ACTION_NOTIFICATION_RECEIVED;

    public static final String ACTION_NOTIFICATION_OPENED =
            JPushInterface.ACTION_NOTIFICATION_OPENED;

    public static final String ACTION_RICHPUSH_CALLBACK =
            JPushInterface.ACTION_RICHPUSH_CALLBACK;

    public static final String ACTION_CONNECTION_CHANGE =
    		JPushInterface.ACTION_CONNECTION_CHANGE;
    
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    
    
    /**
     * These literals are independent of the push library; changing one affects only code in this
     * program that refers to the field.
     */
    public static final String REVISSE_MYINFO_ACTION = "revise_myinfo_action";
    
    public static final String ACTIVITY_DESTORY_ACTION = "activity_destory_action";

    
    /**
     * Holds a literal string instead of reading JPushInterface, unlike the six fields at the top.
     */
    public static final String MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

}
