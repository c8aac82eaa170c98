/*
 * Supplies the pages of an import wizard. Its title comes from a localized message key, and its
 * step ids and labels come from WizardResources' import lists. createPanel builds a new panel for
 * each known step id and hands it the wizard controller and the shared map. finish turns that map
 * into a summary with one "key -> value" line per entry.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.res.LocaleInstance;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.Summary;
import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPanelProvider;

public class ImportWizardProvider extends WizardPanelProvider{

    public ImportWizardProvider() {
        super(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.ID"), WizardResources.importIDList,
                WizardResources.importStepList);
    }

    @Override
    protected JComponent createPanel(WizardController wc, String id,
            Map map) {
        // Ids are matched with equals, so a null id throws NullPointerException, and an unknown id
        // returns null.
        if (id.equals("tipe")) {
            PanelImportType panelTipe = new PanelImportType();

            panelTipe.setWizardController(wc);
            panelTipe.setWizardMap(map);

            // Problems are computed only after the controller and map are set. The type, file and
            // mapping pages do this, while the editor page is returned without the call.
            panelTipe.initControllerProblems();
            return panelTipe;
        } else if (id.equals("file")) {
            PanelImportBrowse panelBrowse = new PanelImportBrowse();

            panelBrowse.setWizardController(wc);
            panelBrowse.setWizardMap(map);

            panelBrowse.initControllerProblems();
            return panelBrowse;
        } else if (id.equals("map")) {
            PanelImportMapping panelMapping = new PanelImportMapping();

            panelMapping.setWizardController(wc);
            panelMapping.setWizardMap(map);

            panelMapping.initControllerProblems();
            return panelMapping;
        } else if (id.equals("editor")) {
            PanelImportEditor panelEditor = new PanelImportEditor();

            panelEditor.setWizardController(wc);
            panelEditor.setWizardMap(map);

            return panelEditor;
        }
        return null;
    }

    @Override
    protected Object finish(Map map) throws WizardException {
        // Lines fill the array in key-set iteration order, one per entry. For example, key "A"
        // with value "1" becomes "A \t-> 1". A key that is not a String fails with
        // ClassCastException when it is assigned to key.
        String[] items = new String[map.size()];
        Set<String> set = map.keySet();

        Iterator<String> iterator = set.iterator();

        int count = 0;
        while(iterator.hasNext()){
            String key = iterator.next();
            items[count] = String.format("%s \t-> %s", key, map.get(key));
            count++;
        }
        return Summary.create(items, null);
    }

    @Override
    public boolean cancel(Map map) {
        return true;
    }
}
