/*
 * Contract that returns the title text for a given title string.
 */
package com.galdenix.lib.report;

public interface TitleMgr {
    public String getTitle(String title);
}
