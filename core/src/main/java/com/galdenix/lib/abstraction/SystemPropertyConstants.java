/*
 * System property keys read for UI fonts and print mode; BUIResources implements this interface so
 * it can use the font keys unqualified.
 */
package com.galdenix.lib.abstraction;

public interface SystemPropertyConstants {
    String DEFAULT_FONTNAME = "default.fontname";
    String DEFAULT_FONTSIZE = "default.fontsize";
    String MENU_FONTNAME = "menu.fontname";
    String MENU_FONTSIZE = "menu.fontsize";
    String DEFAULT_PRINTMODE = "default.printmode";
}
