/*
 * Shows a result screen whose toolbar navigation icon closes it, and fills its banner container
 * with the "result_banner" ad from AdManager when created.
 */
package file.music.appmanager.free.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import file.music.appmanager.free.R;

import net.lorrivel.AdManager;
import net.lorrivel.BaseActivity;

public class ResultActivity extends BaseActivity {

     private Toolbar toolbar;
     private ViewGroup bannerContainer;

    private ResultBackListener backListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        toolbar = findViewById(R.id.e5);
        bannerContainer = findViewById(R.id.e6);
        backListener = new ResultBackListener();
        toolbar.setNavigationOnClickListener(backListener);
        // Translucent status bar from LOLLIPOP on, matching the other screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The container was looked up above and is passed in, so the banner is placed inside that
        // view of layout a5.
        AdManager.getInstance(this)
                .show("result_banner", new AdManager.AdOptions.Builder()
                        .setContainer(bannerContainer)
                        .build());
    }

    /**
     * Calling finish returns to whatever screen started this one.
     */
    class ResultBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }

    }
}
