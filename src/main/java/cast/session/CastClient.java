/*
 * Declares the calls the app-connection requests go through: execute runs a TaskApiCall under an
 * integer method code, while join, launch and stop return nothing and report their outcome through
 * the TaskCompletionSource they are handed.
 */
package cast.session;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

/**
 * The Cast device client the connection controller sends its calls through; connectionState 2 is
 * connected.
 */
public abstract class CastClient {
    public int connectionState;

    /**
     * The meaning of method is left to each implementation; the returned Task carries the call's
     * outcome.
     */
    public abstract Task execute(int method, TaskApiCall call);

    public abstract void joinApplication(String applicationId, String sessionId, TaskCompletionSource source);

    public abstract void launchApplication(String applicationId, LaunchOptions options, TaskCompletionSource source);

    public abstract void stopApplication(String sessionId, TaskCompletionSource source);
}
