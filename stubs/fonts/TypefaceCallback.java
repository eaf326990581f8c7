// Stand-in for the font-loading callback of AndroidX core (ResourcesCompat.FontCallback).
package fonts;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
