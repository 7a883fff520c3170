/*
 * Shows a five-star rating dialog inside the given activity and reports each step to analytics.
 * The constructor inflates the layout and wires the click handlers through bindViews, while
 * showDialog attaches that view once the dialog is visible. Tapping a star stores the count in
 * starNum and redraws the stars and animation. Submit reads starNum: five stars opens the store
 * page, and fewer shows a toast. Both paths then close the dialog.
 */
package net.lorrivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.opensource.svgaplayer.SVGAImageView;

import file.music.appmanager.free.App;
import file.music.appmanager.free.R;

/**
 * Star rating dialog; a full rating sends the user to the store page.
 */
public class RatingDialog implements View.OnClickListener {

    private static final String TAG = RatingDialog.class.getSimpleName();
    private AlertDialog dialog;
    private Activity activity;
    private View dialogView;

    private View closeButton;
    private View submitButton;

    /**
     * Set in bindViews; both stay 0 until then.
     */
    private int fullStarRes = 0, emptyStarRes = 0;
    private ImageView starOneView, starTwoView, starThreeView, starFourView, starFiveView;
    /**
     * Defaults to 5, so pressing submit without touching a star takes the store path.
     */
    private int starNum = 5;
    private SVGAImageView svgaView;

    public RatingDialog(Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        // Inflated with the application context, with no parent view; it is attached only in
        // showDialog.
        dialogView = LayoutInflater.from(App.getInstance()).inflate(R.layout.b3, null, false);
        bindViews(dialogView);
    }

    /**
     * Star one is always full, because the smallest count passed in is 1. For example, starNum 3
     * fills stars one to three and empties four and five. A count of 5 plays the full animation
     * and logs the full event, and any lower count plays the partial ones.
     */
    private void updateStars(int starNum) {
        Log.d(TAG, "changeStarNum : " + starNum);
        this.starNum = starNum;
        starOneView.setImageResource(fullStarRes);
        starTwoView.setImageResource(starNum >= 2 ? fullStarRes : emptyStarRes);
        starThreeView.setImageResource(starNum >= 3 ? fullStarRes : emptyStarRes);
        starFourView.setImageResource(starNum >= 4 ? fullStarRes : emptyStarRes);
        starFiveView.setImageResource(starNum >= 5 ? fullStarRes : emptyStarRes);
        if (starNum >= 5) {
            SvgaLoader.playSvga(activity, svgaView, StatEvents.SVGA_STAR_FULL);
            AnalyticsReporter.logEvent(StatEvents.EVENT_STAR_FULL);
        } else {
            SvgaLoader.playSvga(activity, svgaView, StatEvents.SVGA_STAR_PARTIAL);
            AnalyticsReporter.logEvent(StatEvents.EVENT_STAR_PARTIAL);
        }
    }

    /**
     * Must run before any star tap, since it sets the star views and resources that updateStars
     * uses; the default animation starts while the dialog is still being built.
     */
    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.gq);
        svgaView = view.findViewById(R.id.gr);
        starOneView = view.findViewById(R.id.gj);
        starTwoView = view.findViewById(R.id.gk);
        starThreeView = view.findViewById(R.id.gl);
        starFourView = view.findViewById(R.id.gm);
        starFiveView = view.findViewById(R.id.gn);
        submitButton = view.findViewById(R.id.gp);

        emptyStarRes = R.mipmap.ab;
        fullStarRes = R.mipmap.a8;

        SvgaLoader.playSvga(activity, svgaView, StatEvents.SVGA_STAR_DEFAULT);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "mDlgClose click");
                closeDialog();
            }
        });

        starOneView.setOnClickListener(this);
        starTwoView.setOnClickListener(this);
        starThreeView.setOnClickListener(this);
        starFourView.setOnClickListener(this);
        starFiveView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The close event is logged on every call, but dismiss happens only when the dialog is showing
     * and the activity is still alive.
     */
    public void closeDialog() {
        Log.d(TAG, "dlg close");
        AnalyticsReporter.logEvent(StatEvents.EVENT_RATE_CLOSE);
        if (dialog != null && dialog.isShowing()) {
            if (ActivityChecker.isActivityAlive(activity)) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gj:
                updateStars(1);
                break;
            case R.id.gk:
                updateStars(2);
                break;
            case R.id.gl:
                updateStars(3);
                break;
            case R.id.gm:
                updateStars(4);
                break;
            case R.id.gn:
                updateStars(5);
                break;
            // Submit empties every star image but leaves starNum unchanged, so the branch below
            // uses the last tapped count.
            case R.id.gp:
                AnalyticsReporter.logEvent(StatEvents.EVENT_RATE_SUBMIT);
                Context context = App.getInstance();
                // 最初，设置所有星为空
                starOneView.setImageResource(R.mipmap.ab);
                starTwoView.setImageResource(R.mipmap.ab);
                starThreeView.setImageResource(R.mipmap.ab);
                starFourView.setImageResource(R.mipmap.ab);
                starFiveView.setImageResource(R.mipmap.ab);
                if (starNum >= 5) {
                    AnalyticsReporter.logEvent(StatEvents.EVENT_RATE_TO_MARKET);
                    openMarket(App.getInstance());
                } else {
                    // The low-rating event carries the star count as a string, for example "3".
                    AnalyticsReporter.logEvent(StatEvents.EVENT_RATE_LOW, "" + starNum);
                    Toast.makeText(context, R.string.by, Toast.LENGTH_SHORT).show();
                }
                closeDialog();
                break;
        }
    }

    public void showDialog() {
        AnalyticsReporter.logEvent(StatEvents.EVENT_RATE_SHOW);
        if (dialog != null && dialogView != null && !dialog.isShowing()) {
            if (ActivityChecker.isActivityAlive(activity)) {
                dialog.show();
                // The custom view is set after show, so it replaces the alert's standard layout;
                // clearing the decor background to color 0 makes it transparent.
                dialog.setContentView(dialogView);
                if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
                    dialog.getWindow().getDecorView().setBackgroundColor(0);
                }
            }
        }
    }

    // Opens the store page in Vending, falling back to the web page
    public void openMarket(Context context) {
        try {
            // Returns null when the store app is not installed; the NullPointerException from the
            // next line then sends control to the web fallback.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            launchIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // Vending not found
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(i);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

}
