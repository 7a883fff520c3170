/*
 * Sets up Firebase Analytics, AppsFlyer and an install-referrer read once, then sends each named
 * event to both Firebase and TCAgent through one shared instance. Every preference name, map key
 * and target value comes from decrypt, which turns a Base64 DES-CBC string into text and returns
 * "" on any failure. initRemoteConfig writes referrer details and a flag into private
 * SharedPreferences on an asynchronous callback. checkConsent and isMatched later read stored text
 * and the device id, parse them into a map and test it. Non-passive events attach those two
 * booleans, so these reads happen on the caller's thread for every trackEvent.
 */
package net.lorrivel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Analytics {
    private static Analytics instance;
    private static final String TAG = Analytics.class.getSimpleName();
    /**
     * Eight bytes, the DES block size that CBC mode needs for its IV.
     */
    private byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    private String keyAlgorithm = "DES";
    private String cipherTransform = "DES/CBC/PKCS5Padding";
    private FirebaseAnalytics firebase;
    private Context context;
    /**
     * Read once in initRemoteConfig; null means it has not been read yet.
     */
    private Integer remoteVersion = null;

    private Analytics(Context context) {
        long t1 = System.currentTimeMillis();
        // Keeping the application context avoids holding an Activity, and the cast to Application
        // further down relies on it.
        this.context = context.getApplicationContext();
        try {
            // A failure here is only logged; the getInstance call below still runs.
            FirebaseApp.initializeApp(this.context);
        } catch (Exception e) {
            Log.e(TAG, "FirebaseApp.initializeApp error : " + e.getMessage());
        }
        this.firebase = FirebaseAnalytics.getInstance(this.context);
        long t2 = System.currentTimeMillis();
        Log.d(TAG, "firebase init use : " + (t2 - t1));

        long t3 = System.currentTimeMillis();
        // The key comes from readReferrer; all four attribution callbacks do nothing.
        AppsFlyerLib.getInstance().init(this.readReferrer(), new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttributionFailure(String errorMessage) {
            }
        }, this.context);
        AppsFlyerLib.getInstance().startTracking((Application) this.context);
        long t4 = System.currentTimeMillis();
        Log.d(TAG, "AppsFlyer init use : " + (t4 - t3));

        long t8 = System.currentTimeMillis();
        // Runs last and only starts an asynchronous connection; the logged time covers setup only,
        // not the referrer result.
        this.initRemoteConfig();
        long t9 = System.currentTimeMillis();
        Log.d(TAG, "referrer init use : " + (t9 - t8));
    }

    private void trackUiShow() {
        logEvent("UI_SHOW", "");
    }

    private void sendTcEvent(String event, String message, boolean isPassive) {
        Map<String, Object> tcParams = new HashMap<>();
        tcParams.put("value", message);
        // Passive events carry only "value"; active ones also compute both checks, which read
        // preferences and the device id each time.
        if (!isPassive) {
            tcParams.put(decrypt("", ""), checkConsent());
            tcParams.put(decrypt("", ""), isMatched());
        }
        TCAgent.onEvent(context, event, "", tcParams);
    }

    // Empty params fail; when all four values pass the check, at least two of the keys must be present
    private boolean isValidParams(Map<String, String> params) {
        boolean valid = true;
        // A null or empty map fails here. A non-empty map where any of the four values fails
        // ParamUtil.isValid skips the count and returns true.
        if (null == params || !(params.size() > 0)) {
            valid = false;
        }
        if (valid && ParamUtil.isValid(params.get(decrypt("", ""))) && ParamUtil.isValid(params.get(decrypt("", "")))
                && ParamUtil.isValid(params.get(decrypt("", ""))) && ParamUtil.isValid(params.get(decrypt("", "")))) {
            int cc = 0;
            if (params.containsKey(decrypt("", ""))) cc++;
            if (params.containsKey(decrypt("", ""))) cc++;
            if (params.containsKey(decrypt("", ""))) cc++;
            if (params.containsKey(decrypt("", ""))) cc++;
            // For example, three of the four keys present gives cc = 3 and true; only one present
            // gives false.
            valid = (cc >= 2);
        }
        return valid;
    }

    private String fetchDeviceId() {
        String id = null;
        try {
            // Any Throwable, including errors from the provider, becomes null.
            id = DeviceIdProvider.getInstance().getDeviceId(context);
        } catch (Throwable e) {
        }
        return id;
    }

    private String getStoredId() {
        try {
            // "" both when the key is absent and when the read throws.
            return prefs().getString(decrypt("", ""), "");
        } catch (Throwable e) {
            return "";
        }
    }

    private SharedPreferences prefs() {
        // The file name is decrypted on every call; MODE_PRIVATE keeps it to this app.
        return context.getSharedPreferences(decrypt("", ""), Context.MODE_PRIVATE);
    }

    private boolean getStoredFlag() {
        return prefs().getBoolean(decrypt("", ""), false);
    }

    private void initRemoteConfig() {
        if (null == this.remoteVersion) {
            // The package name to look up is itself decrypted.
            this.remoteVersion = ParamUtil.getVersion(context, decrypt("", ""));
        }
        // Below this version no referrer is read and the flag stays as stored.
        if (this.remoteVersion < 80837300) {
            return;
        }
        String deviceId = getStoredId();
        // With no valid stored id, the referrer service is never contacted.
        if (!ParamUtil.isValid(deviceId)) {
            return;
        }
        try {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int code) {
                    // Runs later on the client's callback; this method has already returned.
                    switch (code) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails data = referrerClient.getInstallReferrer();
                                if (null != data) {
                                    // Referrer details are stored before the connection is closed
                                    // and the flag is set.
                                    saveReferrer(data);
                                }
                                referrerClient.endConnection();
                                saveFlag(true);
                            } catch (Exception e) {
                                // A failing read or close still records the flag, so isRegistered
                                // can turn true.
                                saveFlag(true);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            try {
                                saveFlag(true);
                            } catch (Exception e) {
                                saveFlag(true);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            try {
                                saveFlag(true);
                            } catch (Exception e) {
                                saveFlag(true);
                            }
                            break;
                        default:
                            // Other codes leave the flag unchanged and the connection open.
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    saveFlag(true);
                }
            });
        } catch (Exception e) {
            // A failure to build or connect the client is recorded the same way as a finished
            // read.
            saveFlag(true);
        }
    }

    private boolean checkConfig(String content, String key) {
        boolean result;
        // Stored text wins; the device id is parsed only when the stored text fails the check.
        if (ParamUtil.isValid(content)) {
            Map<String, String> params = parseParams(content);
            result = matchesFilter(params);
        } else {
            Map<String, String> params = parseParams(key);
            result = matchesFilter(params);
        }
        return result;
    }

    private String readReferrer() {
        String referrer = "";
        try {
            referrer = decrypt("", "");
        } catch (Exception e) {
            // On failure the empty string is returned.
            e.printStackTrace();
        }
        return referrer;
    }

    private Map<String, String> parseParams(String content) {
        String decoded = content;
        try {
            // Decodes percent escapes as UTF-8, e.g. "a%3Db%26c%3Dd" becomes "a=b&c=d"; on failure
            // the raw text is parsed.
            decoded = URLDecoder.decode(decoded, "utf-8");
        } catch (Exception e) {
        }

        return ParamUtil.parse(decoded);
    }

    private boolean matchParams(String content, String key) {
        // Same fallback as checkConfig, but the map is tested with isValidParams.
        if (ParamUtil.isValid(content)) {
            Map<String, String> params = parseParams(content);
            return isValidParams(params);
        } else {
            Map<String, String> params = parseParams(key);
            return isValidParams(params);
        }
    }

    public static Analytics getInstance(Context context) {
        // No lock around this check. The first call's context builds the instance, and later
        // arguments are ignored.
        if (null == instance) {
            instance = new Analytics(context);
        }
        return instance;
    }

    private void sendFirebaseEvent(String event, String message, boolean isPassive) {
        if (null == message) {
            // Null becomes "" so the Bundle always holds a string under "value".
            message = "";
        }
        Bundle params = new Bundle();
        params.putString("value", message);
        if (!isPassive) {
            params.putBoolean(decrypt("", ""), checkConsent());
            params.putBoolean(decrypt("", ""), isMatched());
        }
        this.firebase.logEvent(event, params);
    }

    // Times arrive in seconds and are stored in milliseconds
    private void saveReferrer(ReferrerDetails data) {
        if (null != data) {
            String referrer = data.getInstallReferrer();
            // For example, a click 12 seconds into the epoch is stored as 12000.
            long clickTime = data.getReferrerClickTimestampSeconds() * 1000L;
            long installTime = data.getInstallBeginTimestampSeconds() * 1000L;
            prefs().edit()
                    .putString(decrypt("", ""), referrer)
                    .putLong(decrypt("", ""), clickTime)
                    .putLong(decrypt("", ""), installTime)
                    .apply();
        }
    }

    private void saveFlag(boolean normal) {
        // apply writes asynchronously, so a read right after it may still see the old value.
        prefs().edit().putBoolean(decrypt("", ""), normal).apply();
    }

    private boolean matchesFilter(Map<String, String> params) {
        // A null or empty map counts as a match.
        boolean result = true;

        if (null != params && params.size() > 0) {
            String keyOrg = params.get(decrypt("", ""));
            // Both of the first two values must pass ParamUtil.isValid, or the result is false.
            if (!ParamUtil.isValid(keyOrg)) {
                result = false;
            } else {
                String orgCode = params.get(decrypt("", ""));
                if (!ParamUtil.isValid(orgCode)) {
                    result = false;
                } else {
                    String otherCode = params.get(decrypt("", ""));
                    String target = decrypt("", "");
                    // Case is ignored, and a missing value compares as not equal, so either of the
                    // two values can match.
                    result = target.equalsIgnoreCase(otherCode) || target.equalsIgnoreCase(params.get(decrypt("", "")));
                }
            }
        }
        return result;
    }

    public void trackActStop(String page) {
        logEvent("ACT_STOP_" + page, "");
    }

    public void trackEvent(String event, String message) {
        Log.d(TAG, "onEvent : " + event);
        // Active path: both backends get the consent and match flags.
        sendFirebaseEvent(event, message, false);
        sendTcEvent(event, message, false);
    }

    public boolean checkConsent() {
        String config = getStoredId();
        String deviceId = fetchDeviceId();
        // Stored text takes priority and the device id is the fallback, as in matchParams.
        return matchParams(config, deviceId);
    }

    public void trackPageEnd(String page) {
        // Firebase gets a passive PAGE_END_ event, and TCAgent ends its page timing.
        sendFirebaseEvent("PAGE_END_" + page, "", true);
        TCAgent.onPageEnd(context, page);
    }

    public String decrypt(String keyContent, String decryptKey) {
        String result = "";
        // Null input returns "" at once; every other failure (bad Base64, key of the wrong length,
        // padding error) is caught and also yields "".
        if (keyContent == null) {
            return result;
        }
        try {
            byte[] encryptedData = Base64.decode(keyContent, Base64.DEFAULT);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // The key is the platform-default encoding of decryptKey's bytes.
            SecretKeySpec keySpec = new SecretKeySpec(decryptKey.getBytes(), keyAlgorithm);
            Cipher cipher = Cipher.getInstance(cipherTransform);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decrypted = cipher.doFinal(encryptedData);
            // The plaintext is decoded with the platform default charset.
            result = new String(decrypted);
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage() + ", keyContent : " + keyContent);
            e.printStackTrace();
        }
        return result;
    }

    public void trackPageStart(String page) {
        sendFirebaseEvent("PAGE_START_" + page, "", true);
        TCAgent.onPageStart(context, page);
        // Also sends UI_SHOW to both backends as a passive event.
        trackUiShow();
    }

    public boolean isRegistered() {
        String deviceId = fetchDeviceId();
        // True when a device id is available or the stored flag was ever set true.
        return null != deviceId || getStoredFlag();
    }

    public void trackActStart(String page) {
        logEvent("ACT_START_" + page, "");
    }

    public void logEvent(String event, String message) {
        // Passive: only "value" is sent, and neither check runs.
        sendFirebaseEvent(event, message, true);
        sendTcEvent(event, message, true);
    }

    public boolean isMatched() {
        String config = getStoredId();
        String deviceId = fetchDeviceId();
        // Unlike checkConsent, this tests the parsed map with matchesFilter.
        return checkConfig(config, deviceId);
    }
}
