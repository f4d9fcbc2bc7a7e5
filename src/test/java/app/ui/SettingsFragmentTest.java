/*
 * Exercises SettingsFragment inside ContentActivity: choosing a language relabels both the
 * settings and the calculator, choosing a theme sets AppCompat's night mode, and the
 * keep-screen-on switch sets or clears the window flag. openSettings clicks the menu item and
 * idles the looper so the replace transaction runs; clickRow lays the preference list out at a
 * fixed size and clicks a row by its title; choose picks an entry in the dialog a list preference
 * opened; back pops to the calculator. Night mode is process-wide, so it is reset after each test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelia.resistorcolorcode.R;
import com.albelia.resistorcolorcode.ui.activities.ContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private ActivityController<ContentActivity> controller;

    @Before
    public void openContent() {
        AppSettings.language = "en";
        // Starts true so that onResume during setup sets the window flag, which the switch test
        // then sees cleared.
        AppSettings.keepScreenOn = true;
        controller = Robolectric.buildActivity(ContentActivity.class).setup();
    }

    @After
    public void closeAndResetNightMode() {
        controller.pause().stop().destroy();
        // The default night mode is static and process-wide; MODE_NIGHT_YES left by the theme test
        // would change the resources of later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings from the menu item. */
    static SettingsFragment openSettings(final ActivityController<ContentActivity> controller) {
        shadowOf(controller.get()).clickMenuItem(R.id.settings);
        idle();
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Clicks the row of the settings list with that title. */
    static void clickRow(final SettingsFragment fragment, final String title) {
        final RecyclerView list = fragment.getListView();
        // A RecyclerView has no child rows until it is measured and laid out, and only laid-out
        // rows are searched, so the 1080 by 1920 size must be big enough to show the row sought.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            final TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // Rows without a title view are skipped; contentEquals compares the CharSequence
            // directly.
            if (text != null && title.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Clicks a row of the list dialog that a list preference opened. */
    private static void choose(final SettingsFragment fragment, final int position) {
        // The tag under which the preference library adds a list preference's dialog fragment; it
        // is looked up in the settings fragment's parent manager.
        final DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        final ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // performItemClick needs the row's view, so one is made from the adapter for that position
        // rather than taken from the list's children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private BandFragment back() {
        controller.get().onBackPressed();
        idle();
        return (BandFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void languageRelabelsSettingsAndCalculator() {
        final SettingsFragment fragment = openSettings(controller);
        clickRow(fragment, "Language");
        // Position 1 of the language list stores the code "de", as the next assertion shows.
        choose(fragment, 1);

        assertEquals("de", AppSettings.language);
        // Checked without leaving the settings: the open screen itself must already show German
        // titles, entries and summary.
        assertEquals("Einstellungen", fragment.findPreference("prefCategory").getTitle().toString());
        final ListPreference language = fragment.findPreference("prefLanguage");
        assertEquals("Sprache", language.getTitle().toString());
        assertEquals("Englisch", language.getEntries()[0].toString());
        assertEquals("Sprache der Beschriftungen", language.getSummary().toString());
        assertEquals("Design", fragment.findPreference("prefTheme").getTitle().toString());

        // After Back, the calculator must be German too: the tab text, the first band header and
        // the colour name.
        final BandFragment calculator = back();
        assertEquals("4 Ringe", calculator.binding.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Ring 1", BandFragmentTest.header(calculator, 1, 0));
        assertEquals("Schwarz", BandFragmentTest.header(calculator, 0, 1));
    }

    @Test
    public void themeSetsTheNightMode() {
        clickRow(openSettings(controller), "Theme");
        // Position 1 of the theme list gives MODE_NIGHT_YES, matching "dark" in
        // AppSettings.setTheme; position 0 below gives MODE_NIGHT_NO, matching "light".
        choose(openSettingsAgain(), 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The white-text diagram on the calculator
        assertEquals("white", back().element.selectSvg("black", "white"));

        // back() left the calculator showing, so the settings are opened again from the menu.
        clickRow(openSettings(controller), "Theme");
        choose(openSettingsAgain(), 0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("black", back().element.selectSvg("black", "white"));
    }

    /** The settings fragment in the container now. */
    private SettingsFragment openSettingsAgain() {
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void keepScreenOnSwitchSetsTheWindowFlag() {
        // Set by onResume during setup, because keepScreenOn was made true before it.
        assertTrue(flagKeepScreenOn());
        clickRow(openSettings(controller), "Keep screen on");
        // The switch writes the field at once; the window flag only follows when the back stack
        // changes, which back() below causes.
        assertFalse(AppSettings.keepScreenOn);
        back();
        assertFalse(flagKeepScreenOn());

        // Defaults were written once: opening the settings again keeps the stored value
        openSettings(controller);
        assertTrue(controller.get().getSharedPreferences("_has_set_default_values", 0)
                .getBoolean("_has_set_default_values", false));
        // true is the fallback for a missing key, so reading false proves the stored switch value
        // was kept rather than reset to its default.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(controller.get()).getBoolean("prefKeepScreen", true));
    }

    private boolean flagKeepScreenOn() {
        // Masks the keep-screen-on bit out of the window's current flags.
        return (controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
