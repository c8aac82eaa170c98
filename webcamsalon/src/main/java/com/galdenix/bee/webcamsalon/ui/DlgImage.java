/*
 * Shows one sale photo with its title and note. The user can edit both texts and replace the
 * picture from a file or with a photo of the webcam (DlgWebCam, kept under plugins/PhotoSalon); after the dialog closes the caller reads the new values (null when
 * cancelled, and getPicData is null unless a new picture was chosen).
 */
package com.galdenix.bee.webcamsalon.ui;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog Gambar
 */
public class DlgImage extends JBDialog {

    private static DlgImage singleton = null;
    private final JLabel lblImage = new JLabel("", SwingConstants.CENTER);
    private final JTextField txtTitle = new JTextField();
    private final JTextField txtNote = new JTextField();
    private DataSet dataSet;
    private byte[] newPicData;
    private boolean ok;

    public DlgImage() {
        super(ScreenManager.getParent(), "Gambar");
        JPanel fields = new JPanel(new GridLayout(2, 2, 4, 2));
        fields.add(new JLabel("Judul"));
        fields.add(txtTitle);
        fields.add(new JLabel("Catatan"));
        fields.add(txtNote);
        JButton btnCam = new JButton("Kamera...");
        JButton btnFile = new JButton("Ganti Gambar...");
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Batal");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnCam);
        buttons.add(btnFile);
        buttons.add(btnOK);
        buttons.add(btnCancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(fields, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(lblImage), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        btnCam.addActionListener(e -> takePhoto());
        btnFile.addActionListener(e -> chooseFile());
        btnOK.addActionListener(e -> {
            ok = true;
            setVisible(false);
        });
        btnCancel.addActionListener(e -> setVisible(false));
        setModal(true);
        setSize(640, 560);
        ScreenManager.setCenter(this);
    }

    public static synchronized DlgImage getInstance() {
        if (singleton == null) {
            singleton = new DlgImage();
        }
        return singleton;
    }

    /** The detail row set the shown picture belongs to. */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setTxtTitle(String title) {
        txtTitle.setText(title);
    }

    public void setTxtNote(String note) {
        txtNote.setText(note);
    }

    /** Shows the picture read from the stream; a null or unreadable stream shows no picture. */
    public void showPicData(InputStream picData) {
        ok = false;
        newPicData = null;
        lblImage.setIcon(null);
        lblImage.setText("");
        if (picData == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = picData.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            lblImage.setIcon(new ImageIcon(out.toByteArray()));
        } catch (IOException ex) {
            lblImage.setText(ex.getMessage());
        }
    }

    private void chooseFile() {
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            newPicData = Files.readAllBytes(fc.getSelectedFile().toPath());
            lblImage.setIcon(new ImageIcon(newPicData));
        } catch (IOException ex) {
            lblImage.setText(ex.getMessage());
        }
    }

    /** The webcam's photo of the line's item (the file DlgWebCam wrote) becomes the picture. */
    private void takePhoto() {
        DlgWebCam dlg = new DlgWebCam(dataSet, "ITEM");
        dlg.setVisible(true);
        if (dlg.getSelectedID() == null) {
            return;
        }
        try {
            newPicData = Files.readAllBytes(Paths.get(dlg.getSelectedID()));
            lblImage.setIcon(new ImageIcon(newPicData));
        } catch (IOException ex) {
            lblImage.setText(ex.getMessage());
        }
    }

    /** Forgets the shown picture and texts once the caller has taken the values. */
    public void Clear() {
        ok = false;
        newPicData = null;
        dataSet = null;
        lblImage.setIcon(null);
        txtTitle.setText("");
        txtNote.setText("");
    }

    public String getPicTitle() {
        return ok ? txtTitle.getText() : null;
    }

    public String getPicNote() {
        return ok ? txtNote.getText() : null;
    }

    public InputStream getPicData() {
        return ok && newPicData != null ? new ByteArrayInputStream(newPicData) : null;
    }
}
