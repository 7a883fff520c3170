/*
 * Shows the home screen of a storage tool: a used/total storage line, a usage percentage coloured
 * by two thresholds, and a three-column grid of six category cards whose labels come from the
 * static cardSizes array. onCreate asks for write-storage permission, and when it is granted
 * SizeFormatter.startScan is given resultHandler, whose message carries a map of sizes by type
 * that updateStats copies into cardSizes. Each onResume rebuilds the views through setupViews,
 * then attaches the drawer toggle and may show the rating dialog. Opening a category list and
 * leaving the app both first load an interstitial ad, and the destination is reached whether the
 * ad is shown, skipped or fails.
 */
package file.music.appmanager.free.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import file.music.appmanager.free.R;

import java.util.Map;

import net.lorrivel.ActivityChecker;
import net.lorrivel.AdCallback;
import net.lorrivel.AdManager;
import net.lorrivel.BaseActivity;
import net.lorrivel.CategoryAdapter;
import net.lorrivel.FileScanner;
import net.lorrivel.GridItemDecoration;
import net.lorrivel.LogUtil;
import net.lorrivel.PermissionRequester;
import net.lorrivel.PermissionResult;
import net.lorrivel.RatingDialog;
import net.lorrivel.ResultConsumer;
import net.lorrivel.SizeFormatter;
import net.lorrivel.StartupFlag;

public class MainActivity extends BaseActivity implements View.OnClickListener,
         CategoryAdapter.OnItemClickListener {

     private RatingDialog ratingDialog;

     private TextView junkButton;
     private View policyButton;
     private TextView percentText;
     private ImageView statusIcon;
     private DrawerLayout drawer;
     private Toolbar toolbar;
     private TextView storageText;

    private DrawerToggleListener navListener;
    /**
     * Percent bands used by updateStats: below 40 is the low band, 40 up to 69 the middle band,
     * and 70 or more the high band, each with its own text colour and status icon.
     */
    private int lowThreshold = 40;
    private int highThreshold = 70;
    /**
     * API level from which onCreate makes the status bar translucent.
     */
    private int statusBarSdk = Build.VERSION_CODES.LOLLIPOP;

     private RecyclerView recyclerView;
     private CategoryAdapter adapter;
     /**
      * usedSize, totalSize and percent are re-read from SizeFormatter on every setupViews call.
      * percent must be a plain integer string because updateStats passes it to Integer.parseInt.
      */
     private String usedSize;
     private String totalSize;
     private String percent;
     /**
      * Null until the first scan result arrives. While it is null, updateStats leaves cardSizes at
      * its current values, which start as "0B".
      */
     private Map<String, Long> sizeMap;
     /**
      * Six icons, one per grid position, in the same order as cardSizes.
      */
     public static int[] cardIcons = {R.mipmap.o, R.mipmap.w,
            R.mipmap.a_, R.mipmap.c, R.mipmap.b, R.mipmap.a0};
     /**
      * Static, so the values outlive this activity instance. updateStats fills positions 0 to 5
      * from the "images", "music", "video", "archives", "apk" and "other" keys, in that order.
      */
     public static String[] cardSizes = {"0B",
            "0B", "0B", "0B", "0B", "0B"};

     /**
      * Runs on every onResume, so whether the dialog appears each time depends only on
      * StartupFlag.consumeFirstRun() and ActivityChecker.isActivityAlive(this). The onCreate
      * instance is reused and a new one is built only if the field is null.
      */
     private void showRatingDialog() {
        if (StartupFlag.consumeFirstRun()) {
            if (ActivityChecker.isActivityAlive(this)) {
                if (ratingDialog == null) {
                    ratingDialog = new RatingDialog(MainActivity.this);
                }
                ratingDialog.showDialog();
            }
        }
    }

     /**
      * The tag is one of the labels chosen in onItemClick and is passed to ListItemActivity as the
      * "tag" extra.
      */
     private void openList(String tag) {
        Intent intent = new Intent(this, ListItemActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

     /**
      * From GINGERBREAD on, the intent opens this app's details page through a package: URI. On
      * FROYO and below it opens the older InstalledAppDetails component, with the package name as
      * an extra. Together the two branches cover every API level. NEW_TASK is set in both cases.
      */
     private Intent buildSettingsIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }

     /**
      * Runs on every onResume, so the click listeners, the storage strings, the drawer listener
      * and the grid adapter are all recreated each time. The views it uses are looked up in
      * onCreate, so it depends on onCreate having run first.
      */
     private void setupViews() {
        junkButton.setOnClickListener(this);
        statusIcon.setOnClickListener(this);
        policyButton.setOnClickListener(this);
        usedSize = SizeFormatter.getUsedSize();
        totalSize = SizeFormatter.getTotalSize();
        percent = SizeFormatter.getUsedPercent();
        navListener = new DrawerToggleListener();
        // updateStats runs before setupRecycler. When it notifies an adapter, that is the one from
        // the previous resume, and the new adapter built next reads the already-updated cardSizes.
        updateStats();
        setupRecycler();
    }

     private void setupRecycler() {
        recyclerView = findViewById(R.id.e2);
        recyclerView.setHasFixedSize(true);
        // Three columns, so the six cards fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecoration(this, R.drawable.bc);
        // The grid outlives onResume, so the divider is added on the first pass only.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // A fresh adapter is made on each call and replaces the previous one.
        adapter = new CategoryAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

     private void updateStats() {
        storageText.setText(usedSize + "/" + totalSize);
        percentText.setText(percent);
        if (sizeMap != null) {
            // Each key must be present in the map. longValue() unboxes the entry, and formatSize
            // turns the byte count into the card label.
            cardSizes[0] = SizeFormatter.formatSize(sizeMap.get("images").longValue());
            cardSizes[1] = SizeFormatter.formatSize(sizeMap.get("music").longValue());
            cardSizes[2] = SizeFormatter.formatSize(sizeMap.get("video").longValue());
            cardSizes[3] = SizeFormatter.formatSize(sizeMap.get("archives").longValue());
            cardSizes[4] = SizeFormatter.formatSize(sizeMap.get("apk").longValue());
            cardSizes[5] = SizeFormatter.formatSize(sizeMap.get("other").longValue());
            adapter.notifyDataSetChanged();
        }
        // Colour and icon reflect how full the storage is
        int usedPercent = Integer.parseInt(percent);
        if (usedPercent < lowThreshold) {
            // The getColor overload that takes a theme exists from M on. Older levels use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                percentText.setTextColor(getResources().getColor(R.color.ci, null));
            } else {
                percentText.setTextColor(getResources().getColor(R.color.ci));
            }
            statusIcon.setImageResource(R.mipmap.x);
        } else if (usedPercent >= lowThreshold && usedPercent < highThreshold) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                percentText.setTextColor(getResources().getColor(R.color.cf, null));
            } else {
                percentText.setTextColor(getResources().getColor(R.color.cf));
            }
            statusIcon.setImageResource(R.mipmap.a);
        } else if (usedPercent >= highThreshold) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                percentText.setTextColor(getResources().getColor(R.color.ch, null));
            } else {
                percentText.setTextColor(getResources().getColor(R.color.ch));
            }
            statusIcon.setImageResource(R.mipmap.n);
        }
    }

     private void exitApp() {
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
        // Finishing after the start leaves ExitActivity as the visible screen, and this activity
        // is not returned to.
        finish();
    }

     /**
      * requestEach asks for one permission, and the consumer gets one result. A grant starts the
      * scan, which reports back through resultHandler. Both kinds of refusal show the same toast
      * and open this app's settings page.
      */
     private void requestStoragePermission() {
        new PermissionRequester(this)
                .requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new ResultConsumer<PermissionResult>() {
                    @Override
                    public void accept(PermissionResult result) {
                        if (result.granted) {
                            SizeFormatter.startScan(resultHandler);
                        } else if (result.shouldShowRationale) {
                            Toast.makeText(MainActivity.this,
                                    getString(R.string.c2), Toast.LENGTH_SHORT).show();
                            startActivity(buildSettingsIntent());
                        } else {
                            Toast.makeText(MainActivity.this,
                                    getString(R.string.c2), Toast.LENGTH_SHORT).show();
                            startActivity(buildSettingsIntent());
                        }
                    }
                });
    }

     // Loads the exit interstitial, shows it once loaded, and leaves in every outcome
     private void showExitAd() {
        // The same "exit_inter" key is used to load and to show. Showing is requested only from
        // onAdLoaded, so the ad appears only once it has loaded. A skipped load, a failed load, a
        // closed ad and a failed show all end in exitApp.
        AdManager.getInstance(this)
                .load("exit_inter", new AdManager.AdOptions.Builder()
                        .setCallback(new AdCallback() {
                            @Override
                            public <T> void onAdSkipped(T adExtra) {
                                super.onAdSkipped(adExtra);
                                exitApp();
                            }

                            @Override
                            public void onAdFailed(int errorCode, String message) {
                                super.onAdFailed(errorCode, message);
                                exitApp();
                            }

                            @Override
                            public <T> void onAdLoaded(T adExtra) {
                                super.onAdLoaded(adExtra);
                                AdManager.getInstance(MainActivity.this)
                                        .show("exit_inter", new AdManager.AdOptions.Builder()
                                                .setCallback(new AdCallback() {
                                                    @Override
                                                    public <T> void onAdClosed(T adExtra) {
                                                        super.onAdClosed(adExtra);
                                                        exitApp();
                                                    }

                                                    @Override
                                                    public void onAdFailed(int errorCode, String message) {
                                                        super.onAdFailed(errorCode, message);
                                                        exitApp();
                                                    }
                                                }).build()
                                        );
                            }
                        }).build());
    }

     // Same flow as the exit ad, but opens the file list afterwards
     private void showFileAd(String tag) {
        // tag is captured by the callbacks, so openList gets the tag that was clicked, whichever
        // of the four outcomes ends the flow.
        AdManager.getInstance(this)
                .load("file_inter", new AdManager.AdOptions.Builder()
                        .setCallback(new AdCallback() {
                            @Override
                            public <T> void onAdSkipped(T adExtra) {
                                super.onAdSkipped(adExtra);
                                openList(tag);
                            }

                            @Override
                            public void onAdFailed(int errorCode, String message) {
                                super.onAdFailed(errorCode, message);
                                openList(tag);
                            }

                            @Override
                            public <T> void onAdLoaded(T adExtra) {
                                super.onAdLoaded(adExtra);
                                AdManager.getInstance(MainActivity.this)
                                        .show("file_inter", new AdManager.AdOptions.Builder()
                                                .setCallback(new AdCallback() {
                                                    @Override
                                                    public <T> void onAdClosed(T adExtra) {
                                                        super.onAdClosed(adExtra);
                                                        openList(tag);
                                                    }

                                                    @Override
                                                    public void onAdFailed(int errorCode, String message) {
                                                        super.onAdFailed(errorCode, message);
                                                        openList(tag);
                                                    }
                                                }).build()
                                        );
                            }
                        }).build()
                );
    }

    /**
     * Looper.myLooper() is read when the activity object is constructed, so messages are handled
     * on that thread, and handleMessage can update the views there.
     */
    private final Handler resultHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            // message.obj is the scan's map of sizes by type. Stored before updateStats, which reads
            // the field. It also keeps the sizes for later onResume refreshes.
            sizeMap = (Map<String, Long>) message.obj;
            updateStats();
        }
    };

    /**
     * An open drawer is closed first. Otherwise back starts the exit ad flow, which ends in
     * exitApp and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitAd();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the policy button (e4) opens WebViewActivity. The other two views given this
        // listener, junkButton and statusIcon, fall through to JunkCleanActivity.
        switch (view.getId()) {
            case R.id.e4:
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                startActivity(intent);
                break;
            default:
                Intent i = new Intent(MainActivity.this, JunkCleanActivity.class);
                startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan result comes later through resultHandler, which handles it once the views
        // exist.
        requestStoragePermission();
        // The scan's cache files are cleared on both create and destroy.
        FileScanner.clearCacheFiles();
        setContentView(R.layout.a4);
        // statusBarSdk is LOLLIPOP.
        if (Build.VERSION.SDK_INT >= statusBarSdk) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Every view that setupViews and updateStats use is looked up here, before the first
        // onResume.
        toolbar = findViewById(R.id.dx);
        drawer = findViewById(R.id.dv);
        storageText = findViewById(R.id.e0);
        percentText = findViewById(R.id.dz);
        statusIcon = findViewById(R.id.dy);
        junkButton = findViewById(R.id.e1);
        policyButton = findViewById(R.id.e4);
        // Created here so showRatingDialog can reuse it.
        ratingDialog = new RatingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("onDestroy", "MainActivity");
        // Runs after super.onDestroy and a debug log line.
        FileScanner.clearCacheFiles();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViews();
        // navListener was just recreated by setupViews, so the toolbar always gets the current
        // instance.
        toolbar.setNavigationOnClickListener(navListener);
        // Comes after setupViews, so the dialog opens over a screen that is already filled in.
        showRatingDialog();
    }

    @Override
    public void onItemClick(int pos) {
        // "Images" is kept for any position outside 0 to 5.
        String tag = "Images";
        switch (pos) {
            case 0:
                tag = "Images";
                break;
            case 1:
                tag = "Music";
                break;
            case 2:
                tag = "Video";
                break;
            case 3:
                tag = "Archives";
                break;
            case 4:
                tag = "APK";
                break;
            case 5:
                tag = "Other";
                break;
        }
        // Position 5 ("Other") does nothing: it loads no ad and opens no list. Worked example:
        // position 2 gives "Video", then showFileAd("Video"), and finally ListItemActivity with
        // tag "Video".
        if (!"Other".equals(tag)) {
            showFileAd(tag);
        }
    }

    /**
     * Attached to the toolbar's navigation icon in onResume. It opens the drawer from its start
     * edge.
     */
    class DrawerToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
