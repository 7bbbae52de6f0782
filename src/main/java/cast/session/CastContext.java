/*
 * Binder interface for the cast context: read the cast state, get the session and discovery
 * managers, register a visibility listener and clear state. CastContextProxy marshals each call.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;


public interface CastContext extends IInterface {
    void setAppVisibilityListener(AppVisibilityTracker appVisibilityListener) throws RemoteException;
    int getCastState() throws RemoteException;
    SessionManagerService getSessionManager() throws RemoteException;
    DiscoveryManager getDiscoveryManager() throws RemoteException;
    void clearState() throws RemoteException;
}
