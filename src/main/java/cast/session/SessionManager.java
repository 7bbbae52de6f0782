package cast.session;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * The state of one Cast session that the forwarders and the connection controller here share.
 */
public abstract class SessionManager {
    public static final Logger LOGGER = new Logger("CastSession");

    public final Set<Cast.Listener> listeners = new HashSet<>();
    public CastSession castSession;
    public MediaClient handle;
    public CastClient castClient;
    public int status;

    public static void updateStatus(SessionManager session, int status) {
        session.status = status;
    }

    public abstract void setState(int state);
}
