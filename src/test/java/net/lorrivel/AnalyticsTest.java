/*
 * Robolectric tests of the analytics layer, read back through the lines logged by the
 * FirebaseAnalytics and TCAgent stubs. They check that one reported event reaches both services
 * and which calls produce page and activity events. They also check how consent and the referrer
 * filter answer with and without a stored referrer, and how ParamUtil parses query strings and
 * reads an installed package's version code.
 */
package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import file.music.appmanager.free.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void aReportedEventReachesBothAnalyticsServices() {
        AnalyticsReporter.logEvent("RATE_LOW", "3");

        assertEquals(1, logs("FirebaseAnalytics").size());
        assertTrue(logs("FirebaseAnalytics").get(0).startsWith("logEvent RATE_LOW Bundle[{value=3}]"));
        // The TCAgent stub joins id, label and params with single spaces, so the empty label here
        // leaves two spaces before {value=3}.
        assertEquals(List.of("onEvent RATE_LOW  {value=3}"), logs("TCAgent"));
    }

    @Test
    public void pagesAndActivitiesAreTracked() {
        Analytics analytics = Analytics.getInstance(App.getInstance());
        analytics.trackPageStart("Main");
        analytics.trackPageEnd("Main");
        analytics.trackActStart("Main");
        analytics.trackActStop("Main");

        // trackPageStart logs the page and also a UI_SHOW event, trackPageEnd logs only the page,
        // and each activity call logs an event named after its step and the activity.
        assertEquals(List.of("onPageStart Main", "onEvent UI_SHOW  {value=}", "onPageEnd Main",
                "onEvent ACT_START_Main  {value=}", "onEvent ACT_STOP_Main  {value=}"), logs("TCAgent"));
        List<String> firebase = logs("FirebaseAnalytics");
        // Four calls give five Firebase events; only positions 0 and 2, page start and page end,
        // are checked by name.
        assertEquals(5, firebase.size());
        assertTrue(firebase.get(0).startsWith("logEvent PAGE_START_Main"));
        assertTrue(firebase.get(2).startsWith("logEvent PAGE_END_Main"));
    }

    @Test
    public void aFreshInstallHasNoConsentAndMatchesTheEmptyFilter() {
        Analytics analytics = Analytics.getInstance(App.getInstance());
        assertFalse(analytics.checkConsent());
        assertTrue(analytics.isMatched());
        assertFalse(analytics.isRegistered());
    }

    @Test
    public void aStoredReferrerIsWhatConsentAndTheFilterRead() {
        // Clears the cached singleton so that getInstance builds a new Analytics rather than
        // returning one left by an earlier test.
        ReflectionHelpers.setStaticField(Analytics.class, "instance", null);
        Analytics analytics = Analytics.getInstance(App.getInstance());
        // Stored under the preferences and key that the code itself names.
        String name = analytics.decrypt("", "");
        App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, "utm_source=store").commit();

        // With the stored referrer, consent flips to true and the filter stops matching, the
        // reverse of the fresh install case above.
        assertTrue(analytics.checkConsent());
        assertFalse(analytics.isMatched());
    }

    @Test
    public void paramUtilParsesQueriesAndReadsInstalledVersions() {
        // Pairs split at '&' and then at the first '=' only, so b keeps "2=3", and c, which has no
        // '=', maps to an empty value.
        assertEquals(Map.of("a", "1", "b", "2=3", "c", ""), ParamUtil.parse("a=1&b=2=3&c"));
        assertTrue(ParamUtil.parse(" ").isEmpty());
        assertFalse(ParamUtil.isValid(" "));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.store";
        info.versionCode = 80837300;
        shadowOf(App.getInstance().getPackageManager()).installPackage(info);
        assertEquals(80837300, ParamUtil.getVersion(App.getInstance(), "com.example.store"));
        // A package that is not installed gives 0 rather than an exception.
        assertEquals(0, ParamUtil.getVersion(App.getInstance(), "com.example.absent"));
    }
}
