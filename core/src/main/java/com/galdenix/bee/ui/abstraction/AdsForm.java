package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

/**
 * Implemented by forms that decide whether ads are shown and supply the frame used as the ad.
 */
public interface AdsForm {

  /**
   * @return <code>true</code> apabila ingin diiklankan, apabila <code>false</code> maka ads
   * tidak akan ditampilkan
   */
  public boolean showAds();

  /**
   * @return JInternalFrame sebagai iklan form
   */
  public JInternalFrame getFormComponent();
}
