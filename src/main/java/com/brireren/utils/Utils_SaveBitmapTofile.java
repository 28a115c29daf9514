/*
 * Writes a bitmap as a JPEG at quality 90 into a folder named after the user's phone number under
 * external storage, returning the file or null.
 */
package com.brireren.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.brireren.bean.User;

import java.io.File;
import java.io.FileOutputStream;

public class Utils_SaveBitmapTofile {

	//把图片保存为SD卡LeJia/<手机号>/下的jpg文件,失败返回null
	public static File saveBitmapTofile(String fileName, Bitmap bitmap, User user) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/LeJia/"
					+ user.getPhoneNumber());
			// A folder that already exists is reused; mkdirs failing, for example without storage
			// permission, returns null.
			if (!dir.exists() && !dir.mkdirs()) {
				return null;
			}
			File file = new File(dir, fileName);
			// A file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// The stream is closed even if compress throws.
				out.close();
			}
			return file;
		} catch (Exception e) {
			return null;
		}
	}
}
