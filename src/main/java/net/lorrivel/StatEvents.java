/*
 * Holds only string constants, none computed. Changing a value renames the stored preference key,
 * the animation asset or the logged event name that it stands for.
 */
package net.lorrivel;

/**
 * Preference keys, animation names and analytics event names.
 */
public class StatEvents {
    public static final String KEY_FIRST_RUN = "first_run";
    public static final String KEY_FIRST_RUN_CONSUMED = "first_run_consumed";

    /**
     * Asset file names matched by name, so renaming the files means changing these too.
     */
    public static final String SVGA_STAR_DEFAULT = "star_default.svga";
    public static final String SVGA_STAR_PARTIAL = "star_partial.svga";
    public static final String SVGA_STAR_FULL = "star_full.svga";

    public static final String EVENT_STAR_FULL = "RATE_STAR_FULL";
    public static final String EVENT_STAR_PARTIAL = "RATE_STAR_PARTIAL";
    public static final String EVENT_RATE_SHOW = "RATE_SHOW";
    public static final String EVENT_RATE_CLOSE = "RATE_CLOSE";
    public static final String EVENT_RATE_SUBMIT = "RATE_SUBMIT";
    public static final String EVENT_RATE_TO_MARKET = "RATE_TO_MARKET";
    public static final String EVENT_RATE_LOW = "RATE_LOW";
}
