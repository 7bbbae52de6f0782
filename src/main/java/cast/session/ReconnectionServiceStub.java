/*
 * Abstract base for local reconnection-service implementations, constructed with a null RemoteStub
 * descriptor.
 */
package cast.session;


public abstract class ReconnectionServiceStub extends RemoteStub implements ReconnectionService {
    public static final int DEFAULT_FLAGS = 0;
    protected ReconnectionServiceStub() {
        super(null);
    }
}
