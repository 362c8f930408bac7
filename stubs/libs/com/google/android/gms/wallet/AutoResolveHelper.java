// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which Maven Central does not serve: only what this app calls.
// resolveTask waits for the task and hands its outcome to the activity's onActivityResult on the
// main thread: RESULT_OK with the result in the intent, RESULT_CANCELED for a cancelled request,
// RESULT_ERROR with the Status in the intent for any other failure.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <TResult extends AutoResolvableResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                Intent data = new Intent();
                done.getResult().putIntoIntent(data);
                deliverResult(activity, requestCode, Activity.RESULT_OK, data);
                return;
            }
            Exception e = done.getException();
            Status status = e instanceof ApiException
                    ? ((ApiException) e).getStatus()
                    : new Status(CommonStatusCodes.INTERNAL_ERROR);
            if (status.getStatusCode() == CommonStatusCodes.CANCELED) {
                deliverResult(activity, requestCode, Activity.RESULT_CANCELED, null);
            } else {
                Intent data = new Intent();
                data.putExtra(EXTRA_STATUS, status);
                deliverResult(activity, requestCode, RESULT_ERROR, data);
            }
        });
    }

    /** The Status put into the intent by a failed resolveTask, or null when it holds none. */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    // onActivityResult is protected, so it is reached through reflection.
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the Google Pay result", e);
        }
    }
}
