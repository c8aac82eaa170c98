package com.galdenix.bee.window.dialog;

import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.sync.bl.RekapBulanan;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Uploads the daily sales recaps of the last 30 days not uploaded yet to the bank's server
 * (RekapBulanan of the recap uploader).
 */
public class UploadDialog extends TouchDialog<Object> {

    private final TouchLabel status = new TouchLabel();
    private final TouchButton uploadButton = new TouchButton("UPLOAD");
    private final TouchButton closeButton = new TouchButton("TUTUP");

    public UploadDialog(Frame parent, boolean modal) {
        super(parent, "Upload", modal);
        TitlePanel titlePanel = new TitlePanel();
        titlePanel.setTitle("UPLOAD REKAP PENJUALAN");
        status.setText("Tekan UPLOAD untuk mengirim rekap");
        uploadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                upload();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(uploadButton);
        buttons.add(closeButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(status, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void upload() {
        uploadButton.setEnabled(false);
        closeButton.setEnabled(false);
        status.setText("Upload ...");
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                new RekapBulanan().generate();
                return null;
            }

            @Override
            protected void done() {
                status.setText("Upload selesai");
                uploadButton.setEnabled(true);
                closeButton.setEnabled(true);
            }
        }.execute();
    }

    @Override
    public Object getReturnValue() {
        return null;
    }
}
