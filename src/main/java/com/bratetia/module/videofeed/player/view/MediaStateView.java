/*
 * Inflates the view_media_state layout into itself and drives three children: a prompt text, an
 * action text and a progress bar. Every constructor calls initViews, so the fields are filled
 * before any other method runs. showLoading shows only the progress bar, and showContent shows the
 * prompt and action and hides the progress bar. The text, click and enabled setters act on the
 * children directly.
 */
package com.bratetia.module.videofeed.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bratetia.module.videofeed.R;

public class MediaStateView extends LinearLayout {
    public TextView    promptView;
    public TextView    actionView;
    public ProgressBar progressBar;

    public MediaStateView(Context context) {
        super(context);
        initViews(context);
    }

    public void showContent() {
        actionView.setVisibility(VISIBLE);
        promptView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * Leaves the progress bar as it is, so after showLoading the spinner keeps showing.
     */
    public void hideContent() {
        actionView.setVisibility(GONE);
        promptView.setVisibility(GONE);
    }

    public final void initViews(Context ctx) {
        // With attachToRoot true the inflated children are added to this view and the returned
        // view is this one, so the lookups below search its own children.
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_media_state, this, true);

        this.promptView = view.findViewById(R.id.tv_prompt);
        this.actionView = view.findViewById(R.id.tv_action);
        this.progressBar = view.findViewById(R.id.state_progress);
    }

    public void showLoading() {
        actionView.setVisibility(GONE);
        promptView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Unlike showContent, it leaves the progress bar's visibility unchanged, so the progress bar
     * can show alongside the prompt and action.
     */
    public void showPromptAndAction() {
        actionView.setVisibility(VISIBLE);
        promptView.setVisibility(VISIBLE);
    }

    public void setActionText(@StringRes int actionTextResourceId) {
        actionView.setText(actionTextResourceId);
    }

    public void setPromptText(@StringRes int promptTextResourceId) {
        promptView.setText(promptTextResourceId);
    }

    public void setActionText(CharSequence actionText) {
        actionView.setText(actionText);
    }

    public void setPromptText(CharSequence promptText) {
        promptView.setText(promptText);
    }

    public MediaStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MediaStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public MediaStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setActionClickListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    /**
     * A disabled action view does not call the listener set by setActionClickListener.
     */
    public void setActionEnabled(boolean enabled) {
        actionView.setEnabled(enabled);
    }
}
