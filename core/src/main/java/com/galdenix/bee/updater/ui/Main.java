package com.galdenix.bee.updater.ui;

public class Main {

    /**
     * Program entry point; it builds the main window and shows it.
     */
    public static void main(String[] args){
        FrmMain f = new FrmMain();
        f.setVisible(true);
    }
}
