/*
 * String constants for key names, such as those passed to ConfigReader; keeping them in one place
 * gives writers and readers the same spelling.
 */
package com.galridor.techmania;

/**
 * Keys shared by the preferences and Remote Config.
 */
public class Keys {
    public static final String WHATS_NEW_KEY = "whats_new";
    public static final String BLOG_LANGUAGE = "blog_language";
    public static final String APP_SETTINGS = "app_settings";
    public static final String SETTINGS_SAVED = "settings_saved";
    public static final String INTRO_SHOWN = "intro_shown";
}
