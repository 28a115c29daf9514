/*
 * Holds one course booking of a user as plain fields. It has ids linking the booking to the user,
 * coach, camp, weekend and course, course and coach details carried with it, ratings, and three
 * 0/1 state flags. Each setter stores its argument unchanged and each getter returns it, so
 * nothing here keeps the flags consistent with one another.
 */
package com.brireren.bean;

public class UserCourse {
	/**
	 * Identifies this user-course record; the other long ids point at related records.
	 */
	private long user_courseid ;
	/**
	 * Null until set, as with every String field here.
	 */
	private String evalContent ;//评价课程内容
	/**
	 * The coach's name, phone and sex are stored next to the id, so they come with the record
	 * itself.
	 */
	private long coachid ;//自己的教练ID
	private long userid ;
	private long time ;// 时间
	private long campid ;
	private long weekendid ;
	private long courseid ;
	/**
	 * studyTime and courseTime are Strings while time is a long, so these two are kept as text,
	 * not as timestamps.
	 */
	private String studyTime ;// 上课时间
	private String coachName ;// 自己的教练姓名
	private String coach_phoneNumber ;
	private String carNumber ;// 自己的车号
	private String schoolName ;// 所属学校名称
	private String courseName ;// 课程名
	private String courseDetail ;// 课程内容介绍
	private String courseTime ;// 课程所用时间
	/**
	 * score, serviceStar and teachStar are separate doubles; no method here averages them or
	 * checks a range.
	 */
	private double score ;// 教练评分（当前培训教练评分）
	private double serviceStar ;// 服务星级
	private double teachStar ;// 教学星级
	private String school_address ;// 学校地址
	private int coach_sex ;
	/**
	 * The flags are plain ints, so a combination such as isArrange 0 with isDone 1 is accepted,
	 * since nothing checks one against another.
	 */
	private int isArrange ;// 课程有没有分配教练，0未分配，1已分配
	private int isDone ;// 课程是否完成，0未完成，1已完成
	/**
	 * isDone and userIsDone are set separately, so a course can be marked done while the user flag
	 * stays 0, or the reverse.
	 */
	private int userIsDone ;// 用户是否完成课程，0用户还没完成，1用户已完成
	public long getUser_courseid() {
		return user_courseid;
	}
	public void setUser_courseid(long user_courseid) {
		this.user_courseid = user_courseid;
	}
	public String getEvalContent() {
		return evalContent;
	}
	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}
	public long getCoachid() {
		return coachid;
	}
	public void setCoachid(long coachid) {
		this.coachid = coachid;
	}
	public String getSchool_address() {
		return school_address;
	}
	public void setSchool_address(String school_address) {
		this.school_address = school_address;
	}
	public int getCoach_sex() {
		return coach_sex;
	}
	public void setCoach_sex(int coach_sex) {
		this.coach_sex = coach_sex;
	}
	public double getServiceStar() {
		return serviceStar;
	}
	public void setServiceStar(double serviceStar) {
		this.serviceStar = serviceStar;
	}
	public double getTeachStar() {
		return teachStar;
	}
	public void setTeachStar(double teachStar) {
		this.teachStar = teachStar;
	}
	public long getUserid() {
		return userid;
	}
	public int getUserIsDone() {
		return userIsDone;
	}
	public void setUserIsDone(int userIsDone) {
		this.userIsDone = userIsDone;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getTime() {
		return time;
	}
	public String getStudyTime() {
		return studyTime;
	}
	public void setStudyTime(String studyTime) {
		this.studyTime = studyTime;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getCoach_phoneNumber() {
		return coach_phoneNumber;
	}
	public void setCoach_phoneNumber(String coach_phoneNumber) {
		this.coach_phoneNumber = coach_phoneNumber;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setTime(long time) {
		this.time = time;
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
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public long getWeekendid() {
		return weekendid;
	}
	public void setWeekendid(long weekendid) {
		this.weekendid = weekendid;
	}
	public long getCampid() {
		return campid;
	}
	public void setCampid(long campid) {
		this.campid = campid;
	}
	public long getCourseid() {
		return courseid;
	}
	public void setCourseid(long courseid) {
		this.courseid = courseid;
	}
	public String getCourseTime() {
		return courseTime;
	}
	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}
	public int getIsArrange() {
		return isArrange;
	}
	public void setIsArrange(int isArrange) {
		this.isArrange = isArrange;
	}
	public int getIsDone() {
		return isDone;
	}
	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}

}
