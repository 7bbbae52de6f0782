package cast.session;

import com.google.android.gms.tasks.Task;

/**
 * The session's connection controller: runs join, launch and stop for the framework and takes
 * their results.
 */
public abstract class CastConnectionController extends CastConnectionControllerStub {
    public SessionManager sessionManager;

    public abstract void onApplicationConnectionResult(Task task);
}
