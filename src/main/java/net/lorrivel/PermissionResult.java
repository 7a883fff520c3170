package net.lorrivel;

/**
 * The answer to one permission request: granted, or denied with or without a rationale to show.
 */
public class PermissionResult {
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
