/*
 * Shows a live webcam preview in a dialog and saves one frame as a JPG file whose name is built
 * from a field of the supplied data set. Construction opens the default camera at VGA size and
 * builds the layout. It then places a WebcamPanel inside subPanel and starts it on a daemon
 * thread. Choosing another camera in the picker tears down the panel and rebuilds it the same way.
 * The photo button is enabled by the camera's open event or a picker change and disabled when the
 * camera closes. Taking a shot, cancelling, confirming or closing the window all stop a starting
 * panel and close the camera.
 */
package com.galdenix.bee.webcamsalon.ui;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSet;
import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamEvent;
import com.github.sarxos.webcam.WebcamListener;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamPicker;
import com.github.sarxos.webcam.WebcamResolution;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the picker's selection changes through itemStateChanged and the current camera's
 * lifecycle events through the WebcamListener callbacks, which switch the photo button on and off.
 */
public class DlgWebCam extends JBDialog implements ItemListener, WebcamListener {

    protected static Logger logger = LoggerFactory.getLogger(DlgWebCam.class);

    private BtnCancel btnCancel1;
    private JButton btnPhoto;

    /**
     * The current camera and its preview panel are always replaced together when the picker
     * selection changes, and every exit path closes webcam.
     */
    private Webcam webcam = null;
    private WebcamPanel panel = null;
    /**
     * ds supplies itemid or bpname for the file name, and type chooses which one; with the
     * no-argument constructor ds stays null and type stays empty.
     */
    private DataSet ds = null;
    private String type = "";

    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel subPanel;
    private WebcamPicker webcamPicker1;

    public DlgWebCam() {
        super(ScreenManager.getParent(), "Take Photo");
        initDialog();
    }

    /**
     * These fields are set only after this() has already opened the camera and started the
     * preview, so nothing reached from initDialog may read ds or type.
     */
    public DlgWebCam(DataSet ds, String type) {
        this();
        this.ds = ds;
        this.type = type;
    }

    private void initDialog() {
        webcam = Webcam.getDefault();
        // The view size is set before the panel exists, so the preview opens the camera at VGA
        // size.
        webcam.setViewSize(WebcamResolution.VGA.getSize());
        webcam.addWebcamListener(this);
        // Passing false keeps the panel from starting here; doRunable starts it later so that
        // opening the device does not run inside the constructor.
        panel = new WebcamPanel(webcam, false);

        initComponents();
        // The button stays disabled until webcamOpen or a picker change enables it, so a shot
        // cannot be taken before the camera delivers images.
        btnPhoto.setEnabled(false);
        btnPhoto.setFont(BUIResources.getDefaultFontBold());
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setResizable(false);
        // The size of subPanel is read after initComponents has packed the dialog, so it reflects
        // the 580 by 403 layout gap rather than zero, and the preview is sized to match.
        Dimension d = subPanel.getSize();
        panel.setSize(d);
        subPanel.add(panel);
        pack();
        setResizable(false);
        doRunable();
    }

    /**
     * Runs panel.start on a separate thread so that a slow device open does not hold up the
     * caller, which is the constructor or the picker's event handler.
     */
    private void doRunable() {
        Thread t = new Thread() {

            @Override
            public void run() {
                panel.start();
            }
        };
        t.setName("example-starter");
        // As a daemon, the starter thread does not keep the JVM alive if the application exits
        // while a camera is still opening.
        t.setDaemon(true);
        t.start();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        subPanel = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        btnPhoto = new JButton();
        btnCancel1 = new BtnCancel();
        webcamPicker1 = new WebcamPicker();

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // DISPOSE_ON_CLOSE makes windowClosed fire, and that is where the camera is released when
        // the user closes the window frame.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jFormBackgroundPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

        GroupLayout subPanelLayout = new GroupLayout(subPanel);
        subPanel.setLayout(subPanelLayout);
        subPanelLayout.setHorizontalGroup(
            subPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 580, Short.MAX_VALUE)
        );
        subPanelLayout.setVerticalGroup(
            subPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 403, Short.MAX_VALUE)
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addComponent(subPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(subPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jLabel1.setText(NbBundle.getMessage(DlgWebCam.class, "DlgWebCam.jLabel1.text")); // NOI18N

        btnPhoto.setText(NbBundle.getMessage(DlgWebCam.class, "DlgWebCam.btnPhoto.text")); // NOI18N
        btnPhoto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPhotoActionPerformed(evt);
            }
        });
        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPhoto, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnPhoto)
                .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        
        webcamPicker1.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent evt) {
			    webcamPicker1ItemStateChanged(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(4, 4, 4)
                                .addComponent(webcamPicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 4, Short.MAX_VALUE))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(webcamPicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Stops the preview only if it is still starting, then closes the camera; Cancel and OK
     * perform the same teardown before delegating to the superclass.
     */
    private void formWindowClosed(WindowEvent evt) {
        if (panel.isStarting()) {
            panel.stop();
        }
        webcam.close();
        webcam.removeWebcamListener(this);
    }

    private void btnPhotoActionPerformed(ActionEvent evt) {
        doShot();
    }

    private void webcamPicker1ItemStateChanged(java.awt.event.ItemEvent evt) {
	itemStateChanged(evt);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Reselecting the camera that is already in use does nothing, so the preview is not
        // restarted needlessly.
        if (e.getItem() != webcam) {
            if (webcam != null) {

                // The old panel is stopped and removed, and its camera closed, before the new
                // camera is assigned, so two devices are never held open by this dialog.
                panel.stop();
                subPanel.remove(panel);

                webcam.close();
                webcam.removeWebcamListener(this);

                // The picker's items are Webcam instances, so the selected item is cast directly
                // and becomes the current camera, which gets the same VGA size as in initDialog.
                webcam = (Webcam) e.getItem();
                webcam.setViewSize(WebcamResolution.VGA.getSize());
                webcam.addWebcamListener(this);

                System.out.println("selected " + webcam.getName());

                panel = new WebcamPanel(webcam, false);
                // The new panel reuses the current size of subPanel, so the preview area keeps its
                // dimensions across camera switches.
                Dimension d = subPanel.getSize();

                panel.setSize(d);
                subPanel.add(panel);

                pack();

                // As in initDialog, the new panel is started on a daemon thread rather than on the
                // event thread.
                doRunable();

            }
            // After any real selection change the button follows the new camera's open state, and
            // its open event enables it later if it is not open yet.
            btnPhoto.setEnabled(webcam.isOpen());
        }
    }

    @Override
    protected void Cancel() {
        if (panel.isStarting()) {
            panel.stop();
        }
        webcam.close();
        webcam.removeWebcamListener(this);
        super.Cancel();
    }

    @Override
    protected void OK() {
        if (panel.isStarting()) {
            panel.stop();
        }
        webcam.close();
        webcam.removeWebcamListener(this);
        super.OK();
    }

    /**
     * Builds a path prefix under the plugins folder from the current row of ds; for example, type
     * "item" with itemid A1 gives pluginsPath + "/PhotoSalon/A1". Any other type returns an empty
     * string and does not read ds.
     */
    private String getPathLocation(String t) {
        String retval = "";
        if ("ITEM".equalsIgnoreCase(t)) {
            retval = FileInfo.getInstance().getPluginsPath() + "/PhotoSalon/" + ds.getString("itemid");
        } else if ("BP".equalsIgnoreCase(t)) {
            retval = FileInfo.getInstance().getPluginsPath() + "/PhotoSalon/" + ds.getString("bpname");
        }
        return retval;
    }

    /**
     * Grabs a frame, writes it, records the file name as the selection and then closes the dialog
     * through OK; the frame is taken before OK closes the camera.
     */
    private void doShot() {
         try {
             String location =  getPathLocation(type);
             // The timestamp suffix keeps repeated shots apart, so the prefix above becomes a file
             // name like .../PhotoSalon/A1-1700000000000.jpg. With an empty prefix the name is
             // just "-<millis>.jpg" relative to the working directory.
             String name = String.format("%s-%d.jpg", location, System.currentTimeMillis());
             BufferedImage image = webcam.getImage();
             if (image == null) {
                 UIMgr.showErrorDialog("Error ambil foto");
                 return;
             }
             ImageIO.write(image, "JPG", new File(name));
             setSelectedID(name);
             OK();
             UIMgr.showMessageDialog("Foto Sudah Terambil");
         } catch (NullPointerException e) {
             UIMgr.showErrorDialog("Direktori Penyimpanan Foto tidak ditemukan");
         } catch (IOException ex) {
             UIMgr.showErrorDialog("Error ambil foto", ex, logger);
         }
    }


    @Override
    public void webcamOpen(WebcamEvent we) {
        btnPhoto.setEnabled(true);
    }

    @Override
    public void webcamClosed(WebcamEvent we) {
        btnPhoto.setEnabled(false);
    }

    @Override
    public void webcamDisposed(WebcamEvent we) {

    }

    @Override
    public void webcamImageObtained(WebcamEvent we) {

    }

}
