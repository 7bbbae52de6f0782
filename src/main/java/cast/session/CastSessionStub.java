/*
 * Abstract base for local cast-session implementations, calling RemoteStub with a null descriptor.
 */
package cast.session;


public abstract class CastSessionStub extends RemoteStub implements CastSession {
    public static final int DEFAULT_FLAGS = 0;
    protected CastSessionStub() {
        super(null);
    }
}
