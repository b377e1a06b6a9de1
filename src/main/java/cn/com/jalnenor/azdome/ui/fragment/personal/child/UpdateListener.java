/*
 * Confirm listener for the update dialog that only dismisses the dialog it was created with;
 * opening the store is left to the lambda PersonalFragment passes next to it.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

final class UpdateListener implements ConfirmDialog.ConfirmListener {
    private final ConfirmDialog dialog;

    private UpdateListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    static ConfirmDialog.ConfirmListener create(ConfirmDialog dialog) {
        return new UpdateListener(dialog);
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
