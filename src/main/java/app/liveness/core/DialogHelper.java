/*
 * Builds and shows a modal alert dialog and keeps it in a static field so dismiss can close it
 * later. Touches outside the dialog do not cancel it. An empty title or message becomes an empty
 * string, and each button is added only when its label is non-empty. Both buttons share the one
 * listener.
 */
package app.liveness.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogHelper {

    /**
     * Holds only the most recently shown dialog; showDialog overwrites it without dismissing the
     * earlier one.
     */
    public static AlertDialog dialog;

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, String title, String message, String positiveString, String negativeString, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        } else {
            dialog.setTitle("");
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage("");
        }
        if (!TextUtils.isEmpty(negativeString)) {
            // The listener tells the buttons apart through the which argument it receives.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeString, listener);
        }
        if (!TextUtils.isEmpty(positiveString)) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveString, listener);
        }
        dialog.show();
    }
}
