/*
 * Packs a stop request as a RemoteCall: the client and session id are fixed at construction, and
 * accept forwards the id to CastClient.stopApplication with the source that will carry the result.
 */
package cast.session;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stops the receiver application of a session through the Cast client.
 */
public final class StopAppCall implements RemoteCall<Api.AnyClient, TaskCompletionSource> {
    public final CastClient client;
    public final String sessionId;

    public StopAppCall(CastClient client, String sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    /**
     * The anyClient argument is ignored.
     */
    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource source) {
        client.stopApplication(sessionId, source);
    }
}
