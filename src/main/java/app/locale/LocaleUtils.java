package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Gives contexts whose resources are in the language chosen in the settings.
 */
public final class LocaleUtils {
    /**
     * A context with the given context's theme and configuration, but the given language.
     */
    public static Context localize(final Context context, final String language) {
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        final ContextThemeWrapper localized = new ContextThemeWrapper(context, context.getTheme());
        localized.applyOverrideConfiguration(configuration);
        return localized;
    }
}
