package cast.session;

import castlog.CastLogger;

/**
 * Pairs a DiscoveryManager with a logger tagged "DiscoveryManager" that all instances share.
 */
public final class DiscoveryManagerHolder {
    public static final CastLogger LOGGER = new CastLogger("DiscoveryManager");
    public final DiscoveryManager manager;

    public DiscoveryManagerHolder(DiscoveryManager manager0) {
        manager = manager0;
    }
}
