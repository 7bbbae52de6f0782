package cast.session;

/**
 * The session's media channel, told when the Cast client connects.
 */
public interface MediaClient {
    void onConnected();
}
