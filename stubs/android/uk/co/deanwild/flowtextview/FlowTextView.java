/*
 * Stand-in for uk.co.deanwild.flowtextview.FlowTextView (the FlowTextView library, not served here):
 * a RelativeLayout that draws a text, possibly styled (Spanned), across its width, with the child
 * views laid out by RelativeLayout over it. Unlike the library it does not wrap the text around the
 * children. The view grows to fit the text unless its height is exact.
 */
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Draws the text with one StaticLayout over the full padded width, cached until the text, size or
 * width changes, so the children only overlap the text, unlike the library, which breaks lines
 * around them; onMeasure raises a height that is not exact to the text's, capped by an AT_MOST
 * limit.
 */
public class FlowTextView extends RelativeLayout {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private StaticLayout textLayout;

    public FlowTextView(Context context) {
        super(context);
        init();
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        textChanged();
    }

    /** The text size in pixels. */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        textChanged();
    }

    private void textChanged() {
        textLayout = null;
        requestLayout();
        invalidate();
    }

    private StaticLayout layoutFor(int width) {
        width = Math.max(width, 0);
        if (textLayout == null || textLayout.getWidth() != width) {
            textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build();
        }
        return textLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            return;
        }
        int width = getMeasuredWidth();
        int textHeight = layoutFor(width - getPaddingLeft() - getPaddingRight()).getHeight()
                + getPaddingTop() + getPaddingBottom();
        int height = Math.max(getMeasuredHeight(), textHeight);
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StaticLayout layout = layoutFor(getWidth() - getPaddingLeft() - getPaddingRight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
