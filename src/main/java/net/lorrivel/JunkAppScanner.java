/*
 * Finds installed apps whose external cache directory counts as cleanable junk and sums their
 * sizes. isJunkCandidate filters each installed app with a chain of exclusion checks, and
 * getAppCacheSize measures the candidate's directory under cacheRootPath unless the package
 * matches a protected prefix. calculateTotalCache and scanJunkAppsWithProgress both add into the
 * shared totalCacheSize field. getTotalCacheText resets that field before summing, while the
 * progress scan returns only apps with a non-zero cache. The single instance comes from
 * getInstance.
 */
package net.lorrivel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import file.music.appmanager.free.App;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JunkAppScanner {
    private static final String TAG = JunkAppScanner.class.getSimpleName();
    /**
     * Built from external storage, "Android" and the data directory name, giving the per-app
     * external data folder that a package name is appended to.
     */
    public static final String cacheRootPath = Environment.getExternalStorageDirectory() + File.separator + "Android" + Environment.getDataDirectory() + File.separator;
    private static JunkAppScanner instance;
    private List<String> protectedPackages;
    /**
     * Accumulates across scans; only getTotalCacheText resets it, so the progress scan adds on top
     * of any earlier total.
     */
    private long totalCacheSize = 0;

    private JunkAppScanner() {
        initProtectedPackages();
    }

    /**
     * Any lookup failure counts as no launcher entry, which excludes the app from junk.
     */
    private boolean hasLaunchIntent(Context context, String packageName) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Case-insensitive substring test, so a name such as "com.example.AlarmPro" is treated as a
     * clock or alarm app.
     */
    private boolean isClockOrAlarmApp(String packageName) {
        if (packageName != null) {
            if (packageName.toLowerCase().contains("clock")
                    || packageName.toLowerCase().contains("alarm")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are matched as prefixes, so "com.android" protects every package under it, for
     * example "com.android.chrome".
     */
    private void initProtectedPackages() {
        protectedPackages = new ArrayList<>();
        protectedPackages.add("file.music.appmanager.free"); // 应用自身

        // 添加Google核心服务
        protectedPackages.add("com.google.android");
        protectedPackages.add("com.android");
    }

    // A package is whitelisted when its name starts with one of the protected entries.
    private boolean isWhitelisted(String pkgName) {
        // The first matching prefix wins; pkgName must not be null.
        for (String prefix : protectedPackages) {
            if (pkgName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the installed input-method list on every call, once per app being checked.
     */
    private boolean isInputMethodPackage(Context context, String packageName) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imis = imm.getInputMethodList();
        List<String> inputMethods = new ArrayList<>();
        for (InputMethodInfo info : imis) {
            inputMethods.add(info.getPackageName());
        }
        if (inputMethods.contains(packageName)) {
            return true;
        }
        return false;
    }

    private boolean isSelfPackage(Context context, String packageName) {
        if (packageName != null && context != null) {
            String currentPackageName = context.getPackageName();
            if (currentPackageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for protected packages and for packages with no directory under cacheRootPath;
     * otherwise returns the directory's total size from FileScanner.
     */
    private long getAppCacheSize(String pkgName) {
        long cacheSize = 0;
        if (!isWhitelisted(pkgName)) {
            File cached = new File(cacheRootPath + pkgName + File.separator);
            if (cached.exists()) {
                cacheSize += FileScanner.getDirTotalSize(cached);
                LogUtil.logDebug("scanAppCached", cacheRootPath + pkgName + File.separator + cacheSize);
            }
        }
        return cacheSize;
    }
    public static JunkAppScanner getInstance() {
        if (instance == null) {
            instance = new JunkAppScanner();
        }
        return instance;
    }
    /**
     * True when the package itself has an activity answering the MAIN/HOME intent; a failed query
     * counts as not a home app.
     */
    private boolean isHomeApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(packageName);
        List<ResolveInfo> resolveInfoList;
        try {
            // 查询是否存在匹配 Intent 的 Activity
            resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            resolveInfoList = null;
        }
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }


    // Returns false only when the resource path can be read and lies under /data
    private boolean isSystemPath(ApplicationInfo info) {
        // Starts as true, so an app whose resource path cannot be read is treated as system and
        // excluded. For example, "/data/app/x.apk" gives false, "/system/app/y.apk" stays true,
        // and "/mnt/asec/z.apk" gives true.
        boolean result = true;
        if (info != null) {
            try {
                Method method = info.getClass().getMethod("getResourcePath");
                try {
                    method.setAccessible(true);
                    String path = (String) method.invoke(info);
                    if (!path.startsWith("/system")) {
                        result = !path.startsWith("/data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Adds each candidate's cache size to totalCacheSize without resetting it; an exception ends
     * the loop and keeps the partial sum.
     */
    public void calculateTotalCache() {

        PackageManager pm = App.getInstance().getPackageManager();
        try {
            List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo app : appList) {
                if (!isJunkCandidate(App.getInstance(), app)) continue;
                long cachedSize = getAppCacheSize(app.packageName);
                this.totalCacheSize += cachedSize;
                LogUtil.logDebug("scanJunkApps", "scanJunkApps: allCache = " + this.totalCacheSize + "cachedSize = " + cachedSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG + "scanJunkApps()", "getCache error : " + e.getMessage());
        }
    }
    public String getTotalCacheText() {
        // The total is cleared first, so repeated calls return a fresh sum instead of a growing
        // one.
        totalCacheSize = 0;
        calculateTotalCache();
        return SizeFormatter.formatSize(totalCacheSize);
    }

    public  List<AppJunkItem> scanJunkAppsWithProgress(Handler handler) {
        PackageManager pm = App.getInstance().getPackageManager();
        List<AppJunkItem> junkApps = new ArrayList<>();
        try {
            List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            int i = 0;
            List<AppJunkItem> allApps = new ArrayList<>();
            for (ApplicationInfo app : appList) {
                i++;
                // Progress counts every installed app, not only candidates. For example, the 3rd
                // of 8 apps gives (int) 37.5 = 37, and the last always gives 100.
                int progress = (int) (i / (double) appList.size() * 100);
                Message msg = Message.obtain();
                msg.obj = progress;
                // One message is posted per installed app, before filtering, so handler must be
                // non-null.
                handler.sendMessage(msg);
                if (!isJunkCandidate(App.getInstance(), app)) continue;
                // The item id is the package name's hash, so different packages can share an id.
                AppJunkItem item = new AppJunkItem(app.packageName.hashCode(), app.packageName);
                item.setAppName(pm.getApplicationLabel(app).toString());
                item.setIcon(pm.getApplicationIcon(app));
                item.setChecked(true);
                allApps.add(item);
                long cachedSize = getAppCacheSize(app.packageName);
                this.totalCacheSize += cachedSize;
                LogUtil.logDebug("scanJunkApps", "scanJunkApps: allCache = " + this.totalCacheSize + "cachedSize = " + cachedSize);
                // Only apps with a non-zero cache are returned, already checked for cleaning.
                if (cachedSize > 0) {
                    item.setCacheSize(cachedSize);
                    junkApps.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG + "scanJunkApps()", "getCache error : " + e.getMessage());
        }
        return junkApps;
    }


    public boolean isJunkCandidate(Context context, ApplicationInfo appInfo) {
        // The || chain short-circuits, so the cheap flag tests run first and the package-manager
        // and input-method queries are skipped once any check excludes the app.
        return !((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0
                || !hasLaunchIntent(context, appInfo.packageName)
                || isHomeApp(context, appInfo.packageName)
                || isSystemPath(appInfo)
                || isSelfPackage(context, appInfo.packageName)
                || isClockOrAlarmApp(appInfo.packageName)
                || isInputMethodPackage(context, appInfo.packageName));
    }
}
