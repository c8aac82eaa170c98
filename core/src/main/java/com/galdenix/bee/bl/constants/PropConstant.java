/*
 * Dotted property key names such as "update.time", grouped by prefix into update, image, sync,
 * branch, api and setup settings.
 */
package com.galdenix.bee.bl.constants;

public class PropConstant {

    public static final String updateTime = "update.time";
    public static final String sliderTime = "image.slidertime";
    public static final String updateCertainTime = "update.certaintime";
    public static final String backSliderTime = "image.sliderback";
    public static final String syncMode = "sync.mode";
    public static final String syncAuto = "sync.auto";
    public static final String branchID = "branch.id";
    /**
     * These are key names only; the values come from wherever the properties are loaded.
     */
    public static final String apiKey = "api.key";
    public static final String apiMail = "api.mail";
    public static final String setupConfig = "setup.config";
    public static final String imageView = "image.view";
    public static final String imageslider = "image.slider";
    
    
    
}
