/*
 * Fills static colour fields that widgets read directly; the constructor loads them and reset
 * loads them again.
 */
package cn.net.sytelor.study.pdu.utils;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.SkbApp;

/**
 * The app's palette, read by widgets through the static colours.
 */
public class Style {

    public static int themeA1;
    public static int gray3;
    public static int white1;

    public Style() {
        reset();
    }

    public void reset() {
        // Needs SkbApp's stored context, so a Style may only be made after SkbApp.onCreate.
        themeA1 = ContextCompat.getColor(SkbApp.getContext(), R.color.colorAccent);
        gray3 = Color.parseColor("#cccccc");
        white1 = Color.WHITE;
    }
}
