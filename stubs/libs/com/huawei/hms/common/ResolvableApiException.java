// Stand-in for Huawei Mobile Services (com.huawei.hms), which Maven Central does not serve: only what this app calls.
package com.huawei.hms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.huawei.hms.support.api.client.Status;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return mStatus.getResolution();
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(getResolution().getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
