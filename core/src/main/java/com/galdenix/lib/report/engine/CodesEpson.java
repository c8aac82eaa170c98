/*
 * Turns an image into printer bytes. It scales the image to a fixed width, reduces it to one bit
 * per pixel and wraps the bitmap between a centre-alignment command and a command that resets
 * alignment to left.
 */
package com.galdenix.lib.report.engine;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

/**
 * ESC/POS codes (Epson and compatible receipt printers). Images are printed as one raster bit
 * image (GS v 0), black where a pixel is darker than middle grey.
 */
public class CodesEpson extends Codes {

    @Override
    public int getImageWidth() {
        return 384;
    }

    @Override
    public byte[] transImage(BufferedImage image) {
        int width = getImageWidth() > 0 ? getImageWidth() : image.getWidth();
        // The height keeps the aspect ratio: a 200 x 100 image becomes 384 x 192. Both Math.max
        // calls keep the divisor and the height at least 1.
        int height = Math.max(1, image.getHeight() * width / Math.max(1, image.getWidth()));
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        // The white fill comes first because a new TYPE_INT_RGB image starts black, and
        // transparent source pixels would otherwise print as black.
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();

        // Rows are padded to whole bytes: 384 dots give 48 bytes.
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1b);
        out.write('a');
        out.write(1); // centre
        out.write(0x1d);
        out.write('v');
        out.write('0');
        out.write(0);
        // The width in bytes and the height in dots each follow as low byte, then high byte.
        out.write(bytesPerRow & 0xff);
        out.write((bytesPerRow >> 8) & 0xff);
        out.write(height & 0xff);
        out.write((height >> 8) & 0xff);
        for (int y = 0; y < height; y++) {
            for (int bx = 0; bx < bytesPerRow; bx++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = bx * 8 + bit;
                    if (x < width) {
                        int rgb = scaled.getRGB(x, y);
                        int grey = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
                        if (grey < 128) {
                            // The leftmost pixel is the most significant bit. For example, (100,
                            // 100, 200) averages 133 and stays white.
                            b |= 0x80 >> bit;
                        }
                    }
                }
                out.write(b);
            }
        }
        out.write(0x1b);
        out.write('a');
        out.write(0); // left
        return out.toByteArray();
    }
}
