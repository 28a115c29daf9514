/*
 * Process-wide object created once per app process. onCreate makes memory and disk caching the
 * image loader's default, then starts the JPush and RongIM libraries. The other fields are plain
 * in-memory slots that one screen fills through a setter and another reads back: the logged-in
 * user, chosen coach, camp, camp list, course, orders and group. Nothing is persisted, so all of
 * them are null again in a new process.
 */
package com.brireren.activity;

import android.app.Application;

import com.brireren.bean.Camp;
import com.brireren.bean.CampUserOrder;
import com.brireren.bean.Coach;
import com.brireren.bean.Group;
import com.brireren.bean.User;
import com.brireren.bean.UserCourse;
import com.brireren.bean.UserOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * 全局应用对象:保存登录用户以及各界面之间传递的教练、营地、课程和订单
 */
public class Application_Main extends Application {

	private User user;
	private Coach coach;
	private Camp camp;
	private List<Camp> list_camp;
	private UserCourse userCourse;
	private UserOrder userOrder;
	private CampUserOrder campUserOrder;
	private Group group;

	@Override
	public void onCreate() {
		super.onCreate();
		// These options become the default for every displayImage call that passes none of its
		// own, such as the home banner pager.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// ImageLoader.getInstance() is a singleton that must be initialised before any screen
		// displays an image, which is why this runs in the application's onCreate.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options)
				.build());
		JPushInterface.init(this);
		RongIM.init(this);
	}

	/**
	 * Returns null until setUser has been called. Callers such as the schedule fragments call
	 * getProgress() on the result directly.
	 */
	public User getLoginUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Coach getCoach() {
		return coach;
	}
	public void setCoach(Coach coach) {
		this.coach = coach;
	}
	public Camp getCamp() {
		return camp;
	}
	public void setCamp(Camp camp) {
		this.camp = camp;
	}
	public List<Camp> getList_camp() {
		return list_camp;
	}
	public void setList_camp(List<Camp> list_camp) {
		this.list_camp = list_camp;
	}
	public UserCourse getUserCourse() {
		return userCourse;
	}
	public void setUserCourse(UserCourse userCourse) {
		this.userCourse = userCourse;
	}
	public UserOrder getUserOrder() {
		return userOrder;
	}
	public void setUserOrder(UserOrder userOrder) {
		this.userOrder = userOrder;
	}
	public CampUserOrder getCampUserOrder() {
		return campUserOrder;
	}
	public void setCampUserOrder(CampUserOrder campUserOrder) {
		this.campUserOrder = campUserOrder;
	}
	public Group getGroup() {
		return group;
	}
	public void setGroup(Group group) {
		this.group = group;
	}
}
