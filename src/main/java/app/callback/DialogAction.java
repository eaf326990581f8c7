/*
 * A dialog button listener that dismisses the dialog it belongs to, whichever button was pressed.
 */
package app.callback;

import android.content.DialogInterface;

/**
 * The OK button of a message dialog; kind 25 just closes it.
 */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
