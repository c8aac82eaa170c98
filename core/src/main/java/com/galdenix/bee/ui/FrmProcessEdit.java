/*
 * Provides an internal window for creating, loading, saving and voiding a production process
 * record held in a ProcsTrans, whose master dataset feeds the header fields and whose detail
 * dataset feeds the table. Toolbar events and the New popup call the do* methods, which call
 * ProcsTrans and then set the shared BdbState to 0 (idle), 1 (new) or 2 (editing). propertyChange
 * reacts to each state change by enabling or disabling the form and the Edit button. Construction
 * must run initComponents before the language, toolbar, table and popup setup, because those steps
 * use the components it creates. A frame built through the String constructor is in edit mode and
 * hides itself after a save, cancel or void.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ProcsTrans;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboMachType;
import com.galdenix.bee.ui.myswing.JCboWorkDept;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.SPikBom;
import com.galdenix.bee.ui.myswing.SPikWorkc;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmProcessEdit extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter {

     private static Logger logger = LoggerFactory.getLogger(FrmProcessEdit.class);
     /**
      * Object ID handed to the toolbar together with the default BAuthMgr in init().
      */
     final static String OBJID = "623006";
     private ProcsTrans procstrans = new ProcsTrans();
     /**
      * Shared state for this frame: 0 means idle, 1 means a new record and 2 means an existing
      * record loaded for editing. The toolbar reads it, and propertyChange listens to it.
      */
     private BdbState state = new BdbState();
     public static final int MODE_NORMAL = 0;
     public static final int MODE_EDIT = 1;
     /**
      * MODE_EDIT makes doSave, doCancel and doVoid hide the frame when they finish. init(String)
      * sets MODE_EDIT, and only the no-argument constructor resets it to MODE_NORMAL afterwards.
      */
     private int mode;
     private LocaleInstance l = LocaleInstance.getInstance();
     private JPopupMenu popUpMenu = new JPopupMenu();
     /**
      * Normal and Clone select the branch taken by doNew(int). They are passed in from the two
      * items of the New popup menu.
      */
     final static int Normal = 0;
     final static int Clone = 1;

     /**
      * Builds the whole frame and, when procsid is non-null, loads that process at once. The frame
      * stays in MODE_EDIT even when procsid is null.
      */
     public FrmProcessEdit(String procsid) {
          init(procsid);
     }

     private void initTable() {
          DataSet ds = procstrans.getDataSetDetail();
          // Hides the detail rows' link column in the table, since every row belongs to the master
          // record being shown.
          ds.getColumn("procsid").setVisible(0);

          // Lets the bomid cell be edited through an SPikBom picker; F1 in the table offers a
          // second route through DlgBom.
          ds.getColumn("bomid").setItemEditor(new BCellEditor(new SPikBom()));
     }

     public FrmProcessEdit() {
          this(null);
          // Runs after init(String) has already set MODE_EDIT, so a frame built this way stays
          // open after save, cancel or void.
          this.mode = MODE_NORMAL;
     }

     protected void init() {
          // Needs jBToolbar1, so initComponents must already have run.
          jBToolbar1.setObjid(OBJID);
          jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
          jBToolbar1.setState(state);
          // The listener is registered before the initial setState(0), so any notification from
          // that call reaches propertyChange and sets the form's starting enabled state.
          state.addPropertyChangeListener("state", this);
          state.setState(0);
          procstrans.getDataSetDetail().getColumn("bomid").setItemEditor(new BCellEditor(new SPikBom()));
     }

     private void initPanel(boolean enabled) {
          // Enables or disables every field inside the background panel at once; propertyChange
          // calls this on every state change.
          BUtil.setEnabledPanel(jFormBackgroundPanel1, enabled);
     }

     /**
      * Loads the process with the given ID into procstrans and switches to editing state 2. A null
      * or empty ID does nothing, which is how a cancelled choice in doOpen ends. On a load failure
      * an error dialog is shown and the state is left as it was.
      */
     public void doEdit(String procsid) {
          if (procsid != null && procsid.length() > 0) {
               try {
                    ScreenManager.setCursorThinking(this);
                    procstrans.LoadID(procsid);
                    // Setting the state after a successful LoadID is what enables the panel
                    // through propertyChange.
                    state.setState(2);
               } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
               } finally {
                    ScreenManager.setCursorDefault(this);
               }
          }
     }

     /**
      * Builds the New popup with a plain-new item and a clone item, and shows it when the mouse is
      * pressed on the toolbar's New button.
      */
     private void initExpandToolbar() {
        javax.swing.JMenuItem menuNormal = new javax.swing.JMenuItem(getResourcesUI("new.normal"));
        menuNormal.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doNew(Normal);
            }
        });
        popUpMenu.add(menuNormal);
        javax.swing.JMenuItem menuCust = new javax.swing.JMenuItem(getResourcesUI("new.clone"));
        menuCust.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doNew(Clone);
            }
        });
        popUpMenu.add(menuCust);

        jBToolbar1.getBtnNew().addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                // The popup's x is half the button's width, and its y is the button height. For
                // example, a button 24 wide opens the menu at x=12, directly under its lower edge.
                popUpMenu.show(e.getComponent(), (jBToolbar1.getBtnNew().getWidth() / 2), jBToolbar1.getBtnNew().getHeight());
            }
        });
     }

    /**
     * Creates and lays out the components and binds them to procstrans. The hard-coded texts set
     * here are replaced by initLang.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jBToolbar1 = new JBToolbar();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtProcsID = new BTextIDField();
        jLabel2 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jLabel6 = new JLabel();
        jCboMachType1 = new JCboMachType();
        jCboWorkDept1 = new JCboWorkDept();
        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        spikWorkc = new SPikWorkc();
        jFormLabel1 = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setTitle("Proses Produksi | Produksi");
        // Delete, print and refresh stay disabled, which matches their empty handlers below.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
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
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        // The table edits procstrans's detail dataset directly; the header fields below bind to
        // the master dataset by column name.
        jBdbTable1.setDataSet(procstrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kode Proses:");

        // The procsid text also drives doEdit() and whether propertyChange enables the Edit
        // button.
        txtProcsID.setColumnName("procsid");
        txtProcsID.setDataSet(procstrans.getDataSetMaster());

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Nama:");

        jdbTextField2.setColumnName("procsname");
        jdbTextField2.setDataSet(procstrans.getDataSetMaster());

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Tipe Mesin:");

        jCboMachType1.setBackground(new java.awt.Color(255, 255, 255));
        jCboMachType1.setColumnName("machtype");
        jCboMachType1.setDataSet(procstrans.getDataSetMaster());

        jCboWorkDept1.setBackground(new java.awt.Color(255, 255, 255));
        jCboWorkDept1.setColumnName("workdeptid");
        jCboWorkDept1.setDataSet(procstrans.getDataSetMaster());

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Departemen:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Pusat Kerja:");

        // The work centre of the process (its warehouses feed the production's issue and receipt).
        spikWorkc.setColumnName("workcid");
        spikWorkc.setDataSet(procstrans.getDataSetMaster());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The header panel has three label/field rows. The input columns stretch up to
        // Short.MAX_VALUE, with a minimum preferred width of 140 for the ID and name fields.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel1, Alignment.TRAILING)
                            .addComponent(jLabel2, Alignment.TRAILING))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(txtProcsID, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                            .addComponent(jdbTextField2, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(47, 47, 47)
                        .addComponent(jLabel6)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCboMachType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(jLabel5)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCboWorkDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(spikWorkc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(txtProcsID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jCboMachType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboWorkDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(spikWorkc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The header panel keeps its preferred size, while the detail table's scroll pane takes
        // the remaining width and height.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addContainerGap())
        );

        jFormLabel1.setText("PROSES PRODUKSI");

        // Stacks the toolbar (fixed height 25), the right-aligned form title and the background
        // panel, and only the background panel grows vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(416, Short.MAX_VALUE)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }//GEN-END:initComponents

    /**
     * F1 in the detail table opens the BOM picker and writes the chosen ID into bomid of the
     * current detail row. A null selection leaves the row unchanged.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            DlgBom dlgBom = DlgBom.getInstance();
            dlgBom.setVisible(true);
            String retval = dlgBom.getSelectedID();
            if (retval != null) {
                procstrans.getDataSetDetail().setString("bomid", retval);
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

     /**
      * The toolbar's New action only opens the popup at the same spot as the mouse listener; the
      * record is created when a menu item calls doNew(int).
      */
     public void doNew() {
        popUpMenu.show(jBToolbar1.getBtnNew(), (jBToolbar1.getBtnNew().getWidth() / 2), jBToolbar1.getBtnNew().getHeight());
     }

    /**
     * Clone passes procstrans to DlgCopyProcs and enters new state 1 only when a source ID was
     * selected. Normal clears DlgBom's process ID, creates an empty record through
     * procstrans.New() and enters state 1. Any exception shows an error dialog and leaves the
     * state unchanged.
     */
    private void doNew(int type){
        DlgCopyProcs dlgCopyProcs = DlgCopyProcs.getInstance();
        try {
           if (type == Clone){
                dlgCopyProcs.setProcsTrans(procstrans);
                dlgCopyProcs.setVisible(true);
                String retval = dlgCopyProcs.getSelectedID();
                 if (retval != null) {
                    state.setState(1);
                 }
           } else {
               DlgBom dlgBom = DlgBom.getInstance();
               dlgBom.setProcsID(null);
               ScreenManager.setCursorThinking(this);
               procstrans.New();
               state.setState(1);
           }
        } catch (Exception ex) {
             UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, this, logger);
             return;
        } finally {
             // Runs on both branches; the Clone branch never sets the busy cursor, so resetting it
             // there has no visible effect.
             ScreenManager.setCursorDefault(this);
        }
     }


     /**
      * Clears DlgBom's process ID, asks DlgProcess for a process and loads it. doEdit(String)
      * ignores a null or empty choice, so cancelling leaves the current record and state as they
      * are.
      */
     public void doOpen() {
          DlgBom dlgBom = DlgBom.getInstance();
          dlgBom.setProcsID(null);
          DlgProcess.getInstance().setVisible(true);
          String retval = DlgProcess.getInstance().getSelectedID();
          doEdit(retval);
     }

     /**
      * Reloads whatever ID is currently shown in the header, so it works only after a record has
      * been opened or saved into txtProcsID.
      */
     public void doEdit() {
          doEdit(txtProcsID.getText());
     }

     /**
      * An empty machtype triggers a Yes/No confirmation. Answering No skips validation and saving
      * and keeps the current state, while Yes or a filled machtype runs validate_data then Save
      * and returns to idle state 0.
      */
     public void doSave() {
          try {
               if (((procstrans.getDataSetMaster().getString("machtype")).length()<1)){
                     int res = UIMgr.YesNo(getResourcesUI("conftitle.save"), getResourcesUI("conf.save"));
                    if (res == JOptionPane.YES_OPTION) {
                         ScreenManager.setCursorThinking(this);
                         // validate_data runs before Save, so an exception it throws reaches the
                         // error dialog and nothing is stored.
                         procstrans.validate_data();
                         procstrans.Save();
                         UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                         state.setState(0);
                         if (getMode() == MODE_EDIT) {
                              this.setVisible(false);
                         }
                    }
               } else {
                    ScreenManager.setCursorThinking(this);
                    procstrans.validate_data();
                    procstrans.Save();
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                    state.setState(0);
                    // In edit mode the frame is hidden only after a successful save.
                    if (getMode() == MODE_EDIT) {
                         this.setVisible(false);
                    }
               }
          } catch (Exception ex) {
               UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
          } finally {
               ScreenManager.setCursorDefault(this);
          }
     }

     public void doCancel() {
          try {
               // The record is cancelled first, then the frame is hidden in edit mode, and idle
               // state 0 disables the panel. An exception thrown by Cancel skips both of the later
               // steps.
               procstrans.Cancel();
               if (getMode() == MODE_EDIT) {
                    this.setVisible(false);
               }
               state.setState(0);
          } catch (Exception ex) {
          }
     }

     public void doDelete() {
     }

     /**
      * Voids the loaded record. On success a message is shown, the frame is hidden in edit mode
      * and the state returns to 0. On failure an error dialog is shown and the state is kept.
      */
     public void doVoid() {
          try {
               ScreenManager.setCursorThinking(this);
               procstrans.Void();
               UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
               if (getMode() == MODE_EDIT) {
                    this.setVisible(false);
               }
               state.setState(0);
          } catch (Exception ex) {
               UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
          } finally {
               ScreenManager.setCursorDefault(this);
          }
     }

     public void doPrint() {
     }

     public void doRefresh(){
     }

     /**
      * States 1 and 2 open the form for input and disable Edit, since a record is already being
      * edited. Any other state locks the form and enables Edit only when a process ID is shown.
      * For example, after a save to state 0 with ID text present, Edit becomes available.
      */
     public void propertyChange(PropertyChangeEvent evt) {
          if (evt.getPropertyName().equalsIgnoreCase("state")) {
               if ((state.getState() == 1) || (state.getState() == 2)) {
                    initPanel(true);
                    jBToolbar1.setEnableEdit(false);
               }else{
                   initPanel(false);
                   if(txtProcsID.getText().length()>0){
                       jBToolbar1.setEnableEdit(true);
                   }else{
                       jBToolbar1.setEnableEdit(false);
                   }
               }
          }
     }

     public int getMode() {
          return mode;
     }

     public void setMode(int mode) {
          this.mode = mode;
     }

     /**
      * Replaces the hard-coded title and label texts from initComponents with localized ones; it
      * must run after initComponents.
      */
     private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jFormLabel1.setText(getResourcesUI("jFormLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
     }

     public String getResourcesUI(String key) {
          // Looks up the key in the UI messages under this class, so keys such as "title" are
          // scoped to this frame.
          return l.getMessageUI(getClass(), key);
     }

     public String getResourcesBL(String key) {
          return l.getMessageBL(getClass(), key);
     }

     public String getResourcesLib(String key) {
          return l.getMessageLib(getClass(), key);
     }

     /**
      * Lets outside code drive the same state that the toolbar and propertyChange react to.
      */
     public void setTransState(int state) {
          this.state.setState(state);
     }

    //GEN-BEGIN:variables
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboMachType jCboMachType1;
    private JCboWorkDept jCboWorkDept1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private SPikWorkc spikWorkc;
    private JdbTextField jdbTextField2;
    /**
     * Header field for the process ID; doEdit() and propertyChange both read its text.
     */
    private BTextIDField txtProcsID;
    //GEN-END:variables

     private void init(String procsid) {
          // Mode is set before anything else, so a load triggered below already runs in edit mode.
          this.setMode(MODE_EDIT);
          // Components must exist before initLang, init, initTable and initExpandToolbar use them.
          initComponents();
          initLang();
          init();
          initTable();
          initExpandToolbar();
          // Only a non-null ID triggers a load; doEdit(String) also ignores an empty string.
          if (procsid != null) {
               doEdit(procsid);
          }
     }
}
