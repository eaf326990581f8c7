package callbacks;

import android.content.DialogInterface;

/**
 * What a dialog's button runs.
 */
public interface DialogCallback extends DialogInterface.OnClickListener {
}
