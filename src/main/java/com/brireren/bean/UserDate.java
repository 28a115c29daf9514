/*
 * Keeps one user's details in static fields. Every part of the app therefore reads and writes a
 * single shared copy, which lasts only as long as the process and needs no instance to reach.
 */
package com.brireren.bean;

public class UserDate {
	public static String userid;
	public static String password;
	public static String phoneNumber;
	public static String username;
	public static String email;
	public static String avatar;// 用户头像
	public static int sex;// 用户性别 ，1为男，2为女
	public static String registerTime ;// 用户注册时间
	public static String loginTime ;// 用户登录时间
	public static String birthday ;// 用户生日
	public static String summary ;// 用户自我介绍
	public static String token ;
	public static String rongYunToken ;//用户自己的RongYun token
}
