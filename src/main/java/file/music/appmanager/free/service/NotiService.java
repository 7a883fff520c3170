/*
 * Started service that, on each start command, computes the total junk text on a new thread and
 * posts it as the notification. START_STICKY asks the system to restart the service after it is
 * killed, and onDestroy removes the notification. Binding is not supported.
 */
package file.music.appmanager.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import file.music.appmanager.free.R;

import net.lorrivel.CleanNotification;
import net.lorrivel.JunkAppScanner;

/**
 * Keeps the ongoing junk notification. Each start measures the junk again off the main thread.
 */
public class NotiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String total = JunkAppScanner.getInstance().getTotalCacheText();
                CleanNotification.showNotification(NotiService.this, getString(R.string.d5, total));
            }
        }).start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanNotification.cancelNotification(this);
    }
}
