/*
 * Stand-in for the AppsFlyer attribution service's conversion listener.
 */
package net.lorrivel;

import java.util.Map;

public interface ConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onAppOpenAttribution(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttributionFailure(String errorMessage);
}
