package cast.session;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.fragment.app.c1_2;

import castinternal.RemoteProxy;
import wrapper.RemoteObject;

/**
 * Binder proxy for the discovery manager.
 */
public final class DiscoveryManagerProxy extends RemoteProxy implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final RemoteObject getRemoteHandle() throws RemoteException {
        // Transaction 5 blocks for a reply, which is handed unread to c1_2.f.
        return c1_2.f(transact(obtainData(), 5));
    }
}
