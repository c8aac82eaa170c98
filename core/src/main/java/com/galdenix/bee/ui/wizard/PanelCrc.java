/*
 * Setup wizard step for the company's base currency: one field whose code is kept in the wizard
 * map under "Mata Uang", which PanelConfirm shows and WizardWorker uses as the default crcid. The
 * step stays blocked while the code is empty.
 */
package com.galdenix.bee.ui.wizard;

import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PanelCrc extends WizardPanel {

    private static final String KEY = "Mata Uang";
    private static PanelCrc panelCrc;
    private Map wizardMap;
    private Problems problems;
    private JTextField txtMataUang = new JTextField("IDR", 6);

    public PanelCrc() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel("Kode mata uang dasar"));
        add(txtMataUang);
        txtMataUang.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                validateAll();
            }

            public void removeUpdate(DocumentEvent e) {
                validateAll();
            }

            public void changedUpdate(DocumentEvent e) {
                validateAll();
            }
        });
    }

    public static PanelCrc getInstance() {
        if (panelCrc == null) {
            panelCrc = new PanelCrc();
        }
        return panelCrc;
    }

    /** Clearing the shared instance makes the next getInstance build a fresh panel. */
    public void Reset() {
        panelCrc = null;
    }

    /** Shows the code already in the wizard map, if any, and checks it. */
    public void initValue() {
        if (getWizardMap().get(KEY) != null) {
            txtMataUang.setText(getWizardMap().get(KEY).toString());
        }
        validateAll();
    }

    private void validateAll() {
        if (getWizardMap() == null || getWizardProblems() == null) {
            return;
        }
        String crcid = txtMataUang.getText().trim().toUpperCase();
        if (crcid.length() == 0) {
            getWizardProblems().setProblem("Silahkan masukkan kode mata uang !");
        } else {
            getWizardMap().put(KEY, crcid);
            getWizardProblems().setProblem(null);
        }
    }

    @Override
    public void initControllerProblems() {
        validateAll();
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map map) {
        this.wizardMap = map;
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }
}
