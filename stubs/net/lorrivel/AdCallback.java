/*
 * Stand-in for the ad network's callback: each method does nothing until overridden.
 */
package net.lorrivel;

public class AdCallback {
    public <T> void onAdLoaded(T adExtra) {
    }

    public <T> void onAdSkipped(T adExtra) {
    }

    public <T> void onAdClosed(T adExtra) {
    }

    public void onAdFailed(int errorCode, String message) {
    }
}
