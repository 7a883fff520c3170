/*
 * Shows a fixed policy page in a WebView with JavaScript and zoom turned off, and closes when the
 * toolbar navigation icon is tapped.
 */
package file.music.appmanager.free.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import file.music.appmanager.free.R;

import net.lorrivel.BaseActivity;

public class WebViewActivity extends BaseActivity {

     private Toolbar toolbar;
     private WebView webView;
    /**
     * Loaded once, at the end of WebView setup in initWebView.
     */
    private String policyUrl = "https://app.example/privacy";

    private int statusBarSdk = Build.VERSION_CODES.LOLLIPOP;
    private WebBackListener backListener;


    private void initWebView() {
        toolbar = findViewById(R.id.e7);
        webView = findViewById(R.id.e8);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Each link that is followed is loaded into this same WebView. Returning true marks the
        // load as handled here, so the page does not leave for another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(policyUrl);
        backListener = new WebBackListener();
        toolbar.setNavigationOnClickListener(backListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        // statusBarSdk is LOLLIPOP, the level this screen uses for the translucent status bar.
        if (Build.VERSION.SDK_INT >= statusBarSdk) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must come after setContentView because it looks up the toolbar and the WebView in layout
        // a6.
        initWebView();
    }

    /**
     * Calling finish returns to the screen that opened the policy page.
     */
    class WebBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }

    }
}
