/*
 * Edits one employee record at a time in an internal window: a toolbar drives new, open, edit,
 * save, cancel and delete actions against one Emp table whose dataset every input field is bound
 * to. Each action changes the dataset and then sets a shared BdbState, and propertyChange reacts
 * to that state by enabling or disabling the field panel and the toolbar buttons. doNew sets state
 * 1, doOpen and doEdit set state 2, and save, cancel and delete return it to 0, the same value set
 * at construction. Labels and title are first given fixed texts and then replaced by resources
 * resolved through LocaleInstance.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Emp;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.bee.ui.myswing.TextIDDocumentFilter;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.AbstractDocument;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmEmp extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(FrmEmp.class);
    /**
     * Handed to the toolbar together with the default BAuthMgr; its value is used as given.
     */
    private static final String OBJID = "180108";
    /**
     * Single table instance whose dataset backs every bound field, so loading, emptying or
     * cancelling it changes what all fields show at once.
     */
    private Emp emp = (Emp)  BTableProvider.createTable(Emp.class);
    /**
     * Shared edit state: written only through setState by the do methods and setTransState, and
     * read back in propertyChange.
     */
    private BdbState state = new BdbState();
    private LocaleInstance l = LocaleInstance.getInstance();

    private BTextIDField bTextIDField1;
    private JBToolbar jBToolbar1;
    private JCboCity jCboCity1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private JdbTextField jdbTextField5;
    private JdbTextField jdbTextField6;
    private JdbTextField jdbTextField7;
    private JdbTextField jdbTextField8;
    private JdbTextField jdbTextField9;


    /**
     * Order matters: components must exist before initLang rewrites their texts and before the
     * toolbar is configured. The listener is added before setState(0) so any event fired by that
     * first state reaches propertyChange. The last step casts the ID field's document filter to
     * TextIDDocumentFilter to cap IDs at 15 characters, and throws ClassCastException if another
     * filter is installed.
     */
    public FrmEmp() {
        initComponents();
        initLang();
        jBToolbar1.setState(state);
        // Delete stays off until a state 2 event turns it on in propertyChange.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        state.addPropertyChangeListener("state", this);
        state.setState(0);
        ((TextIDDocumentFilter) ((AbstractDocument) bTextIDField1.getDocument()).getDocumentFilter()).setLengthLimit(15);
    }

    /**
     * Passing false greys out every field in jPanel1 at once, so a record can only be typed into
     * while state is 1 or 2.
     */
    private void initPanel(boolean retval) {
        BUtil.setEnabledPanel(jPanel1, retval);
    }

    /**
     * Builds the widgets, binds each field to a column of emp's dataset and lays them out with
     * GroupLayout; the label texts set here are overwritten later by initLang.
     */
    private void initComponents() {
        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jdbTextField3 = new JdbTextField();
        jdbTextField5 = new JdbTextField();
        jdbTextField6 = new JdbTextField();
        jdbTextField7 = new JdbTextField();
        jdbTextField8 = new JdbTextField();
        jdbTextField9 = new JdbTextField();
        jCboCity1 = new JCboCity();
        bTextIDField1 = new BTextIDField();
        jLabel20 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setTitle("Pegawai | Master");
        // Only closing is handled; the other callbacks are deliberately empty.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        // Refresh and void are switched off here and no handler below does anything for them, so
        // only new, open, edit, save, cancel and delete have an effect.
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("No. Pegawai:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Nama Pegawai:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Alamat:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Kota:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Kode Pos:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Telepon:");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Mobile:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Email:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Status:");

        // Every field uses the same dataset, so they all show and edit columns of the current row;
        // a column name missing from the table would show up only when the binding is used.
        jdbTextField2.setColumnName("empname");
        jdbTextField2.setDataSet(emp.getDataSet());

        jdbTextField3.setColumnName("addr");
        jdbTextField3.setDataSet(emp.getDataSet());

        jdbTextField5.setColumnName("zipcode");
        jdbTextField5.setDataSet(emp.getDataSet());

        jdbTextField6.setColumnName("phone");
        jdbTextField6.setDataSet(emp.getDataSet());

        jdbTextField7.setColumnName("mobile");
        jdbTextField7.setDataSet(emp.getDataSet());

        jdbTextField8.setColumnName("email");
        jdbTextField8.setDataSet(emp.getDataSet());

        // Status is shown but not editable, so it changes only through the table's own code.
        jdbTextField9.setEditable(false);
        jdbTextField9.setColumnName("status");
        jdbTextField9.setDataSet(emp.getDataSet());
        // The 12 px preferred width barely matters: the non-resizable parallel group below gives
        // the five fields in it one common width.
        jdbTextField9.setPreferredSize(new Dimension(12, 19));

        jCboCity1.setColumnName("cityid");
        jCboCity1.setDataSet(emp.getDataSet());

        bTextIDField1.setColumnName("empid");
        bTextIDField1.setDataSet(emp.getDataSet());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels form a trailing-aligned column so their colons line up; fields start after a
        // related gap and a fixed 98 px gap is kept at the right edge. Postal code sits on the
        // city row at a fixed 75 px.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel9)
                    .add(jLabel1)
                    .add(jLabel4)
                    .add(jLabel3)
                    .add(jLabel2)
                    .add(jLabel7)
                    .add(jLabel8)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, jdbTextField3, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbTextField2, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jdbTextField6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jCboCity1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbTextField7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbTextField8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbTextField9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel5)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jdbTextField5, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                    .add(bTextIDField1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                .add(98, 98, 98))
        );
        // The ID label and field share the top of a parallel group whose other branch begins with
        // a fixed 25 px gap, so the ID row lies inside that gap above the name row instead of
        // taking its own slot.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel3))
                        .add(4, 4, 4)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel5)
                            .add(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4)))
                    .add(jLabel1)
                    .add(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // Linking vertical size gives every input, including the city combo, the height of the
        // tallest one, so rows stay even.
        jPanel1Layout.linkSize(new Component[] {bTextIDField1, jCboCity1, jdbTextField2, jdbTextField3, jdbTextField5, jdbTextField6, jdbTextField7, jdbTextField8, jdbTextField9}, GroupLayout.VERTICAL);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("PEGAWAI");

        // Content pane stacks the 25 px high toolbar, the title label pushed to the right by a
        // container gap that prefers 515 px, and the field panel that takes the remaining space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(515, Short.MAX_VALUE)
                .add(jLabel20)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Reloads the table and the shared employee list on close when the REFRESHONCLOSE registry
     * flag reads true, so other screens see saved changes.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
            doRefresh();
        }
    }

    // TOOLBAR METHODS
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    /**
     * Only states 1 and 2 unlock the panel. Any other value locks it and turns Edit on only if the
     * ID field shows text; with an empty ID, Edit keeps whatever enabled flag it had. For example,
     * after a save that sets state 0 while the ID field still shows the saved ID, Edit becomes
     * available.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() != 2 && state.getState() != 1) {
                initPanel(false);
                if (bTextIDField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }
            } else {
                initPanel(true);
                jBToolbar1.setEnableEdit(false);
                // State 1 (set by doNew) switches off void, print and delete; state 2 (set by
                // doOpen and doEdit) turns delete on but leaves void and print as they were.
                if (state.getState() == 1) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                    jBToolbar1.setEnableDelete(false);
                } else {
                    jBToolbar1.setEnableDelete(true);
                }
            }
        }
    }
    
    /**
     * Clears the dataset first so the new row is its only row, then sets state 1 to unlock the
     * panel. If New throws after the clear, the dataset stays empty and the state is left
     * unchanged.
     */
    public void doNew() {
        try {            
            ScreenManager.setCursorThinking(this);            
            emp.getDataSet().emptyAllRows();
            emp.New();
            state.setState(1);
            // Focus goes to the name field while the generated or blank ID stays selected, so
            // typing into the ID field replaces it at once.
            jdbTextField2.requestFocus();
            bTextIDField1.selectAll();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
        }
        finally{
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Errors are only logged, never shown, so a failing reload cannot stop the window from
     * closing.
     */
    public void doRefresh() {
        try {
            emp.Load();
            EmpList.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Reads the chosen ID after setVisible returns. A null or empty ID loads nothing and keeps the
     * current state. The finally block resets the cursor even when it was never set to thinking.
     */
    public void doOpen() {
        try {
            DlgEmpList dlgEmpList = DlgEmpList.getInstance();
            dlgEmpList.setVisible(true);

            String retval = dlgEmpList.getSelectedID();

            if (retval != null && retval.length() > 0) {
                ScreenManager.setCursorThinking(this);
                // State 2 is set only after a successful load, so a failing LoadID leaves the
                // panel in its earlier state.
                emp.LoadID(retval);
                state.setState(2);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Reloads the row whose ID the field currently shows, then sets state 2. Values typed since
     * the last load are replaced by stored ones.
     */
    public void doEdit() {
        try {
            ScreenManager.setCursorThinking(this);
            emp.LoadID(bTextIDField1.getText());
            state.setState(2);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
        }
        finally{
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * validate_data runs before saveChanges, so a validation exception skips the save, keeps state
     * 1 or 2 and leaves the typed values in place for correction.
     */
    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            emp.validate_data();
            emp.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Set only after the save and its message succeed, which locks the panel and, because
            // the ID field still shows text, turns Edit back on.
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        }
        finally{
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Cancels pending changes on the current row, then sets state 0 to lock the panel; a failing
     * cancel leaves the state unchanged.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            emp.getDataSet().cancel();
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, logger);
        }
        finally{
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * With no rows it does nothing and shows no message. Otherwise it deletes the current row,
     * saves the change, then empties the dataset and sets state 0. An exception before the empty
     * step leaves the rows and state as they were before the failure.
     */
    public void doDelete() {
        if (emp.getDataSet().getRowCount() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                emp.getDataSet().deleteRow();
                emp.saveChanges();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
                emp.getDataSet().emptyAllRows();
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, logger);
            }
            finally{
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    public void doVoid() {
    }

    public void doPrint() {
    }

    //**************************************************************************
    //Language
    //**************************************************************************
    private void initLang() {
        // Each key is looked up against this class through getResourcesUI, and the result replaces
        // the fixed text set in initComponents.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
    }

    /**
     * getClass() is the runtime class, so a subclass would resolve keys against its own name, not
     * FrmEmp.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Sets the shared state from outside the toolbar, so propertyChange updates panel and buttons
     * as if a toolbar action had set it.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    public void doEdit(String transNo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
