/*
 * Keeps a first-run flag in preferences; consumeFirstRun returns true once after the flag is set,
 * then marks it consumed so later calls return false.
 */
package net.lorrivel;

import file.music.appmanager.free.App;

public class StartupFlag {
    public static void setFirstRunFlag(boolean val) {
        PrefStore.putBoolean(App.getInstance(), StatEvents.KEY_FIRST_RUN, val);
    }

    public static boolean consumeFirstRun() {
        boolean firstFlag = PrefStore.getBoolean(App.getInstance(), StatEvents.KEY_FIRST_RUN, false);
        boolean hasLogged = PrefStore.getBoolean(App.getInstance(), StatEvents.KEY_FIRST_RUN_CONSUMED, false);
        if (firstFlag && !hasLogged) {
            PrefStore.putBoolean(App.getInstance(), StatEvents.KEY_FIRST_RUN_CONSUMED, true);
            return true;
        }
        return false;
    }

}
