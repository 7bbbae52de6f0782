package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.RemoteObject;

/**
 * Binder interface whose only call returns a RemoteObject from the remote side.
 */
public interface DiscoveryManager extends IInterface {
    RemoteObject getRemoteHandle() throws RemoteException;
}
