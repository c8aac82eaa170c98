/*
 * Maps a string key to a BufferedImage; DefaultLogoNotaProvider supplies only "logonota".
 */
package com.galdenix.lib.util;

import java.awt.image.BufferedImage;

public interface LogoNotaProvider {
    public BufferedImage provideImageByKey(String param);
}
