/*
 * Draws a line chart scaled to the list's own minimum and maximum, with a grid, an optional fill,
 * dots and value labels. Each setter stores an option and invalidates, so onDraw always reads the
 * current options; setDataList also clears the touched entry. onTouchEvent maps a tap's x to the
 * nearest entry index and stores it in selected, which onDraw then labels. The layout keeps a 16
 * dp margin from pad() on every side.
 */
package elmelio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of a list of numbers, one point per entry from left to right.
 */
public class ChartExView extends View {
	List<Integer> data = new ArrayList<Integer>();
	// colors[0]: line and text, colors[1]: dots and the area under the line.
	int[] colors = { Color.BLACK, Color.BLUE };
	/**
	 * Option flags for the setters below; only bottomText and touchable start true.
	 */
	boolean onlyXAxis, bottomText = true, touchable = true, fill, fewerYLines, lastValue, dots, flowedXAxis;
	// 0 no value labels, 1 a label at every point, 2 at the highest and lowest point.
	int popup;
	// The entry touched last, -1 for none.
	int selected = -1;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartExView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Only the horizontal grid lines, no vertical ones.
	public void setDrawOnlyXAxis(boolean value) { onlyXAxis = value; invalidate(); }
	// Entry numbers under the x axis.
	public void setShowBottomText(boolean value) { bottomText = value; invalidate(); }
	// A tap labels the nearest entry.
	public void setIsTouchable(boolean value) { touchable = value; }
	// Fills the area between the line and the x axis.
	public void setFill(boolean value) { fill = value; invalidate(); }
	public void setReduceYGridCount(boolean value) { fewerYLines = value; invalidate(); }
	public void setShowLastValue(boolean value) { lastValue = value; invalidate(); }
	public void setDrawDotLine(boolean value) { dots = value; invalidate(); }
	public void setShowPopup(int mode) { popup = mode; invalidate(); }
	// The x axis runs through 0 rather than along the lowest value.
	public void setFlowedXAxis(boolean value) { flowedXAxis = value; invalidate(); }
	public void setColorArray(int[] value) { colors = value; invalidate(); }

	public void setDataList(List<Integer> value) {
		data = value;
		selected = -1;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With fewer than two entries there is no spacing to divide by, so taps are not consumed.
		if (!touchable || data.size() < 2)
			return false;
		// Points are spaced evenly across the width between the margins; 5 entries on a 400 px
		// plot area give a step of 100 px.
		float step = (getWidth() - 2 * pad()) / (data.size() - 1);
		// Rounding picks the nearest entry, and the clamp puts taps in the side margins on the
		// first or last entry; x at pad + 160 with step 100 selects index 2.
		selected = Math.max(0, Math.min(data.size() - 1, Math.round((event.getX() - pad()) / step)));
		invalidate();
		return true;
	}

	/**
	 * 16 density-independent pixels in screen pixels, used as the margin and as the base for text
	 * size and line widths.
	 */
	float pad() { return getResources().getDisplayMetrics().density * 16; }

	@Override
	protected void onDraw(Canvas canvas) {
		if (data.isEmpty())
			return;
		float p = pad(), w = getWidth() - 2 * p, h = getHeight() - 2 * p;
		// Finds min, max and the first index of each; ties keep the earliest index because the
		// comparisons are strict.
		int min = data.get(0), max = min, lowest = 0, highest = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) < min) { min = data.get(i); lowest = i; }
			if (data.get(i) > max) { max = data.get(i); highest = i; }
		}
		// Stretching the range to include 0 puts the zero axis inside the plot; values 3..8 become
		// 0..8.
		if (flowedXAxis) {
			min = Math.min(min, 0);
			max = Math.max(max, 0);
		}
		// A range of at least 1 keeps a flat series from dividing by zero; a single entry has step
		// 0 and sits at the left margin.
		float range = Math.max(1, max - min), step = data.size() > 1 ? w / (data.size() - 1) : 0;
		paint.setTextSize(p * 0.7f);
		paint.setStrokeWidth(1);

		// grid: horizontal lines with their values, vertical lines at each entry
		paint.setColor(Color.LTGRAY);
		int lines = fewerYLines ? 3 : 6;
		for (int i = 0; i <= lines; i++) {
			float y = p + h * i / lines;
			canvas.drawLine(p, y, p + w, y, paint);
			// Labels run from max at the top to min at the bottom; with max 8, min 0 and 6 lines
			// they read 8, 7, 5, 4, 3, 1, 0.
			canvas.drawText(String.valueOf(Math.round(max - range * i / lines)), 0, y, paint);
		}
		for (int i = 0; !onlyXAxis && i < data.size(); i++)
			canvas.drawLine(p + i * step, p, p + i * step, p + h, paint);

		// With flowedXAxis the axis sits where 0 maps, max/range of the height down, so max 8 and
		// min -2 put it at 80% of h; otherwise it runs along the bottom.
		float axis = flowedXAxis ? p + h * max / range : p + h;
		paint.setColor(colors[0]);
		canvas.drawLine(p, axis, p + w, axis, paint);
		for (int i = 0; bottomText && i < data.size(); i++)
			canvas.drawText(String.valueOf(i + 1), p + i * step, p + h + p * 0.8f, paint);

		Path line = new Path();
		for (int i = 0; i < data.size(); i++) {
			// y grows downward, so a value's distance below max scales to its depth: max sits at
			// the top margin and min at the bottom.
			float x = p + i * step, y = p + h * (max - data.get(i)) / range;
			if (i == 0)
				line.moveTo(x, y);
			else
				line.lineTo(x, y);
		}
		if (fill) {
			// Copies the line and closes it down to the axis and back, so the fill lies between
			// the line and the axis.
			Path area = new Path(line);
			area.lineTo(p + (data.size() - 1) * step, axis);
			area.lineTo(p, axis);
			area.close();
			paint.setColor(colors[1]);
			// setAlpha after setColor makes the fill translucent; the later setColor calls restore
			// full opacity from the colour itself.
			paint.setAlpha(60);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(area, paint);
		}
		paint.setColor(colors[0]);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(p / 8);
		canvas.drawPath(line, paint);
		// Fill style again for the dots and label text drawn below.
		paint.setStyle(Paint.Style.FILL);

		for (int i = 0; i < data.size(); i++) {
			float x = p + i * step, y = p + h * (max - data.get(i)) / range;
			if (dots) {
				paint.setColor(colors[1]);
				canvas.drawCircle(x, y, p / 5, paint);
			}
			// && binds tighter than ||, so mode 2 applies only to the lowest and highest index; a
			// point that meets several conditions is still labelled once.
			boolean label = popup == 1 || popup == 2 && (i == lowest || i == highest)
					|| lastValue && i == data.size() - 1 || i == selected;
			if (label) {
				paint.setColor(colors[0]);
				canvas.drawText(String.valueOf(data.get(i)), x, y - p / 3, paint);
			}
		}
	}
}
