/*
 * Abstract base for local cast-context implementations, passing a null descriptor to RemoteStub.
 */
package cast.session;


public abstract class CastContextStub extends RemoteStub implements CastContext {
    public static final int DEFAULT_FLAGS = 0;
    protected CastContextStub() {
        super(null);
    }
}
