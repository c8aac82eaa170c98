/*
 * Toolbar action that either copies memorized transactions into a new entry or toggles a
 * transaction's memorized flag, depending on the screen's BdbState. It listens to that state's
 * 'state' property to rename and enable itself. On a click in state 1 it opens the shared dialog
 * from DlgMemorizedFactory and hands the chosen entries to the MemorizedSubject. In state 2 it
 * memorizes or unmemorizes the MemorizedObject. A MemorizedException is shown in an error dialog
 * instead of being thrown.
 */
package com.galdenix.bee.ui.factory.memorized;

import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.ui.DlgMemorized;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.slf4j.Logger;

public class MemorizedAction extends AbstractAction implements PropertyChangeListener {

    private BdbState state;
    private MemorizedObject memorizedObject;
    private MemorizedSubject memorizedSubject;
    private Component source;
    private MemorizedEnum memorizedType;
    private Logger logger;
    private MemorizedCustomFilter customFilter;

    public MemorizedAction(Component source, Logger logger, MemorizedEnum memorizedType, BdbState uistate, MemorizedObject memorizedObject, MemorizedSubject memorizedSubject) {
        this(source, logger, memorizedType, uistate, memorizedObject, memorizedSubject, null);
    }

    public MemorizedAction(Component source, Logger logger, MemorizedEnum memorizedType, BdbState uistate, MemorizedObject memorizedObject, MemorizedSubject memorizedSubject, MemorizedCustomFilter customFilter) {
        this.source = source;
        this.logger = logger;
        this.memorizedType = memorizedType;
        this.state = uistate;
        this.memorizedObject = memorizedObject;
        this.memorizedSubject = memorizedSubject;
        this.customFilter = customFilter;

        // Until the state first fires a 'state' change, the action keeps AbstractAction's
        // defaults: it is enabled and has no name.
        initListener();
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //Jika State = STATE_NEW
        if (state.getState() == 1) {
            try {
                // The dialog is keyed by the source component's class, so every instance of one
                // screen class shares a single dialog, and this action's filter is reapplied to it
                // on each click.
                DlgMemorized dlg = DlgMemorizedFactory.getDialog(source.getClass(), memorizedType, customFilter);
                dlg.setVisible(true);

                // Reading the result right after setVisible assumes the dialog blocks until it is
                // closed; a cancelled dialog imports nothing.
                if (!dlg.isCancel()) {
                    ArrayList<String> selectedObject = (ArrayList<String>) dlg.getSelectedObject();
                    memorizedSubject.importMemorized(selectedObject);
                }

            } catch (MemorizedException ex) {
                UIMgr.showErrorDialog("Gagal Salin Memorized", ex, source, logger);
            }
        } //Jika State = STATE_EDIT
        else if (state.getState() == 2) {

            //Jika memorized
            if (memorizedObject.isMemorized()) {
                try {
                    memorizedObject.unmemorized();
                    // Setting state 0 fires a 'state' change, and since 0 is neither 1 nor 2,
                    // propertyChange then disables this action.
                    state.setState(0);
                    UIMgr.showMessageDialog("Unmemorized, OK !");
                } catch (MemorizedException ex) {
                    UIMgr.showErrorDialog("Proses Unmemorized Gagal", ex, source, logger);
                }
            } //Jika Unmemorized
            else {
                try {
                    // A cancelled input returns null and leaves the object unchanged, while an
                    // empty entry still memorizes with an empty note.
                    String memorizedNote = JOptionPane.showInputDialog("Masukkan keterangan memorized:");
                    if (null != memorizedNote) {
                        memorizedObject.memorized(memorizedNote);
                        state.setState(0);
                        UIMgr.showMessageDialog("Memorized, OK !");
                    }
                } catch (MemorizedException ex) {
                    UIMgr.showErrorDialog("Proses Memorized Gagal", ex, source, logger);
                }
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String propertyName = evt.getPropertyName();

        //Memonitor state dari object UI
        if ("state".equals(propertyName)) {
            // In state 2 this flag is then overridden by isMemorizedEnabled. In any other state
            // the name keeps whatever value it last had.
            setEnabled(state.getState() == 1 || state.getState() == 2);

            //Mengubah nama Action ketika state New
            if (state.getState() == 1) {
                putValue(NAME, "Salin Memorized");
            } //Mengubah nama action ketika state Edit
            else if (state.getState() == 2) {
                //Jika check memorized diaktifkan
                setEnabled(memorizedObject.isMemorizedEnabled());

                //Jika object sudah memorized
                if (memorizedObject.isMemorized()) {
                    // The label is set when the state changes, so it reflects isMemorized as it
                    // was at the last state change.
                    putValue(NAME, "Unmemorize");

                } //Jika object belum memorized
                else {
                    putValue(NAME, "Memorize");
                }
            }
        }
    }
}
