package com.ixdario.fido.client.core;

import android.content.Context;

import com.bratetia.module.share.model.SharePanelModel;
import com.bratetia.module.share.ui.SharePanelLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The share panel as a bottom sheet. A tap on an item closes the sheet and hands the item's tag to
 * the listener.
 */
public final class ShareDialogHelper {
    private final BottomSheetDialog dialog;

    private ShareDialogHelper(Context context, SharePanelModel model, ShareClickListener listener) {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(new SharePanelLayout(context, model, tag -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onShareClick(tag);
            }
        }));
    }

    public static ShareDialogHelper create(Context context, SharePanelModel model, ShareClickListener listener) {
        return new ShareDialogHelper(context, model, listener);
    }

    public void show() {
        dialog.show();
    }

    public BottomSheetDialog getDialog() {
        return dialog;
    }
}
