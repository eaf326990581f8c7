/*
 * Holds a back arrow's ImageView, the ViewGroup around it and an int kind, all fixed at
 * construction and read through public fields.
 */
package views;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A screen's back arrow and the frame around it.
 */
public final class IconTinter {
    public final ViewGroup holder;
    public final ImageView icon;
    public final int kind;

    public IconTinter(ViewGroup holder, ImageView icon, int kind) {
        this.holder = holder;
        this.icon = icon;
        this.kind = kind;
    }
}
