/*
 * Runs a runtime permission request from a 1x1-pixel activity and reports the outcome through a
 * static callback. start stores the permissions, request code and callback in static fields and
 * then launches the activity, which reads them in its lifecycle methods. Because the state is
 * static, a second start replaces the first one's values. When checker is non-null it takes over
 * both the granted check and the request itself. Every reported outcome, and a result carrying
 * another request code, ends with finish.
 */
package file.music.appmanager.free.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {
     /**
      * Static state shared by all instances. It is written by start, or in rationaleNeeded's case
      * by requestPermissionsIfNeeded, and read by the later callbacks.
      */
     private static String[] permissions;
     /**
      * Rationale state recorded before the request, so the result handler can compare it with the
      * state after a denial.
      */
     private static boolean rationaleNeeded;
     private static int requestCode;
     private static PermissionCallback callback;
     private static PermissionChecker checker;

    /**
     * Sets the shared request state and starts the request.
     */
    public static void start(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        PermissionActivity.permissions = permissions;
        PermissionActivity.requestCode = requestCode;
        PermissionActivity.callback = callback;
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    @TargetApi(Build.VERSION_CODES.M)
     private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null checker decides alone. Otherwise a null or empty array counts as granted, and any
     * permission that has not been granted gives false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (checker != null) {
            return checker.isGranted();
        }
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

     /**
      * Only permissions still missing are requested, so the system's result arrays cover just this
      * subset.
      */
     private String[] getDeniedPermissions(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasPermissions(PermissionActivity.this, permissions)) {
            if (callback != null) callback.onGranted();
        } else {
            if (callback != null) callback.onDenied();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shrink the window to an invisible 1x1 pixel in the top-left corner
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Runtime requests exist only from M. Below it every permission is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        } else {
            if (callback != null) callback.onGranted();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for another request code reports nothing, but the activity still finishes.
        if (requestCode == PermissionActivity.requestCode) {
            boolean denied = false;
            List<String> granteds = new ArrayList<>();
            int i = 0;
            // i moves through permissions in step with grantResults, so each granted name can be
            // collected.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                } else {
                    granteds.add(permissions[i]);
                }
                i++;
            }
            // Trace: a plain first refusal has no rationale before the request but has one after,
            // so onDenied is called. A refusal with no rationale before or after leads to
            // onPermanentlyDenied.
            if (denied) {
                boolean rationaleNow = shouldShowRationale(permissions);
                if (PermissionActivity.rationaleNeeded || rationaleNow) {
                    // Worked example: two permissions are asked for and one is granted.
                    // onPartiallyGranted gets that one name, and onDenied follows.
                    if (!granteds.isEmpty()) {
                        if (callback != null) callback.onPartiallyGranted(granteds.toArray(new String[granteds.size()]));
                    }
                    if (callback != null) callback.onDenied();
                } else {
                    if (callback != null) callback.onPermanentlyDenied();
                }
            } else {
                if (callback != null) callback.onGranted();
            }
        }
        finish();
    }

     /**
      * Called from onCreate on M and above. If everything is already held, it reports onGranted
      * and finishes without showing a request.
      */
     public void requestPermissionsIfNeeded() {
        if (!hasPermissions(this, permissions)) {
            PermissionActivity.rationaleNeeded = shouldShowRationale(permissions);
            if (checker != null) {
                checker.request();
            } else {
                ActivityCompat.requestPermissions(this, getDeniedPermissions(permissions), PermissionActivity.requestCode);
            }
        } else {
            if (callback != null) callback.onGranted();
            finish();
        }
    }

    /**
     * At most one of onGranted, onDenied or onPermanentlyDenied is called per request.
     * onPartiallyGranted can come just before onDenied.
     */
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
        void onPermanentlyDenied();
        void onPartiallyGranted(String[] granteds);
    }

    /**
     * When set, isGranted replaces the per-permission check and request replaces the system
     * permission dialog.
     */
    public interface PermissionChecker {
        boolean isGranted();
        void request();
    }
}
