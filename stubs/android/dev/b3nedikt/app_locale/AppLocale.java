/*
 * Stand-in for AppLocale (dev.b3nedikt.app_locale.AppLocale, the locale library that Restring is
 * used with), which is not on Maven Central. Only the supported-locales property that the app sets
 * is here.
 */
package dev.b3nedikt.app_locale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The locales the app declares. In the library they only feed AppLocale's own choice of locale,
 * which the app does not use; Restring's strings follow the default locale (its default locale
 * provider), which the app sets to the chosen language.
 */
public final class AppLocale {

    private static List<Locale> supportedLocales = Collections.emptyList();

    private AppLocale() {
    }

    public static void setSupportedLocales(List<Locale> locales) {
        supportedLocales = Collections.unmodifiableList(new ArrayList<>(locales));
    }
}
