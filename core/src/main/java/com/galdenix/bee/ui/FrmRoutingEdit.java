/*
 * Routing editor: the master fields of one routing (id, name, item) over a grid of its process
 * steps, both bound to one RoutingTrans. New starts a routing, Open picks one in DlgRouting, Save
 * validates and saves through RoutingTrans, Void voids it. FrmRoutingBrowse and DlgRouting open it
 * new or for a given rouid.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RoutingTrans;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every master field and the step grid are bound to the single rout transaction. The shared state
 * object drives the toolbar, and each do* method moves it between none, new and edit.
 */
public class FrmRoutingEdit extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(FrmRoutingEdit.class);
    private static final String OBJID = "623008";
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Owned by this frame for its whole life. New, load, cancel and void all reuse it rather than
     * replacing it, so the bindings made in initComponents stay valid.
     */
    private RoutingTrans rout = new RoutingTrans();
    private BdbState state = new BdbState();
    private JBToolbar jBToolbar1 = new JBToolbar();
    private JBdbTable jBdbTable1 = new JBdbTable();
    /**
     * Zero rows with two columns lets the grid grow without limit. Each label and field pair added
     * by addField fills exactly one row.
     */
    private JPanel pnlMaster = new JPanel(new GridLayout(0, 2, 6, 6));

    public FrmRoutingEdit() {
        initComponents();
    }

    /** Opens the frame on the routing with the given id. */
    public FrmRoutingEdit(String rouid) {
        // this() runs first so the controls are bound to rout's datasets before the load fills
        // them.
        this();
        doEdit(rouid);
    }

    public void doNew() {
        try {
            // On failure the error dialog is shown and the state is left as it was, so the toolbar
            // keeps its previous buttons.
            rout.New();
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
        }
    }

    public void doOpen() {
        DlgRouting dlgRouting = DlgRouting.getInstance();
        dlgRouting.setVisible(true);
        String rouid = dlgRouting.getSelectedID();
        // A cancelled dialog gives null or an empty id, which leaves the current routing and state
        // untouched.
        if (rouid != null && rouid.length() > 0) {
            doEdit(rouid);
        }
    }

    public void doEdit(String rouid) {
        try {
            ScreenManager.setCursorThinking(this);
            // A failed load skips the switch to edit. The finally block still restores the cursor.
            rout.LoadID(rouid);
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            // validateData runs before Save, so invalid data throws into the ex.save dialog
            // without saving. The state is then still new or edit, which lets the user correct the
            // data and save again.
            rout.validateData();
            rout.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Idle is set only after Save returns. The saved rows stay on screen until the next
            // new, cancel or open.
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doCancel() {
        // Pending rows are dropped without a confirmation.
        rout.emptyAllRows();
        state.setState(BdbState.stNONE);
    }

    public void doVoid() {
        try {
            // The rows are emptied and the form goes idle only after Void succeeds. A failure
            // leaves the routing shown.
            rout.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            rout.emptyAllRows();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, logger);
        }
    }

    /**
     * Each call binds one master column and appends its label before its field. The order of the
     * calls therefore sets the on-screen order.
     */
    private void addField(String column, String label) {
        JdbTextField field = new JdbTextField();
        field.setDataSet(rout.getDataSetMaster());
        field.setColumnName(column);
        pnlMaster.add(new JLabel(label));
        pnlMaster.add(field);
    }

    private void initComponents() {
        setTitle("Routing");
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setMaximizable(true);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                doNew();
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                doOpen();
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                // Edit only switches the mode on the routing already loaded. Nothing is reloaded
                // from the database.
                state.setState(BdbState.stEDIT);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                doSave();
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                doCancel();
            }

            // Delete and Void both run doVoid.
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                doVoid();
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                doVoid();
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });
        // The form starts idle, before any field is bound.
        state.setState(BdbState.stNONE);
        pnlMaster.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        addField("rouid", "Kode Routing");
        addField("rouname", "Nama Routing");
        addField("itemid", "Item");
        addField("pid", "PID");
        // The grid shows and edits rout's detail rows directly.
        jBdbTable1.setDataSet(rout.getDataSetDetail());
        JPanel pnlCenter = new JPanel(new BorderLayout());
        pnlCenter.add(pnlMaster, BorderLayout.NORTH);
        pnlCenter.add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
        getContentPane().add(jBToolbar1, BorderLayout.NORTH);
        getContentPane().add(pnlCenter, BorderLayout.CENTER);
        // A fixed size is set with no pack, so the window ignores the preferred sizes of its
        // parts.
        setSize(640, 460);
    }
}
