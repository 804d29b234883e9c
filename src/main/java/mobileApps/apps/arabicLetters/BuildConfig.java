package mobileApps.apps.arabicLetters;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
