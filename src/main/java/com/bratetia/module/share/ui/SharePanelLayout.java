/*
 * Builds the share panel view: the model constructor inflates a layout with two horizontal lists
 * and a divider, then bindModel gives each list an adapter over one row of the model. A list whose
 * row is null or empty is hidden, and the divider stays visible only when both rows have items.
 * Taps in either list go to the same ShareClickListener.
 */
package com.bratetia.module.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.share.R;
import com.bratetia.module.share.model.SharePanelModel;
import com.ixdario.fido.client.core.ShareClickListener;

public class SharePanelLayout extends FrameLayout {

    public RecyclerView rvSharePlatform;
    public RecyclerView rvShareAction;
    public View actionLine;

    /**
     * These framework constructors do not inflate the layout, so the public view fields stay null;
     * bindModel needs the model constructor to have run.
     */
    public SharePanelLayout(@NonNull Context context) {
        super(context);
    }

    public SharePanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SharePanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SharePanelLayout(Context context, SharePanelModel model, ShareClickListener shareClickListener) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.share_layout_menu, this, true);
        //分享平台
        rvSharePlatform = findViewById(R.id.rv_share_platform);
        rvSharePlatform.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, changes to the list appear without animation.
        rvSharePlatform.setItemAnimator(null);
        //其他操作
        rvShareAction = findViewById(R.id.rv_share_action);
        rvShareAction.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvShareAction.setItemAnimator(null);
        //action_line
        actionLine = findViewById(R.id.v_action_line);
        // Binding runs last because bindModel uses all three views found above.
        bindModel(model, shareClickListener);
    }

    /**
     * model must be non-null; either row may be null, which yields an adapter reporting zero
     * items.
     */
    public final void bindModel(SharePanelModel model, ShareClickListener listener) {
        // Reset to visible first, so rebinding with two filled rows shows the divider again after
        // an earlier bind hid it.
        actionLine.setVisibility(View.VISIBLE);
        rvSharePlatform.setAdapter(new ShareRecyclerAdapter(model.getShareRow(), listener));
        rvShareAction.setAdapter(new ShareRecyclerAdapter(model.getCustomRow(), listener));

        // Example: a custom row with zero items hides the action list and the divider, even when
        // the share row has items.
        if (model.getCustomRow() == null || model.getCustomRow().getAll().isEmpty()) {
            actionLine.setVisibility(View.GONE);
            rvShareAction.setVisibility(View.GONE);
        } else {
            rvShareAction.setVisibility(View.VISIBLE);
        }

        // Checked after the custom row, so an empty row on either side leaves the divider hidden,
        // while each list's own visibility is set on its own.
        if (model.getShareRow() == null || model.getShareRow().getAll().isEmpty()) {
            actionLine.setVisibility(View.GONE);
            rvSharePlatform.setVisibility(View.GONE);
        } else {
            rvSharePlatform.setVisibility(View.VISIBLE);
        }
    }
}
