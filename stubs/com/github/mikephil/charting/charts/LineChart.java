// Stand-in for the chart library's line chart: keeps its data, axes and legend, and draws the
// lines, the left axis's limit lines and the axis labels plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.f.b.e;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private final com.github.mikephil.charting.c.h xAxis = new com.github.mikephil.charting.c.h();
    private final com.github.mikephil.charting.c.i axisLeft = new com.github.mikephil.charting.c.i();
    private final com.github.mikephil.charting.c.i axisRight = new com.github.mikephil.charting.c.i();
    private final com.github.mikephil.charting.c.e legend = new com.github.mikephil.charting.c.e();
    private final DecimalFormat labelFormat = new DecimalFormat("#.##");
    private com.github.mikephil.charting.data.h data;
    public boolean drawGridBackground;
    public int gridBackgroundColor;
    public boolean touchEnabled;
    public String description;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public com.github.mikephil.charting.c.h getXAxis() {
        return xAxis;
    }

    public com.github.mikephil.charting.c.i getAxisLeft() {
        return axisLeft;
    }

    public com.github.mikephil.charting.c.i getAxisRight() {
        return axisRight;
    }

    public com.github.mikephil.charting.c.e getLegend() {
        return legend;
    }

    public void setData(com.github.mikephil.charting.data.h data) {
        this.data = data;
    }

    public com.github.mikephil.charting.data.h getData() {
        return data;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setGridBackgroundColor(int gridBackgroundColor) {
        this.gridBackgroundColor = gridBackgroundColor;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void h() {
        // Nothing is cached: onDraw reads the data each time.
    }

    private float x(float value) {
        return (value - xAxis.minimum) / (xAxis.maximum - xAxis.minimum) * getWidth();
    }

    /** The bottom of the plot, above the x-axis labels. */
    private float bottom() {
        return getHeight() - xAxis.textSize * 1.5f;
    }

    /**
     * Every line set is scaled on the left axis here, from the bounds set on it. The library
     * scales each set on the axis it depends on and takes unset bounds from the data.
     */
    private float y(float value) {
        return bottom() - (value - axisLeft.minimum) / (axisLeft.maximum - axisLeft.minimum) * bottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With null data this stub still draws limit lines and labels, while the library draws
        // only its no-data text.
        if (data != null) {
            for (e set : data.sets) {
                com.github.mikephil.charting.data.i line = (com.github.mikephil.charting.data.i) set;
                List<Entry> entries = line.entries;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.lineWidth);
                // Only plain segments are drawn here. The library also draws the circles, fills,
                // dashes and values that a data set turns on.
                for (int k = 1; k < entries.size(); k++) {
                    Entry from = entries.get(k - 1), to = entries.get(k);
                    canvas.drawLine(x(from.x), y(from.y), x(to.x), y(to.y), paint);
                }
            }
        }
        for (g limitLine : axisLeft.limitLines) {
            paint.setColor(limitLine.lineColor);
            paint.setStrokeWidth(limitLine.lineWidth);
            canvas.drawLine(0, y(limitLine.limit), getWidth(), y(limitLine.limit), paint);
            paint.setColor(limitLine.textColor);
            paint.setTextSize(limitLine.textSize);
            canvas.drawText(limitLine.label, 0, y(limitLine.limit) - 4, paint);
        }
        drawLabels(canvas, paint, xAxis, Paint.Align.CENTER);
        drawLabels(canvas, paint, axisLeft, Paint.Align.LEFT);
        drawLabels(canvas, paint, axisRight, Paint.Align.RIGHT);
    }

    /** Draws an axis's labels spread evenly from its minimum to its maximum. */
    private void drawLabels(Canvas canvas, Paint paint, a_2 axis, Paint.Align align) {
        if (!axis.enabled) {
            return;
        }
        paint.setColor(axis.textColor);
        paint.setTextSize(axis.textSize);
        paint.setTextAlign(align);
        for (int k = 0; k < axis.labelCount; k++) {
            float share = axis.labelCount > 1 ? (float) k / (axis.labelCount - 1) : 0f;
            float value = axis.minimum + share * (axis.maximum - axis.minimum);
            String text = axis.valueFormatter != null ? axis.valueFormatter.a(value, axis) : labelFormat.format(value);
            if (axis == xAxis) {
                float half = paint.measureText(text) / 2;
                canvas.drawText(text, Math.min(Math.max(share * getWidth(), half), getWidth() - half), getHeight() - 2, paint);
            } else {
                float at = Math.max(bottom() - share * bottom(), axis.textSize);
                canvas.drawText(text, align == Paint.Align.LEFT ? 0 : getWidth(), at, paint);
            }
        }
    }
}
