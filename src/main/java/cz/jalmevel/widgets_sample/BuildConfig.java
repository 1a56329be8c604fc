package cz.jalmevel.widgets_sample;

/**
 * The build's settings, as an Android build generates them; DevPrefs reads DEBUG by reflection.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cz.jalmevel.widgets_sample";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
