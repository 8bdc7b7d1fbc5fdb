/*
 * Shows text as a short toast through the application context, so it needs no activity.
 */
package cn.net.sytelor.study.pdu.widget;

import android.widget.Toast;

import cn.net.sytelor.study.SkbApp;

public class Alert {

    public static void open(String text) {
        Toast.makeText(SkbApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
