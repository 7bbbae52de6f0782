package cast.session;

import android.os.IBinder;

/**
 * Client side of the framework's session manager interface.
 */
public final class SessionManagerServiceProxy extends RemoteProxy implements SessionManagerService {
    public SessionManagerServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.ISessionManager");
    }
}
