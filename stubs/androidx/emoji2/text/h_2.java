// Stand-in for AndroidX emoji2's font-provider configuration. It is made only when an installed
// app offers the emoji font provider.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class h_2 {
    public final w_2 a;

    public h_2(w_2 loader) {
        this.a = loader;
    }

    public static h_2 create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers == null || providers.isEmpty()) {
            return null;
        }
        return new h_2(new w_2(providers.get(0).providerInfo.authority));
    }
}
