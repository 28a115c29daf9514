package com.brireren.bean;

/**
 * 用户已学课程(登录返回的course_list,暂未读取其中的字段)
 *
 */
public class UserStudiedCourse {

}
