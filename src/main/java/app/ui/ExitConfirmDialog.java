/*
 * Builds the exit confirmation alert: a title, a message, an OK button whose
 * ExitConfirmClickListener calls confirmListener, and a No button whose ExitCancelClickListener
 * dismisses this fragment.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelia.resistorcolorcode.R;

public final class ExitConfirmDialog extends DialogFragment {
    public static final int DEFAULT_REQUEST = 0;

    /**
     * May be null, in which case confirming does nothing. The listener reads it at click time, so
     * assigning it after onCreateDialog still takes effect.
     */
    public ConfirmListener confirmListener;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        {
            builder.setTitle(R.string.confirmExit);

            final String msg = getString(R.string.confirmExitMessage);
            builder.setMessage(msg);
        }

        final String ok = getString(android.R.string.ok);
        // Both button listeners keep a reference to this fragment, so they act on its current
        // confirmListener and dismiss it.
        final ExitConfirmClickListener l1 = new ExitConfirmClickListener(this);

        builder.setPositiveButton(ok, l1);

        final ExitCancelClickListener l2 = new ExitCancelClickListener(this);
        {
            builder.setNegativeButton(android.R.string.no, l2);
        }
        // A new dialog and new listeners are created each time onCreateDialog runs.
        return builder.create();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
