/*
 * Binder interface for a session. It reads volume, maximum volume, mute state, connection state
 * and the wrapped device, and sends end, playback-state and volume-change notices. SessionProxy
 * implements it.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface Session extends IInterface {
    void notifyEnded(int reason) throws RemoteException;
    void setPlaybackState(int state) throws RemoteException;
    int getVolumeLevel() throws RemoteException;
    int getMaxVolume() throws RemoteException;
    IObjectWrapper getWrappedDevice() throws RemoteException;
    boolean isMuted() throws RemoteException;
    boolean isConnected() throws RemoteException;
    void requestVolumeChange(int volumeChange) throws RemoteException;
}
