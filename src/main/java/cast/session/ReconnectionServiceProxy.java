/*
 * Forwards service lifecycle calls over binder. onCreate and onDestroy are one-way with empty
 * payloads, while onStartCommand and onBind wait for a reply and return its int or binder.
 */
package cast.session;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


public final class ReconnectionServiceProxy extends RemoteProxy implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final void onCreate() throws RemoteException {
        transactOneway(obtainData(), 1);
    }

    @Override
    public final int onStartCommand(int flags, int startId, Intent intent) throws RemoteException {
        Parcel parcel = obtainData();
        // The wire order is intent, flags, startId, not the parameter order, so the reading side
        // must match it.
        ParcelUtils.writeParcelable(parcel, intent);
        parcel.writeInt(flags);
        parcel.writeInt(startId);
        Parcel reply = transact(parcel, 2);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, intent);
        Parcel reply = transact(parcel, 3);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is read before recycling, since a recycled parcel must not be read.
        reply.recycle();
        return readStrongBinder;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactOneway(obtainData(), 4);
    }
}
