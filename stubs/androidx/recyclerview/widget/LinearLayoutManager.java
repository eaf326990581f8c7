// Stand-in for AndroidX RecyclerView's LinearLayoutManager: the stand-in RecyclerView always lays
// its rows out in one column, so only the orientation is kept.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
