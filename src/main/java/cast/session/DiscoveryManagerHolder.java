/*
 * Holds a DiscoveryManager binder interface and a shared logger tagged DiscoveryManager, and has
 * no behavior of its own.
 */
package cast.session;

import com.google.android.gms.cast.internal.Logger;

public final class DiscoveryManagerHolder {
    public static final Logger LOGGER = new Logger("DiscoveryManager");
    public final DiscoveryManager manager;

    public DiscoveryManagerHolder(DiscoveryManager manager0) {
        manager = manager0;
    }
}
