// Stand-in for the outside SemicircleProgressView library, which no registry serves:
// a small half-circle progress view with the members the app calls.
package simple.ppg.com.ppgsemicircle.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SemicircleProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float stroke;
    private int progress; // 0..100

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        stroke = 12 * density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setColor(0xFFDDDDDD);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF4CAF50);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress, int max) {
        int p = max <= 0 ? 0 : (int) ((long) progress * 100 / max);
        this.progress = Math.max(0, Math.min(100, p));
        invalidate();
    }

    public float getmCurrentAngle() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float half = stroke / 2;
        // Radius limited by the width and by the height (only the upper half is drawn).
        float r = Math.max(0, Math.min((w - stroke) / 2, h - stroke));
        float cx = w / 2;
        float cy = half + r;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(rect, 180, 180, false, backPaint);
        if (progress > 0) {
            canvas.drawArc(rect, 180, 180f * progress / 100, false, arcPaint);
        }
        canvas.drawText(progress + "%", cx, cy - textPaint.descent(), textPaint);
    }
}
