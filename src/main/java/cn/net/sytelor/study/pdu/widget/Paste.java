/*
 * Puts text on the system clipboard as a plain-text clip labelled "text" and confirms with a
 * toast.
 */
package cn.net.sytelor.study.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard.
 */
public class Paste {

    /**
     * Used only to reach the clipboard service.
     */
    private Activity context;

    public Paste(Activity context) {
        this.context = context;
    }

    public void open(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Alert.open("已复制到剪贴板");
    }
}
