/*
 * Stand-in for the ad network: there is no ad to fill here, so every load and show answers
 * onAdFailed and a banner container stays empty.
 */
package net.lorrivel;

import android.content.Context;
import android.view.ViewGroup;

public class AdManager {
    public static final int ERROR_NO_FILL = 3;
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void load(String placement, AdOptions options) {
        noFill(placement, options);
    }

    public void show(String placement, AdOptions options) {
        noFill(placement, options);
    }

    private void noFill(String placement, AdOptions options) {
        if (options.callback != null) {
            options.callback.onAdFailed(ERROR_NO_FILL, "no fill: " + placement);
        }
    }

    public static class AdOptions {
        final AdCallback callback;
        final ViewGroup container;

        AdOptions(AdCallback callback, ViewGroup container) {
            this.callback = callback;
            this.container = container;
        }

        public static class Builder {
            private AdCallback callback;
            private ViewGroup container;

            public Builder setCallback(AdCallback callback) {
                this.callback = callback;
                return this;
            }

            public Builder setContainer(ViewGroup container) {
                this.container = container;
                return this;
            }

            public AdOptions build() {
                return new AdOptions(callback, container);
            }
        }
    }
}
