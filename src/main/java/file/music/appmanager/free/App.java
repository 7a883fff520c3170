/*
 * Application subclass that stores itself in a static field for getInstance, sets the first-run
 * flag, and starts NotiService each time the process is created.
 */
package file.music.appmanager.free;

import android.app.Application;
import android.content.Intent;

import file.music.appmanager.free.service.NotiService;

import net.lorrivel.StartupFlag;

public class App extends Application {
    public static final String TAG = "AppManager";
    private static App instance;

    public static App getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The rating dialog shows once, the first time StartupFlag.consumeFirstRun() sees this.
        StartupFlag.setFirstRunFlag(true);
        startService(new Intent(this, NotiService.class));
    }
}
