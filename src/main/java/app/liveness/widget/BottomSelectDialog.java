package app.liveness.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen with a title, a message, a confirm and a cancel button.
 */
public class BottomSelectDialog extends Dialog {
    public static final int defaultType = 0;
    public static final int stayFaceType = 1;

    public interface OnSelectListener {
        void onCancel();

        void onConfirm();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private OnSelectListener listener;
    private int type = defaultType;

    public BottomSelectDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 32, 32, 32);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        confirmButton = new Button(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(confirmButton);
        root.addView(cancelButton);
        setContentView(root);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public BottomSelectDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSelectDialog setContent(String title, String content, String confirm) {
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(confirm);
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }
}
