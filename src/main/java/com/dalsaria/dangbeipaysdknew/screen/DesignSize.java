package com.dalsaria.dangbeipaysdknew.screen;

/**
 * The screen size, in pixels, that the layouts are designed for; ScreenScaler scales from it.
 */
public class DesignSize {
    public static final int width = 1280;
    public static final int height = 720;

    private DesignSize() { }
}
