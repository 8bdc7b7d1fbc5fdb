/*
 * Describes one screen: subclasses name the activity that shows it, and the public fields say how
 * its data is built, which BaseActivity reads.
 */
package cn.net.sytelor.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

/**
 * A unit is one screen of the app: how its data is built and which activity shows it.
 */
public abstract class BaseUnit {

    public String unitKey;
    public String containerKey;
    public boolean rootstack;
    public boolean animat;
    public String construct;
    public String constructParam;
    public String constructMode;
    public String unitDataUpdatdPack;

    public abstract Class<?> getMainPage();

    /**
     * Starts the main page with this unit under "unit". A root-stack unit replaces the task.
     */
    public void open(String flag, Activity context) {
        Intent intent = new Intent(context, getMainPage());
        // Throws ClassCastException unless the concrete unit also implements Parcelable;
        // BaseActivity reads it back under the same key.
        intent.putExtra("unit", (Parcelable) this);
        intent.putExtra("flag", flag);
        if (rootstack) {
            // NEW_TASK with CLEAR_TASK finishes every activity of the task before the page starts,
            // so the page becomes the only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
        if (!animat) {
            // Must follow startActivity; zero for both animations turns the transition off.
            context.overridePendingTransition(0, 0);
        }
    }
}
