/*
 * Supplies the default UI font, Bitstream Vera Sans plain at 11 points, and black text colour,
 * creating new resource objects on each call.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.abstraction.BeeUIResource;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class DefaultBeeUIResource extends BeeUIResource{

    @Override
    public FontUIResource getFontUIResource() {
        return new FontUIResource("Bitstream Vera Sans", Font.PLAIN, 11);
    }

    @Override
    public ColorUIResource getFontColorUIResource() {
        return new ColorUIResource(0,0,0);
    }
    
}
