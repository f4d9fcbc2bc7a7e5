/*
 * Handles the exit dialog's OK button: the dialog's confirmListener is read when the button is
 * clicked and onConfirm runs only if one is set.
 */
package app.ui;

import android.content.DialogInterface;

	public final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	    public final ExitConfirmDialog dialog;

	    public ExitConfirmClickListener(final ExitConfirmDialog dialog) {
	        this.dialog = dialog;
	    }

	    @Override
	    public final void onClick(final DialogInterface dialog, final int which) {
	        final ExitConfirmDialog owner = this.dialog;

	        int DEFAULT_REQUEST = ExitConfirmDialog.DEFAULT_REQUEST;

	        final ExitConfirmDialog.ConfirmListener fragment = owner.confirmListener;

	        if (fragment != null) {
	            fragment.onConfirm();
	        }
	    }
	}
