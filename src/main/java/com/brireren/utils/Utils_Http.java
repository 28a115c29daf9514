/*
 * Wraps HttpURLConnection for the app's GET, url-encoded POST and multipart uploads of text fields
 * plus JPEG files. Every request goes through readBody, the POSTs via post with a Body callback
 * that writes the payload. Each call sets 10 s connect and read timeouts and disconnects in
 * finally. Any exception or non-2xx status becomes the literal string "fail", the same text a
 * server body "fail" would give.
 */
package com.brireren.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class Utils_Http {

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	//GET请求,返回内容;任何失败都返回"fail"
	public static String getStringByGet(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// readBody's getResponseCode is what actually sends the request.
			return readBody(connection);
		} catch (Exception e) {
			return "fail";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	//POST请求,参数(已编码的"a=1&b=2")放在表单正文里,不进URL;任何失败都返回"fail"
	public static String getStringByPost(String url, String params) {
		// The body is written inside post's try, so null params fails there and returns "fail".
		return post(url, "application/x-www-form-urlencoded", out -> out.write(params.getBytes("UTF-8")));
	}

	//上传头像:表单字段phoneNumber、token,文件字段file
	public static String uploadAvatar(String url, String phoneNumber, String token, File file) {
		// Fields go in as flat name/value pairs, read two at a time by postMultipart.
		return postMultipart(url, new String[] { "phoneNumber", phoneNumber, "token", token },
				new String[] { "file" }, new File[] { file });
	}

	//发布状态:content已由调用者URL编码,图片依次为file0、file1…,空的跳过
	public static String publishMoments(String url, String phoneNumber, String token, String content,
			List<File> files) {
		// A null list sends only the text fields. Part names keep their list index, so with a null
		// second entry the parts sent are file0 and file2.
		int count = files == null ? 0 : files.size();
		String[] names = new String[count];
		File[] parts = new File[count];
		for (int i = 0; i < count; i++) {
			names[i] = "file" + i;
			parts[i] = files.get(i);
		}
		return postMultipart(url, new String[] { "phoneNumber", phoneNumber, "token", token, "content", content },
				names, parts);
	}

	private static String postMultipart(String url, String[] fields, String[] fileNames, File[] files) {
		// A random UUID with dashes removed makes a boundary unlikely to appear inside the file
		// bytes.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		return post(url, "multipart/form-data; boundary=" + boundary, out -> {
			// Even indexes are names and odd ones values; a null value is sent as empty text.
			for (int i = 0; i < fields.length; i += 2) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i]
						+ "\"\r\n\r\n" + (fields[i + 1] == null ? "" : fields[i + 1]) + "\r\n").getBytes("UTF-8"));
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i] == null) {
					continue;
				}
				// Every file part is labelled image/jpeg with its File name, whatever its
				// contents.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileNames[i]
						+ "\"; filename=\"" + files[i].getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(files[i]);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The boundary followed by "--" marks the end of the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		});
	}

	//写请求正文
	private interface Body {
		/**
		 * Throwing Exception lets IO errors from the payload reach post's catch, so they turn into
		 * "fail".
		 */
		void writeTo(OutputStream out) throws Exception;
	}

	//POST请求:写入正文后读取返回内容;任何失败都返回"fail"
	private static String post(String url, String contentType, Body body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Output must be enabled before getOutputStream, or the body cannot be written.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			body.writeTo(out);
			// Closing the stream completes the request body before the response is read.
			out.close();
			return readBody(connection);
		} catch (Exception e) {
			return "fail";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String readBody(HttpURLConnection connection) throws Exception {
		int code = connection.getResponseCode();
		// Error statuses return before any body is read, so the error stream's text is dropped.
		if (code < 200 || code >= 300) {
			return "fail";
		}
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			// Decoded as UTF-8 regardless of any charset in the response headers.
			return body.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		// Copies in 8 KB chunks until read returns −1. Neither stream is closed here; callers own
		// them.
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
