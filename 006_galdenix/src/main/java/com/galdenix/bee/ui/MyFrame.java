package com.galdenix.bee.ui;

import javax.swing.JFrame;

/**
 * The main window. Skeleton holding only what ScreenManager needs (the type); the window itself
 * is written with issue 10.
 */
public class MyFrame extends JFrame {
}
