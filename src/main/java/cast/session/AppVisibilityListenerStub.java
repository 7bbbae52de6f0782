/*
 * Answers binder calls on the app-visibility listener interface by switching on the transaction
 * code: 1 returns this object wrapped as a strong binder, 2 and 3 tell each listener in the
 * tracker's set that the app entered the foreground or background, and 4 replies with a fixed
 * integer. Any other code returns false and writes no reply. Codes 1 to 3 cast this to
 * AppVisibilityTracker, so the instance must be one.
 */
package cast.session;

import android.os.Parcel;

import com.google.android.gms.cast.framework.AppVisibilityListener;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Set;

public abstract class AppVisibilityListenerStub extends RemoteStub {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel source, Parcel dest) {
        switch (code) {
            case 1:
                AppVisibilityTracker tracker = (AppVisibilityTracker) this;
                IObjectWrapper wrapper = ObjectWrapper.wrap(tracker);
                // writeNoException goes before the binder so the reading side finds the status
                // header first.
                dest.writeNoException();
                ParcelUtils.writeStrongBinder(dest, wrapper);
                break;
            case 2:
                for (AppVisibilityListener item : (Set<AppVisibilityListener>) ((AppVisibilityTracker) this).listeners) {
                    item.onAppEnteredForeground();
                }
                dest.writeNoException();
                break;
            case 3:
                for (AppVisibilityListener item2 : (Set<AppVisibilityListener>) ((AppVisibilityTracker) this).listeners) {
                    item2.onAppEnteredBackground();
                }
                dest.writeNoException();
                break;
            case 4:
                dest.writeNoException();
                dest.writeInt(12451000);
                break;
            default:
                return false;
        }
        return true;
    }
}
