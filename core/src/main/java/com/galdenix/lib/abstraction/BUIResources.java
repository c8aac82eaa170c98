/*
 * Resolves menu and default UI font settings from system properties. Unset names fall back to
 * Bitstream Vera Sans, and unset sizes fall back to 13 for menus and 11 otherwise.
 */
package com.galdenix.lib.abstraction;

import java.awt.Font;

public class BUIResources implements SystemPropertyConstants {

    public static String getMenuFontName() {
        String s = System.getProperty(MENU_FONTNAME);
        return (null != s) ? s:"Bitstream Vera Sans";
    }

    public static int getMenuFontSize() {
        String s = System.getProperty(MENU_FONTSIZE);
        // A property that is set but not numeric throws NumberFormatException instead of falling
        // back.
        return (null != s) ? Integer.parseInt(s):13;
    }

    public static String getDefaultFontName() {
        String s = System.getProperty(DEFAULT_FONTNAME);
        return (null != s) ? s:"Bitstream Vera Sans";
    }

    public static int getDefaultFontSize() {
        String sz = System.getProperty(DEFAULT_FONTSIZE);
        return (null != sz) ? Integer.parseInt(sz):11;
    }

    public static Font getDefaultFont() {
        // Only the name property picks the branch: with the name unset, any size property is
        // ignored; with the name set, the size comes from getDefaultFontSize, which is 11 if
        // unset.
        if(null == System.getProperty(DEFAULT_FONTNAME))
            return new Font("Bitstream Vera Sans", Font.PLAIN, 11);
        else return new Font(getDefaultFontName(), Font.PLAIN, getDefaultFontSize());
    }
    
    public static Font getDefaultFontBold() {
        if(null == System.getProperty(DEFAULT_FONTNAME))
            return new Font("Bitstream Vera Sans", Font.BOLD, 11);
        else return new Font(getDefaultFontName(), Font.BOLD, getDefaultFontSize());
    }
    
}
