/*
 * Data holder for a coach's score of a student's course: coach and course names, a detail text, an
 * integer score, the study time as a string and a time stamp as a long.
 */
package com.brireren.bean;

/**
 * 教练给学员课程的评分
 *
 */
public class CoachCourseEvaluate {
	private String coachName ;
	private String courseName ;
	private String courseDetail ;
	private int score ;
	/**
	 * studyTime is free text while time is numeric, so only time can be sorted numerically.
	 */
	private String studyTime ;
	private long time ;
	
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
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
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getStudyTime() {
		return studyTime;
	}
	public void setStudyTime(String studyTime) {
		this.studyTime = studyTime;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

}
