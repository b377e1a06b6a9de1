/*
 * Draws a grey full circle and then a white arc of progress × 3.6 degrees starting at the top;
 * setProgress stores the value and invalidates so onDraw runs again.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring over a faint track, filled clockwise from the top as the progress goes from 0 to 100.
 */
public class RingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset on every side so the stroke stays inside the view: for a 100 px
        // view with an 8 px stroke the arc runs from 4 to 96.
        float inset = paint.getStrokeWidth() / 2;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(inset, inset, right, bottom, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // -90 is the top and sweeps go clockwise: 25 reaches the right side, 100 closes the
        // circle, and values outside 0 to 100 are drawn as given.
        canvas.drawArc(inset, inset, right, bottom, -90, progress * 3.6f, false, paint);
    }
}
