/*
 * Keeps the application context in a static field so toasts and the palette can work without an
 * activity.
 */
package cn.net.sytelor.study;

import android.app.Application;
import android.content.Context;

import cn.net.sytelor.study.pdu.utils.Style;

public class SkbApp extends Application {

    public static Style style;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Must come after the context is stored, because Style reads a colour through getContext.
        style = new Style();
    }

    public static Context getContext() {
        return context;
    }
}
