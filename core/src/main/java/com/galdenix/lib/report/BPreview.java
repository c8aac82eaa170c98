/*
 * Modal dialog that pages through the text pages of a BTextReport in a read-only monospaced area.
 * setBTextReport must be called before Preview, because Preview, the paging buttons and Print all
 * call the report. Every page change goes through showPage, which clamps the index, loads that
 * page's text and updates the label and the enabled state of both buttons.
 */
package com.galdenix.lib.report;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Screen preview of a text report, one page at a time, with a button that prints it.
 */
public class BPreview extends JDialog {

    private BTextReport report;
    private int page;
    private final JTextArea txtPage = new JTextArea();
    private final JLabel lblPage = new JLabel();
    private final JButton btnPrev = new JButton("<");
    private final JButton btnNext = new JButton(">");

    public BPreview() {
        // The owner is null and the dialog is modal, so setVisible(true) in Preview blocks until
        // Close hides the dialog.
        super((java.awt.Frame) null, "Preview", true);
        txtPage.setEditable(false);
        txtPage.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JButton btnPrint = new JButton("Print");
        JButton btnClose = new JButton("Close");
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlButtons.add(btnPrev);
        pnlButtons.add(lblPage);
        pnlButtons.add(btnNext);
        pnlButtons.add(btnPrint);
        pnlButtons.add(btnClose);
        getContentPane().add(pnlButtons, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(txtPage), BorderLayout.CENTER);
        btnPrev.addActionListener(e -> showPage(page - 1));
        btnNext.addActionListener(e -> showPage(page + 1));
        btnPrint.addActionListener(e -> report.Print());
        btnClose.addActionListener(e -> setVisible(false));
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    public void setBTextReport(BTextReport report) {
        this.report = report;
    }

    /**
     * Shows the first page and waits until the preview is closed.
     */
    public void Preview() {
        showPage(0);
        setVisible(true);
    }

    private int pageCount() {
        // The result is at least 1, so the upper bound in showPage never drops below zero. For
        // example, a getPageCount() of 4 gives 3 pages, indexes 0 to 2.
        return Math.max(1, report.getPageCount() - 1);
    }

    private void showPage(int index) {
        // Clamps the index to the valid range: with 3 pages, showPage(5) shows index 2 and
        // showPage(-1) shows index 0.
        page = Math.max(0, Math.min(index, pageCount() - 1));
        StringBuffer text = report.getTextPage(page);
        txtPage.setText(text == null ? "" : text.toString());
        // Scrolls back to the top for each new page.
        txtPage.setCaretPosition(0);
        lblPage.setText((page + 1) + " / " + pageCount());
        btnPrev.setEnabled(page > 0);
        btnNext.setEnabled(page < pageCount() - 1);
    }
}
