/*
 * Drives the launch screen under Robolectric and checks that saved or device-derived settings
 * reach AppSettings and the night mode, and that the screen then hands over to ContentActivity.
 * Each test goes through start(), which records its controller in controllers so the @After method
 * can tear down every activity it built. The same method restores the default night mode, which is
 * static in AppCompatDelegate and would otherwise carry a "dark" theme into the next test.
 * Preferences are written with commit() before start() so they are in place when the activity
 * reads them.
 */
package com.albelia.resistorcolorcode.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.albelia.resistorcolorcode.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppSettings;
import app.ui.BandFragment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the default preferences of the same application context the activity uses, so
     * writing them here stands for settings saved on an earlier run.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Holds every controller a test builds, StartActivity and ContentActivity alike, so teardown
     * covers both.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeAndResetNightMode() {
        for (final ActivityController<?> controller : controllers) {
            // Walks the lifecycle back down through pause and stop before destroy, mirroring the
            // create, start and resume that setup() ran.
            controller.pause().stop().destroy();
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts StartActivity as the launcher does and lets the splash pass. */
    private StartActivity start() {
        // Uses the package's launch intent so the activity receives the same intent a home-screen
        // start would.
        final Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        controllers.add(controller);
        final StartActivity activity = controller.get();
        // Advances the main looper by two seconds of clock so work the splash posts with a delay
        // runs before the caller asserts on the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The app as a person starts it; the README's start command runs this and reads what it prints. */
    @Test
    public void startsContentWithSavedSettings() {
        preferences.edit().putString("prefLanguage", "de").putString("prefTheme", "dark")
                .putBoolean("prefConfirmExit", false).putBoolean("prefKeepScreen", false).commit();

        final StartActivity activity = start();

        assertEquals("Version 2.1.0", ((TextView) activity.findViewById(R.id.versionTextView)).getText().toString());
        assertEquals("de", AppSettings.language);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(AppSettings.confirmExit);
        assertFalse(AppSettings.keepScreenOn);
        // The shadow records the started intent instead of launching it, so its target class can
        // be checked here.
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertTrue(activity.isFinishing());

        // Builds ContentActivity from that recorded intent, so it sees whatever StartActivity put
        // on it.
        final ActivityController<ContentActivity> content = Robolectric.buildActivity(ContentActivity.class, next).setup();
        controllers.add(content);
        final BandFragment fragment = (BandFragment) content.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        final TabLayout tabs = fragment.binding.tabLayout;
        final StringBuilder shown = new StringBuilder("ContentActivity shows tabs:");
        // Brackets the selected tab, so with three tabs and the second selected the line reads " A
        // [B] C".
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                    .append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        final String value = fragment.binding.valueTopTextView.getText().toString();
        final String warning = fragment.binding.valueBottomTextView.getText().toString();
        System.out.println(shown + "\nvalue: " + value + "\nwarning: " + warning);
        assertEquals("4 Ringe", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The trailing space is part of the formatted top text, and the empty bottom text means no
        // warning is shown.
        assertEquals("4.7k\u03A9 \u00B15% ", value);
        assertEquals("", warning);
    }

    @Test
    @Config(qualifiers = "de")
    public void savesTheDeviceLanguageOnFirstStart() {
        // With no saved preferences and a German device, the language is saved, while confirmExit
        // and keepScreenOn end up true.
        start();
        assertEquals("de", AppSettings.language);
        assertEquals("de", preferences.getString("prefLanguage", null));
        assertTrue(AppSettings.confirmExit);
        assertTrue(AppSettings.keepScreenOn);
    }

    @Test
    public void fallsBackToEnglish() {
        // A device language that languageVal lacks is saved as "en"
        start();
        assertEquals("en", preferences.getString("prefLanguage", null));

        // A saved language that languageVal lacks is used as "en" and stays saved
        preferences.edit().putString("prefLanguage", "xx").commit();
        // The second start re-reads the preference written between the two starts.
        start();
        assertEquals("en", AppSettings.language);
        assertEquals("xx", preferences.getString("prefLanguage", null));
    }
}
