/*
 * Single-method callback, so a lambda can serve as the confirm step.
 */
package effects;

/**
 * What a dialog's confirm button does after the dialog closes.
 */
public interface ConfirmAction {
    void confirm();
}
