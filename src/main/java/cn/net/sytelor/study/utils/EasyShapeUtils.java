/*
 * Replaces a view's background with a new solid rounded rectangle; the radius is in pixels, so dp
 * values must be converted first.
 */
package cn.net.sytelor.study.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class EasyShapeUtils {

    /** Gives the view a solid background of the colour with rounded corners. */
    public static void setShapeCorner_Color(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
