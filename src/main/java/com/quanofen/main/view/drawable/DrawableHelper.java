/*
 * Static helpers that load, tint and combine drawables. Resources of type raw are routed to
 * VectorDrawable and everything else to AppCompatResources. The helpers also build
 * pressed/selected/disabled state selectors, rounded, stroked and oval shapes, and a cart icon
 * with a red count badge. Overloads without a Context use the application context from
 * GridyApplication.
 */
package com.quanofen.main.view.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

public class DrawableHelper {

    /**
     * Evaluated once when the class loads.
     */
    public static final boolean LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static Drawable getDrawable(int id) {
        return getDrawable(GridyApplication.getAppContext(), id);
    }

    /**
     * raw 下的图用 VectorDrawable 画, 其余按普通资源读.
     */
    public static Drawable getDrawable(Context context, int id) {
        Resources res = context.getResources();
        if ("raw".equals(res.getResourceTypeName(id))) {
            return new VectorDrawable(res, id);
        }
        return AppCompatResources.getDrawable(context, id);
    }

    /**
     * 着成 color 色的图.
     */
    public static Drawable getDrawable(Context context, int id, int color) {
        // mutate stops the colour filter from reaching other drawables loaded from the same
        // resource.
        Drawable drawable = getDrawable(context, id).mutate();
        // SRC_IN keeps the image's alpha and replaces its colours with the given colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable getBackDrawable() {
        Context context = GridyApplication.getAppContext();
        Drawable drawable = AppCompatResources.getDrawable(context,
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static StateListDrawable newSelector(Context context, int normalId, int pressedId) {
        return newSelector(context, getDrawable(context, normalId), getDrawable(context, pressedId));
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed and selected both show the pressed image. The first matching state wins, so the
        // empty state set has to come last as the fallback.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed, Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        // A negative attribute matches when that state is absent, so a disabled view shows the
        // disabled image even while pressed.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static GradientDrawable createShapeDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is used as given, in pixels.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createShapeWithStrokeDrawable(int color, int strokeColor, int radius) {
        GradientDrawable drawable = createShapeDrawable(color, radius);
        // The stroke is 1 pixel wide.
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    public static GradientDrawable createCycleShapeWithStrokeDrawable(int color, int strokeColor, int radius) {
        GradientDrawable drawable = createShapeWithStrokeDrawable(color, strokeColor, radius);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    /**
     * 购物车图标, 右上角画上数目.
     */
    public static LayerDrawable createLayerDrawable(String text) {
        Context context = GridyApplication.getAppContext();
        // Layers draw in array order, so the badge is drawn on top of the cart icon.
        return new LayerDrawable(new Drawable[]{getDrawable(context, R.drawable.ic_cart_25),
                new BadgeDrawable(text, context.getResources().getDisplayMetrics().density)});
    }

    /**
     * A red circle with white text, drawn in the top-right corner of its bounds.
     */
    static class BadgeDrawable extends Drawable {

        private final String text;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable(String text, float density) {
            this.text = text;
            circlePaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(9 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            // The radius is a quarter of the shorter side. For example, 100 by 80 bounds give
            // radius 20, centred 20 in from the right and 20 down from the top.
            float radius = Math.min(getBounds().width(), getBounds().height()) / 4f;
            float cx = getBounds().right - radius;
            float cy = getBounds().top + radius;
            canvas.drawCircle(cx, cy, radius, circlePaint);
            // The baseline is shifted so the text is centred vertically on the circle.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the circle takes the filter; the text keeps its own colour.
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
