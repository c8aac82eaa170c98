/*
 * The keys a touch transaction panel answers: PnlTransAbstract binds each key to its act method.
 */
package com.galdenix.bee.poincore.ui;

/**
 * Callbacks a touch panel must supply, one no-argument void method per key or key combination:
 * every plain function key, some Ctrl, Shift and Alt function keys, Ctrl letters, Esc, Shift+Esc,
 * page keys, Shift alone and Ctrl+Shift+R; implementers provide all methods, even for keys they
 * ignore.
 */
public interface KeyStrokeInterface {

    void actF1();

    void actF2();

    void actF3();

    void actF4();

    void actF5();

    void actF6();

    void actF7();

    void actF8();

    void actF9();

    void actF10();

    void actF11();

    void actF12();

    void actCtrlF1();

    void actCtrlF2();

    void actCtrlF3();

    void actCtrlF5();

    void actCtrlF7();

    void actCtrlF11();

    void actShiftF1();

    void actAltF12();

    void actCtrlB();

    void actCtrlE();

    void actCtrlH();

    void actCtrlI();

    void actCtrlK();

    void actCtrlL();

    void actCtrlP();

    void actCtrlR();

    void actCtrlS();

    void actCtrlT();

    void actEsc();

    void actShiftEsc();

    void actPageUP();

    void actPageDown();

    void actShift();

    void actCtrlShiftR();
}
