/*
 * Robolectric tests of this package's JSON parsers, of a login request sent through Utils_Http to
 * the test server, and of the date and week helpers. The parsers are fed literal strings, so each
 * case shows what a full field, an empty array, a missing key or a non-JSON body turns into.
 */
package com.brireren.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brireren.TestServer;
import com.brireren.bean.User;
import com.brireren.utils.Utils_Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void getUserFillsCouponsAndCourses() {
        // The second coupon has no start or end time, yet both coupons are parsed, and the first
        // keeps its isDone and money values.
        User user = Tool_Json_getUser.getUser("user", "{\"status\":1,\"user\":{\"userid\":7,\"phoneNumber\":\"13800000001\","
                + "\"token\":\"abc\",\"sex\":2,\"progress\":2,\"nowCourseid\":3,"
                + "\"coupons_list\":[{\"isDone\":1,\"money\":100.0,\"startTime\":1,\"endTime\":2},{\"isDone\":0,\"money\":50.0}],"
                + "\"course_list\":[{\"courseName\":\"倒车入库\"}]}}");
        assertEquals(7, user.getUserid());
        assertEquals("abc", user.getToken());
        assertEquals(2, user.getSex());
        assertEquals(3, user.getNowCourseid());
        assertEquals(2, user.getList_coupons().size());
        assertEquals(1, user.getList_coupons().get(0).getIsDone());
        assertEquals(100.0, user.getList_coupons().get(0).getMoney(), 0);
        assertEquals(1, user.getList_userStudiedCourse().size());
    }

    @Test
    public void getUserWithoutCouponsHasAnEmptyList() {
        // Empty arrays must give empty lists, not null.
        User user = Tool_Json_getUser.getUser("user", "{\"status\":1,\"user\":{\"userid\":8,\"coupons_list\":[],\"course_list\":[]}}");
        assertTrue(user.getList_coupons().isEmpty());
        // A body that is not JSON, such as "fail", gives null instead of throwing.
        assertNull(Tool_Json_getUser.getUser("user", "fail"));
    }

    @Test
    public void loginAgainstTheStandInServer() throws Exception {
        TestServer.start();
        // The body is form-encoded with an empty jpushid, and status 1 marks an accepted login.
        String body = Utils_Http.getStringByPost(Tool_Url.getUrlLogin(), "phoneNumber=13800001111&password=123456&jpushid=");
        assertEquals(1, Tool_Json_getStatus.getStatus("status", body));
        User user = Tool_Json_getUser.getUser("user", body);
        // For this user, the server's token is 32 characters long and three coupons come with the
        // user.
        assertEquals(32, user.getToken().length());
        assertEquals(3, user.getList_coupons().size());
        // A wrong password gives status -2, and an unknown number gives -1.
        assertEquals(-2, Tool_Json_getStatus.getStatus("status",
                Utils_Http.getStringByPost(Tool_Url.getUrlLogin(), "phoneNumber=13800001111&password=wrong1&jpushid=")));
        assertEquals(-1, Tool_Json_getStatus.getStatus("status",
                Utils_Http.getStringByPost(Tool_Url.getUrlLogin(), "phoneNumber=13899999999&password=123456&jpushid=")));
    }

    @Test
    public void parsersTakeAMissingKeyOrArrayAsNothing() {
        // A refusal carries only a status, so none of these parsers finds its key and each returns
        // null.
        String refusal = "{\"status\":-4}";
        assertNull(Tool_Json_getListCamp.getListCamp("camps", refusal));
        assertNull(Tool_Json_getListCoach.getListCoach(refusal));
        assertNull(Tool_Json_getCampUserOrder.getCampUserOrder("campUserOrder", refusal));
        java.util.List<com.brireren.bean.Camp> camps = Tool_Json_getListCamp.getListCamp("camps",
                "{\"camps\":[{\"campid\":1,\"name\":\"A\"},{\"campid\":2,\"users\":[{\"userid\":5}],\"coachs\":[{\"coachid\":3}]}]}");
        assertEquals(2, camps.size());
        // Inside a camp, a missing coachs array stays null rather than becoming an empty list,
        // while arrays that are present are filled.
        assertNull(camps.get(0).getCoachs());
        assertEquals(1, camps.get(1).getUsers().size());
        assertEquals(1, camps.get(1).getCoachs().size());
    }

    @Test
    public void timeStampToDateFormatsMilliseconds() {
        // The calendar uses the default time zone, so formatting its millisecond value gives back
        // the same clock time, 14:30.
        long time = new GregorianCalendar(2026, Calendar.JANUARY, 5, 14, 30).getTimeInMillis();
        assertEquals("2026/01/05", Tool_getDate.TimeStampToDate(String.valueOf(time), "yyyy/MM/dd"));
        assertEquals("01月05日 14:30", Tool_getDate.TimeStampToDate(String.valueOf(time), "MM月dd日 HH:mm"));
        // The text "null" formats to an empty string instead of failing to parse.
        assertEquals("", Tool_getDate.TimeStampToDate("null", "yyyy-MM-dd"));
    }

    @Test
    public void weekBeginOnSundayIsThePreviousMonday() {
        // A Sunday evening belongs to the week that began six days earlier, so the result is that
        // Monday at midnight; the expected calendar has no time fields.
        GregorianCalendar sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 20, 18, 45);
        GregorianCalendar monday = Tool_getNowWeekBegin.getWeekBegin(sunday);
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 14).getTimeInMillis(), monday.getTimeInMillis());
        // For the current week, the result must be a Monday with the hour cleared to 0.
        GregorianCalendar nowMonday = Tool_getNowWeekBegin.getNowWeekBegin();
        assertEquals(Calendar.MONDAY, nowMonday.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, nowMonday.get(Calendar.HOUR_OF_DAY));
    }
}
