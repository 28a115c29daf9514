/*
 * Holds the server endpoint addresses the app calls and exposes each through a static getter.
 * Every address is a fixed path under one base, read once from the lejia.server system property
 * when the class loads and falling back to a built-in default when the property is unset. Setting
 * the property after the class has loaded does not change any address.
 */
package com.brireren.tools;

public class Tool_Url {
	
	//服务器地址,可由系统属性 lejia.server 指定
	private static final String URL_BASE = System.getProperty("lejia.server", "http://203.0.113.10");
	/**
	 * URL_BASE has to stay declared above these fields, since static fields are initialized in
	 * textual order. This one is the bare /BrireRen prefix with no endpoint name.
	 */
	private static final String URL_getImg = URL_BASE + "/BrireRen";
	private static final String URL_getMyGroupMember = URL_BASE + "/BrireRen/getMyGroupMember";
	private static final String URL_praiseMood = URL_BASE + "/BrireRen/praiseMood";
	/**
	 * Read by Tool_Update.checkUpdate to fetch the latest version record.
	 */
	private static final String URL_getTheLatestAndroidStudentVersion = URL_BASE + "/BrireRen/getTheLatestAndroidStudentVersion";
	private static final String URL_getMyFriend = URL_BASE + "/BrireRen/getMyFriend";
	private static final String URL_updateUserSummary = URL_BASE + "/BrireRen/updateUserSummary";
	private static final String URL_getCoachComment = URL_BASE + "/BrireRen/getCoachComment";
	private static final String URL_updatePassword = URL_BASE + "/BrireRen/updatePassword";
	private static final String URL_publishStatus = URL_BASE + "/BrireRen/publishStatus";
	private static final String URL_getBetterMood = URL_BASE + "/BrireRen/getBetterMood";
	private static final String URL_getMyAllCourse = URL_BASE + "/BrireRen/getMyAllCourse";
	private static final String URL_getCoachCourseEvaluate = URL_BASE + "/BrireRen/getCoachCourseEvaluate";
	private static final String URL_evaluateCoachAtCourse = URL_BASE + "/BrireRen/evaluateCoachAtCourse";
	private static final String URL_getMyCourse = URL_BASE + "/BrireRen/getMyCourse";
	private static final String URL_updateUserSex = URL_BASE + "/BrireRen/updateUserSex";
	private static final String URL_updateUserName = URL_BASE + "/BrireRen/updateUserName";
	private static final String URL_cancelOrder = URL_BASE + "/BrireRen/cancelOrder";
	private static final String URL_getCoupons = URL_BASE + "/BrireRen/getCoupons";
	/**
	 * The path segment is feedBack, with a capital B, unlike the field name.
	 */
	private static final String URL_feedback = URL_BASE + "/BrireRen/feedBack";
	private static final String URL_updateUserAvatar = URL_BASE + "/BrireRen/updateUserAvatar";
	private static final String URL_getOrder = URL_BASE + "/BrireRen/getOrder";
	/**
	 * The path ends in getAllBannerImg rather than the field name.
	 */
	private static final String URL_getBanner = URL_BASE + "/BrireRen/getAllBannerImg";
	private static final String URL_submitOrder = URL_BASE + "/BrireRen/submitOrder";
	private static final String URL_getCourse = URL_BASE + "/BrireRen/getCourse";
	/**
	 * The path is submitCourse even though the field and its getter spell sumbit.
	 */
	private static final String URL_sumbitCourse = URL_BASE + "/BrireRen/submitCourse";
	private static final String URL_getCamp = URL_BASE + "/BrireRen/getCamp";
	private static final String URL_verificationRegist = URL_BASE + "/BrireRen/verificationRegist";
	private static final String URL_verificationRegisterCode = URL_BASE + "/BrireRen/verificationRegisterCode";
	private static final String URL_getCoach = URL_BASE + "/BrireRen/getCoach";
	private static final String URL_login = URL_BASE + "/BrireRen/login";
	private static final String URL_register = URL_BASE + "/BrireRen/register";
	/**
	 * The path is aliPaySign, not the field name.
	 */
	private static final String URL_getSign = URL_BASE + "/BrireRen/aliPaySign";
	/**
	 * The path is submitCampUserOrder, not the field name.
	 */
	private static final String URL_getSubmitCamp = URL_BASE + "/BrireRen/submitCampUserOrder";
	
	/**
	 * Returns the bare prefix, the same string getUrlGetcoachImg returns; strings are immutable,
	 * so a caller appending to it cannot affect other callers.
	 */
	public static String getUrlGetimg() {
		return URL_getImg;
	}
	public static String getUrlGetsubmitcamp() {
		return URL_getSubmitCamp;
	}
	public static String getUrlLogin() {
		return URL_login;
	}
	public static String getUrlRegister() {
		return URL_register;
	}
	public static String getUrlGetcoach() {
		return URL_getCoach;
	}
	public static String getUrlGetcamp() {
		return URL_getCamp;
	}
	public static String getUrlVerificationregist() {
		return URL_verificationRegist;
	}
	public static String getUrlVerificationregistercode() {
		return URL_verificationRegisterCode;
	}
	public static String getUrlGetcourse() {
		return URL_getCourse;
	}
	public static String getUrlSumbitcourse() {
		return URL_sumbitCourse;
	}
	public static String getUrlGetbanner() {
		return URL_getBanner;
	}
	public static String getUrlSubmitorder() {
		return URL_submitOrder;
	}
	/**
	 * Same value as getUrlGetimg; both read URL_getImg.
	 */
	public static String getUrlGetcoachImg() {
		return URL_getImg;
	}
	public static String getUrlGetorder() {
		return URL_getOrder;
	}
	public static String getUrlUpdateuseravatar() {
		return URL_updateUserAvatar;
	}
	public static String getUrlFeedback() {
		return URL_feedback;
	}
	public static String getUrlGetcoupons() {
		return URL_getCoupons;
	}
	public static String getUrlCancelorder() {
		return URL_cancelOrder;
	}
	public static String getUrlUpdateusername() {
		return URL_updateUserName;
	}
	public static String getUrlUpdateusersex() {
		return URL_updateUserSex;
	}
	public static String getUrlGetmycourse() {
		return URL_getMyCourse;
	}
	public static String getUrlEvaluatecoachatcourse() {
		return URL_evaluateCoachAtCourse;
	}
	public static String getUrlGetcoachcourseevaluate() {
		return URL_getCoachCourseEvaluate;
	}
	public static String getUrlGetmyallcourse() {
		return URL_getMyAllCourse;
	}
	public static String getUrlGetbettermood() {
		return URL_getBetterMood;
	}
	public static String getUrlPublishstatus() {
		return URL_publishStatus;
	}
	public static String getUrlUpdatepassword() {
		return URL_updatePassword;
	}
	public static String getUrlGetcoachcomment() {
		return URL_getCoachComment;
	}
	public static String getUrlUpdateusersummary() {
		return URL_updateUserSummary;
	}
	public static String getUrlGetmyfriend() {
		return URL_getMyFriend;
	}
	/**
	 * Tool_Update uses this address for its update check.
	 */
	public static String getUrlGetthelatestandroidstudentversion() {
		return URL_getTheLatestAndroidStudentVersion;
	}
	public static String getUrlPraisemood() {
		return URL_praiseMood;
	}
	public static String getUrlGetsign() {
		return URL_getSign;
	}
	public static String getUrlGetmygroupmember(){
		return URL_getMyGroupMember;
	}
}
