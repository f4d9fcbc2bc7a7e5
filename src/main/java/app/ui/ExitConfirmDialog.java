package app.ui;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelia.resistorcolorcode.R;

/**
 * Alert that asks for exit confirmation. The OK button goes through ExitConfirmClickListener and
 * the No button through ExitCancelClickListener.
 */
public final class ExitConfirmDialog extends DialogFragment {
    public static final int DEFAULT_REQUEST = 0;

    /**
     * May be null, in which case confirming does nothing. The listener reads it at click time, so
     * assigning it after b0 still takes effect.
     */
    public ConfirmListener confirmListener;

    @Override
    public final Dialog b0() {
        // Title and message come from the confirmExit and confirmExitMessage strings. Both buttons
        // use platform string resources.
        final AlertDialog.Builder builder = new AlertDialog.Builder(U());
        {
            final AlertController.AlertParams p = builder.a;
            p.d = p.a.getText(R.string.confirmExit);

            final String msg = u(R.string.confirmExitMessage);
            builder.a.f = msg;
        }

        final String ok = u(android.R.string.ok);
        final ExitConfirmClickListener l1 = new ExitConfirmClickListener(this);

        final AlertController.AlertParams p = builder.a;
        p.g = ok;
        p.h = l1;

        final ExitCancelClickListener l2 = new ExitCancelClickListener(this);
        {
            p.i = p.a.getText(android.R.string.no);
            builder.a.j = l2;
        }
        return builder.a();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
