package com.bratetia.library.uikit.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bratetia.library.uikit.DGUIKit;

/**
 * Resource helpers of the UI kit: sizes in dp, colours from resources, theme attributes or
 * "#RRGGBB"/"#AARRGGBB" strings, strings, and plain drawables. They read DGUIKit's context.
 */
public final class DGResource {

    private DGResource() {
    }

    private static Context context() {
        return DGUIKit.getInstance().getContext();
    }

    public static int dip2px(float dp) {
        return dip2px(context(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dip2pxFloat(context, dp) + 0.5f);
    }

    public static float dip2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /** An empty or unparseable colour string gives black. */
    @ColorInt
    public static int getColor(String color) {
        return getColor(color, Color.BLACK);
    }

    @ColorInt
    public static int getColor(String color, String defaultColor) {
        return getColor(color, Color.parseColor(defaultColor));
    }

    @ColorInt
    public static int getColor(String color, @ColorInt int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static String getString(@StringRes int stringRes) {
        return context().getString(stringRes);
    }

    @ColorInt
    public static int getTypeValueColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    @ColorInt
    public static int getColorPrimary() {
        return getTypeValueColor(context(), androidx.appcompat.R.attr.colorPrimary);
    }

    @ColorInt
    public static int getColorAccent() {
        return getTypeValueColor(context(), androidx.appcompat.R.attr.colorAccent);
    }

    /** The colour's alpha as a fraction, 0 to 1. */
    public static float alpha(@ColorInt int color) {
        return Color.alpha(color) / 255f;
    }

    public static GradientDrawable createRectangleDrawable(@ColorInt int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
