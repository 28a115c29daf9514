// Stand-in for RongCloud's IM client: the connect callback and error codes that the app uses.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
