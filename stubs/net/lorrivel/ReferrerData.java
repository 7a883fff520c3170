/*
 * Stand-in for the store install-referrer service's answer: a referrer url and its times in
 * seconds.
 */
package net.lorrivel;

public class ReferrerData {
    private String url;
    private long clickTime;
    private long installTime;

    public String getUrl() {
        return url;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getInstallTime() {
        return installTime;
    }
}
