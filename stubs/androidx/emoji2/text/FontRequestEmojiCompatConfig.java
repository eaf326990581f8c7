// Stand-in for AndroidX emoji2's font-provider configuration. It is made only when an installed
// app offers the emoji font provider.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class FontRequestEmojiCompatConfig {
    public final FontRequestMetadataLoader metadataLoader;

    public FontRequestEmojiCompatConfig(FontRequestMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }

    public static FontRequestEmojiCompatConfig create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers == null || providers.isEmpty()) {
            return null;
        }
        // Takes the first provider found, where emoji2 accepts only a provider installed as a
        // system app.
        return new FontRequestEmojiCompatConfig(new FontRequestMetadataLoader(providers.get(0).providerInfo.authority));
    }
}
