/*
 * Runs the recap upload (RekapBulanan.generate) on a SwingWorker background thread and shows its
 * progress in one status label. MessageEvents published on the EventBus are moved to the Swing
 * event thread and appended to an HTML text that grows by one line each, and the dialog repacks to
 * fit. While an upload runs both buttons are disabled, so the dialog cannot be closed or a second
 * upload started until the worker's done step turns them back on.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.sync.bl.RekapBulanan;
import com.galdenix.sync.event.MessageEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Uploads the daily sales recaps of the last 30 days not uploaded yet to the bank's server
 * (RekapBulanan of the recap uploader), listing the uploader's messages (MessageEvent) as they
 * come.
 */
public class UploadDialog extends TouchDialog<Object> {

    private final TouchLabel status = new TouchLabel();
    private final TouchButton uploadButton = new TouchButton("UPLOAD");
    private final TouchButton closeButton = new TouchButton("TUTUP");
    private final StringBuilder messages = new StringBuilder();
    /**
     * Kept in a field because the EventBus subscribes weakly by default; this reference keeps the
     * subscriber alive as long as the dialog.
     */
    private final EventSubscriber<MessageEvent> messageSubscriber = new EventSubscriber<MessageEvent>() {
        @Override
        public void onEvent(final MessageEvent event) {
            // Events can arrive on whatever thread publishes them, the worker's included, so the
            // label update is queued onto the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    showMessage(event.getMessage());
                }
            });
        }
    };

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
        EventBus.subscribe(MessageEvent.class, messageSubscriber);
    }

    private void showMessage(String message) {
        messages.append(message).append("<br>");
        // Each message ends with <br> and the whole buffer is wrapped in html, so the label shows
        // one message per line, oldest first.
        status.setText("<html>" + messages + "</html>");
        pack();
    }

    private void upload() {
        uploadButton.setEnabled(false);
        closeButton.setEnabled(false);
        // Clearing first means the label shows only the messages of this upload.
        messages.setLength(0);
        showMessage("Upload ...");
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                new RekapBulanan().generate();
                return null;
            }

            @Override
            protected void done() {
                // done runs on the Swing event thread once doInBackground has ended, whether it
                // returned or threw.
                showMessage("Upload selesai");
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
