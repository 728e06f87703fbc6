/*
 * Turns touches on a square 3x3 grid into an ordered list of distinct cells and reports them to
 * one OnPatternListener. onTouchEvent feeds each touch point to detectAndAddHit. That method finds
 * the dot under the point and appends it, with any skipped middle dot, to pattern, while selected
 * marks it as used. onDraw then paints the joins, a trailing line to the finger and the dots. The
 * listener always gets copies of the list, so it can keep them while the view's own list changes.
 */
package com.midaza.appvaultlocker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn by touch. The drawn cells are joined by a line;
 * a cell skipped over in a straight line is added on the way. Touches are ignored while the view
 * is disabled.
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid.
	 */
	public static class Cell {
		/**
		 * The nine instances are created once here and shared. Cells can therefore be compared
		 * with ==, and a list never holds two objects for one dot.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					CELLS[r][c] = new Cell(r, c);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * The shared cell at row and column, each 0..2.
		 */
		public static Cell of(int row, int column) {
			// Indices outside 0..2 throw ArrayIndexOutOfBoundsException.
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/**
	 * How the drawn pattern is shown: Correct while drawing and when accepted, Wrong when refused.
	 */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternProgress(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Drawn cells in order. It holds at most nine, since a selected cell is never added again.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * selected[row][column] is true exactly for the cells in pattern. addCell and clearPattern
	 * keep it in step with the list, and it rejects repeated cells without a search.
	 */
	private final boolean[][] selected = new boolean[3][3];
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean tactileFeedback = false;
	/**
	 * True from the first hit, on touch down or move, until the finger lifts. Only while it is
	 * true does onDraw add the line out to the finger.
	 */
	private boolean inProgress = false;
	/**
	 * Last finger position, the loose end of the line drawn while inProgress.
	 */
	private float touchX;
	private float touchY;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * Removes the drawn pattern and returns to Correct mode. Listeners are not told.
	 */
	public void clearPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				selected[r][c] = false;
			}
		}
		inProgress = false;
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// The view is always square, sized to the smaller of the two offered sizes, so cells are
		// square unless the padding differs between sides.
		int side = Math.min(w, h);
		setMeasuredDimension(side, side);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	/**
	 * The cell whose centre lies within a third of the cell size from the point, or null.
	 */
	private Cell hitCell(float x, float y) {
		// Example: a 300-pixel content area gives 100-pixel cells and a 33.3-pixel hit radius.
		// Neighbouring hit circles then leave a 33-pixel gap where a touch hits no dot. Two radii
		// are less than one cell, so at most one cell can match.
		float radius = Math.min(cellWidth(), cellHeight()) / 3f;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float dx = x - centerX(c);
				float dy = y - centerY(r);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(r, c);
				}
			}
		}
		return null;
	}

	/**
	 * Adds the cell under the point if it is new, with the cell between it and the last one when
	 * the line passes over a dot not yet drawn. Returns true when a cell was added.
	 */
	private boolean detectAndAddHit(float x, float y) {
		Cell cell = hitCell(x, y);
		// A point off every dot, or on a dot already drawn, changes nothing.
		if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
			return false;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			// dRow and dColumn each lie in -2..2, and only a jump of two in a row or column passes
			// over a dot. Example: last (0,0), new (0,2) gives middle (0,1); last (0,0), new (2,2)
			// gives middle (1,1). A jump like (0,0) to (1,2) has dRow 1 and adds nothing.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
				if (!selected[middle.getRow()][middle.getColumn()]) {
					addCell(middle);
				}
			}
		}
		// The middle cell is added before the hit one, so the list stays in drawing order.
		addCell(cell);
		return true;
	}

	private void addCell(Cell cell) {
		selected[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (tactileFeedback) {
			// The flags ask for the vibration regardless of the view's and the system's haptic
			// settings, whenever tactileFeedback is on.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
							| HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view consumes nothing, so a stroke started while disabled is never tracked.
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new touch starts a fresh pattern, dropping the previous one and any Wrong
			// colouring.
			clearPattern();
			touchX = x;
			touchY = y;
			if (detectAndAddHit(x, y)) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
					listener.onPatternProgress(new ArrayList<Cell>(pattern));
				}
			} else if (listener != null) {
				// A touch down away from every dot reports cleared rather than start.
				listener.onPatternCleared();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			touchX = x;
			touchY = y;
			// before tells whether this event added a cell. The listener hears only about growth,
			// and hears start here only when the first cell arrives during a move rather than on
			// touch down.
			int before = pattern.size();
			// Points between two move events are checked too, so a fast stroke misses no dot.
			for (int i = 0; i < event.getHistorySize(); i++) {
				detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			detectAndAddHit(x, y);
			if (pattern.size() > before && listener != null) {
				if (before == 0) {
					listener.onPatternStart();
				}
				listener.onPatternProgress(new ArrayList<Cell>(pattern));
			}
			inProgress = !pattern.isEmpty();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// Lifting ends the stroke but keeps the cells on screen until the next touch down,
			// clearPattern or cancel. A stroke that hit no dot reports nothing.
			inProgress = false;
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancel, such as a parent taking over the gesture, drops the pattern and tells the
			// listener.
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			return true;
		}
		// Other actions, such as extra pointers going down or up, are not consumed.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) / 8f;
		int lineColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;

		pathPaint.setColor(lineColor);
		pathPaint.setStrokeWidth(radius / 2f);
		// Each segment joins two consecutive cells, so a pattern of n cells draws n - 1 lines.
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1);
			Cell b = pattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
					centerX(b.getColumn()), centerY(b.getRow()), pathPaint);
		}
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
		}

		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				dotPaint.setColor(selected[r][c] ? lineColor : Color.WHITE);
				canvas.drawCircle(centerX(c), centerY(r), selected[r][c] ? radius * 1.5f : radius, dotPaint);
			}
		}
	}
}
