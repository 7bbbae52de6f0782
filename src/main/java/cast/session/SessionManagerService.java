package cast.session;

import android.os.IInterface;

/**
 * The framework's session manager binder interface, as CastContext hands it out.
 */
public interface SessionManagerService extends IInterface {
}
