/*
 * Presents the period list (Per) as a read-only pick dialog whose chosen perid is passed to
 * setSelectedID when the dialog closes with OK. Refresh loads per, either unfiltered or narrowed
 * by a case-insensitive substring match on perdesc or perid, and rebinds dsv, the view the table
 * shows, to per's storage. The constructor loads once, and setVisible(true) reloads again when the
 * REFRESHDLG_MST registry value allows it. refresh(mode, value) lets callers apply a one-shot
 * filter, and getListDataSet with getIDFieldName expose the data to RefreshAdapter users.
 * getInstance and doUpdate keep one shared instance.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPer extends JBDialog implements InstanceObserver,RefreshAdapter, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgPer.class);
    /**
     * Backing table created through BTableProvider; Refresh reloads it, initTable formats its
     * columns and getListDataSet returns its DataSet.
     */
    private Per per = (Per) BTableProvider.createTable(Per.class);
    private static DlgPer singleton = null;
    /**
     * View the table displays; Refresh closes it and points it at per's storage after each load.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Row index of dsv recorded by OK.
     */
    private int selectedRow = 0;
    /**
     * One-shot filters read by Refresh; refresh(mode, value) sets one, calls Refresh and clears it
     * again, so F5, the toolbar and setVisible always load unfiltered.
     */
    private String perDesc, perID;
    private LocaleInstance l = LocaleInstance.getInstance();
    
  /** Creates new form DlgPer */
  public DlgPer() {
    super(ScreenManager.getParent(), "Periode");
    init();
  }

  private void initForm(){
      TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Hides every column first, then shows only perid, perdesc, perstart, perend and active with
   * localized captions, widths and no editing; any other column in Per stays hidden.
   */
  private void initTable() {
      for (int i=0; i<per.getDataSet().getColumnCount(); i++) {
          per.getDataSet().getColumn(i).setVisible(0);
      }

      per.getDataSet().getColumn("perid").setCaption(l.getMessageBL(Per.class,"col.perid"));
      per.getDataSet().getColumn("perid").setWidth(6);
      per.getDataSet().getColumn("perid").setEditable(false);
      per.getDataSet().getColumn("perid").setVisible(1);

      per.getDataSet().getColumn("perdesc").setCaption(l.getMessageBL(Per.class,"col.perdesc"));
      per.getDataSet().getColumn("perdesc").setWidth(10);
      per.getDataSet().getColumn("perdesc").setEditable(false);
      per.getDataSet().getColumn("perdesc").setVisible(1);

      per.getDataSet().getColumn("perstart").setCaption(l.getMessageBL(Per.class,"col.perstart"));
      per.getDataSet().getColumn("perstart").setWidth(8);
      per.getDataSet().getColumn("perstart").setEditable(false);
      per.getDataSet().getColumn("perstart").setVisible(1);
      
      per.getDataSet().getColumn("perend").setCaption(l.getMessageBL(Per.class,"col.perend"));
      per.getDataSet().getColumn("perend").setWidth(8);
      per.getDataSet().getColumn("perend").setEditable(false);
      per.getDataSet().getColumn("perend").setVisible(1);
      
      per.getDataSet().getColumn("active").setCaption(l.getMessageBL(Per.class,"col.active"));
      per.getDataSet().getColumn("active").setWidth(5);
      per.getDataSet().getColumn("active").setEditable(false);
      per.getDataSet().getColumn("active").setVisible(1);

      // Both date columns are displayed with the UIMgr.getDateYMD formatter.
      per.getDataSet().getColumn("perstart").setFormatter(UIMgr.getDateYMD());
      per.getDataSet().getColumn("perend").setFormatter(UIMgr.getDateYMD());
  }

    /**
     * Filter precedence is perDesc, then perID, then no filter; a null or empty string counts as
     * unset. For example perDesc "jan" becomes UPPER(perdesc) LIKE UPPER(...) with the pattern
     * %jan% quoted by BHelp.QuoteSingle, matching any description containing jan in any case.
     */
    private void Refresh() {
        try {
            ScreenManager.setCursorThinking(DlgPer.this);
            if (perDesc != null &&
                perDesc.length() > 0) {
                per.Load(String.format("UPPER(perdesc) LIKE UPPER(%s)",
                                       BHelp.QuoteSingle("%" + perDesc + "%")));
            } else if (perID != null && perID.length() > 0) {
                per.Load(String.format("UPPER(perid) LIKE UPPER(%s)",
                                       BHelp.QuoteSingle("%" + perID + "%")));
            } else {
                per.Load();
            }

            // The view is rebound only after a successful Load; if Load throws, the catch shows
            // the error and returns, leaving dsv on its previous data.
            dsv.close();
            dsv.setStorageDataSet(per.getDataSet().getStorageDataSet());
            dsv.open();
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null,"ex.refresh"), ex, logger);
            return;
        } finally {
            // Runs on both the success and the error path, so the thinking cursor never stays on
            // after a reload.
            ScreenManager.setCursorDefault(DlgPer.this);
        }
    }

  /**
   * Synchronized lazy creation; only the call that creates the instance registers it as an
   * InstanceMgr observer.
   */
  public static synchronized DlgPer getInstance() {
    if (singleton == null) {
      singleton = new DlgPer();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * Makes the F5 action reload the list with the same rules as the toolbar Refresh button.
   */
  protected void f5Action() {
      Refresh();
  }


  /**
   * Takes the current row's column 0 (perid) as the selected id and records that row index in
   * selectedRow before passing control to JBDialog's OK.
   */
  protected void OK() {
      setSelectedID(dsv.getString(0));
      selectedRow = dsv.getRow();
      for (int i = 0; i < dsv.getRowCount(); i++) {
          dsv.goToRow(i);
      }
      super.OK();
  }

  /**
   * Only showing the dialog can trigger a reload; it happens when getValueBooleanDefaultTrue for
   * REFRESHDLG_MST reports true, and hiding never reloads.
   */
  public void setVisible(boolean v) {
      if (v) {
          if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST"))
              Refresh();
      }
      super.setVisible(v);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
    private void initComponents() {
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(jBdbTable1);

        // Cancel and OK sit on the right edge.
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnOK1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                        .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // Only the Refresh event of the toolbar has a handler, and New is disabled; the other
        // toolbar callbacks do nothing.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // The status bar hides its F1 and F2 hints.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Refresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Only a double click selects; the id is set here and then set again from the same row inside
     * OK().
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Goes straight to the overriding OK(), which reads the selected id itself.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

  /**
   * Clearing the field makes the next getInstance build and register a new dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
 /**
  * Returns per's own DataSet, the same storage dsv views, so its cursor and contents follow every
  * Refresh.
  */
 public DataSet getListDataSet() {
        return per.getDataSet();
    }

    /**
     * Names the column that holds the id in the DataSet returned by getListDataSet.
     */
    public String getIDFieldName() {
        return "perid";
    }

    // mode 1 filters by description, mode 0 by id
    public void refresh(int mode,String value) {
        // Mode 1 filters on perdesc and mode 0 on perid; any other mode returns without loading.
        // For example refresh(0, "01") lists periods whose perid contains 01, and perID is then
        // reset to null for later reloads.
        if(mode == 1){
            perDesc = value;
            perID = null;
            Refresh();
            perDesc = null;
        }else if(mode == 0){
            perDesc = null;
            perID = value;
            Refresh();
            perID = null;
        }
    }

   /**
    * Replaces the fixed title given to the constructor with the localized "title" resource.
    */
   private void initLang(){
        this.setTitle(getResourcesUI("title"));

    }

    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(),key);
    }

    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(),key);
    }

    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);     
    }

  /**
   * initComponents must run first since the later steps use jBdbTable1; initTable runs before the
   * first Refresh, so the list is already loaded when the constructor returns.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    initTable();
    Refresh();
    ScreenManager.setCenter(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
  }

}
