/*
 * Serves accessibility node info and actions for the virtual children of a host view, keeping all
 * focus state in a ChipAccessHost. Node queries copy the host's node info. Focus queries return
 * the accessibility-focused or keyboard-focused id from the host, where Integer.MIN_VALUE means
 * nothing is focused. Actions on id -1 go to the host view itself. Actions on a virtual id update
 * the host's focus ids, invalidate the host view so it redraws, and send accessibility events.
 * Clicks reach a Chip held by the host, so the host must then be a ChipNodeHelper.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import app.chip.ChipNodeHelper;
import app.nodeinfo.NodeInfoWrapper;
import app.nodeprovider.VirtualNodeProvider;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends VirtualNodeProvider {
    public final ChipAccessHost host;

    public ChipAccessibilityHelper(final ChipAccessHost host) {
        this.host = host;
    }

    @Override
    public final NodeInfoWrapper createNodeInfo(final int i) {
        // AccessibilityNodeInfo.obtain makes a fresh copy, so changes to the returned node leave
        // the host's node as it was.
        NodeInfoWrapper node = new NodeInfoWrapper(
                AccessibilityNodeInfo.obtain(host.obtainNodeInfo(i).info));

        return node;
    }

    @Override
    public final NodeInfoWrapper createFocusedNodeInfo(final int i) {
        // Focus type 2 is AccessibilityNodeInfo.FOCUS_ACCESSIBILITY; any other type reads the
        // keyboard focus id instead.
        final int focusedVirtualChildView = i == 2 ? host.accessibilityFocusedId : host.keyboardFocusedId;
        if (focusedVirtualChildView == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedVirtualChildView);
    }

    @Override
    public final boolean performVirtualAction(final int virtualViewId, final int action, final Bundle arguments) {
        boolean hasActed = false;
        if (virtualViewId != -1) {
            switch (action) {
                case 1:
                    hasActed = host.requestKeyboardFocus(virtualViewId);
                    break;
                case 2:
                    hasActed = host.clearKeyboardFocus(virtualViewId);
                    break;
                // ACTION_ACCESSIBILITY_FOCUS is honoured only while touch exploration is on, and
                // asking to focus the view that already has focus returns false.
                case 64: {
                    final AccessibilityManager am = host.accessibilityManager;
                    if (!am.isEnabled() || !am.isTouchExplorationEnabled()) {
                        break;
                    }

                    final int focusedId = host.accessibilityFocusedId;
                    if (focusedId != virtualViewId) {
                        // Move accessibility focus away from the previously focused view
                        if (focusedId != Integer.MIN_VALUE) {
                            host.accessibilityFocusedId = Integer.MIN_VALUE;
                            host.hostView.invalidate();
                            // The old view gets a focus-cleared event (65536) before the new view
                            // gets a focused event (32768), so at most one virtual view holds
                            // accessibility focus at a time.
                            host.sendEventForVirtualView(focusedId, 65536);
                        }

                        host.accessibilityFocusedId = virtualViewId;
                        host.hostView.invalidate();
                        host.sendEventForVirtualView(virtualViewId, 32768);
                        hasActed = true;
                    }

                    break;
                }
                // ACTION_CLEAR_ACCESSIBILITY_FOCUS succeeds only for the view that currently holds
                // it; for any other id it returns false.
                case 128:
                    if (host.accessibilityFocusedId == virtualViewId) {
                        host.accessibilityFocusedId = Integer.MIN_VALUE;
                        host.hostView.invalidate();
                        host.sendEventForVirtualView(virtualViewId, 65536);
                        hasActed = true;
                    }

                    break;
                // ACTION_CLICK: id 0 uses the chip's own click and id 1 takes the path below. Any
                // other id breaks out and returns false.
                case 16: {
                    Chip chip = ((ChipNodeHelper) host).chip;
                    if (virtualViewId == 0) {
                        return chip.performClick();
                    }
                    if (virtualViewId == 1) {
                        // Virtual view 1: play the click sound and notify the chip's listener
                        chip.playSoundEffect(0);
                        boolean clicked = false;
                        final View.OnClickListener listener = chip.D;
                        if (listener != null) {
                            listener.onClick(chip);
                            clicked = true;
                        }
                        // The return value shows only whether a listener ran, not whether this
                        // event was sent.
                        if (chip.O) {
                            chip.N.sendEventForVirtualView(1, 1);
                        }
                        return clicked;
                    }

                    break;
                }
            }
        } else {
            // Id -1 targets the host view itself, so the action and its arguments are passed on
            // unchanged.
            hasActed = host.hostView.performAccessibilityAction(action, arguments);
        }

        return hasActed;
    }
}
