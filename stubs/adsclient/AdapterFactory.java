// Stand-in for the Mobile Ads SDK's mediation adapter factory; no mediation adapters are bundled.
package adsclient;

public final class AdapterFactory {
}
