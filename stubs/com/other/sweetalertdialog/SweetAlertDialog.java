// Stand-in for the SweetAlertDialog library: a small alert dialog built in code, with no library resources.
package com.other.sweetalertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;

    private final TextView mIcon;
    private final TextView mTitle;
    private final TextView mContent;
    private OnSweetClickListener mConfirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 40, 40, 30);
        root.setBackgroundColor(Color.WHITE);
        mIcon = new TextView(context);
        mIcon.setTextSize(40);
        mIcon.setText(alertType == SUCCESS_TYPE ? "\u2713" : "\u2715");
        mIcon.setTextColor(alertType == SUCCESS_TYPE ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xF2, 0x74, 0x74));
        mTitle = new TextView(context);
        mTitle.setTextSize(20);
        mTitle.setTextColor(Color.DKGRAY);
        mContent = new TextView(context);
        mContent.setTextSize(15);
        mContent.setTextColor(Color.GRAY);
        mContent.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before calling the listener, so it closes even when a listener
                // is set; the library closes it only when no listener is set.
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(SweetAlertDialog.this);
                }
            }
        });
        root.addView(mIcon);
        root.addView(mTitle);
        root.addView(mContent);
        root.addView(confirm);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Override
    public void show() {
        Context context = getContext();
        // Finds the owning activity through context wrappers and skips showing when that activity
        // is finishing or destroyed, where a plain Dialog.show would fail on the dead window.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        super.show();
    }
}
