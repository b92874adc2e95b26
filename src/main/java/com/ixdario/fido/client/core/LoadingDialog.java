/*
 * A non-cancelable dialog that shows a frame-by-frame loading animation while it is visible. The
 * animation starts after the dialog is shown and stops before it is dismissed.
 */
package com.ixdario.fido.client.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import cn.obdavio.sdk.wiiauth.R;

public class LoadingDialog extends Dialog
{
    public ImageView loadingImage;
    public final AnimationDrawable loadingAnimation;
    
    public LoadingDialog(final Context context) {
        super(context, R.style.wa_dialog_loading);
        this.setContentView(R.layout.wa_dialog_loading);
        this.loadingImage = this.findViewById(R.id.img_loading_point);
        this.setCancelable(false);
        // This cast throws ClassCastException if the layout's image drawable is not an
        // AnimationDrawable.
        this.loadingAnimation = (AnimationDrawable)this.loadingImage.getDrawable();
    }
    
    @Override
    public void show() {
        super.show();
        this.loadingAnimation.start();
    }
    
    @Override
    public void dismiss() {
        this.loadingAnimation.stop();
        super.dismiss();
    }
}
