/*
 * Multi-line edit text that draws a ruled line under each text row, like notebook paper, and uses
 * a solid block cursor whose colour, width and height can be set. The constructor reads the three
 * cursor attributes. init then prepares the line paint, picks the cursor colour, reads the view's
 * line spacing, and installs the cursor drawable and a text watcher. Edits and the Enter key
 * re-apply the stored spacing, onDraw paints the rules before the text, and each cursor setter
 * rebuilds the drawable.
 */
package com.meldatro.apps.shoppinglist.custom.edittextview;

import text.StringUtils;

import kotlin.Unit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.meldatro.apps.shoppinglist.R;

import common.utils.AppUtils;

import logging.AppLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public final class UnderLineEditTextView extends AppCompatEditText {
    public Rect lineBounds;
    public Paint linePaint;
    public Context context;

    public float lineSpacingAdd;
    public float lineSpacingMult = 1.0f;
    public TextWatcher externalWatcher;

    public int cursorColor = Color.BLACK;
    public int cursorWidth = 6;
    public int cursorHeight = 60;
    /** The cursorColor attribute of the layout, or null when it sets none. */
    public Integer attrCursorColor;

    public UnderLineEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Indexes 0, 1 and 2 are colour, height and width. Each is read only when the layout gives
        // it a non-blank value; otherwise the field keeps its current value here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderLineEditTextView);
        try {
            if (!StringUtils.isNullOrBlank(ta.getString(0))) {
                cursorColor = ta.getColor(0, resolveThemeColor(context));
                // Kept apart so that init, which loads a theme colour, can restore the layout's
                // choice afterwards.
                attrCursorColor = cursorColor;
            }
            if (!StringUtils.isNullOrBlank(ta.getString(1))) {
                // The fallback height is 1.25 times the text size, so 48 px text gives 60 px.
                cursorHeight = ta.getDimensionPixelSize(1, (int) (getTextSize() * 1.25));
            }
            if (!StringUtils.isNullOrBlank(ta.getString(2))) {
                cursorWidth = ta.getDimensionPixelSize(2, 6);
            }
        } finally {
            ta.recycle();
        }

        init(context);
    }

    /**
     * Resolves a theme attribute by its numeric id and returns the raw value as a colour. It
     * serves only as the fallback for the colour attribute.
     */
    public final int resolveThemeColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(2130968835, typedValue, true);
        return typedValue.data;
    }

    private void init(Context context) {
        this.context = context;
        lineBounds = new Rect();

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(androidx.core.content.ContextCompat.getColor(context, com.meldatro.apps.shoppinglist.R.color.gray_dark_light));
        linePaint.setStrokeWidth(AppUtils.INSTANCE.dpToPx(context, 1.0f));

        final TypedValue typedValue = new TypedValue();

        context.getTheme().resolveAttribute(2130968841, typedValue, true);
        cursorColor = context.getColor(typedValue.resourceId);
        // ... unless the layout set one: the theme colour is only the default.
        if (attrCursorColor != null) {
            cursorColor = attrCursorColor;
        }

        // Read before the watcher is installed, so every later re-apply uses the view's real
        // spacing.
        getLineSpacingAddAndLineSpacingMult();
        updateCursorDrawable();

        installTextWatcher();
    }

    /**
     * Reads the private spacing fields of TextView by reflection. If a lookup fails, the failure
     * is printed and the fields keep 0 and 1.0. The values are logged either way, and init does
     * not use the returned Unit.
     */
    private Unit getLineSpacingAddAndLineSpacingMult() {
        Field mSpacingAdd;
        Field mSpacingMult;
        try {
            mSpacingAdd = TextView.class.getDeclaredField("mSpacingAdd");
            mSpacingMult = TextView.class.getDeclaredField("mSpacingMult");

            mSpacingAdd.setAccessible(true);
            mSpacingMult.setAccessible(true);

            lineSpacingAdd = mSpacingAdd.getFloat(this);
            lineSpacingMult = mSpacingMult.getFloat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLogger.log("getLineSpacingAddAndLineSpacingMult = mSpacingAdd : " + lineSpacingAdd + ", mSpacingMult : " + lineSpacingMult);
        return Unit.INSTANCE;
    }

    public final void installTextWatcher() {
        // Each callback is forwarded to externalWatcher when it is set; in onTextChanged this
        // happens after the spacing is re-applied.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (externalWatcher != null)
                    externalWatcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting a neutral spacing first makes the next call differ from the current
                // values, so TextView rebuilds its layout with the stored spacing after each edit.
                setLineSpacing(0, 1.0f);
                setLineSpacing(lineSpacingAdd, lineSpacingMult);

                if (externalWatcher != null)
                    externalWatcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (externalWatcher != null)
                    externalWatcher.afterTextChanged(s);
            }
        });
    }

    public final void updateCursorDrawable() {
        // Android 10 and later take the drawable directly; the editor fields below are gone there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(new CursorDrawable(getCursorColor(), getCursorWidth(), getCursorHeight()));
            return;
        }
        // On older versions the editor is created if needed, and its cursor-drawable array gets a
        // fresh drawable in slots 0 and 1. Any reflection failure is swallowed and the default
        // cursor stays.
        try {
            Method createEditorMethod = TextView.class.getDeclaredMethod("createEditorIfNeeded");
            createEditorMethod.setAccessible(true);
            createEditorMethod.invoke(this);

            Field editorField = TextView.class.getDeclaredField("mEditor");
            Field cursorDrawableField = Class.forName("android.widget.Editor").getDeclaredField("mCursorDrawable");

            editorField.setAccessible(true);
            cursorDrawableField.setAccessible(true);

            Object editor = editorField.get(this);
            Object cursorDrawables = cursorDrawableField.get(editor);

            Array.set(cursorDrawables, 0, new CursorDrawable(getCursorColor(), getCursorWidth(), getCursorHeight()));
            Array.set(cursorDrawables, 1, new CursorDrawable(getCursorColor(), getCursorWidth(), getCursorHeight()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Rule count example: a 400 px view with 50 px lines gives 8 rules. If the text has 10
        // lines, 10 are drawn, and never fewer than 4.
        int lcount = getHeight() / getLineHeight();
        if (getLineCount() > lcount) lcount = getLineCount();

        final Rect r = lineBounds;

        final Paint paint = linePaint;
        // getLineBounds returns the first line's baseline and fills r with its left and right
        // edges, which every rule reuses.
        int baseline = getLineBounds(0, r);

        final int l = 4;
        lcount = Math.max(l, lcount);

        for (int i = 0; i < lcount; i++) {
            // Each rule sits 10 dp below its baseline, and the baseline then moves down one line
            // height.
            canvas.drawLine(r.left, baseline + AppUtils.INSTANCE.dpToPx(context, 10.0f), r.right, baseline + AppUtils.INSTANCE.dpToPx(context, 10.0f), paint);
            baseline += getLineHeight();
        }

        // Drawn after the rules, so the text sits on top of them.
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // A new line from Enter re-applies the spacing the same way the watcher does.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            setLineSpacing(0, 1.0f);
            setLineSpacing(lineSpacingAdd, lineSpacingMult);
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setUnderLineColor(int color) {
        Objects.requireNonNull(linePaint);
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Each cursor setter stores the value, rebuilds the drawable so the change shows at once, and
     * redraws.
     */
    public final void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
        updateCursorDrawable();
        invalidate();
    }

    public final void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
        updateCursorDrawable();
        invalidate();
    }

    public final void setCursorHeight(int cursorHeight) {
        this.cursorHeight = cursorHeight;
        updateCursorDrawable();
        invalidate();
    }

    /**
     * Cursor shape of fixed height. Its width comes from the intrinsic width, and setBounds
     * ignores the bottom it is given, so with a height of 60 and a top of 100 the bottom becomes
     * 160.
     */
    public final class CursorDrawable extends ShapeDrawable {
        public final int height;

        public CursorDrawable(int color, int width, int height) {
            this.height = height;
            setDither(false);
            getPaint().setColor(color);
            this.setIntrinsicWidth(width);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, top + this.height);
        }
    }

    public final int getCursorColor() {
        return cursorColor;
    }

    public final int getCursorHeight() {
        return cursorHeight;
    }

    public final int getCursorWidth() {
        return cursorWidth;
    }
}
