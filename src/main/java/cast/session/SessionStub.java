/*
 * Abstract base for local session implementations, passing a null descriptor to RemoteStub.
 */
package cast.session;


public abstract class SessionStub extends RemoteStub implements Session {
    public static final int DEFAULT_FLAGS = 0;
    protected SessionStub() {
        super(null);
    }
}
