/*
 * Binder interface for a cast session's lifecycle notices and controls: started, suspended and
 * status notices, mute, volume and custom messages. CastSessionProxy sends each call one-way, and
 * ConnectionCallbackForwarder drives the notices.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface CastSession extends IInterface {
    void notifySuspended(int cause) throws RemoteException;
    void notifyStatus(ConnectionResult status) throws RemoteException;
    void setMuted(boolean muted) throws RemoteException;
    void sendCustomMessage(ApplicationMetadata channel, String namespace, String message, boolean flag) throws RemoteException;
    void notifyStarted() throws RemoteException;
    void setVolume(int volume) throws RemoteException;
}
