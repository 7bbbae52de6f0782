/*
 * Client side of the cast-context interface. Each method fills a data parcel from obtainData and
 * sends it under a fixed transaction code; the getters then read the reply and recycle it. Calls
 * that return a manager read a strong binder and prefer a same-process object found through
 * queryLocalInterface, falling back to a proxy wrapper. setAppVisibilityListener and clearState go
 * out one-way, so no reply is read.
 */
package cast.session;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public final class CastContextProxy extends RemoteProxy implements CastContext {
    public CastContextProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.ICastContext");
    }

    @Override
    public final int getCastState() throws RemoteException {
        Parcel reply = transact(obtainData(), 13);
        int state = reply.readInt();
        reply.recycle();
        return state;
    }

    @Override
    public final SessionManagerService getSessionManager() throws RemoteException {
        Parcel reply = transact(obtainData(), 5);
        IBinder iBinder = reply.readStrongBinder();
        SessionManagerService service = null;
        // A null binder in the reply yields null instead of a proxy, so callers must handle a
        // missing session manager.
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
            // If the binder lives in this process, queryLocalInterface returns the real object and
            // calls skip marshalling; otherwise a SessionManagerServiceProxy wraps it.
            if (queryLocalInterface instanceof SessionManagerService) {
                service = (SessionManagerService) queryLocalInterface;
            } else {
                service = new SessionManagerServiceProxy(iBinder);
            }
        }
        reply.recycle();
        return service;
    }

    @Override
    public final void setAppVisibilityListener(AppVisibilityTracker appVisibilityListener) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongBinder(parcel, appVisibilityListener);
        transactOneway(parcel, 3);
    }

    @Override
    public final DiscoveryManager getDiscoveryManager() throws RemoteException {
        Parcel reply = transact(obtainData(), 6);
        IBinder iBinder = reply.readStrongBinder();
        DiscoveryManager manager = null;
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
            if (queryLocalInterface instanceof DiscoveryManager) {
                manager = (DiscoveryManager) queryLocalInterface;
            } else {
                manager = new DiscoveryManagerProxy(iBinder);
            }
        }
        reply.recycle();
        return manager;
    }

    @Override
    public final void clearState() throws RemoteException {
        Parcel parcel = obtainData();
        int internalTransactionForChecking = ParcelUtils.marker;
        // The single int 0 is the whole payload for transaction 14.
        parcel.writeInt(0);
        transactOneway(parcel, 14);
    }
}
