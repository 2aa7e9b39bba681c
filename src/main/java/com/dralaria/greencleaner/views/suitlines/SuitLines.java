// The project's own simple line-chart View: axes, x labels, one line with an optional filled area.
package com.dralaria.greencleaner.views.suitlines;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.cleaner.core.chart.line.LinePoint;

/**
 * Axes are drawn on every frame; the line appears only once setData has supplied points. The style
 * setters just store values and none of them invalidates, so a style change shows on the next
 * redraw, while setData redraws at once.
 */
public class SuitLines extends View {
    private static final int DEFAULT_LINE_COLOR = 0xFF4CAF50;
    /**
     * Same colour as the default line, with alpha 0x55 instead of 0xFF.
     */
    private static final int DEFAULT_COVER_COLOR = 0x554CAF50;
    private static final int DEFAULT_XY_COLOR = 0xFF888888;
    private static final int DEFAULT_HINT_COLOR = 0xFF333333;
    private static final float DEFAULT_XY_SP = 10;

    /**
     * A shallow copy: the LinePoint objects are shared with the caller, so editing one changes the
     * chart on its next draw.
     */
    public List<LinePoint> data;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Pixels per dp and per sp, read once at construction.
     */
    private final float density;
    private final float scaledDensity;

    private int lineType;
    /**
     * 1 draws a dashed line; any other value draws a solid one.
     */
    private int lineStyle;
    private boolean fillForm;
    private int hintColor;
    private int xyColor;
    private float xySizeSp;
    private int coverColor;
    private int lineColor;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        axisPaint.setStrokeWidth(density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        coverPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        resetStyle();
    }

    public void setLineType(int type) {
        lineType = type;
    }

    public void setLineStyle(int style) {
        lineStyle = style;
    }

    public void resetStyle() {
        lineType = 0;
        lineStyle = 0;
        fillForm = false;
        hintColor = DEFAULT_HINT_COLOR;
        xyColor = DEFAULT_XY_COLOR;
        xySizeSp = DEFAULT_XY_SP;
        coverColor = DEFAULT_COVER_COLOR;
        lineColor = DEFAULT_LINE_COLOR;
    }

    public void setHintColor(int color) {
        hintColor = color;
    }

    public void setXyColor(int color) {
        xyColor = color;
    }

    public void setXySize(float sp) {
        xySizeSp = sp;
    }

    public void setLineForm(boolean fill) {
        fillForm = fill;
    }

    public void setCoverLine(int color) {
        coverColor = color;
    }

    public void setDefaultOneLineColor(int color) {
        lineColor = color;
    }

    public void setData(List<LinePoint> points) {
        // Copying means later adds or removes on the caller's list do not change the chart; null
        // clears it.
        data = points == null ? null : new ArrayList<LinePoint>(points);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 8 * density;
        float textSize = xySizeSp * scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setColor(xyColor);
        hintPaint.setTextSize(textSize);
        hintPaint.setColor(hintColor);
        axisPaint.setColor(xyColor);

        // the first and last labels are centred on their points, so half a label fits on each side
        float labelWidth = textPaint.measureText("00:00:00") + 4 * density;
        float left = pad + labelWidth / 2;
        float right = getWidth() - pad - labelWidth / 2;
        float top = pad + textSize;
        // Leaves room below the x axis for one row of labels and a 4 dp gap.
        float bottom = getHeight() - pad - textSize - 4 * density;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        // Checked after the axes, so an empty chart or a view too small still shows them.
        if (data == null || data.isEmpty() || right <= left || bottom <= top) return;

        int n = data.size();
        // min starts at 0, so the y range includes zero unless some value is lower; values 30 and
        // 50 give min 0 and max 50.
        float min = 0;
        float max = Float.NEGATIVE_INFINITY;
        for (LinePoint p : data) {
            min = Math.min(min, p.value);
            max = Math.max(max, p.value);
        }
        // Keeps the span at least 1: all zeros give min 0, max 1, so the scaling below never
        // divides by zero and a flat line sits at the bottom.
        max = Math.max(max, min + 1);

        float[] xs = new float[n];
        float[] ys = new float[n];
        // Points are spread evenly from left to right; a single point is centred.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        for (int i = 0; i < n; i++) {
            xs[i] = n > 1 ? left + step * i : (left + right) / 2;
            // Maps min to bottom and max to top; value 25 with min 0 and max 50 lands halfway
            // between.
            ys[i] = bottom - (data.get(i).value - min) / (max - min) * (bottom - top);
        }

        // x labels, skipping some so they do not overlap
        int fit = Math.max(1, (int) ((right - left) / labelWidth));
        // k is the label stride: 30 points with room for 8 labels gives k = ceil(30/8) = 4, so
        // labels 0, 4, 8 and so on are drawn.
        int k = (int) Math.ceil(n / (double) fit);
        for (int i = 0; i < n; i += k) {
            String label = data.get(i).label;
            // A null label leaves its slot empty but still counts toward the stride.
            if (label != null) canvas.drawText(label, xs[i], bottom + textSize + 2 * density, textPaint);
        }

        linePaint.setColor(lineColor);
        // Reset to null for solid, so an earlier dashed setting does not carry over to later
        // draws.
        linePaint.setPathEffect(lineStyle == 1 ? new DashPathEffect(new float[]{6 * density, 4 * density}, 0) : null);
        if (n == 1) {
            // A single point cannot form a path, so it is drawn as a 3 dp dot and the style is set
            // back to STROKE afterwards.
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(xs[0], ys[0], 3 * density, linePaint);
            linePaint.setStyle(Paint.Style.STROKE);
        } else {
            path.reset();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < n; i++) path.lineTo(xs[i], ys[i]);
            if (fillForm) {
                // Copies the line and closes it down to the x axis to form the area under it.
                Path fill = new Path(path);
                fill.lineTo(xs[n - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                int color = coverColor;
                // An opaque cover colour is forced to alpha 0x55, so 0xFF112233 becomes
                // 0x55112233; a colour that already has an alpha below 0xFF is kept as given.
                if ((color >>> 24) == 0xFF) color = (color & 0x00FFFFFF) | 0x55000000;
                coverPaint.setColor(color);
                canvas.drawPath(fill, coverPaint);
            }
            // Drawn after the fill so the line stays on top of the area.
            canvas.drawPath(path, linePaint);
        }

        // Value labels appear only for up to 10 points, with one decimal in the default locale, 4
        // dp above each point.
        if (n <= 10) {
            for (int i = 0; i < n; i++) {
                canvas.drawText(String.format("%.1f", data.get(i).value), xs[i], ys[i] - 4 * density, hintPaint);
            }
        }
    }
}
