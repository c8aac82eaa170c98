/*
 * Shows a modal question dialog with custom button labels and returns the chosen index, or -1 if
 * the dialog is closed.
 */
package com.galdenix.bee.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class MessageBoxCreator {

  /**
   * option must be non-empty and defaultIndex must lie within it, otherwise an
   * ArrayIndexOutOfBoundsException is thrown.
   */
  static public int showQuestionBox(Component parent, String title,
          final String message, String[] option, int defaultIndex) {
    return JOptionPane.showOptionDialog(parent, message,
            title,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null, option,
            option[defaultIndex]);
  }
}
