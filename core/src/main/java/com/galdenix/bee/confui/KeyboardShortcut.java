/*
 * Maps tab and action names to AWT letter key codes from KeyEvent as public static int constants,
 * so each shortcut letter is set in one place.
 */
package com.galdenix.bee.confui;

import java.awt.event.KeyEvent;

public class KeyboardShortcut {
    public static final int Draft = KeyEvent.VK_D;
    public static final int MasterTab = KeyEvent.VK_M;
    public static final int AlamatTab = KeyEvent.VK_A;
    public static final int BiayaTab = KeyEvent.VK_B;
    public static final int PembayaranTab = KeyEvent.VK_Y;
    public static final int AkuntansiTab = KeyEvent.VK_K;
    public static final int FakturTab = KeyEvent.VK_F;
    public static final int LainlainTab = KeyEvent.VK_L;
    public static final int ItemTab = KeyEvent.VK_I;
    public static final int PIDTab = KeyEvent.VK_P;
    public static final int BonusTab = KeyEvent.VK_U;
    public static final int CaraBayarTab = KeyEvent.VK_B;
}
