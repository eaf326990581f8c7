/*
 * Writes a settings checkbox's new state straight to preferences on every change.
 */
package listeners;

import android.widget.CompoundButton;

import util.AppPrefs;

/**
 * Saves a settings checkbox: kind 0 "showMemoryStatus", kind 1 "showStorageIcon".
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Kind 0 picks showMemoryStatus; every other kind writes showStorageIcon.
        AppPrefs.putBoolean(kind == 0 ? "showMemoryStatus" : "showStorageIcon", checked);
    }
}
