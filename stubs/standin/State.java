// Stand-in server's state and rules (see Server.java): users, coupons, coaches, camps, orders, courses,
// evaluations, moods, friends and groups, held in memory as JSON objects loaded from the seed file.
// A seed key that ends in "Days" becomes a time that many days from the server's start; a course's
// "week" is counted from the current week.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    static final String APK_NAME = "student.apk";
    private static final String[] PUBLIC_USER = { "userid", "username", "avatar", "summary", "sex" };
    private static final String[] FULL_USER = { "userid", "phoneNumber", "token", "username", "avatar", "sex", "summary",
            "email", "birthday", "registerTime", "loginTime", "rongYunToken", "progress", "nowCourseid" };

    public final JSONObject seed;
    public final List<JSONObject> users, coupons, coaches, comments, camps, userOrders, campOrders, userCourses, scores,
            moods, packages, groups, feedback = new ArrayList<>();
    final Map<String, JSONObject> sms = new HashMap<>();
    String base = "";

    State(JSONObject seed) {
        long now = System.currentTimeMillis();
        resolveDays(seed, now);
        this.seed = seed;
        users = list("users");
        coupons = list("coupons");
        coaches = list("coaches");
        comments = list("comments");
        camps = list("camps");
        userOrders = list("userOrders");
        campOrders = list("campOrders");
        userCourses = list("userCourses");
        scores = list("scores");
        moods = list("moods");
        packages = list("packages");
        groups = list("groups");
        long thisWeek = Server.weekStart(now).getTimeInMillis();
        for (JSONObject course : userCourses) {
            course.put("weekStart", thisWeek + course.getIntValue("week") * 7 * Server.DAY);
        }
    }

    private List<JSONObject> list(String key) {
        JSONArray array = seed.getJSONArray(key);
        return array == null ? new ArrayList<JSONObject>() : Server.objects(array);
    }

    private static void resolveDays(Object node, long now) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (String key : new ArrayList<>(object.keySet())) {
                if (key.endsWith("Days") && object.get(key) instanceof Number) {
                    object.put(key.substring(0, key.length() - 4), now + (long) (object.getDoubleValue(key) * Server.DAY));
                    object.remove(key);
                } else {
                    resolveDays(object.get(key), now);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                resolveDays(item, now);
            }
        }
    }

    // ---------------------------------------------------------------- look-ups and shapes

    JSONObject userByPhone(String phone) {
        return find(users, "phoneNumber", phone);
    }

    private static JSONObject find(List<JSONObject> list, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (JSONObject item : list) {
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static boolean hasId(JSONArray ids, long id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.getLongValue(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static long nextId(List<JSONObject> list, String key) {
        long max = 0;
        for (JSONObject item : list) {
            max = Math.max(max, item.getLongValue(key));
        }
        return max + 1;
    }

    private String url(String path) {
        return path == null ? null : base + path;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            if (from.containsKey(key)) {
                out.put(key, from.get(key));
            }
        }
        return out;
    }

    private JSONObject publicUser(JSONObject user) {
        JSONObject out = pick(user, PUBLIC_USER);
        out.put("avatar", url(user.getString("avatar")));
        return out;
    }

    private JSONObject fullUser(JSONObject user) {
        JSONObject out = pick(user, FULL_USER);
        out.put("avatar", url(user.getString("avatar")));
        JSONArray list = new JSONArray();
        for (JSONObject coupon : couponsOf(user)) {
            list.add(coupon(coupon));
        }
        out.put("coupons_list", list);
        out.put("course_list", new JSONArray());
        return out;
    }

    private static JSONObject answer(int status, String key, Object value) {
        JSONObject json = Server.status(status);
        json.put(key, value);
        return json;
    }

    // ---------------------------------------------------------------- accounts

    Object login(String phone, String password, String jpushid) {
        if (phone == null || password == null) {
            return Server.status(-4);
        }
        JSONObject user = userByPhone(phone);
        if (user == null) {
            return Server.status(-1);
        }
        if (!password.equals(user.getString("password"))) {
            return Server.status(-2);
        }
        signIn(user);
        user.put("jpushid", jpushid);
        return answer(1, "user", fullUser(user));
    }

    private static void signIn(JSONObject user) {
        user.put("token", Server.randomHex(32));
        user.put("loginTime", System.currentTimeMillis());
    }

    Object register(String phone, String password, String confirm, String inviter) {
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return Server.status(-4);
        }
        if (userByPhone(phone) != null) {
            return Server.status(-1);
        }
        if (!password.equals(confirm)) {
            return Server.status(-2);
        }
        long now = System.currentTimeMillis();
        JSONObject user = new JSONObject(true);
        user.put("userid", nextId(users, "userid"));
        user.put("phoneNumber", phone);
        user.put("password", password);
        user.put("username", phone);
        user.put("avatar", "files/avatar.png");
        user.put("sex", 0);
        user.put("summary", "");
        user.put("progress", 0);
        user.put("nowCourseid", 0);
        user.put("registerTime", now);
        user.put("inviter", inviter);
        users.add(user);
        JSONObject coupon = new JSONObject(true);
        coupon.put("couponsid", nextId(coupons, "couponsid"));
        coupon.put("userid", user.getLongValue("userid"));
        coupon.put("money", seed.getDoubleValue("registerCouponMoney"));
        coupon.put("isDone", 1);
        coupon.put("startTime", now);
        coupon.put("endTime", now + seed.getIntValue("registerCouponValidity") * Server.DAY);
        coupons.add(coupon);
        return Server.status(1);
    }

    Object sendSms(String phone) {
        if (phone == null || phone.isEmpty()) {
            return Server.status(-4);
        }
        JSONObject code = new JSONObject();
        code.put("code", Server.randomCode("0123456789", 6));
        code.put("expires", System.currentTimeMillis() + 10 * 60 * 1000);
        sms.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code.getString("code"));
        return Server.status(1);
    }

    Object checkSms(String phone, String code) {
        JSONObject sent = phone == null ? null : sms.get(phone);
        if (sent == null || sent.getLongValue("expires") < System.currentTimeMillis() || !sent.getString("code").equals(code)) {
            return Server.status(-1);
        }
        sent.put("verifiedAt", System.currentTimeMillis());
        return Server.status(1);
    }

    Object updatePassword(String phone, String password, String confirm) {
        JSONObject user = userByPhone(phone);
        if (user == null) {
            return Server.status(-5);
        }
        if (password == null || password.isEmpty()) {
            return Server.status(-4);
        }
        if (!password.equals(confirm)) {
            return Server.status(-2);
        }
        user.put("password", password);
        signIn(user);
        return answer(1, "user", fullUser(user));
    }

    Object updateUser(JSONObject user, String key, String value) {
        user.put(key, value == null ? "" : value);
        return answer(1, "user", fullUser(user));
    }

    Object updateSex(JSONObject user, int sex) {
        if (sex < 1 || sex > 3) {
            return Server.status(-4);
        }
        user.put("sex", sex);
        return Server.status(1);
    }

    Object feedBack(JSONObject user, String content) {
        JSONObject item = new JSONObject(true);
        item.put("userid", user.getLongValue("userid"));
        item.put("content", content);
        item.put("time", System.currentTimeMillis());
        feedback.add(item);
        return Server.status(1);
    }

    Object rongToken(String userId) {
        JSONObject json = new JSONObject(true);
        if (userId == null || userId.isEmpty()) {
            json.put("code", 1002);
            json.put("errorMessage", "userId is required");
            return json;
        }
        String token = Server.randomHex(40);
        JSONObject user = find(users, "userid", userId);
        if (user != null) {
            user.put("rongYunToken", token);
        }
        json.put("code", 200);
        json.put("userId", userId);
        json.put("token", token);
        return json;
    }

    // ---------------------------------------------------------------- coupons

    private List<JSONObject> couponsOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject coupon : coupons) {
            if (coupon.getLongValue("userid") == user.getLongValue("userid")) {
                if (coupon.getIntValue("isDone") == 1 && coupon.getLongValue("endTime") < now) {
                    coupon.put("isDone", 2);
                }
                list.add(coupon);
            }
        }
        return list;
    }

    private static JSONObject coupon(JSONObject coupon) {
        return pick(coupon, "couponsid", "money", "isDone", "startTime", "endTime");
    }

    Object getCoupons(JSONObject user) {
        List<JSONObject> list = couponsOf(user);
        if (list.isEmpty()) {
            return Server.status(-3);
        }
        JSONArray array = new JSONArray();
        for (JSONObject coupon : list) {
            array.add(coupon(coupon));
        }
        return answer(1, "coupons_list", array);
    }

    // ---------------------------------------------------------------- coaches and camps

    private double[] stars(JSONObject coach) {
        double service = coach.getDoubleValue("serviceStar") * coach.getIntValue("starCount");
        double teach = coach.getDoubleValue("teachStar") * coach.getIntValue("starCount");
        int count = coach.getIntValue("starCount");
        for (JSONObject course : userCourses) {
            if (course.getBooleanValue("evaluated") && course.getLongValue("coachid") == coach.getLongValue("coachid")) {
                service += course.getDoubleValue("serviceStar");
                teach += course.getDoubleValue("teachStar");
                count++;
            }
        }
        if (count == 0) {
            return new double[] { 0, 0, 0 };
        }
        service = Math.round(service / count * 10) / 10.0;
        teach = Math.round(teach / count * 10) / 10.0;
        return new double[] { service, teach, Math.round((service + teach) / 2 * 10) / 10.0 };
    }

    private List<JSONObject> commentsOf(long coachid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.getLongValue("coachid") == coachid) {
                list.add(comment);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("time")).reversed()
                .thenComparing(Comparator.comparingLong((JSONObject c) -> c.getLongValue("coachcommentid")).reversed()));
        return list;
    }

    private JSONArray commentPage(long coachid, int page, int count) {
        JSONArray array = new JSONArray();
        for (JSONObject comment : Server.page(commentsOf(coachid), page, count)) {
            JSONObject out = pick(comment, "coachcommentid", "userid", "username", "content", "star", "time");
            out.put("userAvatar", url(comment.getString("userAvatar")));
            array.add(out);
        }
        return array;
    }

    private JSONObject coach(JSONObject coach) {
        JSONObject out = pick(coach, "coachid", "name", "sex", "phoneNumber", "school", "fee", "passNumber");
        out.put("avatar", url(coach.getString("avatar")));
        int live = 0;
        for (JSONObject order : userOrders) {
            if (!order.getBooleanValue("cancelled") && order.getLongValue("coachid") == coach.getLongValue("coachid")) {
                live++;
            }
        }
        out.put("registerNumber", coach.getIntValue("registerNumber") + live);
        double[] stars = stars(coach);
        out.put("serviceStar", stars[0]);
        out.put("teachStar", stars[1]);
        out.put("star", stars[2]);
        out.put("coachComments", commentPage(coach.getLongValue("coachid"), 0, 6));
        return out;
    }

    Object getCoach(int page, int count) {
        List<JSONObject> sorted = new ArrayList<>(coaches);
        sorted.sort(Comparator.comparingLong(c -> c.getLongValue("coachid")));
        JSONArray array = new JSONArray();
        for (JSONObject coach : Server.page(sorted, page, count)) {
            array.add(coach(coach));
        }
        return answer(1, "coach_list", array);
    }

    Object getCoachComment(long coachid, int page, int count) {
        return answer(1, "coachComments", commentPage(coachid, page, count));
    }

    private JSONArray campCoaches(JSONObject camp) {
        JSONArray array = new JSONArray();
        for (Object id : camp.getJSONArray("coachids")) {
            JSONObject coach = find(coaches, "coachid", id);
            if (coach != null) {
                array.add(coach(coach));
            }
        }
        return array;
    }

    private List<JSONObject> liveCampOrders(long campid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : campOrders) {
            if (!order.getBooleanValue("cancelled") && order.getLongValue("campid") == campid) {
                list.add(order);
            }
        }
        return list;
    }

    Object getCamp() {
        JSONArray array = new JSONArray();
        for (JSONObject camp : camps) {
            JSONObject out = pick(camp, "campid", "name", "fee", "schoolName", "address", "start_time", "end_time", "people_sum");
            JSONArray members = new JSONArray();
            for (JSONObject order : liveCampOrders(camp.getLongValue("campid"))) {
                JSONObject user = find(users, "userid", order.getLongValue("userid"));
                if (user != null) {
                    members.add(publicUser(user));
                }
            }
            out.put("now_people_sum", members.size());
            out.put("coachs", campCoaches(camp));
            out.put("users", members);
            array.add(out);
        }
        return answer(1, "camps", array);
    }

    // ---------------------------------------------------------------- orders

    private JSONObject openOrder(JSONObject user) {
        for (List<JSONObject> orders : List.of(userOrders, campOrders)) {
            for (JSONObject order : orders) {
                if (!order.getBooleanValue("cancelled") && order.getLongValue("userid") == user.getLongValue("userid")) {
                    return order;
                }
            }
        }
        return null;
    }

    private double usableCoupons(JSONObject user) {
        double sum = 0;
        for (JSONObject coupon : couponsOf(user)) {
            if (coupon.getIntValue("isDone") == 1) {
                sum += coupon.getDoubleValue("money");
            }
        }
        return sum;
    }

    private JSONObject newOrder(JSONObject user, String idKey, List<JSONObject> orders, double fee, int sex, String realName) {
        double couponsPrice = usableCoupons(user);
        JSONObject order = new JSONObject(true);
        order.put(idKey, nextId(orders, idKey));
        order.put("userid", user.getLongValue("userid"));
        order.put("fee", fee);
        order.put("couponsPrice", couponsPrice);
        order.put("price", Math.max(fee - couponsPrice, 4100));
        order.put("paytype", 0);
        order.put("time", System.currentTimeMillis());
        order.put("pay_time", 0);
        order.put("isPayToSchool", 0);
        order.put("isDone", 0);
        order.put("enabled", 1);
        order.put("randomStr", Server.randomCode("0123456789abcdefghijklmnopqrstuvwxyz", 32));
        order.put("user_realName", realName);
        order.put("user_sex", sex);
        String key = idKey + ":" + order.getLongValue(idKey);
        for (JSONObject coupon : couponsOf(user)) {
            if (coupon.getIntValue("isDone") == 1) {
                coupon.put("isDone", 0);
                coupon.put("order", key);
            }
        }
        orders.add(order);
        return order;
    }

    private Integer orderBlock(JSONObject user) {
        JSONObject open = openOrder(user);
        return open == null ? null : open.getIntValue("isDone") == 0 ? -4 : -5;
    }

    Object submitOrder(JSONObject user, long coachid, int sex, String realName) {
        Integer block = orderBlock(user);
        if (block != null) {
            return Server.status(block);
        }
        JSONObject coach = find(coaches, "coachid", coachid);
        if (coach == null) {
            return Server.status(-3);
        }
        JSONObject order = newOrder(user, "userorderid", userOrders, coach.getDoubleValue("fee"), sex, realName);
        order.put("coachid", coachid);
        order.put("coachName", coach.getString("name"));
        order.put("coach_phoneNumber", coach.getString("phoneNumber"));
        order.put("coach_sex", coach.getIntValue("sex"));
        order.put("schoolName", coach.getString("school"));
        order.put("address", coach.getString("schoolAddress"));
        return answer(1, "userOrder", userOrder(order));
    }

    Object submitCampOrder(JSONObject user, long campid, int sex, String realName) {
        Integer block = orderBlock(user);
        if (block != null) {
            return Server.status(block);
        }
        JSONObject camp = find(camps, "campid", campid);
        if (camp == null) {
            return Server.status(-3);
        }
        if (liveCampOrders(campid).size() >= camp.getIntValue("people_sum")) {
            return Server.status(-6);
        }
        JSONObject order = newOrder(user, "camp_userorderid", campOrders, camp.getDoubleValue("fee"), sex, realName);
        order.put("campid", campid);
        return answer(1, "campUserOrder", campOrder(order));
    }

    private static JSONObject userOrder(JSONObject order) {
        JSONObject out = order.clone();
        out.remove("cancelled");
        return out;
    }

    private JSONObject campOrder(JSONObject order) {
        JSONObject out = userOrder(order);
        JSONObject camp = find(camps, "campid", order.getLongValue("campid"));
        out.put("campName", camp.getString("name"));
        out.put("now_people", liveCampOrders(camp.getLongValue("campid")).size());
        out.put("people_sum", camp.getIntValue("people_sum"));
        out.put("schoolName", camp.getString("schoolName"));
        out.put("address", camp.getString("address"));
        out.put("coachs", campCoaches(camp));
        return out;
    }

    Object getOrder(JSONObject user) {
        JSONObject order = openOrder(user);
        if (order == null) {
            return Server.status(-4);
        }
        return order.containsKey("campid") ? answer(1, "campUserOrder", campOrder(order)) : answer(2, "userOrder", userOrder(order));
    }

    Object cancelOrder(JSONObject user) {
        JSONObject order = openOrder(user);
        if (order == null) {
            return Server.status(-4);
        }
        if (order.getIntValue("isDone") != 0) {
            return Server.status(-5);
        }
        order.put("cancelled", true);
        String key = order.containsKey("campid") ? "camp_userorderid:" + order.getLongValue("camp_userorderid")
                : "userorderid:" + order.getLongValue("userorderid");
        for (JSONObject coupon : coupons) {
            if (key.equals(coupon.getString("order"))) {
                coupon.put("isDone", 1);
                coupon.remove("order");
            }
        }
        return Server.status(order.containsKey("campid") ? 2 : 1);
    }

    String aliPaySign(String subject, String body, String price) {
        String id = body == null ? "" : body.substring(body.indexOf(':') + 1);
        String type = subject == null ? "" : subject.substring(subject.indexOf(':') + 1);
        // Alipay's mobile.securitypay.pay service checks the sign field as an RSA signature over
        // the other fields, made with the partner's key. Here the sign is the fixed string x, so
        // the result is only shaped like an order string and Alipay would not accept it for a real
        // payment.
        return "partner=\"" + seed.getString("alipayPartner") + "\"&out_trade_no=\"" + type + "_" + id + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&notify_url=\"" + base + "aliPayNotify"
                + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"&sign=\"x\"&sign_type=\"RSA\"";
    }

    // ---------------------------------------------------------------- courses

    private JSONObject paidCampOrder(JSONObject user) {
        for (JSONObject order : campOrders) {
            if (!order.getBooleanValue("cancelled") && order.getIntValue("isDone") != 0
                    && order.getLongValue("userid") == user.getLongValue("userid")) {
                return order;
            }
        }
        return null;
    }

    private static long thisWeek() {
        return Server.weekStart(System.currentTimeMillis()).getTimeInMillis();
    }

    private List<JSONObject> weekCourses(Long userid, long campid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject course : userCourses) {
            if (course.getLongValue("weekStart") == thisWeek() && (userid == null
                    ? course.getLongValue("campid") == campid : course.getLongValue("userid") == userid)) {
                list.add(course);
            }
        }
        list.sort(Comparator.comparing(c -> c.getString("courseTime")));
        return list;
    }

    private JSONObject userCourse(JSONObject course) {
        JSONObject out = pick(course, "user_courseid", "userid", "campid", "coachid", "courseid", "courseTime", "isDone",
                "serviceStar", "teachStar", "evalContent");
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(course.getLongValue("weekStart"));
        int day = course.getString("courseTime").charAt(0) - '0';
        out.put("weekendid", Long.parseLong(Server.day(week, 1).replace("-", "")));
        out.put("studyTime", Server.day(week, day));
        out.put("time", course.getLongValue("weekStart") + (day - 1) * Server.DAY);
        JSONObject coach = find(coaches, "coachid", course.getLongValue("coachid"));
        out.put("coachName", coach.getString("name"));
        out.put("coach_phoneNumber", coach.getString("phoneNumber"));
        out.put("coach_sex", coach.getIntValue("sex"));
        out.put("carNumber", coach.getString("carNumber"));
        out.put("schoolName", coach.getString("school"));
        out.put("school_address", coach.getString("schoolAddress"));
        out.put("score", stars(coach)[2]);
        JSONObject lesson = seed.getJSONArray("courses").getJSONObject(Math.max(1, course.getIntValue("courseid")) - 1);
        out.put("courseName", lesson.getString("courseName"));
        out.put("courseDetail", lesson.getString("courseDetail"));
        out.put("isArrange", 1);
        out.put("userIsDone", 0);
        return out;
    }

    private JSONArray courses(List<JSONObject> list) {
        JSONArray array = new JSONArray();
        for (JSONObject course : list) {
            array.add(userCourse(course));
        }
        return array;
    }

    Object getCourse(JSONObject user) {
        JSONObject camp = paidCampOrder(user);
        if (camp == null) {
            return Server.status(-6);
        }
        if (!seed.getBooleanValue("courseWindowOpen")) {
            return Server.status(-4);
        }
        JSONObject counts = new JSONObject(true);
        for (JSONObject course : weekCourses(null, camp.getLongValue("campid"))) {
            counts.put(course.getString("courseTime"), counts.getIntValue(course.getString("courseTime")) + 1);
        }
        JSONObject json = Server.status(1);
        json.put("course_MAX", seed.getIntValue("course_MAX"));
        json.put("myUserCourse", courses(weekCourses(user.getLongValue("userid"), 0)));
        json.put("userCourses", counts);
        return json;
    }

    Object submitCourse(JSONObject user, String courseTime) {
        JSONObject camp = paidCampOrder(user);
        if (camp == null) {
            return Server.status(-6);
        }
        if (!seed.getBooleanValue("courseWindowOpen") || courseTime == null) {
            return Server.status(-4);
        }
        List<String> wanted = new ArrayList<>();
        if (!courseTime.equals("00")) {
            for (String code : courseTime.split("@")) {
                if (!code.matches("[1-7][12]") || wanted.contains(code)) {
                    return Server.status(-4);
                }
                wanted.add(code);
            }
        }
        long campid = camp.getLongValue("campid");
        List<JSONObject> mine = weekCourses(user.getLongValue("userid"), 0);
        List<String> have = new ArrayList<>();
        for (JSONObject course : mine) {
            have.add(course.getString("courseTime"));
            if (!wanted.contains(course.getString("courseTime")) && course.getIntValue("isDone") != 0) {
                return Server.status(-4);
            }
        }
        List<JSONObject> campCourses = weekCourses(null, campid);
        for (String code : wanted) {
            int taken = 0;
            for (JSONObject course : campCourses) {
                if (course.getString("courseTime").equals(code) && course.getLongValue("userid") != user.getLongValue("userid")) {
                    taken++;
                }
            }
            if (!have.contains(code) && taken >= seed.getIntValue("course_MAX")) {
                return Server.status(-5);
            }
        }
        for (JSONObject course : mine) {
            if (!wanted.contains(course.getString("courseTime"))) {
                userCourses.remove(course);
            }
        }
        JSONArray coachids = find(camps, "campid", campid).getJSONArray("coachids");
        int lesson = Math.max(1, user.getIntValue("nowCourseid"));
        int index = weekCourses(user.getLongValue("userid"), 0).size();
        for (String code : wanted) {
            if (have.contains(code)) {
                continue;
            }
            JSONObject course = new JSONObject(true);
            course.put("user_courseid", nextId(userCourses, "user_courseid"));
            course.put("userid", user.getLongValue("userid"));
            course.put("campid", campid);
            course.put("coachid", coachids.getLongValue((code.charAt(0) - '1') % coachids.size()));
            course.put("courseid", Math.min(10, lesson + index++));
            course.put("courseTime", code);
            course.put("weekStart", thisWeek());
            course.put("isDone", 0);
            userCourses.add(course);
        }
        return Server.status(1);
    }

    Object getMyCourse(JSONObject user) {
        return answer(1, "userCourses", courses(weekCourses(user.getLongValue("userid"), 0)));
    }

    Object getMyAllCourse(JSONObject user) {
        List<JSONObject> notEval = new ArrayList<>();
        List<JSONObject> evaluated = new ArrayList<>();
        for (JSONObject course : userCourses) {
            if (course.getLongValue("userid") == user.getLongValue("userid") && course.getIntValue("isDone") >= 1) {
                (course.getBooleanValue("evaluated") ? evaluated : notEval).add(course);
            }
        }
        JSONObject json = answer(1, "notEvalUserCourses", courses(notEval));
        json.put("userCourses", courses(evaluated));
        return json;
    }

    Object evaluate(JSONObject user, long coachid, long courseid, int service, int teach, String content) {
        JSONObject course = find(userCourses, "user_courseid", courseid);
        if (course == null || course.getLongValue("userid") != user.getLongValue("userid") || course.getBooleanValue("evaluated")
                || course.getIntValue("isDone") == 0 || course.getLongValue("coachid") != coachid
                || service < 1 || service > 5 || teach < 1 || teach > 5) {
            return Server.status(-1);
        }
        course.put("serviceStar", service);
        course.put("teachStar", teach);
        course.put("evalContent", content);
        course.put("evaluated", true);
        JSONObject comment = new JSONObject(true);
        comment.put("coachcommentid", nextId(comments, "coachcommentid"));
        comment.put("coachid", coachid);
        comment.put("userid", user.getLongValue("userid"));
        comment.put("username", user.getString("username"));
        comment.put("userAvatar", user.getString("avatar"));
        comment.put("content", content);
        comment.put("star", (service + teach) / 2.0);
        comment.put("time", System.currentTimeMillis());
        comments.add(comment);
        return Server.status(1);
    }

    Object getScores(JSONObject user) {
        JSONArray array = new JSONArray();
        for (JSONObject score : scores) {
            JSONObject course = find(userCourses, "user_courseid", score.getLongValue("user_courseid"));
            if (course != null && course.getLongValue("userid") == user.getLongValue("userid")) {
                JSONObject full = userCourse(course);
                JSONObject out = pick(full, "coachName", "studyTime", "courseName", "courseDetail");
                out.put("score", score.getIntValue("score"));
                out.put("time", full.getLongValue("time") + score.getLongValue("hour") * 3600 * 1000);
                array.add(out);
            }
        }
        return answer(1, "coachCourseEvaluates", array);
    }

    // ---------------------------------------------------------------- moods, friends, groups

    Object getBetterMood(int page, int count) {
        List<JSONObject> sorted = new ArrayList<>(moods);
        sorted.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("time")).reversed());
        JSONArray array = new JSONArray();
        for (JSONObject mood : Server.page(sorted, page, count)) {
            mood.put("viewCount", mood.getIntValue("viewCount") + 1);
            JSONObject author = find(users, "userid", mood.getLongValue("userid"));
            JSONObject out = pick(mood, "moodid", "time", "content", "viewCount");
            out.put("user_username", author.getString("username"));
            out.put("user_avatar", url(author.getString("avatar")));
            JSONArray praisers = new JSONArray();
            for (Object id : mood.getJSONArray("praiseUserIds")) {
                praisers.add(publicUser(find(users, "userid", id)));
            }
            out.put("praise", praisers.size());
            out.put("praiseUsers", praisers);
            JSONArray images = new JSONArray();
            JSONArray files = mood.getJSONArray("images");
            for (int i = 0; i < files.size(); i++) {
                JSONObject image = new JSONObject(true);
                image.put("mood_imgid", mood.getLongValue("moodid") * 10 + i);
                image.put("moodid", mood.getLongValue("moodid"));
                image.put("url", url(files.getString(i)));
                images.add(image);
            }
            out.put("mood_img_list", images);
            JSONArray replies = new JSONArray();
            for (Object item : mood.getJSONArray("comments")) {
                JSONObject reply = ((JSONObject) item).clone();
                reply.put("moodid", mood.getLongValue("moodid"));
                reply.put("username", find(users, "userid", reply.getLongValue("userid")).getString("username"));
                replies.add(reply);
            }
            out.put("comment", replies);
            array.add(out);
        }
        return answer(1, "betterMoods", array);
    }

    Object praise(JSONObject user, long moodid) {
        JSONObject mood = find(moods, "moodid", moodid);
        if (mood == null || hasId(mood.getJSONArray("praiseUserIds"), user.getLongValue("userid"))) {
            return Server.status(-1);
        }
        mood.getJSONArray("praiseUserIds").add(user.getLongValue("userid"));
        return Server.status(1);
    }

    Object publish(JSONObject user, String content, List<String> images) {
        JSONObject mood = new JSONObject(true);
        mood.put("moodid", nextId(moods, "moodid"));
        mood.put("userid", user.getLongValue("userid"));
        mood.put("content", content);
        mood.put("time", System.currentTimeMillis());
        mood.put("viewCount", 0);
        mood.put("praiseUserIds", new JSONArray());
        JSONArray files = new JSONArray();
        for (String image : images) {
            files.add("upload/" + image);
        }
        mood.put("images", files);
        mood.put("comments", new JSONArray());
        moods.add(mood);
        return Server.status(1);
    }

    Object getMyFriend(JSONObject user) {
        JSONArray array = new JSONArray();
        for (JSONObject pack : packages) {
            if (pack.getLongValue("userid") != user.getLongValue("userid") || pack.getJSONArray("friendIds").isEmpty()) {
                continue;
            }
            JSONObject out = pick(pack, "mypackageid", "name");
            JSONArray friends = new JSONArray();
            for (Object id : pack.getJSONArray("friendIds")) {
                friends.add(publicUser(find(users, "userid", id)));
            }
            out.put("friends", friends);
            array.add(out);
        }
        return answer(1, "myPackageList", array);
    }

    Object getMyGroups(JSONObject user) {
        JSONArray array = new JSONArray();
        for (JSONObject group : groups) {
            if (!hasId(group.getJSONArray("memberIds"), user.getLongValue("userid"))) {
                continue;
            }
            JSONObject out = pick(group, "groupid", "name");
            out.put("avatar", url(group.getString("avatar")));
            JSONArray members = new JSONArray();
            for (Object id : group.getJSONArray("memberIds")) {
                members.add(pick(publicUser(find(users, "userid", id)), "userid", "username", "avatar"));
            }
            out.put("groupMembers", members);
            array.add(out);
        }
        return answer(1, "groups", array);
    }

    // ---------------------------------------------------------------- version and banners

    String version() {
        return seed.getJSONObject("softVersion").getString("version");
    }

    Object softVersion() {
        JSONObject out = pick(seed.getJSONObject("softVersion"), "softVersionid", "version", "detail");
        out.put("url", base + "files/" + APK_NAME);
        return answer(1, "softVersion", out);
    }

    Object banners() {
        JSONArray array = new JSONArray();
        for (Object item : seed.getJSONArray("banners")) {
            JSONObject banner = (JSONObject) item;
            JSONObject out = pick(banner, "bannerid", "link");
            out.put("url", url(banner.getString("image")));
            array.add(out);
        }
        return answer(1, "banners", array);
    }
}
