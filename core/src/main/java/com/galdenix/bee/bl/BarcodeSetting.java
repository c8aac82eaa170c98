/*
 * Holds three fixed-size int arrays that are set and read by index: X and Y lengths per component,
 * sized compNum, and configuration values, sized confNum. Slots never set read as 0, and an index
 * outside 0 to size−1 throws ArrayIndexOutOfBoundsException.
 */
package com.galdenix.bee.bl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarcodeSetting {
    private static Logger logger = LoggerFactory.getLogger(BarcodeSetting.class);

    private int[] paperSetting;
    private int[] compLenX;
    private int[] compLenY;

    public BarcodeSetting(int compNum, int confNum) {
        compLenX = new int[compNum];
        compLenY = new int[compNum];
        paperSetting = new int[confNum];
    }

    public void setCompLenX(int position, int cln){
        compLenX[position] = cln;
    }

    public void setCompLenY(int position, int rown){
        compLenY[position] = rown;
    }

    public void setConf(int position, int val){
        paperSetting[position] = val;
    }

    public int getCompLenX(int position){
      return compLenX[position];
    }

    public int getCompLenY(int position){
      return compLenY[position];
    }

    public int getConf(int position){
      return paperSetting[position];
    }
}
