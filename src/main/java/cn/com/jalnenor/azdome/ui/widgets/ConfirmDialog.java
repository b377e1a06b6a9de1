/*
 * The private constructor builds the dialog from its layout, so showDialog can look up and fill
 * its views before showing it.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blackview.blurams.R;

/**
 * Dialog with a message and confirm and cancel buttons. Confirm runs the listener and then the
 * action; cancel closes it and runs neither.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
    }

    public static ConfirmDialog newInstance(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * Fills and shows the dialog passed in. An empty or null title hides the title row. cancelable
     * both shows the cancel button and lets back or an outside touch cancel the dialog.
     */
    public void showDialog(ConfirmDialog dialog, boolean cancelable, String title, String message,
                           ConfirmListener listener, Runnable action) {
        TextView titleView = dialog.findViewById(R.id.tv_confirm_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_confirm_message)).setText(message);
        View cancel = dialog.findViewById(R.id.btn_confirm_cancel);
        cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dialog.cancel());
        // Both callbacks are invoked without a null check, so callers pass both. This click
        // doesn't dismiss the dialog; closing it after confirm is left to the listener or the
        // action.
        dialog.findViewById(R.id.btn_confirm_ok).setOnClickListener(v -> {
            listener.onConfirm();
            action.run();
        });
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
