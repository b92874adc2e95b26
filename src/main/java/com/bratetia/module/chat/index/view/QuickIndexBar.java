/*
 * Draws a vertical column of index letters, circles the selected one, and reports touch selections
 * to a listener. setIndexList supplies the letters and triggers a new measure. onMeasure sizes the
 * view from the largest letter, and onSizeChanged splits the content height into equal rows.
 * onDraw and onTouchEvent both depend on that row height, itemHeight. currentIndex is the shared
 * selection: touches set it and notify the listener, while setCurrentLetter and setCurrentLetterAt
 * set it without notifying. The static scrollToLetter moves a RecyclerView to the first item with
 * a matching index letter.
 */
package com.bratetia.module.chat.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.chat.R;
import com.ixdario.fido.client.core.IndexLetterItem;

import java.util.List;

/**
 * 快速索引条（支持自动滚动）
 */
public class QuickIndexBar extends View {
    public static final int DEFAULT_TEXT_COLOR = 0xFF919499;
    public static final int DEFAULT_SELECTED_TEXT_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_SELECTED_BACKGROUND_COLOR = 0xFF3883FF;
    /**
     * Holds the 26 capital letters followed by "#". The bar draws only indexList, so this array
     * has an effect only once passed to setIndexList.
     */
    public static final String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public int selectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;
    /**
     * Fill color of the highlight circle, read in initAttributes with
     * DEFAULT_SELECTED_BACKGROUND_COLOR as the default.
     */
    public int selectedBackgroundColor;
    /**
     * Default size for both normal and selected text when the attributes are absent. Field
     * initializers run after the View constructor, so getResources is usable here.
     */
    public final float normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics());
    /**
     * Extra vertical space added to each row's height in onMeasure.
     */
    public float indexPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    /**
     * Added to the highlight circle's radius beyond the letter's own size.
     */
    public float selectedOvalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    public String[] indexList = new String[]{};
    /**
     * -1 means no letter is selected; otherwise it is a position in indexList.
     */
    public int currentIndex = -1;
    public float contentWidth;
    /**
     * Height of one row, set in onSizeChanged; it stays 0 until the view has a size.
     */
    public float itemHeight;

    public float ovalRadius;

    public Paint normalPaint;
    public Paint selectedPaint;

    public OnIndexChangedListener listener;

    /**
     * Reused by every getTextBounds call, so measuring and drawing allocate no new Rect.
     */
    public Rect textBounds = new Rect();

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QuickIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Two Paints are kept because the selected letter can differ from the others in size,
        // boldness and color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickIndexBar, 0, 0);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        try {
            int normalColor = typedArray.getColor(R.styleable.QuickIndexBar_normalTextColor, DEFAULT_TEXT_COLOR);
            float normalTextSize = typedArray.getDimension(R.styleable.QuickIndexBar_normalTextSize, this.normalTextSize);
            boolean normalIsBold = typedArray.getBoolean(R.styleable.QuickIndexBar_normalTextBold, false);
            indexPadding = typedArray.getDimension(R.styleable.QuickIndexBar_indexPadding, indexPadding);
            selectedOvalPadding = typedArray.getDimension(R.styleable.QuickIndexBar_selectedOvalPadding, selectedOvalPadding);

            normalPaint.setColor(normalColor);
            normalPaint.setTextSize(normalTextSize);
            normalPaint.setTypeface(normalIsBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            // This falls back to the 9sp field, not to the normalTextSize attribute. Setting only
            // the normal size therefore leaves selected letters at 9sp.
            float textSize = typedArray.getDimension(R.styleable.QuickIndexBar_selectedTextSize, this.normalTextSize);
            boolean textIsBold = typedArray.getBoolean(R.styleable.QuickIndexBar_selectedTextBold, false);
            selectedTextColor = typedArray.getColor(R.styleable.QuickIndexBar_selectedTextColor, DEFAULT_SELECTED_TEXT_COLOR);
            selectedBackgroundColor = typedArray.getColor(R.styleable.QuickIndexBar_selectedBackgroundColor, DEFAULT_SELECTED_BACKGROUND_COLOR);

            selectedPaint.setColor(selectedTextColor);
            selectedPaint.setTextSize(textSize);
            selectedPaint.setTypeface(textIsBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (indexList.length <= 0) {
            return;
        }
        for (int i = 0; i < indexList.length; i++) {
            String text = indexList[i];
            if (i == currentIndex) {
                selectedPaint.getTextBounds(text, 0, text.length(), textBounds);
            } else {
                normalPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
            // Horizontal center of the content area; each letter is centered on it using its
            // bounds width.
            float contentCenterXPos = (getWidth() - getPaddingStart() - getPaddingEnd()) / 2f + getPaddingStart();
            float tx = contentCenterXPos - (textBounds.width() / 2f);
            // The baseline sits half a text height below the row's center. For example, itemHeight
            // 18, text height 12, row 2 and paddingTop 0 give 9 + 6 + 36 = 51.
            float ty = (itemHeight / 2f) + (textBounds.height() / 2f) + (itemHeight * i) + getPaddingTop();
            if (currentIndex == i) {
                float ccy = (itemHeight / 2f) + (itemHeight * i + 0f) + getPaddingTop();
                // One Paint draws both the circle and the letter, so its color is switched to the
                // background and then back to the text color before drawText.
                selectedPaint.setColor(selectedBackgroundColor);
                canvas.drawOval(contentCenterXPos - ovalRadius, ccy - ovalRadius, contentCenterXPos + ovalRadius, ccy + ovalRadius, selectedPaint);
                selectedPaint.setColor(selectedTextColor);
                canvas.drawText(text, tx, ty, selectedPaint);
            } else {
                canvas.drawText(text, tx, ty, normalPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is called, then its result is replaced: the size comes from the letters alone and
        // the measure specs are not consulted.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < indexList.length; i++) {
            String text = indexList[i];
            if (i == currentIndex) {
                selectedPaint.getTextBounds(text, 0, text.length(), textBounds);
            } else {
                normalPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
            width = Math.max(width, textBounds.width());
            height = Math.max(height, (int) (textBounds.height() + indexPadding));
        }
        // The circle covers the larger of the text height and width. For example, widest 10,
        // tallest 12 and indexPadding 6 give height 18; with selectedOvalPadding 3, ovalRadius is
        // max(12, 10) / 2 + 3 = 9.
        ovalRadius = Math.max(height - indexPadding, width) / 2f + selectedOvalPadding;
        width += getPaddingStart() + getPaddingEnd();
        // Every row takes the tallest row height; for example, 27 letters at 18 give 486 plus
        // vertical padding.
        height = (height * indexList.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        float contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // An empty list gives 0 instead of dividing by zero. For example, a content height of 486
        // over 27 letters gives rows of 18.
        itemHeight = indexList.length > 0 ? 1.0f * contentHeight / indexList.length : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Picks the row under the finger; for example, y 40 over itemHeight 18 gives row
                // 2. When itemHeight is 0, the float division gives infinity, which casts to the
                // largest int and is clamped to the last row.
                int index = (int) (event.getY() / itemHeight);
                if (index >= indexList.length) {
                    index = indexList.length - 1;
                }
                if (index < 0) {
                    index = 0;
                }
                // The bounds check covers an empty list, where clamping leaves index 0. The
                // listener fires only when the row changes, so dragging within one row sends no
                // repeats.
                if (index < indexList.length && currentIndex != index) {
                    currentIndex = index;
                    if (listener != null) {
                        listener.onIndexChanged(indexList[index]);
                    }
                }
                break;
        }
        // Every event redraws and returns true, including UP and CANCEL, so the view keeps
        // receiving the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * 主动设置当前选中的 index
     */
    public void setCurrentLetter(String currentLetter) {
        // Null or empty input leaves the selection unchanged.
        if (TextUtils.isEmpty(currentLetter)) {
            return;
        }
        int newIndex = -1;
        for (int i = 0; i < indexList.length; i++) {
            String letter = indexList[i];
            if (TextUtils.equals(letter, currentLetter)) {
                newIndex = i;
                break;
            }
        }
        // A letter absent from indexList sets -1, which clears the highlight; no listener call is
        // made here.
        if (newIndex != currentIndex) {
            currentIndex = newIndex;
            invalidate();
        }
    }

    public void setIndexList(String[] indexList) {
        this.indexList = indexList;
        // The size follows the letters, so a new list is measured again.
        requestLayout();
        invalidate();
    }


    public void setIndexList(List<String> indexList) {
        // Copies the list into an array, so later changes to the list are not seen by the bar.
        setIndexList(indexList.toArray(new String[0]));
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the letter, not its position, each time a touch moves the selection to a new row.
     */
    public interface OnIndexChangedListener {

        /**
         * @param index the selected index letter.
         */
        void onIndexChanged(String index);
    }

    /**
     * Scrolls to the first non-null item whose index letter equals letter, placing it at the top
     * with offset 0. Nothing happens if no item matches or if the layout manager is not a
     * LinearLayoutManager or a subclass of it.
     */
    public static void scrollToLetter(RecyclerView recyclerView, List<? extends IndexLetterItem> dataList, String letter) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            IndexLetterItem item = dataList.get(i);
            if (item == null) continue;
            if (TextUtils.equals(item.getIndexLetter(), letter)) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }

    /**
     * 根据索引设置选中
     */
    public static void setCurrentLetterAt(QuickIndexBar indexBar, List<? extends IndexLetterItem> dataList, int currentIndex) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Only positions below the list size are used. The item's letter then goes through
        // setCurrentLetter, so the bar follows the list without notifying its listener.
        if (currentIndex < dataList.size()) {
            IndexLetterItem item = dataList.get(currentIndex);
            indexBar.setCurrentLetter(item.getIndexLetter());
        }
    }
}
