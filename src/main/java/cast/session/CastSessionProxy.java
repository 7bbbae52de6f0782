/*
 * Sends cast-session calls one-way over binder. Each method writes its arguments into a parcel
 * from obtainData in a fixed order and calls transactOneway with that method's transaction code,
 * reading no reply. The receiver reads fields in the same order, so reordering the writes here
 * breaks the exchange.
 */
package cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public final class CastSessionProxy extends RemoteProxy implements CastSession {
    public CastSessionProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void notifySuspended(int cause) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(cause);
        transactOneway(parcel, 2);
    }

    @Override
    public final void notifyStatus(ConnectionResult status) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, status);
        transactOneway(parcel, 3);
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel parcel = obtainData();
        int internalTransactionForChecking = ParcelUtils.marker;
        // Booleans travel as ints, 1 for true and 0 for false, and a second int 0 follows the mute
        // flag.
        parcel.writeInt(muted ? 1 : 0);
        parcel.writeInt(0);
        transactOneway(parcel, 6);
    }

    @Override
    public final void sendCustomMessage(ApplicationMetadata channel, String namespace, String message, boolean flag) throws RemoteException {
        Parcel parcel = obtainData();
        // The wire order is metadata, namespace, message, then the flag as 1 or 0.
        ParcelUtils.writeParcelable(parcel, channel);
        parcel.writeString(namespace);
        parcel.writeString(message);
        parcel.writeInt(flag ? 1 : 0);
        transactOneway(parcel, 4);
    }

    @Override
    public final void notifyStarted() throws RemoteException {
        Parcel parcel = obtainData();
        // A null parcelable is written as the only argument, so the start notice carries no result
        // object.
        ParcelUtils.writeParcelable(parcel, null);
        transactOneway(parcel, 1);
    }

    @Override
    public final void setVolume(final int volume) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(volume);
        transactOneway(parcel, 5);
    }
}
