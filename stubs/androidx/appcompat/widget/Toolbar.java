// Stand-in for AndroidX AppCompat's Toolbar: the platform Toolbar under the support name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public boolean backInvokedCallbackEnabled;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the flag; no back callback is registered.
     */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
        backInvokedCallbackEnabled = enabled;
    }
}
