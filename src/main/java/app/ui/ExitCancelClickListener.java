package app.ui;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

	/**
	 * Handles the dialog's negative button by calling dismiss() on the owning dialog.
	 * confirmListener is never called.
	 */
	public final class ExitCancelClickListener implements DialogInterface.OnClickListener {
	    public final ExitConfirmDialog dialog;

	    public ExitCancelClickListener(final ExitConfirmDialog dialog) {
	        this.dialog = dialog;
	    }

	    @Override
	    public final void onClick(final DialogInterface dialog, final int which) {
	        final DialogFragment owner = this.dialog;

	        int DEFAULT_REQUEST = ExitConfirmDialog.DEFAULT_REQUEST;

	        owner.dismiss();
	    }
	}
