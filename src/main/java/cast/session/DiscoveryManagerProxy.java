/*
 * Client proxy for the discovery-manager interface: getRemoteHandle sends transaction 5 with an
 * empty data parcel and wraps the returned strong binder with IObjectWrapper.Stub.asInterface.
 */
package cast.session;

import android.os.IBinder;
import android.os.RemoteException;


import com.google.android.gms.dynamic.IObjectWrapper;

public final class DiscoveryManagerProxy extends RemoteProxy implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final IObjectWrapper getRemoteHandle() throws RemoteException {
        return IObjectWrapper.Stub.asInterface(transact(obtainData(), 5).readStrongBinder());
    }
}
