/*
 * Parcelable view state: after the base state, three flags, an int offset and a float ratio are
 * written in a fixed order and read back in that same order by the parcel constructor.
 */
package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.StateCreator;
import savedstate.BaseState;

/**
 * Saved state that is written to and read back from a {@link Parcel}.
 */
public final class SavedState extends BaseState {

    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(4);
    public final boolean isExpanded;
    public final boolean isCollapsed;
    public final int scrollOffset;
    public final float scrollRatio;
    public final boolean isHidden;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Booleans travel as one byte each, nonzero meaning true; reads must stay in write order
        // or every later field is misread.
        isExpanded = parcel.readByte() != 0;
        isCollapsed = parcel.readByte() != 0;
        scrollOffset = parcel.readInt();
        scrollRatio = parcel.readFloat();
        isHidden = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (isExpanded ? 1 : 0));
        out.writeByte((byte) (isCollapsed ? 1 : 0));
        out.writeInt(scrollOffset);
        out.writeFloat(scrollRatio);
        out.writeByte((byte) (isHidden ? 1 : 0));
    }
}
