package cast.session;

import android.os.Parcel;

import castinternal.AppVisibilityCallback;
import castinternal.AppVisibilityTracker;
import castinternal.ParcelUtils;
import castinternal.RemoteStub;
import wrapper.LocalObjectWrapper;

import java.util.Set;

/**
 * Dispatches app visibility events. For codes 1 to 3 the instance must also be an
 * AppVisibilityTracker, or the cast throws ClassCastException.
 */
public abstract class AppVisibilityListenerStub extends RemoteStub {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel source, Parcel dest) {
        switch (code) {
            case 1:
                AppVisibilityTracker tracker = (AppVisibilityTracker) this;
                LocalObjectWrapper wrapper = new LocalObjectWrapper(tracker);
                dest.writeNoException();
                ParcelUtils.writeStrongBinder(dest, wrapper);
                break;
            case 2:
                // Code 2 tells every listener the app is visible, and code 3 that it is hidden.
                // Neither reads data from the parcel.
                for (AppVisibilityCallback item : (Set<AppVisibilityCallback>) ((AppVisibilityTracker) this).listeners) {
                    item.onAppVisible();
                }
                dest.writeNoException();
                break;
            case 3:
                for (AppVisibilityCallback item2 : (Set<AppVisibilityCallback>) ((AppVisibilityTracker) this).listeners) {
                    item2.onAppHidden();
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
