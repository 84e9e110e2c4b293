// Stand-in for MPAndroidChart's LineChart (not served here): a plain view that draws the scores
// handed to it by ExamDatabase.setupChart as a polyline with dots, or a "no data" text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChart extends View {
    private LineData data;
    private String noDataText = "No chart data available.";
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.parseColor("#1565C0"));
        line.setStrokeWidth(5f);
        text.setColor(Color.DKGRAY);
        text.setTextSize(36f);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> entries = data == null ? null : data.getDataSet().getEntries();
        if (entries == null || entries.isEmpty()) {
            canvas.drawText(noDataText, 20f, getHeight() / 2f, text);
            return;
        }
        // Y is scaled from 0 to the largest y, at least 40, and x from 1 to the largest x, with no
        // axes, labels or legend; the real LineChart fits its own axis ranges and draws axes by
        // default.
        float maxX = 1f, maxY = 40f;
        for (Entry e : entries) {
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        float pad = 30f, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float px = 0, py = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = pad + (entries.size() == 1 ? w / 2 : (e.getX() - 1) / Math.max(1f, maxX - 1) * w);
            float y = pad + h - e.getY() / maxY * h;
            if (i > 0) canvas.drawLine(px, py, x, y, line);
            canvas.drawCircle(x, y, 8f, line);
            px = x;
            py = y;
        }
    }
}
