/*
 * Lays out a row of touch buttons for plugin activation, optional upload, settings and shutdown,
 * and connects each one to its handler. The settings and upload buttons open modal dialogs over
 * the main frame from FrameViewManager. Activation builds a Plugin description and hands it to the
 * registration dialog.
 */
package com.galdenix.bee.window.migpanel;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.dialog.ConfigDialog;
import com.galdenix.bee.window.dialog.DlgRegistrationPlugin;
import com.galdenix.bee.window.dialog.UploadDialog;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.touch.TouchButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Application;

public class ShutdownPanel extends RoundedPanel {

  private TouchButton shutdownButton;
  private TouchButton settingButton;
  private TouchButton aktivasiButton;
  private TouchButton uploadButton;

  public ShutdownPanel() {
    initForm();
    initListener();
  }

  private void initForm() {
    setLayout(new MigLayout("insets 10 15 15 20"));
    aktivasiButton = new TouchButton("AKTIVASI");
    aktivasiButton.setIcon(IconFactory.getIcon("key_32.png"));
    add(aktivasiButton);

    uploadButton = new TouchButton("UPLOAD");
    uploadButton.setIcon(IconFactory.getIcon("upload_32.png"));
    // The upload button is placed only when the registry flag BRI_ENB is true. A missing flag
    // counts as false, so by default the button is not shown.
    if (Reg.getInstance().getValueBooleanDefaultFalse("BRI_ENB")) {
      add(uploadButton, "push, align right");
    }

    settingButton = new TouchButton("SETTING");
    settingButton.setIcon(IconFactory.getIcon("settings_32.png"));
    // The push constraint takes up the spare width, pushing the settings and shutdown buttons to
    // the right edge.
    add(settingButton, "push, align right");

    shutdownButton = new TouchButton("SHUTDOWN");
    shutdownButton.setIcon(IconFactory.getIcon("shut_down_32.png"));
    add(shutdownButton);
  }

  private void initListener() {
    shutdownButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Exits through the application framework's exit path instead of closing the window
        // directly.
        Application.getInstance().exit();
      }
    });

    settingButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ConfigDialog configDialog = new ConfigDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), true);
        configDialog.open();
      }
    });
    // The listener is attached even when the button was not added to the panel, in which case it
    // cannot be clicked.
    uploadButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        UploadDialog uploadDialog = new UploadDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), true);
        uploadDialog.open();
      }
    });
    aktivasiButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The same key is stored on the Plugin and passed to getRegistration, so the dialog checks
        // registration under that key and the "PResto Plugin" description.
        final String key = "BEEPRESTO";
        Plugin plugin = new Plugin();
        plugin.setName("PResto");
        plugin.setDescription("PResto Plugin");
        plugin.setVersion("2.2");
        plugin.setKey(key);

        DlgRegistrationPlugin dlgPlugin = new DlgRegistrationPlugin(FrameViewManager.getDefault().getMainFrameView().getFrame(), plugin);
        if (dlgPlugin.getRegistration("PResto Plugin", key)) {

        }

      }
    });
  }

}
