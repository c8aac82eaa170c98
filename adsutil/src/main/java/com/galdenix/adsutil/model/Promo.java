package com.galdenix.adsutil.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion read from promo.json: for which editions it is (target: all, ukm, premium), its
 * version and its images.
 */
public class Promo {

    private String target;
    private String version;
    private List<Image> images = new ArrayList<Image>();

    public String getTarget() {
        return target;
    }

    public String getVersion() {
        return version;
    }

    public List<Image> getImages() {
        return images;
    }
}
