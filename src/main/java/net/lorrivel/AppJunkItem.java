/*
 * Mutable holder for one scanned app; the package name is fixed at construction, while the name,
 * icon, size and checked flag are filled in or changed later.
 */
package net.lorrivel;

import android.graphics.drawable.Drawable;

/**
 * An installed app whose data folder counts as junk.
 */
public class AppJunkItem {
    private final int id;
    private final String packageName;
    private String appName;
    private Drawable icon;
    /**
     * Starts false, so no app is checked until the user ticks it; the row checkbox and the clean
     * step share this flag.
     */
    private boolean checked;
    /**
     * A byte count, summed into the total and passed to formatSize.
     */
    private long cacheSize;

    public AppJunkItem(int id, String packageName) {
        this.id = id;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
