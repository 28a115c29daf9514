/*
 * Returns a new bitmap rotated by the given degrees with filtering. For 90°, a 400×300 source
 * becomes 300×400.
 */
package com.brireren.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils_RotateBitmap {

	//旋转图片
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
