/*
 * Each start command reads the KEY1 and type extras, posts them to InsertClickCount on a new
 * thread, logs the reply and then stops the service, keeping the network call off the main thread.
 */
package com.quavalio.invitation.card.Util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

// Reports to the web service that a notification ("Notification") or a more-apps entry ("") was opened.
public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String id = intent.getStringExtra("KEY1");
        final String type = intent.getStringExtra("type");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("MyService", ClsCommon.CallWebservice("InsertClickCount", "ID", id, "Type", type));
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }
}
