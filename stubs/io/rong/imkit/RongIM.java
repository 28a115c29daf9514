// Stand-in for RongCloud's IM kit: connect accepts any non-empty token, group chat opens a rong:// view intent.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static RongIM sInstance;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sInstance = new RongIM();
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
        return sInstance;
    }

    public void startGroupChat(Context context, String targetId, String title) {
        // The title argument is left out of the URI here, whereas the kit adds it as a query
        // parameter.
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/group")
                .buildUpon().appendQueryParameter("targetId", targetId).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
