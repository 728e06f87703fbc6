/*
 * Animates one symbol into another by moving the ends of three lines while rotating the canvas.
 * fromLines and toLines hold the start and end coordinates, both stored turned. The animator
 * drives progress from 0 to 1, and each update redraws. onDraw blends the two arrays and scales
 * the result into a centred square. At rest progress is 1, so the turned toLines get a further
 * half turn and the action appears as defined.
 */
package com.midaza.appvaultlocker.widget.actionview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midaza.appvaultlocker.R;

/**
 * A button face that draws an {@link Action} (back arrow, X, three dots) as lines in a square
 * half the view's size, kept within the padding, in the middle of its content area.
 * {@link #setAction(Action, int)} morphs the current symbol into a new one while turning it half
 * a round.
 * <p>
 * Layout attributes: {@code av_action} ({@code back}, the default, {@code close} or {@code more})
 * is the symbol first shown; {@code av_color} the line colour (white by default).
 */
public class ActionView extends View {

    /** setAction's rotation that turns the symbol counter-clockwise; 0 turns it clockwise. */
    private static final int ROTATE_COUNTER_CLOCKWISE = 1;

    /**
     * Milliseconds per morph.
     */
    private static final long ANIMATION_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    /** Lines at the animation's start, and at its end turned half a round (see turned). */
    private float[] fromLines;
    private float[] toLines;
    /**
     * Scratch space for the twelve pixel coordinates, reused on every draw, so onDraw allocates
     * nothing.
     */
    private final float[] drawnLines = new float[12];
    /**
     * 1 means at rest: toLines is shown with the full half turn applied.
     */
    private float progress = 1f;
    /**
     * 1 turns clockwise and -1 counter-clockwise; it multiplies the rotation angle.
     */
    private int direction = 1;

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionView);
        int action = a.getInt(R.styleable.ActionView_av_action, 0);
        paint.setColor(a.getColor(R.styleable.ActionView_av_color, Color.WHITE));
        a.recycle();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Any av_action value other than 1 or 2 gives the back arrow. The lines are stored turned
        // because onDraw turns them again at progress 1, and two half turns show the symbol
        // upright.
        toLines = turned((action == 2 ? new MoreAction() : action == 1 ? new CloseAction() : new BackAction()).lineData);
        // Start and end are the same, so nothing moves until setAction is called.
        fromLines = toLines;

        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Shows the action, morphing the current one into it.
     *
     * @param rotation the way the symbol turns while it changes: 0 clockwise, 1 counter-clockwise
     */
    public void setAction(Action action, int rotation) {
        // A morph in flight is dropped here, and its target becomes the new start. A change made
        // mid-animation therefore jumps to the old target rather than continuing from the frame on
        // screen.
        animator.cancel();
        // turned(toLines) is the old action upright. At rest that is what the view shows, so the
        // first frame, at progress 0 with no rotation, matches it.
        fromLines = turned(toLines);
        toLines = turned(action.lineData);
        direction = rotation == ROTATE_COUNTER_CLOCKWISE ? -1 : 1;
        progress = 0f;
        animator.start();
    }

    /**
     * The lines turned half a round about the square's centre. The end of an animation is drawn
     * turned half a round, so its lines are stored turned back by the same amount.
     */
    private static float[] turned(float[] lines) {
        float[] result = new float[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // A half turn about (0.5, 0.5) maps each coordinate v to 1 - v. Example: the back
            // arrow's tip (0.15, 0.5) becomes (0.85, 0.5).
            result[i] = 1f - lines[i];
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The square is half the smaller view side, shrunk to the content area when padding leaves
        // less. Example: a 96x96 view with 24 padding on each side has 48 of content and size 48;
        // with 36 padding, the size is 24.
        float size = Math.min(Math.min(width, height), Math.min(getWidth(), getHeight()) / 2f);
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        paint.setStrokeWidth(size / 9f);

        canvas.save();
        // Rotating the canvas about the content centre turns everything drawn until restore, so
        // rotation and morph happen in one pass.
        canvas.rotate(direction * 180f * progress, centerX, centerY);
        float left = centerX - size / 2f;
        float top = centerY - size / 2f;
        for (int i = 0; i < 12; i++) {
            float value = fromLines[i] + (toLines[i] - fromLines[i]) * progress;
            // Even indices are x values and odd ones are y values, matching the x, y, x, y layout
            // of each line.
            drawnLines[i] = (i % 2 == 0 ? left : top) + value * size;
        }
        for (int i = 0; i < 12; i += 4) {
            canvas.drawLine(drawnLines[i], drawnLines[i + 1], drawnLines[i + 2], drawnLines[i + 3], paint);
        }
        canvas.restore();
    }
}
