// Stand-in for the SweetProgress helper: one static progress dialog (a spinner and "加载中..."), built in code.
package com.other.sweetprogress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetProgress {

    private static Dialog sDialog;

    public static void showProgressDialog(Context context) {
        disProgressDialog(context);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.DKGRAY);
        root.addView(text);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        sDialog = dialog;
        dialog.show();
    }

    public static void disProgressDialog(Context context) {
        Dialog dialog = sDialog;
        sDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // the owning activity is already gone
        }
    }
}
