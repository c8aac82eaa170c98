/*
 * Data-aware label drawn in bold 24-point Tahoma.
 */
package com.galdenix.bee.window.uicomp;

import com.borland.dbswing.JdbLabel;

import java.awt.Font;

public class TouchDBLabel extends JdbLabel {

  public TouchDBLabel() {
    super();
    setFont(new java.awt.Font("Tahoma", Font.BOLD, 24));
  }

}
