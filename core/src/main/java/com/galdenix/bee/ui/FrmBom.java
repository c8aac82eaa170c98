/*
 * Provides an internal frame for creating, opening, editing, saving and voiding a bill of
 * material. A bill of material here is a master record and a grid of component lines, and every
 * widget is bound to a column of the master or detail data set of one BomTrans. Toolbar handlers
 * call BomTrans (New, LoadID, Validate/Save, Cancel, Void) and then set a shared BdbState value: 1
 * after New, 2 after loading a record, 0 after save, cancel or void. propertyChange reacts to that
 * value by enabling or disabling the panels, the toolbar buttons and the PID field. It also reacts
 * to the master table's "itemvalid" property, and together with the nested document filter it
 * keeps the red PID warning label in step with the PID text. Closing the frame reloads BomList.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Bom;
import com.galdenix.bee.bl.BomD;
import com.galdenix.bee.bl.BomList;
import com.galdenix.bee.bl.BomTrans;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.JCboBahanBaku;
import com.galdenix.bee.ui.myswing.JCboBomType;
import com.galdenix.bee.ui.myswing.PikBomGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements PropertyChangeListener so that init can register this frame for both the BdbState
 * "state" property and the master BTable's "itemvalid" property, which are handled in one
 * propertyChange method.
 */
public class FrmBom extends JInternalFrame
    implements PropertyChangeListener, ResourceGetter {

  private static Logger logger
      = LoggerFactory.getLogger(FrmBom.class);
  /**
   * Passed to the toolbar with setObjid together with the default BAuthMgr in init, so the
   * toolbar's permission checks run against this id.
   */
  private static final String OBJID = "610001";
  /**
   * Owns the master and detail data sets that every bound widget, the grid and the status bar use.
   * It is created once for the frame's life and reused by new, clone, open and edit, so those
   * calls replace its rows rather than the object.
   */
  private BomTrans bomTrans = new BomTrans();
  /**
   * Shared with the toolbar through jBToolbar1.setState, and this frame listens to it. Values 1
   * and 2 mean an editable record (new and loaded), and any other value locks the panels.
   */
  private BdbState state = new BdbState();
  /**
   * One filter instance is installed on the PID document in init, and its focus listener puts the
   * same instance back if another filter has replaced it.
   */
  private NonEmptyDocumentFilter nedf = new NonEmptyDocumentFilter();
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Holds the Normal and Clone choices built in initExpandToolbar. It is shown both when the New
   * button is pressed with the mouse and when the toolbar fires its new action.
   */
  private javax.swing.JPopupMenu popUpMenu = new JPopupMenu();
  /**
   * Argument values for doNew: Clone opens the copy dialog, and any other value creates an empty
   * record.
   */
  public static final int Normal = 0, Clone = 1;
  /**
   * Registry flag read once when the frame is built. init uses it to show or hide the QtyX field
   * and its label, and it is never re-read while the frame is open.
   */
  private Boolean QTYX_ENABLED = Reg.getInstance().getValueBooleanDefaultFalse("QTYX_ENABLED");

  public FrmBom() {
    init();
  }

  /**
   * Configures the detail grid columns. UIMgr.setDataSetDetailTrans receives the detail data set
   * and a map from the itemid column to the grid. Afterwards whid is given visibility 0, stdcost
   * and matclass are given visibility 1, and matclass is captioned "Tipe" and edited through a
   * JCboBahanBaku combo wrapped in a BCellEditor. It must run after initComponents, because the
   * map refers to jBdbTable1.
   */
  private void InitTable() {
    DataSet ds = bomTrans.getDataSetDetail();
    HashMap<String, JComponent> map = new HashMap<String, JComponent>();
    map.put("itemid", jBdbTable1);
    UIMgr.setDataSetDetailTrans(ds, map);
    ds.getColumn("whid").setVisible(0);
    ds.getColumn("pid").setWidth(16);
    ds.getColumn("stdcost").setWidth(12);
    ds.getColumn("stdcost").setVisible(1);
    JCboBahanBaku cboBahan = new JCboBahanBaku();
    ds.getColumn("matclass").setCaption("Tipe");
    ds.getColumn("matclass").setWidth(12);
    ds.getColumn("matclass").setVisible(1);
    ds.getColumn("matclass").setItemEditor(new BCellEditor(cboBahan));
  }

  /**
   * Enables or disables the header panel, the scroll pane and the grid together, so the three
   * always share one editable state.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
    BUtil.setEnabledPanel(jPanel1, enabled);
    jBdbTable1.setEnabled(enabled);
  }

  /**
   * Loads the record with the given id into bomTrans and switches to state 2, which unlocks the
   * panels through propertyChange. If LoadID throws, the error is only logged and the state is
   * left as it was.
   */
  public void doEdit(String bomid) {
    try {
      bomTrans.LoadID(bomid);
      state.setState(BdbState.stEDIT);
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Builds the two New choices. The mouse listener shows the popup at the New button's x plus half
   * its width and at the button's height. For example, a button at x=40 that is 30 wide and 25
   * high puts the popup at (55, 25) relative to the pressed component.
   */
  private void initExpandToolbar() {
    final javax.swing.JMenuItem menuNormal = new JMenuItem(getResourcesUI("new.normal"));
    menuNormal.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doNew(Normal);
      }
    });
    popUpMenu.add(menuNormal);
    final javax.swing.JMenuItem menuCust
        = new javax.swing.JMenuItem(getResourcesUI("new.clone"));
    menuCust.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doNew(Clone);
      }
    });
    popUpMenu.add(menuCust);
    jBToolbar1.getBtnNew().addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popUpMenu.show(e.getComponent(),
                       jBToolbar1.getBtnNew().getWidth()/2,
                       jBToolbar1.getBtnNew().getHeight());
      }
    });
  }

  /**
   * Creates every widget, binds each data widget to a column of bomTrans's master or detail data
   * set, wires the listeners and lays everything out with GroupLayout. Everything else in the
   * frame touches these fields, so init must call this method first.
   */
  private void initComponents() {
    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    jPanel2 = new JPanel();
    jPanel1 = new JPanel();
    jPanel3 = new JPanel();
    lblError = new JLabel();
    jLabel1 = new JLabel();
    jdbTextField1 = new JdbTextField();
    jLabel4 = new JLabel();
    jdbTextField4 = new JdbTextField();
    pikItem1 = new PikItem();
    jLabel2 = new JLabel();
    txtPID = new JdbTextField();
    jLabel7 = new JLabel();
    jLabel9 = new JLabel();
    jCboBomType1 = new JCboBomType();
    jPanel4 = new JPanel();
    jLabel5 = new JLabel();
    jdbTextField2 = new JdbTextField();
    jdbTextField3 = new JdbTextField();
    jdbTextField5 = new JdbTextField();
    jLabel6 = new JLabel();
    pikBomGrp1 = new PikBomGrp();
    jLabel8 = new JLabel();
    jdbCheckBox1 = new JdbCheckBox();
    txtQtyX = new JdbTextField();
    lblQtyX = new JLabel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jLabel3 = new JLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Bill Of Material | Produksi");
    // Only the closed event is handled; it reloads BomList. The other callbacks are left empty.
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        formInternalFrameClosed(evt);
      }

      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
      }
    });

    // Delete, print and refresh start disabled and XLS starts enabled. The XLS listener opens the
    // import frame rather than exporting this record.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.setEnableXLS(true);
    jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
      public void toolbarXLSPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarXLSPerformed(evt);
      }
    });
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }

      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    // The status bar follows the master data set; init binds it again after initComponents
    // returns.
    jBStatusbar1.setDataSet(bomTrans.getDataSetMaster());

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBorder(BorderFactory.createEtchedBorder());

    lblError.setFont(new Font("Dialog", 1, 10));
    lblError.setForeground(new Color(255, 0, 0));
    lblError.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/error.png")));
    // Placeholder text only: initLang replaces it with a localized string, and propertyChange and
    // the PID filter later overwrite it with the formatted warning.
    lblError.setText("Item ini menggunakan pid");

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("No. BoM :");

    jdbTextField1.setColumnName("bomid");
    jdbTextField1.setDataSet(bomTrans.getDataSetMaster());

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Keterangan :");

    jdbTextField4.setColumnName("bomname");
    jdbTextField4.setDataSet(bomTrans.getDataSetMaster());

    // The item picker writes the master's itemid. Its action listener also fills an empty bomid
    // from that item.
    pikItem1.setColumnName("itemid");
    pikItem1.setDataSet(bomTrans.getDataSetMaster());
    pikItem1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pikItem1ActionPerformed(evt);
      }
    });

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Item :");

    txtPID.setColumnName("pid");
    txtPID.setDataSet(bomTrans.getDataSetMaster());

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("PID :");

    jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setText("Tipe :");

    jCboBomType1.setColumnName("bomtype");
    jCboBomType1.setDataSet(bomTrans.getDataSetMaster());

    // Header panel: a right-aligned column of labels next to a column of fields. The PID field and
    // the error label share one row with no gap, so the warning sits directly beside the PID text.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel1)
                .add(GroupLayout.TRAILING, jLabel4)
                .add(GroupLayout.TRAILING, jLabel9)
                .add(GroupLayout.TRAILING, jLabel2)
                .add(GroupLayout.TRAILING, jLabel7))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .add(jdbTextField4, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                .add(jCboBomType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikItem1, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE)
                .add(jPanel3Layout.createSequentialGroup()
                     .add(txtPID, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                     .add(0, 0, 0)
                     .add(lblError)))
           .add(12, 12, 12))
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel4)
                .add(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel9)
                .add(jCboBomType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel7)
                .add(txtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lblError))
           .addContainerGap(13, Short.MAX_VALUE))
    );

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Jumlah :");

    // The quantity field selects all of its text when it gains focus, so typing replaces the old
    // quantity.
    jdbTextField2.setColumnName("qty");
    jdbTextField2.setDataSet(bomTrans.getDataSetMaster());
    jdbTextField2.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        jdbTextField2FocusGained(evt);
      }
    });

    // The unit field is read-only, but its key listener still receives + and -, which step the
    // master unit through the item's units.
    jdbTextField3.setEditable(false);
    jdbTextField3.setColumnName("unit");
    jdbTextField3.setDataSet(bomTrans.getDataSetMaster());
    jdbTextField3.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jdbTextField3KeyPressed(evt);
      }
    });

    // Shows the master's totstdcost column read-only.
    jdbTextField5.setEditable(false);
    jdbTextField5.setColumnName("totstdcost");
    jdbTextField5.setDataSet(bomTrans.getDataSetMaster());

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Total :");

    pikBomGrp1.setColumnName("bomgrpid");
    pikBomGrp1.setDataSet(bomTrans.getDataSetMaster());

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("BoM Grup :");

    jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox1.setText("Aktif");
    jdbCheckBox1.setColumnName("active");
    // Bound to the master's active column. New and clone set this column to true, and init also
    // ticks the box directly.
    jdbCheckBox1.setDataSet(bomTrans.getDataSetMaster());
    jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

    // QtyX field bound to the master's qtyx column; init sets its visibility and that of its label
    // from QTYX_ENABLED.
    txtQtyX.setColumnName("qtyx");
    txtQtyX.setDataSet(bomTrans.getDataSetMaster());
    txtQtyX.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        txtQtyXFocusGained(evt);
      }
    });

    lblQtyX.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblQtyX.setText("QtyX :");

    // Second header column: group picker, then quantity, unit and QtyX on one row, then total,
    // then the active box.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel8)
                .add(jLabel5)
                .add(jLabel6))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jdbTextField5, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .add(jPanel4Layout.createSequentialGroup()
                     .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(jdbTextField3, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                     .add(30, 30, 30)
                     .add(lblQtyX)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(txtQtyX, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                .add(pikBomGrp1, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
           .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
           .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel8)
                .add(pikBomGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(txtQtyX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lblQtyX)
                .add(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel5))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel6)
                .add(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           .addContainerGap(44, Short.MAX_VALUE))
    );

    // Places the two header panels side by side. The vertical group is built with resizable false,
    // so both panels stretch to the same height.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           .addContainerGap(20, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
           .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The grid edits the detail data set. Its key listener adds F1 item lookup and +/- scrolling
    // of the unit and warehouse.
    jBdbTable1.setDataSet(bomTrans.getDataSetDetail());
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    // Stacks the header panel above the scrolled grid. Only the grid row may grow vertically
    // (preferred 183, no maximum), so extra height goes to the component lines.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
           .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
           .addContainerGap())
    );

    jLabel3.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel3.setForeground(new Color(102, 102, 102));
    jLabel3.setText("BILL OF MATERIAL");

    // Frame layout from top to bottom: toolbar at a fixed 25 pixels, right-aligned caption, the
    // main panel that takes the spare height, and the status bar.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 903, Short.MAX_VALUE)
      .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 903, Short.MAX_VALUE)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
           .addContainerGap()
           .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                     .add(0, 758, Short.MAX_VALUE)
                     .add(jLabel3)))
           .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
           .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jLabel3)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void txtQtyXFocusGained(java.awt.event.FocusEvent evt) {
  }

  /**
   * The XLS button opens a separate import frame in the main window; the current record is not
   * used.
   */
  private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBOMImport());
  }

  private void jdbTextField2FocusGained(java.awt.event.FocusEvent evt) {
    jdbTextField2.selectAll();
  }

  /**
   * Edit reloads the record whose id is shown in the bomid field and enters state 2. With an empty
   * field, LoadID receives an empty id and any failure is only logged.
   */
  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit(jdbTextField1.getText());
  }

  /**
   * Runs after the frame has closed, so the shared BomList is refreshed once with whatever was
   * saved here. A load failure is only logged.
   */
  private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
    try {
      BomList.getInstance().Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Fills a missing BoM number from the chosen item. For example, with bomid null or empty and
   * item "X" picked, bomid becomes "X". A bomid that is already filled is never overwritten.
   */
  private void pikItem1ActionPerformed(ActionEvent evt) {
    String bomid = bomTrans.getDataSetMaster().getString("bomid");
    if (bomid == null || bomid.length() < 1) {
      bomTrans.getDataSetMaster().setString("bomid",
          bomTrans.getDataSetMaster().getString("itemid"));
    }
  }

  /**
   * F1 asks DialogFactoryUtil for this frame's item dialog and shows it. If no dialog exists, the
   * key does nothing. A non-null selection is written to the current detail row's itemid, and
   * cancelling leaves the row unchanged.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null) {
        bomTrans.getDataSetDetail().setString("itemid", retval);
      }
    } else if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
      // + or - on the Satuan column steps the unit through the item's units via UnitScroll. The
      // data set's last-visited column and the grid's selected column are saved before the write
      // and restored after it, so the cursor stays on that column. A null result keeps the old
      // unit.
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
        String itemid = bomTrans.getDataSetDetail(0).getString("itemid");
        if (ItemList.getInstance().isItemValid(itemid)) {
          String cols = bomTrans.getDataSetDetail().getLastColumnVisited();
          int kol = jBdbTable1.getSelectedColumn();
                    String newunit = ItemList.getInstance().UnitScroll(itemid,
              bomTrans.getDataSetDetail().getString("unit"), evt.getKeyChar());
          if (newunit != null) {
            bomTrans.getDataSetDetail(0).setString("unit", newunit);
          }
          bomTrans.getDataSetDetail().setLastColumnVisited(cols);
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
      } else if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
        if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")) {
          // Warehouse scrolling on the Gd column is allowed only when the WH_PLUSMINUS registry
          // flag is set. whScroll's null result keeps the current whid.
          if (Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            String cols = bomTrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            String newwhid = WhList.getInstance().whScroll(bomTrans.
                getDataSetDetail().getString("whid"),
                                                       evt.getKeyChar());
            if (newwhid != null) {
              bomTrans.getDataSetDetail().setString("whid", newwhid);
            }
            bomTrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
          }
        }
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
      }

    }
  }

  /**
   * + or - on the master unit field steps the unit for the master item. An invalid item, or a null
   * from UnitScroll, leaves the unit unchanged.
   */
  private void jdbTextField3KeyPressed(KeyEvent evt) {
    if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
      String itemid = bomTrans.getDataSetMaster().getString("itemid");
      if (ItemList.getInstance().isItemValid(itemid)) {
        String cols = bomTrans.getDataSetMaster().getLastColumnVisited();
        int kol = jBdbTable1.getSelectedColumn();
                String newunit = ItemList.getInstance().UnitScroll(itemid,
            bomTrans.getDataSetMaster().getString("unit"), evt.getKeyChar());
        if (newunit != null) {
          bomTrans.getDataSetMaster().setString("unit", newunit);
        }
        bomTrans.getDataSetMaster().setLastColumnVisited(cols);
        if (kol >= 0) {
          jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
      }
    }
  }

  /**
   * A successful void shows the confirmation and returns to state 0, which locks the panels. On
   * failure the error dialog is shown and the state is left unchanged.
   */
  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    try {
      bomTrans.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"),this);
      state.setState(BdbState.stNONE);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.void"), e, this, logger);
    }

  }

  /**
   * Reloads the current bomid from the store. A failure is only logged, and the state is not
   * changed here.
   */
  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    try {
      bomTrans.LoadID(bomTrans.getDataSetMaster().getString("bomid"));
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Discards pending changes in bomTrans and returns to state 0, which locks the panels.
   */
  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    bomTrans.Cancel();
    state.setState(BdbState.stNONE);
  }

  /**
   * validate runs before Save, so any exception from either call skips the success message and the
   * state change. The record then stays editable for correction while the error dialog shows the
   * ex.save text.
   */
  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    try {
      bomTrans.validate();
      bomTrans.Save();
      UIMgr.showMessageDialog(l.getMessageUI(null,"ok.save"),this);
      state.setState(BdbState.stNONE);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.save"), ex, this, logger);
    }
  }

  /**
   * Clears the process id and BoM type filters and lets the user change the type before the dialog
   * is shown. A null selection leaves the current record and state untouched, and a load failure
   * is only logged.
   */
  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    DlgBom dlgBom = DlgBom.getInstance();
    dlgBom.setProcsID(null);
    dlgBom.setBomType(null);
    dlgBom.setEnabledBomType(true);
    dlgBom.setVisible(true);
    String retval = dlgBom.getSelectedID();
    if (retval != null) {
      try {
        bomTrans.LoadID(retval);
        state.setState(BdbState.stEDIT);
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  /**
   * The toolbar's new action does not create a record itself; it only shows the Normal/Clone popup
   * at the same position as the mouse listener.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    popUpMenu.show(jBToolbar1.getBtnNew(),
               jBToolbar1.getBtnNew().getWidth()/2,
               jBToolbar1.getBtnNew().getHeight());
  }

  /**
   * emptyAllRows runs first in both branches, so the previous record is cleared even if the clone
   * dialog is cancelled. In that case the state is not changed. The active flag is set after New
   * or after the copy, because it needs the master row they produce.
   */
  public void doNew(int type) {
    bomTrans.emptyAllRows();
    DlgCopyBom dlgCopyBom = DlgCopyBom.getInstance();
    if (type == Clone) {
      // The copy dialog receives this frame's BomTrans, so the copied master and lines end up in
      // the data sets the widgets already show.
      dlgCopyBom.setBomTrans(bomTrans);
      dlgCopyBom.setVisible(true);
      String retval = dlgCopyBom.getSelectedID();
      if (retval != null) {
                bomTrans.getDataSetMaster().setBoolean("active", true);
        state.setState(BdbState.stNEW);
      }
    } else {
      bomTrans.New();
      bomTrans.getDataSetMaster().setBoolean("active", true);
      state.setState(BdbState.stNEW);
    }
  }

  /**
   * Starts a Normal record and presets the finished item when a non-empty id is given. Focus then
   * moves to the grid so the component lines can be typed at once.
   */
  public void doNewSetItem(String itemid) {
    doNew(Normal);
    if (itemid != null && itemid.length() > 0) {
      bomTrans.getDataSetMaster().setString("itemid", itemid);
    }
    jBdbTable1.requestFocus();
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
  }

  /**
   * A null number is ignored. Otherwise the record is loaded and state 2 is entered, and a load
   * failure is only logged.
   */
  public void openTrans(String transNo) {
    if (transNo != null) {
      try {
        bomTrans.LoadID(transNo);
        state.setState(BdbState.stEDIT);
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  /**
   * States 1 and 2 unlock the panels and disable Edit. Void is enabled only in state 2, because a
   * new record has nothing to void. PID is editable only in state 2 and only when ItemList.usePID
   * is true for the master item. In other states the panels are locked, and Edit is re-enabled
   * only when a bomid is shown.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      if (state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNEW) {
        initPanel(true);
        if (state.getState() == BdbState.stNEW) {
          jBToolbar1.setEnableVoid(false);
          jBToolbar1.setEnablePrint(false);
        } else {
          jBToolbar1.setEnableVoid(true);
        }
        jBToolbar1.setEnableEdit(false);

        txtPID.setEnabled(state.getState() == BdbState.stEDIT && ItemList.
                          getInstance().usePID(bomTrans.getDataSetMaster().
                              getString("itemid")));

      } else {
        initPanel(false);
        if (jdbTextField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
        }
      }
    } else if (propertyChangeEvent.getPropertyName().
               equalsIgnoreCase("itemvalid")) {
      if (propertyChangeEvent.getNewValue() != null) {
        // An invalid item shows the ex.item message, clears the picker and disables and empties
        // the PID field.
        if ( (Boolean) propertyChangeEvent.getNewValue() == Boolean.FALSE) {
          UIMgr.showMessageDialog(this.getResourcesUI("ex.item"), this);
          pikItem1.setKeyValue(null);
          txtPID.setEnabled(false);
          txtPID.setText("");
        } else {
          // A valid item enables PID according to usePID and shows the warning only while PID is
          // enabled and still empty. The warning is ex.pid1 formatted with the item id and with
          // the ex.pid2 text when getSOUsePID is true, otherwise with an empty suffix. PID text is
          // cleared whenever the field ends up disabled.
          txtPID.setEnabled(ItemList.getInstance().usePID(pikItem1.
              getKeyValue()));
          lblError.setVisible(txtPID.isEnabled() && txtPID.getText().length() == 0);
          lblError.setText(String.format(this.getResourcesUI("ex.pid1"),pikItem1.
                    getKeyValue(),ItemList.getInstance().getSOUsePID(pikItem1.getKeyValue())?this.getResourcesUI("ex.pid2"):""));
          if (!txtPID.isEnabled()) {
            txtPID.setText("");
          }
        }
      }
    }
  }

  /**
   * Order matters: widgets must exist before the toolbar, listeners, table setup and filter reach
   * them, and the listeners are registered before setState(BdbState.stNONE). initPanel(false) is also called
   * directly, so the panels start locked even if setState(BdbState.stNONE) fires no change event.
   */
  private void init() {
    initComponents();
    initLang();
    jBToolbar1.setState(state);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    state.addPropertyChangeListener("state", this);
    bomTrans.getBTableMaster().addPropertyChangeListener("itemvalid", this);

    state.setState(BdbState.stNONE);
    jBStatusbar1.setDataSet(bomTrans.getDataSetMaster());
    initPanel(false);
    InitTable();
    initExpandToolbar();
    ((AbstractDocument)txtPID.getDocument()).setDocumentFilter(nedf);
    txtPID.addFocusListener(nedf);
    lblError.setVisible(false);
    // PID_ENABLED hides or shows both the PID field and its label. propertyChange still sets the
    // field's enabled state independently.
    txtPID.setVisible(Reg.getInstance().getValueBoolean("PID_ENABLED"));
    jLabel7.setVisible(Reg.getInstance().getValueBoolean("PID_ENABLED"));
    jdbCheckBox1.setSelected(true);
    // Passes 1 to the grid's setAppendFocusColumn.
    jBdbTable1.setAppendFocusColumn(1);
    // The BoM group picker and its label are shown only when the product constant is BEEMFG.
    if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
      jLabel8.setVisible(true);
      pikBomGrp1.setVisible(true);
    } else {
      jLabel8.setVisible(false);
      pikBomGrp1.setVisible(false);
    }
    txtQtyX.setVisible(QTYX_ENABLED);
    lblQtyX.setVisible(QTYX_ENABLED);
    ((Bom)bomTrans.getMaster()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    ((BomD)bomTrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    jCboBomType1.setEnableRightClickEvent(false);
  }

  /**
   * Document filter and focus listener for the PID field. After each replace or remove it rebuilds
   * and re-evaluates the warning label from the current master item, so the label disappears as
   * soon as PID has text and reappears when it is emptied.
   */
  class NonEmptyDocumentFilter extends DocumentFilter implements FocusListener {

    /**
     * The only unwanted entry is a single space.
     */
    String[] _unwanted_char = {
        " "};
    BArrayString unwanted_char = new BArrayString(_unwanted_char);

    /**
     * Inserted text that unwanted_char.isExist reports is not applied. The warning text and
     * visibility are recomputed even when the insert is skipped.
     */
    public void replace(FilterBypass fb, int offset, int length, String text,
                        AttributeSet attrs) throws BadLocationException{
      if (text==null) fb.replace(offset,length,text,attrs);
      if (!unwanted_char.isExist(text)) {
        fb.replace(offset,length,text,attrs);
      }
      String itemid = bomTrans.getDataSetMaster().getString("itemid");
      lblError.setText(String.format(getResourcesUI("ex.pid1"),itemid,ItemList.getInstance().getSOUsePID(itemid)?getResourcesUI("ex.pid2"):""));
      lblError.setVisible(txtPID.isEnabled() && txtPID.getText().length() == 0);
    }

    /**
     * Removals are always applied. Deleting the last character makes the PID text empty, so the
     * warning shows again while the field is enabled.
     */
    public void remove(FilterBypass fb, int offset, int length) throws
        BadLocationException {
      fb.remove(offset,length);
      String itemid = bomTrans.getDataSetMaster().getString("itemid");
      lblError.setText(String.format(getResourcesUI("ex.pid1"),itemid,ItemList.getInstance().getSOUsePID(itemid)?getResourcesUI("ex.pid2"):""));      
      lblError.setVisible(txtPID.isEnabled() && txtPID.getText().length() == 0);
    }

    /**
     * Reinstalls nedf when the PID document has no filter, or has a filter that is not a
     * NonEmptyDocumentFilter. An existing NonEmptyDocumentFilter is left in place.
     */
    @Override
    public void focusGained(FocusEvent e) {
      AbstractDocument absDoc = (AbstractDocument)txtPID.getDocument();
      if (absDoc.getDocumentFilter() == null)
        absDoc.setDocumentFilter(nedf);
      else if
      (absDoc.getDocumentFilter() != null && !(absDoc.getDocumentFilter() instanceof NonEmptyDocumentFilter)) {
        absDoc.setDocumentFilter(nedf);
      }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
  }

  /**
   * Replaces the hard-coded captions and the error text with localized strings for this class.
   * jLabel9 and lblQtyX keep their hard-coded text.
   */
  private void initLang() {
    setTitle(this.getResourcesUI("title"));
    jLabel3.setText(this.getResourcesUI("jLabel3.text"));
    jLabel1.setText(this.getResourcesUI("jLabel1.text"));
    jLabel4.setText(this.getResourcesUI("jLabel4.text"));
    jLabel2.setText(this.getResourcesUI("jLabel2.text"));
    jLabel7.setText(this.getResourcesUI("jLabel7.text"));
    jLabel8.setText(this.getResourcesUI("jLabel8.text"));
    jLabel5.setText(this.getResourcesUI("jLabel5.text"));
    jLabel6.setText(this.getResourcesUI("jLabel6.text"));
    lblError.setText(this.getResourcesUI("lblError.text"));
  }

  /**
   * Looks up UI strings keyed by this frame's class. The nested filter uses it for the ex.pid1 and
   * ex.pid2 warning text.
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
   * Widget fields filled by initComponents; they stay null until it runs.
   */
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JCboBomType jCboBomType1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JdbCheckBox jdbCheckBox1;
  private JdbTextField jdbTextField1;
  private JdbTextField jdbTextField2;
  private JdbTextField jdbTextField3;
  private JdbTextField jdbTextField4;
  private JdbTextField jdbTextField5;
  private JLabel lblError;
  private JLabel lblQtyX;
  private PikBomGrp pikBomGrp1;
  private PikItem pikItem1;
  private JdbTextField txtPID;
  private JdbTextField txtQtyX;
}
