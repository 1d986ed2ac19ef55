/* Stand-in for the CircleProgressView library view: a ring with an arc for a 0..100 value. */
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float value;
    // Whether touches may set the value; the app turns it off and no touch seeking is offered.
    public boolean seekModeEnabled;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void setSeekModeEnabled(boolean enabled) {
        this.seekModeEnabled = enabled;
    }

    public void setValue(float percent) {
        this.value = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void m() {
        setValue(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A square ring centred in the view, the stroke a tenth of its side.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        float left = (getWidth() - size + stroke) / 2f;
        float top = (getHeight() - size + stroke) / 2f;
        this.paint.setStrokeWidth(stroke);
        this.bounds.set(left, top, left + size - stroke, top + size - stroke);
        this.paint.setColor(Color.LTGRAY);
        canvas.drawOval(this.bounds, this.paint);
        this.paint.setColor(0xFF2196F3);
        canvas.drawArc(this.bounds, -90, this.value * 3.6f, false, this.paint);
    }
}
