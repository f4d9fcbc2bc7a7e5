package app;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The settings in force for this run. StartActivity loads them from the shared preferences and
 * SettingsFragment changes them.
 */
public final class AppSettings {
    public static String language = "en";
    public static boolean confirmExit;
    public static boolean keepScreenOn;

    /**
     * Applies a value of R.array.themeVal as AppCompat's night mode. Any other value follows the
     * system.
     */
    public static void setTheme(final String theme) {
        switch (theme) {
        case "light":
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            break;
        case "dark":
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            break;
        default:
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            break;
        }
    }
}
