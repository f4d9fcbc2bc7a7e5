package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

/**
 * Settings screen that copies changed preference values into AppSettings and relabels preferences
 * in the chosen language.
 */
public final class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void E() {
        L = true;

        final PreferenceManager manager = c0.h.k;
        final SharedPreferences pref = manager != null ? manager.c() : null;
        if (pref != null) {
            // Removes the listener registered in F, so changes are received only between F and E.
            pref.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void F() {
        L = true;

        final PreferenceManager manager = c0.h.k;
        final SharedPreferences pref = manager != null ? manager.c() : null;
        if (pref != null) {
            pref.registerOnSharedPreferenceChangeListener(this);
        }

        // Labels are refreshed on every F, so they follow a language set while the screen was
        // away.
        final Context context = getLocalizedContext();
        updatePreferenceLabels(context);
    }

    @Override
    public final void a0() {
        // a0 depends on c0, which the message says exists only after super.onCreate.
        if (c0 == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        // Inflate the preferences into the current screen
        final PreferenceScreen screen = c0.d(U(), c0.h);

        boolean result = false;
        // The screen is replaced only when it differs from the current one. The old screen gets
        // o() first.
        if (screen != c0.h) {
            if (c0.h != null) {
                c0.h.o();
            }
            c0.h = screen;
            result = true;
        }

        if (result) {
            e0 = true;
            // Message 1 is queued at most once. The hasMessages check avoids posting a duplicate.
            if (f0 && !h0.hasMessages(1)) {
                h0.obtainMessage(1).sendToTarget();
            }
        }

        // Write the default values only once
        final Context context = U();
        final String name = PreferenceManager.a(context);
        // The flag lives in its own preferences file, so defaults are written once and later runs
        // leave stored values alone.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("_has_set_default_values", 0);

        if (!sharedPreferences.getBoolean("_has_set_default_values", false)) {
            final PreferenceManager manager = new PreferenceManager(context);
            manager.f = name;
            manager.g = 0;
            manager.c = null;
            manager.d(context, null);

            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("_has_set_default_values", true).apply();
        }
    }

    public final Context getLocalizedContext() {
        // When the system language already equals the chosen one, U() is used as is. Otherwise a
        // localized context is built.
        return f_2.a(Resources.getSystem().getConfiguration().locale.getLanguage(),
                AppSettings.language) ? U() : LocaleUtils.localize(U(), AppSettings.language);
    }

    public final void updatePreferenceLabels(final Context context) {
        updateListPreference(context, R.string.prefLanguage, R.string.language, R.array.languageNames, R.string.changeLanguage);
        updateListPreference(context, R.string.prefTheme, R.string.theme, R.array.themeNames, R.string.changeTheme);

        final PreferenceCategory category = (PreferenceCategory) e(U().getString(R.string.prefCategory));
        if (category != null) {
            final String title3 = context.getResources().getString(R.string.appSettings);
            if (!TextUtils.equals(title3, category.p)) {
                category.p = title3;
                category.i();
            }
        }
    }

    public final void updateListPreference(final Context context,
                                           final int keyRes,
                                           final int titleRes,
                                           final int entriesRes,
                                           final int summaryRes) {
        // Keys are resolved with U(), not the localized context, so lookups work whatever the
        // display language.
        final ListPreference listpref = (ListPreference) e(U().getString(keyRes));
        if (listpref != null) {
            final String title1 = context.getResources().getString(titleRes);
            if (!TextUtils.equals(title1, listpref.p)) {
                listpref.p = title1;
                listpref.i();
            }

        }
        if (listpref != null) {
            final CharSequence[] entries = context.getResources().getStringArray(entriesRes);
            listpref.A(entries);
        }

        if (listpref != null) {
            final String summary1 = context.getResources().getString(summaryRes);
            listpref.V = summary1;
        }
        if (listpref != null) {
            listpref.B(listpref.z());
        }
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                                final String key) {
        if (f_2.a(key, U().getString(R.string.prefLanguage))) {
            // A missing or null language falls back to "en".
            String newVal = sharedPreferences.getString(key, "en");
            if (newVal == null) {
                newVal = "en";
            }
            AppSettings.language = newVal;

            final Context context = getLocalizedContext();
            updatePreferenceLabels(context);

        } else if (f_2.a(key, U().getString(R.string.prefTheme))) {
            // A missing or null theme becomes the empty string before it reaches setTheme.
            String newVal = sharedPreferences.getString(key, "");

            AppSettings.setTheme(newVal != null ? newVal : "");
            // Unlike the language branch, the theme labels are refreshed with U() rather than a
            // localized context.
            updateListPreference(U(), R.string.prefTheme, R.string.theme, R.array.themeNames, R.string.changeTheme);

        } else if (f_2.a(key, U().getString(R.string.prefConfirmExit))) {
            // Both boolean settings read false when the key is absent.
            final boolean newVal = sharedPreferences.getBoolean(key, false);
            AppSettings.confirmExit = newVal;

        } else if (f_2.a(key, U().getString(R.string.prefKeepScreen))) {
            final boolean newVal = sharedPreferences.getBoolean(key, false);
            AppSettings.keepScreenOn = newVal;
        }
    }
}
