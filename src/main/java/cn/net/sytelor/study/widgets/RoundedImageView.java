/*
 * Clips the image to a rounded rectangle the size of the view, with a 4 dp corner radius, before
 * normal drawing.
 */
package cn.net.sytelor.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.net.sytelor.study.utils.DensityUtil;

/**
 * An ImageView drawn with rounded corners.
 */
public class RoundedImageView extends ImageView {

    /**
     * Reused between draws and reset each time, so no new path is made per frame.
     */
    private Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed in pixels on each draw, e.g. 8 px at density 2.
        float radius = DensityUtil.dp2px(getContext(), 4);
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Set before super.onDraw so the image is cut; the background is drawn before onDraw and
        // keeps square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
