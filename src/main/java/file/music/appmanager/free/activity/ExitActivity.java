package file.music.appmanager.free.activity;

import android.os.Bundle;

import net.lorrivel.BaseActivity;

/**
 * Replaces the main screen on exit and ends itself, so the app closes.
 */
public class ExitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
