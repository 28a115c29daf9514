package com.alipay.sdk.app;

/** Among the tests alone: makes the Alipay stand-in answer that the payment went through, and back. */
public final class PaidAlipay {

    private static final String UNPAID = PayTask.sResult;

    private PaidAlipay() {
    }

    public static void answerPaid(boolean paid) {
        PayTask.sResult = paid ? "resultStatus={9000};memo={};result={}" : UNPAID;
    }
}
