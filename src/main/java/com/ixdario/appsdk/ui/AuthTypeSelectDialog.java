/*
 * Shows a two-button chooser. Tapping either button sets selected, passes an auth-type code to the
 * listener and closes the dialog.
 */
package com.ixdario.appsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xin.android.gmrzuacsdkdirect.R;

public class AuthTypeSelectDialog extends Dialog {
    public interface AuthTypeSelectListener{
      void selectResult(String AuthType);
    }

    private AuthTypeSelectListener listener;
    /**
     * Becomes true only when a button is tapped while a listener is set. Nothing resets it, so it
     * stays true for the dialog's lifetime.
     */
    public boolean selected = false;
    public AuthTypeSelectDialog(Context context) {
        super(context);

    }

    /**
     * Must be called before a button is tapped; otherwise the tap only closes the dialog and
     * reports nothing.
     */
    public void setListener(AuthTypeSelectListener listener){
        this.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gmrz_authtype_select);
        findViewById(R.id.bt_finger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    selected = true;
                    // 指纹
                    listener.selectResult("00");
                }
                // Runs even with no listener, in which case selected stays false and no code is
                // reported.
                dismiss();
            }
        });
        findViewById(R.id.bt_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    selected = true;
                    // 手势
                    listener.selectResult("03");
                }
                dismiss();
            }
        });
    }
}
