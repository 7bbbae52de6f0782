package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import cast.AppMetadata;
import common.ConnectionStatus;

/**
 * Calls into a remote cast session. CastSessionProxy sends all of them one-way, so none returns
 * data.
 */
public interface CastSession extends IInterface {
    void notifySuspended(int cause) throws RemoteException;
    void notifyStatus(ConnectionStatus status) throws RemoteException;
    void setMuted(boolean muted) throws RemoteException;
    void sendCustomMessage(AppMetadata channel, String namespace, String message, boolean flag) throws RemoteException;
    void notifyStarted() throws RemoteException;
    void setVolume(int volume) throws RemoteException;
}
