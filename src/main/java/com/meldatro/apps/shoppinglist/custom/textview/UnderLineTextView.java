/*
 * Draws a horizontal stroke under every text line of the view, 10dp below that line's baseline,
 * and then lets the normal text drawing run on top. The stroke paint is built once in the
 * constructor as a 1dp gray outline. setUnderLineColor swaps only its color and asks for a redraw.
 */
package com.meldatro.apps.shoppinglist.custom.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import common.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatTextView;

public final class UnderLineTextView extends AppCompatTextView {

    public Paint paint;
    public Rect bounds;
    public Context context;

    public UnderLineTextView(Context context, AttributeSet mAttrs) {
        super(context, mAttrs);
        Intrinsics.checkNotNullParameter(context, "context");
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.context = context;
        bounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, com.meldatro.apps.shoppinglist.R.color.gray_dark_light));
        paint.setStrokeWidth(AppUtils.companion.dpToPx(context, 1.0f));
    }


    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int lineCount = getLineCount();
        Rect mRect = bounds;
        Paint mPaint = this.paint;
        for (int i = 0; i < lineCount; i++) {
            // getLineBounds fills the shared bounds Rect with line i's box and returns its
            // baseline y; mRect is the same object, so the reads below see this line's left and
            // right edges.
            int baseline = getLineBounds(i, bounds);

            Intrinsics.checkNotNull(mRect);
            float f2 = mRect.left;
            AppUtils.Companion companion = AppUtils.companion;
            // Both ends use the same y, baseline plus 10dp, so each stroke is horizontal and spans
            // the full width of its line's box.
            float baseline2 = companion.dpToPx(context, 10.0f) + baseline;
            float f3 = mRect.right;
            float baseline3 = baseline + companion.dpToPx(context, 10.0f);
            Intrinsics.checkNotNull(mPaint);
            canvas.drawLine(f2, baseline2, f3, baseline3, mPaint);
        }
        // The strokes are drawn before the superclass draws the text, so glyphs that reach down
        // that far are painted over the line rather than under it.
        super.onDraw(canvas);
    }

    public final void setUnderLineColor(int color) {
        Paint paint2 = this.paint;
        Intrinsics.checkNotNull(paint2);
        paint2.setColor(color);
        // The new color only shows after a redraw, which invalidate schedules.
        invalidate();
    }
}
