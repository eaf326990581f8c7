// Stand-in for the Mobile Ads SDK's in-process client: initialising succeeds at once and tells
// the registered listener.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

public final class AdsClient {
    public final Context context;
    public InitStatusListener initListener;
    public AdapterFactory adapterFactory;
    public RequestConfigurationParcel requestConfiguration;
    public boolean initialized;

    public AdsClient(Context context) {
        this.context = context;
    }

    public void registerInitListener(InitStatusListener listener) throws RemoteException {
        this.initListener = listener;
    }

    public void setAdapterFactory(AdapterFactory factory) throws RemoteException {
        this.adapterFactory = factory;
    }

    public void setRequestConfiguration(RequestConfigurationParcel parcel) throws RemoteException {
        this.requestConfiguration = parcel;
    }

    public void initialize() {
        initialized = true;
        if (initListener != null) {
            initListener.onInitializationComplete();
        }
    }
}
