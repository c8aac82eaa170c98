package com.galdenix.bee.updater.client.util;

/**
 * The patch file the update service offers: its file name and download link.
 */
public class VersionSet {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
