/*
 * Fluent wrapper: requestEach stores the permissions, and subscribe launches PermissionActivity
 * with them and turns its callback into a PermissionResult. Granted maps to (true, false), a plain
 * denial to (false, true) so that a rationale can be shown, and a permanent denial to (false,
 * false).
 */
package net.lorrivel;

import android.app.Activity;

import file.music.appmanager.free.permission.PermissionActivity;

/**
 * Runs a permission request through PermissionActivity and hands its one answer to a consumer.
 */
public class PermissionRequester {
    private static final int REQUEST_CODE = 100;
    private final Activity activity;
    private String[] permissions;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must come before subscribe, or null permissions are passed on; it returns this so the calls
     * can chain.
     */
    public PermissionRequester requestEach(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void subscribe(final ResultConsumer<PermissionResult> consumer) {
        PermissionActivity.start(activity, permissions, REQUEST_CODE, new PermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                consumer.accept(new PermissionResult(true, false));
            }

            @Override
            public void onDenied() {
                consumer.accept(new PermissionResult(false, true));
            }

            @Override
            public void onPermanentlyDenied() {
                consumer.accept(new PermissionResult(false, false));
            }

            // onDenied follows and gives the answer.
            @Override
            public void onPartiallyGranted(String[] granteds) {
            }
        });
    }
}
