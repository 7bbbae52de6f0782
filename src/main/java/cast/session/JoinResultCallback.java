package cast.session;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the result of a join to the controller that sent it.
 */
public final class JoinResultCallback implements OnCompleteListener {
    public final CastConnectionController controller;

    public JoinResultCallback(CastConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(Task task) {
        controller.onApplicationConnectionResult(task);
    }
}
