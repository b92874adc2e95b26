/*
 * A search bar view that inflates its own layout, applies optional XML attributes and reports the
 * typed text to a listener. The attributes are background tint, hint, input enabled, action button
 * visibility and text, and bottom line visibility. Every text change, including a programmatic
 * clear, shows or hides the clear button and sends the current text to the SearchTextListener.
 * Pressing the IME search action sends the same text again. The clear button empties the input
 * first and then calls the optional clear listener. Most setters return the view so calls can be
 * chained.
 */
package com.bratetia.module.chat.search.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetia.module.chat.R;

public class ChatSearchView extends RelativeLayout {

    public interface SearchTextListener {
        void onSearchTextChanged(String keyword);
    }

    public ViewGroup searchContainer;
    public ImageView clearButton;
    public EditText searchInput;
    public TextView actionButton;
    public View bottomLine;

    /**
     * Called after every edit and on the IME search action; when it is null, neither event reaches
     * anyone.
     */
    public SearchTextListener textListener;
    public View.OnClickListener clearClickListener;

    public ChatSearchView(Context context) {
        this(context, null);
    }

    public ChatSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSearchView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChatSearchView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Runs from the constructor, and is final so subclasses cannot override a method called during
     * construction. The child views must be looked up before the attributes are applied to them.
     */
    public final void initView(
            Context context,
            AttributeSet attrs) {
        inflate(context, R.layout.chat_view_search, this);
        searchContainer = findViewById(R.id.rl_search_container);
        clearButton = findViewById(R.id.iv_clear);
        searchInput = findViewById(R.id.edt_search);
        actionButton = findViewById(R.id.tv_search_acton);
        bottomLine = findViewById(R.id.view_line);

        // The styled attributes are read with default style 0 and resource 0; the constructor's
        // defStyleAttr and defStyleRes reach only the superclass.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ChatSearchView,
                0,
                0);
        try {
            int bgColor = typedArray.getColor(R.styleable.ChatSearchView_svBackgroundColor,
                    Color.WHITE);
            // A tint is applied only when the colour differs from white, so an explicit white
            // leaves the layout's own background untouched.
            if (bgColor != Color.WHITE) {
                searchContainer.setBackgroundTintList(ColorStateList.valueOf(
                        bgColor));
            }

            // hasValueOrEmpty is also true for an attribute set to @empty, which gives a null
            // hint.
            if (typedArray.hasValueOrEmpty(R.styleable.ChatSearchView_svHint)) {
                searchInput.setHint(typedArray.getString(R.styleable.ChatSearchView_svHint));
            }
            boolean inputEnabled = typedArray.getBoolean(R.styleable.ChatSearchView_svInputEnabled,
                    true);
            searchInput.setEnabled(inputEnabled);

            boolean actionVisibility = typedArray.getBoolean(R.styleable.ChatSearchView_svActionVisibility,
                    false);
            actionButton.setVisibility(actionVisibility ? View.VISIBLE :
                    View.GONE);
            if (typedArray.hasValueOrEmpty(R.styleable.ChatSearchView_svActionText)) {
                // svActionText is set as the TextView hint, so it appears only while the action
                // button has no text of its own.
                actionButton.setHint(typedArray.getString(R.styleable.ChatSearchView_svActionText));
            }

            boolean bottomLineVisibility = typedArray.getBoolean(R.styleable.ChatSearchView_svBottomLineVisibility,
                    true);
            bottomLine.setVisibility(bottomLineVisibility ? View.VISIBLE :
                    View.GONE);
        } finally {
            // Recycling in finally returns the TypedArray even if applying an attribute throws.
            typedArray.recycle();
        }

        clearButton.setOnClickListener(this::onClearClicked);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until the first edit, the clear button's visibility is whatever the layout
                // declares.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ?
                        View.GONE : View.VISIBLE);
                if (textListener != null) {
                    // Also fires for programmatic changes, so clearText and the clear button each
                    // deliver "" to the listener.
                    textListener.onSearchTextChanged(s.toString());
                }
            }
        });

        searchInput.setOnEditorActionListener(this::onEditorAction);
    }

    public void clearText() {
        // Clearing goes through the TextWatcher, which hides the clear button and sends "" to the
        // text listener.
        searchInput.getText().clear();
    }

    public String getSearchText() {
        return searchInput.getText().toString();
    }

    public void focusInput() {
        searchInput.requestFocus();
    }

    public ChatSearchView setActionVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ChatSearchView setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ChatSearchView setActionClickListener(View.OnClickListener clickListener) {
        actionButton.setOnClickListener(clickListener);
        return this;
    }

    public ChatSearchView setClearClickListener(View.OnClickListener clickListener) {
        this.clearClickListener = clickListener;
        return this;
    }

    public ChatSearchView setTextListener(SearchTextListener textListener) {
        this.textListener = textListener;
        return this;
    }

    public void setSearchBackground(ColorStateList color) {
        searchContainer.setBackgroundTintList(color);
    }

    private void onClearClicked(View view) {
        // The text is cleared before clearClickListener runs, so the text listener has already
        // received "" when that callback fires.
        searchInput.getText().clear();
        if (clearClickListener != null) {
            clearClickListener.onClick(view);
        }
    }


    /**
     * Only IME_ACTION_SEARCH is handled. Returning false leaves the action unconsumed, so the
     * editor's default handling still runs. The listener then receives a keyword it may already
     * have received while the user was typing.
     */
    private boolean onEditorAction(
            TextView v,
            int actionId,
            KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (textListener != null) {
                textListener.onSearchTextChanged(searchInput.getText()
                        .toString());
            }
        }
        return false;
    }
}
