package cast.session;

import com.google.android.gms.cast.framework.AppVisibilityListener;

import java.util.HashSet;
import java.util.Set;

/**
 * The listener CastContext registers with the framework; it fans the visibility changes out to
 * listeners.
 */
public final class AppVisibilityTracker extends AppVisibilityListenerStub {
    public final Set<AppVisibilityListener> listeners = new HashSet<>();
}
