/*
 * Packs a join request as a RemoteCall: the client and both ids are fixed at construction, and
 * accept forwards them to CastClient.joinApplication with the source that will carry the result.
 */
package cast.session;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Joins a running receiver application through the Cast client.
 */
public final class JoinAppCall implements RemoteCall<Api.AnyClient, TaskCompletionSource> {
    public final CastClient client;
    public final String applicationId;
    public final String sessionId;

    public JoinAppCall(CastClient client, String applicationId, String sessionId) {
        this.client = client;
        this.applicationId = applicationId;
        this.sessionId = sessionId;
    }

    /**
     * The anyClient argument is ignored; the stored CastClient receives the call instead.
     */
    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource source) {
        client.joinApplication(applicationId, sessionId, source);
    }
}
