/*
 * Packs a launch request as a RemoteCall: the client, application id and options are fixed at
 * construction, and accept forwards them to CastClient.launchApplication with the source that will
 * carry the result.
 */
package cast.session;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Launches a receiver application through the Cast client.
 */
public final class LaunchAppCall implements RemoteCall<Api.AnyClient, TaskCompletionSource> {
    public final CastClient client;
    public final String applicationId;
    /**
     * Passed through unchanged; this class never reads or alters the options.
     */
    public final LaunchOptions options;

    public LaunchAppCall(CastClient client, String applicationId, LaunchOptions options) {
        this.client = client;
        this.applicationId = applicationId;
        this.options = options;
    }

    /**
     * The anyClient argument is ignored; the stored CastClient receives the call.
     */
    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource source) {
        client.launchApplication(applicationId, options, source);
    }
}
