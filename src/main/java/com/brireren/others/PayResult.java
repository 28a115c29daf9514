/*
 * Splits the raw Alipay result on ';' and keeps only the resultStatus value. Null input leaves the
 * status null.
 */
package com.brireren.others;

/**
 * 支付宝支付结果:resultStatus={…};memo={…};result={…}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={") && resultParam.endsWith("}")) {
				// For "resultStatus={9000}" this yields "9000"; if several segments match, the
				// last one wins.
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
