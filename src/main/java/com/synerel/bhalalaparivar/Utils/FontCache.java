/*
 * Loads Typefaces from the app's assets and memoises them in one static map keyed by asset path,
 * so later calls for a path reuse the first Typeface. getFont accepts any path, and the other
 * getters are fixed-path shortcuts that share the same map. For example, getFont(context,
 * "fonts/gujarati.ttf") and getgujaratifont return the cached instance stored by whichever call
 * came first.
 */
package com.synerel.bhalalaparivar.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    /**
     * The map is static and never cleared, so cached Typefaces live as long as the process does.
     */
    private static Map<String, Typeface> fontMap = new HashMap<String, Typeface>();


    public static Typeface getFont(Context context, String fontName) {
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        // Only the first request for a path reads the asset; the Context is used only at that
        // point.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }
    public static Typeface getgujaratifont(Context context) {
        String fontName = "fonts/gujarati.ttf";
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }
    public static Typeface getKAP024font(Context context) {
        String fontName = "fonts/KAP024.TTF";
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }
    public static Typeface getKAP015font(Context context) {
        String fontName = "fonts/KAP015.TTF";
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }
    public static Typeface getHARIKRISfont(Context context) {
        String fontName = "fonts/HARIKRIS.TTF";
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }
    public static Typeface getLATO_BOLD(Context context) {
        // The two LATO paths sit at the assets root rather than under fonts/, so they are keys
        // distinct from any fonts/ entry.
        String fontName = "LATO-BOLD.TTF";
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }  public static Typeface getLATO_SEMIBOLD(Context context) {
        String fontName = "LATO-SEMIBOLD.TTF";
        if (fontMap.containsKey(fontName)) {
            return fontMap.get(fontName);
        }

        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        fontMap.put(fontName, tf);
        return tf;
    }
}
