package com.bratetia.module.chat.uikit.common.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;

/**
 * 文本中的网址标成可点击的链接
 */
public class HyperLink {

    public interface OnLinkClickListener {
        void onClick(View view, String value);
    }

    /**
     * 文本中的网址加上链接样式（给定颜色、带下划线）
     */
    public Spannable transUrlSpan(String text, int color) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new LinkSpan(matcher.group(), color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void setClickListener(Spannable spannable, OnLinkClickListener listener) {
        for (LinkSpan span : spannable.getSpans(0, spannable.length(), LinkSpan.class)) {
            span.listener = listener;
        }
    }

    private static class LinkSpan extends ClickableSpan {
        private final String value;
        private final int color;
        private OnLinkClickListener listener;

        LinkSpan(String value, int color) {
            this.value = value;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClick(widget, value);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }

    /**
     * 只在点中链接时处理触摸，其余触摸交给列表（长按、点击）
     */
    public static class ClickMovementMethod implements View.OnTouchListener {

        public static ClickMovementMethod newInstance() {
            return new ClickMovementMethod();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spannable)) {
                return false;
            }
            TextView textView = (TextView) v;
            Layout layout = textView.getLayout();
            if (layout == null) {
                return false;
            }
            int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = ((Spannable) textView.getText()).getSpans(offset, offset, ClickableSpan.class);
            if (spans.length == 0) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                spans[0].onClick(textView);
            }
            return true;
        }
    }
}
