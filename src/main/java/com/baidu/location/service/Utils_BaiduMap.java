/*
 * Holds shared constants: a mutable five-entry float weight array and three coordinate-type
 * strings.
 */
package com.baidu.location.service;

public class Utils_BaiduMap {
	public static float[] EARTH_WEIGHT = {0.1F,0.2F,0.4F,0.6F,0.8F};
	public static final String CoorType_GCJ02="gcj02";
	public static final String CoorType_BD09MC="bd09";
	public static final String CoorType_BD09LL="bd09ll";
}
