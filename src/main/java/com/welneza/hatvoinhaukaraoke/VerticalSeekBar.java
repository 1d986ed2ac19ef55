/*
 * A seek bar drawn and operated vertically, with its top as the maximum. It measures and sizes
 * itself with width and height swapped, so the base bar works along the long axis. It rotates the
 * canvas to draw that bar upright and converts touch Y positions into progress itself. The change
 * listener is stored in this class rather than the base one, so callbacks come only from
 * onTouchEvent.
 */
package com.welneza.hatvoinhaukaraoke;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import b.b.i.u;

public class VerticalSeekBar extends u {

    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating 270 degrees and then shifting by minus the height puts the bar's start at the
        // bottom edge and its end at the top.
        canvas.rotate(270);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapped specs make the base class measure a horizontal bar whose length is this view's
        // height. Swapping the result back gives the real size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base layout treats the height as its width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(this);
                }
                break;

            case MotionEvent.ACTION_UP:
                double y = event.getY();
                // Y is scaled to a 0..1 fraction of the height and clamped, since a drag can move
                // past the view's edges.
                double processed = y/ getHeight();
                if (processed < 0) {
                    processed = 0;
                } else if (processed > 1) {
                    processed = 1;
                }
                // The value is inverted because Y grows downward. For example, with max 100 and
                // height 200, a touch at y 50 gives 0.25 and progress 75. A touch at the top gives
                // 100, and one at the bottom gives 0.
                int progress = getMax() - (int) (getMax() * processed);
                setProgress(progress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (seekBarChangeListener != null) {
                    // fromUser is always true here, since these calls come only from touches.
                    seekBarChangeListener.onProgressChanged(this, progress, true);
                    seekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                double yMove = event.getY();
                double processedMove = yMove/ getHeight();
                if (processedMove < 0) {
                    processedMove = 0;
                } else if (processedMove > 1) {
                    processedMove = 1;
                }
                progress = getMax() - (int) (getMax() * processedMove);
                setProgress(progress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(this, progress, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture: tracking ends where the last move left the progress
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event returns true while the view is enabled, so it keeps receiving the move and
        // up events of the gesture.
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }
}
