/*
 * Turns incoming binder transactions into Cast client calls. Codes 1, 2 and 3 read an application
 * id, a session id or launch options and queue a join, launch or stop task on the session
 * manager's CastClient. Code 4 passes an int to SessionManager.updateStatus, and code 5 replies
 * with a fixed integer. Join and launch attach completion callbacks bound to this controller,
 * while stop is fire-and-forget. Each handled code writes a no-exception reply even when the
 * request was dropped.
 */
package cast.session;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.cast.LaunchOptions;

/**
 * Handles join, launch and stop requests and status updates arriving over binder. The instance
 * must also be a CastConnectionController.
 */
public abstract class CastConnectionControllerStub extends RemoteStub {
    public CastConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {

        String applicationId;
        String sessionId;

        switch (code) {
            case 1:
                applicationId = data.readString();
                sessionId = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                CastConnectionController joinController = (CastConnectionController) this;
                CastClient manager = joinController.sessionManager.castClient;
                // The join is queued only when a client exists and its connectionState is 2.
                // Otherwise the request is dropped, yet the caller still gets a success reply.
                if (manager != null && manager.connectionState == 2) {

                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.run(new JoinAppCall(manager, applicationId, sessionId));
                    builder.setMethodKey(8407);
                    // execute is called with 1 and the built call. JoinResultCallback is handed
                    // the controller and runs when the task completes, whether it succeeds or
                    // fails.
                    manager.execute(1, builder.build()).addOnCompleteListener(new JoinResultCallback(joinController));
                }
                reply.writeNoException();
                break;
            case 2:
                applicationId = data.readString();
                // Launch options are read as a parcelable after the application id, in the order
                // the sender wrote them; reading them in another order would misparse the parcel.
                LaunchOptions options = (LaunchOptions) ParcelUtils.readParcelable(data, LaunchOptions.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                CastConnectionController launchController = (CastConnectionController) this;
                CastClient manager2 = launchController.sessionManager.castClient;
                if (manager2 != null && manager2.connectionState == 2) {
                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.run(new LaunchAppCall(manager2, applicationId, options));
                    builder.setMethodKey(8406);
                    manager2.execute(1, builder.build()).addOnCompleteListener(new LaunchResultCallback(launchController));
                }
                reply.writeNoException();
                break;
            case 3:
                sessionId = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                CastClient stopClient = ((CastConnectionController) this).sessionManager.castClient;
                if (stopClient != null && stopClient.connectionState == 2) {

                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.run(new StopAppCall(stopClient, sessionId));
                    builder.setMethodKey(8409);
                    // Unlike join and launch, no completion listener is attached, so the stop
                    // result is not observed.
                    stopClient.execute(1, builder.build());
                }
                reply.writeNoException();
                break;
            case 4:
                int connectionStream2 = data.readInt();
                ParcelUtils.enforceNoDataAvail(data);
                SessionManager sessionManager2 = ((CastConnectionController) this).sessionManager;
                // This static helper takes the manager explicitly, and the int read from the
                // parcel is passed through unchanged.
                SessionManager.updateStatus(sessionManager2, connectionStream2);
                reply.writeNoException();
                break;
            case 5:
                reply.writeNoException();
                reply.writeInt(12451000);
                break;
            default:
                return false;
        }
        return true;
    }
}
