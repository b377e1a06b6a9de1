/*
 * Confirm listener for the clear-cache dialog that only dismisses the dialog it was created with;
 * the clearing itself is done by the lambda PersonalFragment passes next to it.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

final class ClearCacheListener implements ConfirmDialog.ConfirmListener {
    private final ConfirmDialog dialog;

    private ClearCacheListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    static ConfirmDialog.ConfirmListener create(ConfirmDialog dialog) {
        return new ClearCacheListener(dialog);
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
