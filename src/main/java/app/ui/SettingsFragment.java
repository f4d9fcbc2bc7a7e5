/*
 * Preference screen for language, theme, exit confirmation and keep-screen-on that copies each
 * change into the static AppSettings fields and relabels the list preferences in the chosen
 * language. onCreatePreferences inflates the screen and stores defaults on first run only.
 * onResume registers the change listener and refreshes labels, and onPause unregisters it.
 * onSharedPreferenceChanged dispatches on the changed key; preference keys always come from
 * requireContext(), while display strings come from getLocalizedContext().
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.albelia.resistorcolorcode.R;

import app.AppSettings;
import app.locale.LocaleUtils;
import z5.f_2;

public final class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onPause() {
        super.onPause();

        final PreferenceManager manager = getPreferenceManager();
        // getPreferenceManager() may be null, in which case the unregister is skipped instead of
        // failing.
        final SharedPreferences pref = manager != null ? manager.getSharedPreferences() : null;
        if (pref != null) {
            // Removes the listener registered in onResume, so changes are received only between onResume and onPause.
            pref.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        final PreferenceManager manager = getPreferenceManager();
        final SharedPreferences pref = manager != null ? manager.getSharedPreferences() : null;
        if (pref != null) {
            pref.registerOnSharedPreferenceChangeListener(this);
        }

        // Labels are refreshed on every onResume, so they follow a language set while the screen was
        // away.
        final Context context = getLocalizedContext();
        updatePreferenceLabels(context);
    }

    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // onCreatePreferences depends on getPreferenceManager(), which the message says exists only after super.onCreate.
        if (getPreferenceManager() == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        // Inflate the preferences into the current screen
        final PreferenceScreen screen = getPreferenceManager().inflateFromResource(requireContext(), R.xml.preferences, getPreferenceScreen());

        // The inflated screen becomes this fragment's root, so findPreference in the label methods
        // can reach its preferences.
        setPreferenceScreen(screen);

        // Write the default values only once
        final Context context = requireContext();
        // Package name plus "_preferences" is the file name the preference library uses by
        // default.
        final String name = context.getPackageName() + "_preferences";
        // The first-run flag lives in its own private file under a key of the same name; it reads
        // false until the block below has run once.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE);

        if (!sharedPreferences.getBoolean("_has_set_default_values", false)) {
            // A separate manager bound to that file inflates the preferences with no parent and
            // the result is discarded, so only what inflation writes to the file matters.
            final PreferenceManager manager = new PreferenceManager(context);
            manager.setSharedPreferencesName(name);
            manager.setSharedPreferencesMode(Context.MODE_PRIVATE);
            manager.inflateFromResource(context, R.xml.preferences, null);

            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // The flag is written after the inflation, so every later call skips the block.
            editor.putBoolean("_has_set_default_values", true).apply();
        }
    }

    public final Context getLocalizedContext() {
        // When the system language already equals the chosen one, requireContext() is used as is. Otherwise a
        // localized context is built.
        return f_2.a(Resources.getSystem().getConfiguration().locale.getLanguage(),
                AppSettings.language) ? requireContext() : LocaleUtils.localize(requireContext(), AppSettings.language);
    }

    public final void updatePreferenceLabels(final Context context) {
        updateListPreference(context, R.string.prefLanguage, R.string.language, R.array.languageNames, R.string.changeLanguage);
        updateListPreference(context, R.string.prefTheme, R.string.theme, R.array.themeNames, R.string.changeTheme);

        // The category title is set only when it differs, so an unchanged title triggers no
        // update.
        final PreferenceCategory category = (PreferenceCategory) findPreference(requireContext().getString(R.string.prefCategory));
        if (category != null) {
            final String title3 = context.getResources().getString(R.string.appSettings);
            if (!TextUtils.equals(title3, category.getTitle())) {
                category.setTitle(title3);
            }
        }
    }

    /**
     * Relabels one ListPreference from the given context and does nothing if no preference has the
     * key. The title is replaced only when it differs, while entries and summary are always
     * replaced.
     */
    public final void updateListPreference(final Context context,
                                           final int keyRes,
                                           final int titleRes,
                                           final int entriesRes,
                                           final int summaryRes) {
        // Keys are resolved with requireContext(), not the localized context, so lookups work whatever the
        // display language.
        final ListPreference listpref = (ListPreference) findPreference(requireContext().getString(keyRes));
        if (listpref != null) {
            final String title1 = context.getResources().getString(titleRes);
            if (!TextUtils.equals(title1, listpref.getTitle())) {
                listpref.setTitle(title1);
            }

        }
        if (listpref != null) {
            final CharSequence[] entries = context.getResources().getStringArray(entriesRes);
            listpref.setEntries(entries);
        }

        if (listpref != null) {
            final String summary1 = context.getResources().getString(summaryRes);
            listpref.setSummary(summary1);
        }
        if (listpref != null) {
            // Reassigning the current value after setEntries makes the preference apply it again
            // against the new entry labels.
            listpref.setValue(listpref.getValue());
        }
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                                final String key) {
        if (f_2.a(key, requireContext().getString(R.string.prefLanguage))) {
            // A missing language falls back to "en", and the extra null check keeps
            // AppSettings.language from ever being null.
            String newVal = sharedPreferences.getString(key, "en");
            if (newVal == null) {
                newVal = "en";
            }
            // BandFragment.onResume checks this field against its recorded language, so its grid
            // is rebuilt when that screen returns.
            AppSettings.language = newVal;

            final Context context = getLocalizedContext();
            // All labels are rebuilt because the whole screen must switch language, not just the
            // changed preference.
            updatePreferenceLabels(context);

        } else if (f_2.a(key, requireContext().getString(R.string.prefTheme))) {
            String newVal = sharedPreferences.getString(key, "");

            // A missing or null theme value is passed on as an empty string.
            AppSettings.setTheme(newVal != null ? newVal : "");
            // As in the language branch, the theme labels are refreshed with a
            // localized context.
            updateListPreference(getLocalizedContext(), R.string.prefTheme, R.string.theme, R.array.themeNames, R.string.changeTheme);

        } else if (f_2.a(key, requireContext().getString(R.string.prefConfirmExit))) {
            // Booleans default to false when the key is absent.
            final boolean newVal = sharedPreferences.getBoolean(key, false);
            AppSettings.confirmExit = newVal;

        } else if (f_2.a(key, requireContext().getString(R.string.prefKeepScreen))) {
            final boolean newVal = sharedPreferences.getBoolean(key, false);
            AppSettings.keepScreenOn = newVal;
        }
    }
}
