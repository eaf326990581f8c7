// Stand-in for the Mobile Ads SDK's client flags, by key.
package adsclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.internal.ads.J8;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Map<Object, Object> flags = new ConcurrentHashMap<>();

    private ClientConfig() {
        flags.put(J8.ja, Boolean.FALSE);
    }
}
