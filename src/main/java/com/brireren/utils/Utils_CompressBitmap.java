/*
 * Decodes an image file in two passes: bounds first, then pixels at a power-of-two sample size
 * that keeps both sides under 1600 px.
 */
package com.brireren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils_CompressBitmap {

	private static final int MAX_SIDE = 800;

	//按屏幕大小缩小读取图片,失败返回null
	public static Bitmap compressImageFromFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while either side halved again would still be ≥ 800. For 4000×3000 the size goes
		// 1, 2, 4 and stops, decoding 1000×750.
		while (options.outWidth / (sampleSize * 2) >= MAX_SIDE || options.outHeight / (sampleSize * 2) >= MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
