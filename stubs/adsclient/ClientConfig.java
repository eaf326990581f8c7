// Stand-in for the Mobile Ads SDK's client flags, by key.
package adsclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsconfig.AdsFlags;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    private ClientConfig() {
        flags.put(AdsFlags.INIT_ON_BG_THREAD, Boolean.FALSE);
    }
}
