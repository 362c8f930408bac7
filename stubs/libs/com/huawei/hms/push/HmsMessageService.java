// Stand-in for Huawei Push Kit (com.huawei.hms:push), which Maven Central does not serve: only what this app calls.
// No push service runs here, so nothing binds to this service or calls these methods.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
