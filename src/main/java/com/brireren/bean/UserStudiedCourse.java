package com.brireren.bean;

/**
 * 用户已学课程
 *
 */
public class UserStudiedCourse {
	private long user_courseid ;
	private long courseid ;
	private String courseName ;
	private String courseDetail ;
	private String studyTime ;
	private String courseTime ;
	
	public long getUser_courseid() {
		return user_courseid;
	}
	public void setUser_courseid(long user_courseid) {
		this.user_courseid = user_courseid;
	}
	public long getCourseid() {
		return courseid;
	}
	public void setCourseid(long courseid) {
		this.courseid = courseid;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseDetail() {
		return courseDetail;
	}
	public void setCourseDetail(String courseDetail) {
		this.courseDetail = courseDetail;
	}
	public String getStudyTime() {
		return studyTime;
	}
	public void setStudyTime(String studyTime) {
		this.studyTime = studyTime;
	}
	public String getCourseTime() {
		return courseTime;
	}
	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

}
