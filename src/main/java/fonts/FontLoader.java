/*
 * Loads a font resource by id; Resources.getFont needs API 26 and throws NotFoundException for an
 * id that is not a font.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {
    private FontLoader() {
    }

    /** The font resource with the given id. */
    public static Typeface load(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
