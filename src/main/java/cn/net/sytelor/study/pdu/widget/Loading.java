/*
 * Wraps one lazily made ProgressDialog per activity and remembers the key of the last start.
 */
package cn.net.sytelor.study.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog that only the key that started it can finish.
 */
public class Loading {

    private Activity context;
    private ProgressDialog dialog;
    private String key;

    public Loading(Activity context) {
        this.context = context;
    }

    public void start(String key, String text) {
        // A later start replaces the key, so the earlier starter's finish no longer closes the
        // dialog.
        this.key = key;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            // Not cancelable, so back cannot close it; only a matching finish or the activity's
            // own handling can.
            dialog.setCancelable(false);
        }
        dialog.setMessage(text);
        dialog.show();
    }

    public void finish(String key) {
        if (dialog != null && key.equals(this.key)) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
