package cast.session;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the result of a launch to the controller that sent it.
 */
public final class LaunchResultCallback implements OnCompleteListener {
    public final CastConnectionController controller;

    public LaunchResultCallback(CastConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(Task task) {
        controller.onApplicationConnectionResult(task);
    }
}
