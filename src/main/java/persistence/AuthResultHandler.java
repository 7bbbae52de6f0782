/*
 * Bridges two asynchronous results to the app. As an activity-result callback, it turns the Google
 * sign-in intent into account info passed to the GoogleSignInHost held in target, ignoring any
 * failure. As a task continuation, it reads a Bundle result and returns a registration token
 * string, or throws an IOException named after the error, rethrown unchecked. The two paths share
 * only target, which then() merely checks for null.
 */
package persistence;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;


import app.presentation.AppException;
import app.presentation.GoogleAccountMapper;

import kotlin.jvm.internal.Intrinsics;

import signin.GoogleSignInHost;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class AuthResultHandler implements Continuation, ActivityResultCallback {
    public final Object target;

    public AuthResultHandler(Object owner) {
        target = owner;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        GoogleSignInHost handler = (GoogleSignInHost) target;
        ActivityResult result = (ActivityResult) activityResult;
        handler.getClass();
        try {
            // Result code 0 is the platform's cancelled code; throwing here lands in the catch
            // below, so a cancelled sign-in ends silently without calling onSignedIn.
            if (result.getResultCode() == 0) {
                throw new AppException();
            }
            // getResult rethrows a failed sign-in task's ApiException, which the same catch
            // absorbs.
            GoogleSignInAccount account = (GoogleSignInAccount) GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                    .getResult(ApiException.class);
            Intrinsics.checkNotNullExpressionValue(account, "signInAccount");
            handler.onSignedIn(GoogleAccountMapper.INSTANCE.toAccountInfo(account));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            target.getClass();
            BaseBundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Keys are tried in order: registration_id, then unregistered, then error; the first
            // non-null string among the first two is returned.
            String string = bundle.getString("registration_id");
            if (string == null) {
                String string2 = bundle.getString("unregistered");
                if (string2 == null) {
                    String str = bundle.getString("error");
                    // An error of RST becomes INSTANCE_ID_RESET, any other error text becomes the
                    // exception message, and a bundle with none of the three keys is logged and
                    // reported as SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(str)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (str != null) {
                        throw new IOException(str);
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                string = string2;
            }
            return string;
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked IOException escape then() without a throws clause; the
            // throw keyword here only satisfies the compiler, since the call never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
