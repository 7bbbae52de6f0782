/*
 * Binder interface mirroring service lifecycle calls: create, start command, bind and destroy.
 * ReconnectionServiceProxy forwards each one to the remote side.
 */
package cast.session;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReconnectionService extends IInterface {
    void onCreate() throws RemoteException;
    int onStartCommand(int flags, int startId, Intent intent) throws RemoteException;
    IBinder onBind(Intent intent) throws RemoteException;
    void onDestroy() throws RemoteException;
}
