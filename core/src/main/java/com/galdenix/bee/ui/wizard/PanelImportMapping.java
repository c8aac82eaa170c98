package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.res.LocaleInstance;
import com.galdenix.bee.xls.XLSReader;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.spi.wizard.WizardController;

/**
 * Wizard page that lists the header columns of the chosen file ("filepath") and lets the user pick
 * the columns to import. The picked header names are stored under "columns"; the page stays
 * blocked until at least one column is picked.
 */
public class PanelImportMapping extends JPanel implements ListSelectionListener {

    private WizardController wizardController;
    private Map wizardMap;
    private final JList<String> lstColumn = new JList<String>();

    public PanelImportMapping() {
        setLayout(new BorderLayout(5, 5));
        add(new JScrollPane(lstColumn), BorderLayout.CENTER);
        lstColumn.addListSelectionListener(this);
    }

    /**
     * Reads the header of the chosen file and blocks the page until a column is picked. This does
     * nothing unless both the controller and the map have been set.
     */
    public void initControllerProblems() {
        if (getWizardController() != null && getWizardMap() != null) {
            getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate3"));
            getWizardMap().put("columns", null);
            try {
                XLSReader reader = new XLSReader();
                reader.readFile((String) getWizardMap().get("filepath"));
                lstColumn.setListData(reader.getWBHeader().toArray(new String[0]));
            } catch (Exception ex) {
                getWizardController().setProblem(ex.getMessage());
            }
        }
    }

    public WizardController getWizardController() {
        return wizardController;
    }

    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && getWizardMap() != null) {
            boolean empty = lstColumn.isSelectionEmpty();
            getWizardMap().put("columns", empty ? null : lstColumn.getSelectedValuesList());
            getWizardController().setProblem(empty
                    ? LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate3") : null);
        }
    }
}
