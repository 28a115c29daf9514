package com.brireren.tools;

public class Tool_Url {
	
	private static final String URL_getImg = "http://203.0.113.10/BrireRen";
	private static final String URL_getMyGroupMember = "http://203.0.113.10/BrireRen/getMyGroupMember";
	private static final String URL_praiseMood = "http://203.0.113.10/BrireRen/praiseMood";
	private static final String URL_getTheLatestAndroidStudentVersion = "http://203.0.113.10/BrireRen/getTheLatestAndroidStudentVersion";
	private static final String URL_getMyFriend = "http://203.0.113.10:80/BrireRen/getMyFriend";
	private static final String URL_updateUserSummary = "http://203.0.113.10/BrireRen/updateUserSummary";
	private static final String URL_getCoachComment = "http://203.0.113.10/BrireRen/getCoachComment";
	private static final String URL_updatePassword = "http://203.0.113.10/BrireRen/updatePassword";
	private static final String URL_publishStatus = "http://203.0.113.10/BrireRen/publishStatus";
	private static final String URL_getBetterMood = "http://203.0.113.10/BrireRen/getBetterMood";
	private static final String URL_getMyAllCourse = "http://203.0.113.10:80/BrireRen/getMyAllCourse";
	private static final String URL_getCoachCourseEvaluate = "http://203.0.113.10/BrireRen/getCoachCourseEvaluate";
	private static final String URL_evaluateCoachAtCourse = "http://203.0.113.10/BrireRen/evaluateCoachAtCourse";
	private static final String URL_getMyCourse = "http://203.0.113.10/BrireRen/getMyCourse";
	private static final String URL_updateUserSex = "http://203.0.113.10/BrireRen/updateUserSex";
	private static final String URL_updateUserName = "http://203.0.113.10/BrireRen/updateUserName";
	private static final String URL_cancelOrder = "http://203.0.113.10/BrireRen/cancelOrder";
	private static final String URL_getCoupons = "http://203.0.113.10/BrireRen/getCoupons";
	private static final String URL_feedback = "http://203.0.113.10/BrireRen/feedBack";
	private static final String URL_updateUserAvatar = "http://203.0.113.10/BrireRen/updateUserAvatar";
	private static final String URL_getOrder = "http://203.0.113.10/BrireRen/getOrder";
	private static final String URL_getBanner = "http://203.0.113.10/BrireRen/getAllBannerImg";
	private static final String URL_submitOrder = "http://203.0.113.10/BrireRen/submitOrder";
	private static final String URL_getCourse = "http://203.0.113.10/BrireRen/getCourse";
	private static final String URL_sumbitCourse = "http://203.0.113.10/BrireRen/submitCourse";
	private static final String URL_getCamp = "http://203.0.113.10/BrireRen/getCamp";
	private static final String URL_verificationRegist = "http://203.0.113.10/BrireRen/verificationRegist";
	private static final String URL_verificationRegisterCode = "http://203.0.113.10/BrireRen/verificationRegisterCode";
	private static final String URL_getCoach = "http://203.0.113.10/BrireRen/getCoach";
	private static final String URL_login = "http://203.0.113.10/BrireRen/login";
	private static final String URL_register = "http://203.0.113.10/BrireRen/register";
	private static final String URL_getSign = "http://203.0.113.10/BrireRen/aliPaySign";
	private static final String URL_getSubmitCamp = "http://203.0.113.10/BrireRen/submitCampUserOrder";
	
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
