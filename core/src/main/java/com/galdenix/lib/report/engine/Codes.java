package com.galdenix.lib.report.engine;

import java.awt.image.BufferedImage;

/**
 * Printer control codes of one printer language.
 */
public abstract class Codes {

    /**
     * Width in dots that an image is scaled to before it is sent to the printer.
     */
    public abstract int getImageWidth();

    /**
     * The bytes that print the image.
     */
    public abstract byte[] transImage(BufferedImage image);
}
