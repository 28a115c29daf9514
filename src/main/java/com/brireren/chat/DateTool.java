/*
 * Fetches a RongCloud chat token for one user by POSTing a form to the user/getToken endpoint of
 * the server API. Each request sends the app key, a random nonce and the current time in seconds
 * as headers. It is signed with the SHA-1 hex of the app secret followed by that nonce and time.
 * Any failure returns null: an exception, a non-200 HTTP status, or a JSON code other than 200.
 */
package com.brireren.chat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Random;

import com.alibaba.fastjson.JSONObject;

/**
 * 融云:向融云的服务端接口 user/getToken 获取用户的 token
 */
public class DateTool {

	//融云服务端接口地址,可由系统属性 rongcloud.api 指定
	private static final String URL_API = System.getProperty("rongcloud.api", "http://api.cn.ronghub.com");
	private static final String URL_getToken = URL_API + "/user/getToken.json";
	//融云应用的 App Key 与 App Secret 不在源码中,由系统属性给出
	private static final String APP_KEY = System.getProperty("rongcloud.appKey", "");
	private static final String APP_SECRET = System.getProperty("rongcloud.appSecret", "");

	//获取token,失败时返回null
	public static String getRongYunToken(String userId, String name, String portraitUri) {
		HttpURLConnection connection = null;
		try {
			// The nonce is a random number below one million, and the timestamp is whole seconds,
			// for example 12345 ms becomes "12".
			String nonce = String.valueOf(new Random().nextInt(1000000));
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			String body = "userId=" + encode(userId) + "&name=" + encode(name) + "&portraitUri=" + encode(portraitUri);
			connection = (HttpURLConnection) new URL(URL_getToken).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("App-Key", APP_KEY);
			connection.setRequestProperty("Nonce", nonce);
			connection.setRequestProperty("Timestamp", timestamp);
			// The signature must use exactly the nonce and timestamp strings sent in the headers,
			// joined in the order secret, nonce, timestamp; any other order gives a different
			// hash.
			connection.setRequestProperty("Signature", sha1(APP_SECRET + nonce + timestamp));
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// The status is checked before the input stream is read, because getInputStream throws
			// for error statuses.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			JSONObject json = JSONObject.parseObject(result.toString("UTF-8"));
			// An HTTP 200 alone is not enough: the code field in the body must also be 200 before
			// the token is read.
			if (json.getIntValue("code") != 200) {
				return null;
			}
			return json.getString("token");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) throws Exception {
		// null is sent as an empty field rather than the text "null", so a missing portraitUri is
		// sent as "portraitUri=".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private static String sha1(String value) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Writes two lowercase hex digits per byte, so the 20-byte digest becomes 40
			// characters. %02x keeps a leading zero, for example 0x0a becomes "0a".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
