/*
 * Client proxy for the session interface. The getters send an empty data parcel with transact,
 * read one int or binder from the reply and recycle it. notifyEnded, requestVolumeChange and
 * setPlaybackState write one int and send it one-way. Each method uses its own fixed transaction
 * code, which must match the remote dispatcher.
 */
package cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionProxy extends RemoteProxy implements Session {
    public SessionProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final int getMaxVolume() throws RemoteException {
        Parcel reply = transact(obtainData(), 18);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper getWrappedDevice() throws RemoteException {
        // asInterface turns the strong binder into an IObjectWrapper; a null binder gives null.
        return IObjectWrapper.Stub.asInterface(transact(obtainData(), 1).readStrongBinder());
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel reply = transact(obtainData(), 9);
        int internalTransactionForChecking = ParcelUtils.marker;
        // Booleans arrive as ints, and any non-zero value is true, so 1 and 2 both read as
        // connected.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        Parcel reply = transact(obtainData(), 5);
        int internalTransactionForChecking = ParcelUtils.marker;
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void notifyEnded(int reason) throws RemoteException {
        Parcel parcel = obtainData();
        // The reason is sent unchanged.
        parcel.writeInt(reason);
        transactOneway(parcel, 15);
    }

    @Override
    public final void requestVolumeChange(int volumeChange) throws RemoteException {
        Parcel parcel = obtainData();
        // The requested change is sent as given.
        parcel.writeInt(volumeChange);
        transactOneway(parcel, 12);
    }

    @Override
    public final void setPlaybackState(int playbackState) throws RemoteException {
        Parcel parcel = obtainData();
        // The state int is sent as given, with no range check here.
        parcel.writeInt(playbackState);
        transactOneway(parcel, 13);
    }

    @Override
    public final int getVolumeLevel() throws RemoteException {
        Parcel reply = transact(obtainData(), 17);
        int level = reply.readInt();
        reply.recycle();
        return level;
    }
}
