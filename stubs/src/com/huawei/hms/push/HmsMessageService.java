// Stand-in for Huawei Push Kit's HmsMessageService (com.huawei.hms:push), which no registry serves.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service HMS Core hands push messages to; subclasses override onMessageReceived. */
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
