/*
 * Holds the second wizard step's file choice: a text field and a browse button whose chosen path,
 * like every edit of the field, is written at once into the FileCSVPurc singleton, where the cross
 * check later reads it. initValue fills the field from that singleton, so the path survives going
 * back and forth through the wizard. The wizard map and problems are only stored here for the
 * wizard to read back.
 */
package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.FileCSVPurc;
import com.galdenix.bee.ui.wizard.Problems;
import com.galdenix.bee.ui.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Second wizard step: the PDT (CSV) file with item, quantity and optional unit columns.
 */
public class PanelSelectPDTPurc extends WizardPanel {

    private Map wizardMap;
    private Problems problems;
    private final JTextField txtFile = new JTextField(30);

    public PanelSelectPDTPurc() {
        setLayout(new BorderLayout());
        JPanel row = new JPanel();
        JButton btnBrowse = new JButton("...");
        // The chooser opens at the path already in the field, and only an approved choice replaces
        // that path.
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser(txtFile.getText());
                if (fc.showOpenDialog(PanelSelectPDTPurc.this) == JFileChooser.APPROVE_OPTION) {
                    txtFile.setText(fc.getSelectedFile().getAbsolutePath());
                    // The document listener has already copied the new text by this point, so this
                    // repeats the same write.
                    FileCSVPurc.getInstance().setFileName(txtFile.getText());
                }
            }
        });
        // Enter in the field writes the text again; the document listener below covers each
        // keystroke, so the singleton never lags behind what the field shows.
        txtFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FileCSVPurc.getInstance().setFileName(txtFile.getText());
            }
        });
        txtFile.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                FileCSVPurc.getInstance().setFileName(txtFile.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                FileCSVPurc.getInstance().setFileName(txtFile.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                FileCSVPurc.getInstance().setFileName(txtFile.getText());
            }
        });
        row.add(new JLabel("File PDT (kode barang, qty, satuan)"));
        row.add(txtFile);
        row.add(btnBrowse);
        add(row, BorderLayout.NORTH);
    }

    /** Shows the file chosen on an earlier visit. */
    public void initValue() {
        String fileName = FileCSVPurc.getInstance().getFileName();
        // A null name shows as an empty field; setText fires the document listener, which writes
        // the shown text back to FileCSVPurc.
        txtFile.setText(fileName == null ? "" : fileName);
    }

    @Override
    public void initControllerProblems() {
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map map) {
        wizardMap = map;
    }

    public Problems getWizardProblems() {
        return problems;
    }

    public void setWizardProblems(Problems prblms) {
        problems = prblms;
    }
}
