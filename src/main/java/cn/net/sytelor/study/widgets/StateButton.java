/*
 * Sets per-state colours from three plain ints. The outline is a StateListDrawable of rounded
 * shapes with a 1 dp stroke, and the text gets a ColorStateList. Both are keyed by the same state
 * list.
 */
package cn.net.sytelor.study.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import cn.net.sytelor.study.utils.DensityUtil;

/**
 * A button with a rounded stroked background and a text colour for each state.
 */
public class StateButton extends Button {

    /**
     * Order matters: the first matching set wins, so disabled beats pressed, and the empty set
     * last matches everything else; the minus sign means the state is absent.
     */
    private static final int[][] STATES = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        // Colours are listed in STATES order, not parameter order.
        int[] colors = {unable, pressed, normal};
        StateListDrawable background = new StateListDrawable();
        for (int i = 0; i < STATES.length; i++) {
            GradientDrawable drawable = new GradientDrawable();
            // Each state needs its own drawable, since one shape holds only one stroke colour.
            drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 22));
            drawable.setStroke(DensityUtil.dp2px(getContext(), 1), colors[i]);
            background.addState(STATES[i], drawable);
        }
        setBackground(background);
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        // The same order keeps text and outline colours in step for each state.
        setTextColor(new ColorStateList(STATES, new int[]{unable, pressed, normal}));
    }
}
