/*
 * Binder interface with one call, which returns the discovery manager's remote handle as an
 * IObjectWrapper.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface DiscoveryManager extends IInterface {
    IObjectWrapper getRemoteHandle() throws RemoteException;
}
