/*
 * Shows a filterable, read-only list of items and opens the item form to create or edit one.
 * Refresh builds a SELECT over item and its group, model, brand and branch links, then adds a
 * WHERE clause from the filter widgets, the one-shot search fields (name, alias, code, barcode)
 * and registry settings. It loads the result into qds and shows it through dsv in the table.
 * Refresh leaves the finished query in the shared sql field, and the print action reuses it as the
 * report query, so the report always matches the last refresh. Function keys and toolbar buttons
 * are wired to the search dialogs, the focus moves, refresh, new, edit and print.
 */
package com.galdenix.bee.itembpbranch.ui;

import com.galdenix.bee.bl.BranchItem;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgFindAlias;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.JBStatusbarDialog2;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame for the item list. ResourceGetter gives it the locale lookup methods at the end
 * of the class.
 */
public class FrmBrowseItemBranch extends JInternalFrame implements ResourceGetter, ReportConstants {

    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseItemBranch.class);
    /**
     * Holds the rows of the last Refresh. It is closed and re-queried on every refresh and never
     * edited.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage. The table is bound to this view, not to qds directly, so the table
     * keeps the same dataset object across refreshes.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Full SQL of the last Refresh, with its WHERE, ORDER BY and optional LIMIT. Printing reads
     * it, so it must stay in step with what the table shows.
     */
    private StringBuffer sql = new StringBuffer();
    /**
     * WHERE clause under construction. It is reused and emptied at the start of each Refresh.
     */
    private final StringBuffer filter = new StringBuffer();
    /*filter item*/
    private String itemdesc = null;
    /**
     * Alias search text from findByAlias. When non-empty, Refresh matches i.itemdesc2 with an
     * upper-case LIKE.
     */
    private String itemdesc2 = null;
    /**
     * Item-code search text. f2Action sets it for one Refresh and then clears it back to null.
     */
    private String itemid = null;
    /**
     * Barcode search text. findByBarcode sets it only for the length of one Refresh, and it is
     * used only when USE_BC is on.
     */
    private String barcode = null;
    /**
     * Ordering applied to every refresh query through JBSQL.setORDERBY.
     */
    private final String orderby = "ItemID, ItemDesc";
    /**
     * Ctrl+B, bound in initKeyStroke to the barcode search. It does nothing unless USE_BC is on.
     */
    private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B,
            KeyEvent.CTRL_MASK);
    /**
     * Ctrl+F, bound to the alias search.
     */
    private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F,
            KeyEvent.CTRL_MASK);
    /**
     * F1 through F7 are plain key presses with no modifier. initKeyStroke maps each one to the
     * matching fNAction or to Refresh for F5.
     */
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
            false);
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0,
            false);
    private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0,
            false);
    private final KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,
            false);
    private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0,
            false);
    private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0,
            false);
    /**
     * Guards the window-level F2 action. jdbTable1KeyPressed sets it to false only while it runs
     * f2Action itself, so any F2 window action that fires in that span skips a second call.
     */
    private boolean doF2Event = true;
    private final boolean doCtrlFEvent = true;
    /**
     * Read once when the frame is built. When false, an unfiltered refresh gets LIMIT 0, so the
     * list starts empty until the user sets a filter.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Read once when the frame is built. When false, Refresh adds a condition on i._xt and the
     * item ids '0' and '-1'.
     */
    private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Filled by siapkanReport. createViewer reads it, so it must be set first.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;

    /**
     * Creates new form FrmBrowseItemBranch
     */
    public FrmBrowseItemBranch() {
        // Builds the widgets, binds the keys, loads the first list and sets up toolbar
        // authorization. See init.
        init();
    }

    private void initForm() {
        // The table is only for browsing. Edits go through the item form that OK opens.
        TableUtil.setReadOnlyTable(jdbTable1, true);
    }

    /**
     * Membuat object bjasperviewer dari jasperlib
     *
     * @return viewer baru
     */
    private BJasperViewer createViewer() {
        // Wraps the print from the last siapkanReport call. It is called only after that call
        // succeeds, so jasperPrint is not null here.
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        // Uses the main window's icon so the report viewer looks like part of the application.
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * buat query lalu load ke dataset dan dataview
     */
    private void Refresh() {
        // -1 means "no LIMIT clause". The only other value set is 0, which the not-cached,
        // no-filter case below uses.
        int limitrow = -1;
        // DISTINCT is needed because of the LEFT JOIN on branchitem below. An item linked to three
        // branches would otherwise appear three times.
        StringBuffer QUERY = new StringBuffer(
                "SELECT distinct i.itemid, i.itemdesc, i.itemdesc2,i.barcode,i.barcode2, "
                + "i.unitdesc, g.itgrpname, b.brandname, m.modelname, i.accinv, "
                + "i.acccost, i.accsale, i.accsret "
                + "FROM item i ");
        // With a group picked, an inner join keeps only items whose group id is in the set
        // fitgrplist returns for that key. Items without a group then drop out.
        if (pikItGrp1.getKeyValue() != null) {
            QUERY.append(String.format("JOIN itgrp g ON (g.itgrpid=i.itgrpid "
                    + "AND g.itgrpid IN (SELECT * FROM fitgrplist(%s))) ",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        } else {
            // With no group picked, a left join keeps items that have no group. Their itgrpname is
            // null.
            QUERY.append("LEFT JOIN itgrp g ON g.itgrpid=i.itgrpid ");
        }
        QUERY.append("LEFT JOIN model m ON m.modelid=i.modelid "
                + "LEFT JOIN brand b ON b.brandid=i.brandid "
                + "LEFT JOIN branchitem br on br.itemid=i.itemid");
        // Starts from a fresh copy of the base query, so no WHERE or LIMIT from the previous
        // refresh carries over.
        sql = new StringBuffer(QUERY);
        // Clears the conditions of the last refresh before new ones are added.
        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }
        // Null and empty text both mean "no condition". Each non-empty search field adds an
        // upper-case LIKE joined with AND.
        if (itemdesc != null && itemdesc.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemdesc));
        }
        if (itemdesc2 != null && itemdesc2.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc2));
        }
        if (itemid != null && itemid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid));
        }
        // The barcode condition applies only when barcodes are in use. With MULTI_BARCODE it
        // becomes "(barcode LIKE x OR barcode2 LIKE x)", so either column can match.
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            if (barcode != null && barcode.length() > 0) {
                String bcFilter = JBSQL.filterUpperLike("i.barcode", barcode);
                if (Reg.getInstance().getValueBooleanDefaultFalse("MULTI_BARCODE")) {
                    bcFilter = bcFilter + " OR " + JBSQL.filterUpperLike("i.barcode2", barcode);
                }
                JBSQL.ANDFilter(filter, "(" + bcFilter + ")");
            }
        }
        // ANDFilterCombo is handed the brand and item-type combos as they are, with no null check
        // here.
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType);
        // The model combo adds a condition only when an entry is selected. An index of -1 means
        // nothing is chosen.
        if (jCboModel1.getSelectedIndex() != -1) {
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        }
        // A branch condition on br.branchid narrows the list to items linked to that branch
        // through the branchitem join.
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "br.branchid", jCboBranch1);
        }
        // This check runs before the active/inactive condition is added, so that condition doesn't
        // count as a filter. Example: not cached, no search and no combos gives an empty filter,
        // so limitrow becomes 0 and the list loads no rows.
        if (!isCached) {
            if (filter == null || filter.length() <= 0) {
                limitrow = 0;
            }
        }
        // With SHOW_HIDDENITEM off, a row is kept if _xt is not true or its id is neither '0' nor
        // '-1'.
        if (!showHiddenItem) {
            JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        }
        // Always adds exactly one of the two conditions. The checkbox shows active items when
        // ticked and inactive ones otherwise, never both together.
        if (jcbActive.isSelected()) {
            JBSQL.ANDFilter(filter, "i.active='true'");
        } else {
            JBSQL.ANDFilter(filter, "i.active='false'");
        }

        // When the user's branch-privilege list has rows, items are limited to those in a branch
        // granted to one of the user's groups, plus items with no branchitem row at all. The user
        // id is quoted with BHelp.QuoteSingle before it goes into the SQL.
        if (BranchItem.getInstance().getUsrBranchPrv(BAuthMgr.getDefault().getUserID()).getRowCount() > 0) {
            JBSQL.ANDFilter(filter, "i.itemid IN ((SELECT itemid FROM branchitem WHERE branchid IN (SELECT branchid FROM branchprv WHERE grpid IN (SELECT grpid FROM usrgrp WHERE usrid=" + BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID()) + "))) UNION (SELECT itemid FROM item WHERE itemid NOT IN (SELECT itemid FROM branchitem)))");
        }
        // WHERE is set before ORDER BY, and LIMIT is appended last, which is the order SQL
        // requires.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, orderby);
        if (limitrow > -1) {
            sql.append(String.format(" LIMIT %d", limitrow));
        }
        // The dataset must be closed before its query is replaced and reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Runs after qds.open because the columns it styles exist only once the query has run.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // Rebinds the view to the new storage, so the table shows the new rows.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        // Builds the filter panel (group, type, branch, brand, model, active), the table, the
        // toolbar and the status bar. Most listeners just forward to the handler methods further
        // down.
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jLabel3 = new JLabel();
        jCboModel1 = new JCboModel();
        jcbActive = new JCheckBox();
        pikItGrp1 = new PikItGrp();
        jPanel6 = new JPanel();
        jButton2 = new JButton();
        cboItemType = new JCboItemType();
        jLabel4 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jLabel20 = new JLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog2();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Item | Master");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153,
                153, 153)));

        jScrollPane1.setEnabled(false);

        // Bound to dsv. Row actions (OK, row counts) read from dsv as well.
        jdbTable1.setDataSet(dsv);
        // A double-click on a row opens it for editing. See jdbTable1MouseClicked.
        jdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jdbTable1MouseClicked(evt);
            }
        });
        // Enter opens the current row, and F2 runs the code search directly. See
        // jdbTable1KeyPressed.
        jdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTable1);

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("[F3] Group :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("[F6] Merk:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("[F7] Model:");

        jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jcbActive.setMnemonic('I');
        // Ticked by default, so the first Refresh lists active items. The reset button ticks it
        // again.
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbActive.setMargin(new Insets(0, 0, 0, 0));

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jButton2.setFont(new Font("Dialog", 1, 11));
        jButton2.setIcon(new ImageIcon(getClass()
                .getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
        jButton2.setText("Reset Filter");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Jenis :");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING)
                .addComponent(jLabel1)
                .addComponent(jLabel4)
                .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING)
                .addComponent(jLabel3)
                .addComponent(jLabel2)))
                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jcbActive))
                .addContainerGap())
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jcbActive)
                .addComponent(jLabel5)
                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)))
                .addComponent(jLabel1))
                .addContainerGap())
                );

        jTabbedPane1.addTab("Standard", jPanel5);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                .addContainerGap())
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                .addContainerGap())
                );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR ITEM");

        // Only new, edit, refresh and print have working handlers. The other buttons start
        // disabled and their listener methods are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Each non-empty callback forwards to a private handler below.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
        });

        // The Ctrl+B barcode hint is turned on here, but init then shows or hides it according to
        // USE_BC.
        jBStatusbarDialog1.setCaptHotkey3("Cari Barcode");
        jBStatusbarDialog1.setHotkey3("CTRL+B");
        jBStatusbarDialog1.setShowHotkey3(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 766, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 653, Short.MAX_VALUE)
                .addComponent(jLabel20))
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints the list as it was last refreshed, by passing the current sql to siapkanReport, then
     * opens a new viewer frame.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed

        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport(sql);
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);

        } catch (Exception ex) {
            // Any failure while loading, compiling or filling the report is shown in the report
            // error dialog, and no viewer is opened.
            UIMgr.showReportErrorDialog(0, ex);
            return;
        } finally {
            // Restores the busy cursor on both the success path and the error path.
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed
    /**
     * melakukan inisialisasi report, membuat print dan jasper
     * design. untuk membuat design , parameter,data diletakkan dengan map,
     * kemudian dibuat object jasper print dengan fill manager
     *
     *
     * @param sql stringbuffer query report
     */
    private void siapkanReport(StringBuffer sql) throws Exception {
        // Loads the DaftarItem report design, swaps its query for the given SQL, compiles it and
        // fills it over the application's JDBC connection. The result is stored in jasperPrint.
        JasperReport jasperReport;
        Connection conn;
        HashMap parameterMap;
        try {
            // Sets the SAX parser factory as a JVM-wide system property before JRXmlLoader parses
            // the design. The setting also affects later XML parsing elsewhere in the process.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // The design file is found through FileInfo under the Master/Item report path.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Master", "Item",
                            "DaftarItem.jrxml"));
            // Replaces the query in the design with the list's own SQL. The report then has the
            // same columns, filters and order as the table.
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled again on every print, because its query changes each time.
            jasperReport = JasperCompileManager.compileReport(jasperDesign);
            conn = BDM.getDefault().getDatabase().getJdbcConnection();
            parameterMap = new HashMap();
            // The report gets the image file path and the current date as parameters.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("date", BHelp.getCurrentDate());
            // ITEMTYPE is the display text of the selected item type. It is an empty string when
            // no type is chosen, so the parameter is never missing.
            if (cboItemType.getKeyValue() != null) {
                parameterMap.put("ITEMTYPE", cboItemType.getSelectedItem().toString());
            } else {
                parameterMap.put("ITEMTYPE", "");
            }
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows so that jBToolbar1ToolbarPrintPerformed can show the error and skip opening
            // the viewer.
            throw ex;
        }
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        // Goes through doRefresh rather than Refresh, so the Edit button state follows the new row
        // count.
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Clears the group, brand, model and branch selections and ticks Aktif again. It does not
        // run a refresh, so the list changes only on the next Refresh.
        pikItGrp1.setKeyValue(null);
        jCboBrand1.setKeyValue(null);
        jCboModel1.setKeyValue(null);
        jCboBranch1.setKeyValue(null);
        jcbActive.setSelected(true);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable1MouseClicked
        // A double-click opens the item only when the view has rows. OK reads column 0 of the
        // current row.
        if (evt.getClickCount() == 2 && dsv.rowCount() > 0) {
            OK();
        }
    }//GEN-LAST:event_jdbTable1MouseClicked

    private void jdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable1KeyPressed
        // Enter is matched by its key character, so this also covers the key as it comes from the
        // table. With no rows, nothing happens.
        if (evt.getKeyChar() == '\n') {
            if (dsv.rowCount() > 0) {
                OK();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }//GEN-LAST:event_jdbTable1KeyPressed

    /**
     * method untuk membuka dialog ItemForm
     */
    private void doNew() {
        // Opens a fresh item form as an internal frame of the main window and puts it into
        // new-record mode. The list is not refreshed afterwards.
        final ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(
                formItem.getFormComponent());
        formItem.doNew();
    }

    /**
     * untuk memangil method ok
     */
    private void doEdit() {
        // The toolbar Edit button does the same as a double-click: it opens the current row in the
        // item form.
        OK();
    }

    /**
     * method doRefresh
     */
    private void doRefresh() {
        // After refreshing, the Edit button is enabled only if there is a row to edit. Example: a
        // search that matches nothing gives 0 rows, so Edit is disabled.
        Refresh();
        if (dsv.getRowCount() <= 0) {
            jBToolbar1.setEnableEdit(false);
        } else {
            jBToolbar1.setEnableEdit(true);
        }
    }

    /**
     * method untuk membuka item, dengan dialog itemform.
     */
    protected void OK() {
        // Opens a new item form for the item id in column 0 (itemid) of dsv's current row. Each
        // call creates a separate form frame.
        ItemForm itemForm;
        itemForm = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().
                addInternalFrame(itemForm.getFormComponent());
        itemForm.doEdit(dsv.getString(0));
    }

    /**
     * untuk inisialisasi tampilan kolom,
     */
    private void initTable() {
        // Column captions come from Item's locale bundle. The widths are in the dataset's own
        // width units, and every column is read-only.
        qds.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds.getColumn("itemid").setWidth(10);
        qds.getColumn("itemid").setEditable(false);

        qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(20);
        qds.getColumn("itemdesc").setEditable(false);

        qds.getColumn("itemdesc2").setCaption(l.getMessageBL(Item.class, "col.itemdesc2"));
        qds.getColumn("itemdesc2").setWidth(20);
        qds.getColumn("itemdesc2").setEditable(false);

        qds.getColumn("unitdesc").setCaption(l.getMessageBL(Item.class, "col.unitdesc"));
        qds.getColumn("unitdesc").setWidth(13);
        qds.getColumn("unitdesc").setEditable(false);

        // In these column visibility calls, 1 shows the column and 0 hides it, as the barcode
        // block below does.
        qds.getColumn("itgrpname").setVisible(1);
        qds.getColumn("brandname").setVisible(1);
        qds.getColumn("modelname").setVisible(1);

        qds.getColumn("barcode").setCaption("Barcode");
        qds.getColumn("barcode2").setCaption("Barcode2");
        // Both barcode columns start hidden. barcode is shown only under USE_BC, and barcode2 only
        // if MULTI_BARCODE is also set, the same settings that turn on barcode filtering in
        // Refresh.
        qds.getColumn("barcode").setVisible(0);
        qds.getColumn("barcode2").setVisible(0);
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            qds.getColumn("barcode").setVisible(1);
            if (Reg.getInstance().getValueBooleanDefaultFalse("MULTI_BARCODE")) {
                qds.getColumn("barcode2").setVisible(1);
            }
        }

        qds.getColumn("itgrpname").setWidth(13);
        qds.getColumn("brandname").setWidth(13);
        qds.getColumn("modelname").setWidth(13);

        // The four account columns are selected by the query but never shown. They stay available
        // to code that reads the dataset or the report.
        qds.getColumn("accinv").setVisible(0);
        qds.getColumn("acccost").setVisible(0);
        qds.getColumn("accsale").setVisible(0);
        qds.getColumn("accsret").setVisible(0);

        // Makes the whole dataset read-only, as a second guard next to the read-only table set up
        // in initForm.
        qds.setEditable(false);

        qds.getColumn("itgrpname").setCaption("Item Grup");
        qds.getColumn("brandname").setCaption("Merk");
        qds.getColumn("modelname").setCaption("Model");

    }

    /**
     * inisialisasi shortcut untuk form
     */
    private void initKeyStroke() {
        // Builds one action per shortcut and registers them on the root pane. Each key stroke
        // field is mapped to a name in the input map, and the same name is mapped to its action in
        // the action map.
        Action actF1 = new AbstractAction() { // Aksi keyboard F1
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        Action actF2 = new AbstractAction() { // Aksi keyboard F2
            @Override
            public void actionPerformed(ActionEvent e) {
                // Skipped while jdbTable1KeyPressed is already running f2Action, so F2 pressed in
                // the table does not start two searches from this code.
                if (doF2Event) {
                    f2Action();
                }
            }
        };

        Action actF3 = new AbstractAction() { // Aksi keyboard F3
            @Override
            public void actionPerformed(ActionEvent e) {
                f3Action();
            }
        };

        Action actF4 = new AbstractAction() { // Aksi keyboard F4
            @Override
            public void actionPerformed(ActionEvent e) {
                f4Action();
            }
        };

        Action actF5 = new AbstractAction() { // Aksi keyboard F5
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 calls Refresh directly, not doRefresh, so the Edit button's enabled state is
                // not updated by this key.
                Refresh();
            }
        };

        Action actF6 = new AbstractAction() { // Aksi keyboard F6
            @Override
            public void actionPerformed(ActionEvent e) {
                f6Action();
            }
        };

        Action actF7 = new AbstractAction() { // Aksi keyboard F7
            @Override
            public void actionPerformed(ActionEvent e) {
                f7Action();
            }
        };

        /*Aksi keyboard CTRL+B*/
        Action ctrlB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The USE_BC check is made when the key is pressed, not when it is bound, so
                // Ctrl+B always stays registered.
                if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
                    findByBarcode();
                }
            }
        };
        /*Aksi keyboard CTRL+F*/
        Action ctrlF = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                findByAlias();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the keys work wherever focus is inside this frame, not just
        // in the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1,
                "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2,
                "F2");
        getRootPane().getActionMap().put("F2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3,
                "F3");
        getRootPane().getActionMap().put("F3", actF3);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4,
                "F4");
        getRootPane().getActionMap().put("F4", actF4);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5,
                "F5");
        getRootPane().getActionMap().put("F5", actF5);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF6,
                "F6");
        getRootPane().getActionMap().put("F6", actF6);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7,
                "F7");
        getRootPane().getActionMap().put("F7", actF7);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B,
                "CTRL-B");
        // The action-map names must match the input-map names exactly. They are used only in pairs
        // here ("CTRL-B" and "CTRL+F").
        getRootPane().getActionMap().put("CTRL-B", ctrlB);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F,
                "CTRL+F");
        getRootPane().getActionMap().put("CTRL+F", ctrlF);

    }

    /**
     * method shortcut untuk mencari barcode, menggunakan JOption. hasil yang
     * ditemukan kemudian dimasukkan dalam refresh query, sehingga dapat memilih
     * item yang sudah di pilih.
     */
    private void findByBarcode() {
        // Asks for a barcode with a simple input dialog. Cancel returns null and an empty entry
        // returns "", and both leave the list untouched.
        final String retval = JOptionPane.showInputDialog(this,
                "Masukkan kode barcode:", "Cari Item Barcode",
                JOptionPane.QUESTION_MESSAGE);
        if (retval != null && retval.length() > 0) {
            try {
                // The barcode is kept only for the length of one Refresh, so later refreshes are
                // not narrowed by it.
                barcode = retval;
                Refresh();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex,
                        this, logger);
            } finally {
                barcode = null;
            }
        }
    }

    /**
     * Shows the alias search dialog and, unless it is cancelled, refreshes the list by i.itemdesc2
     * using the chosen text.
     */
    private void findByAlias() {
        final DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();

        dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
        dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text"));
        dlgFindAlias.setVisible(true);
        dlgFindAlias.setAlwaysOnTop(true);

        // The selection is copied into itemdesc2 before the cancel check, so a cancelled dialog
        // still updates the field without refreshing.
        final String retval = dlgFindAlias.getSelectedID();
        itemdesc2 = retval;

        if (dlgFindAlias.isCancel()) {
            return;
        }

        try {
            Refresh();
        } catch (Exception e) {
            // A refresh failure is shown to the user and logged, and the list is left as it was
            // before the failed query.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                    logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * method shortcut untuk mencari nama, memanggil dialog, kemudian
     */
    private void f1Action() {
        // Shows the item-name search dialog, refreshes with its result as a LIKE on i.itemdesc,
        // then clears itemdesc.
        final DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);
        final String retval = dlgFindItemName.getSelectedID();
        // A null or empty selection adds no name condition, so the refresh then uses only the
        // panel filters.
        itemdesc = retval;
        try {
            Refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                    this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        // Cleared after the refresh, so F5 and later refreshes are no longer narrowed by this
        // name.
        itemdesc = null;
    }

    /**
     * method shortcut untuk mencari kode, memanggil dialog, kemudian
     */
    private void f2Action() {
        // Shows the item-code search dialog with its locale title and label, refreshes with a LIKE
        // on i.itemid, then clears itemid.
        final DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.
                setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));

        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);

        final String retval = dlgFindKode.getSelectedID();
        itemid = retval;
        try {
            Refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                    this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        // Reset to null after the refresh, like itemdesc in f1Action, so the code condition
        // applies to this single refresh only.
        itemid = null;
    }

    private void f3Action() {
        // Opens the group picker, then returns focus to it. The chosen group takes effect on the
        // next Refresh.
        pikItGrp1.showDialog();
        pikItGrp1.requestFocus();
    }

    private void f4Action() {
    }

    private void f6Action() {
        // F6 and F7 only move focus to the brand or model combo. The filter applies on the next
        // refresh.
        jCboBrand1.requestFocus();
    }

    private void f7Action() {
        jCboModel1.requestFocus();
    }

    /**
     * Method yang digunakan dalam melakukan pencarian resource package didalam
     * jar file. Method ini digunakan pada class yang berbasikan User Interface
     * (UI) saja
     *
     * @param key
     * @return String nilai dalam resource package
     */
    @Override
    public String getResourcesUI(String key) {
        // Looks up a UI string in this class's locale bundle. The sibling methods do the same for
        // the BL and Lib bundles.
        return LocaleInstance.getInstance().getMessageUI(this.getClass(), key);
    }

    /**
     * Method yang digunakan dalam melakukan pencarian resource package didalam
     * jar file. Method ini digunakan pada class Object Value / SessionBean
     *
     * @param key
     * @return String nilai dalam resource package
     */
    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
    }

    /**
     * Method yang digunakan dalam melakukan pencarian resource package didalam
     * jar file. Method ini digunakan pada class Library
     *
     * @param key
     * @return String nilai dalam resource package
     */
    @Override
    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(this.getClass(), key);
    }

    /**
     * initComponents must run first because every step after it uses the widgets it creates.
     */
    private void init() {
        initComponents();
        // Shows the Ctrl+B barcode hint in the status bar only when barcodes are in use, the same
        // condition the Ctrl+B action checks.
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            jBStatusbarDialog1.setShowHotkey3(true);
        } else {
            jBStatusbarDialog1.setShowHotkey3(false);
        }
        initKeyStroke();
        initForm();
        ScreenManager.setCenter(this);
        jdbTable1.requestFocus();
        // The initial load calls Refresh directly, so the Edit button keeps the enabled state set
        // in initComponents.
        Refresh();
        // Hands the toolbar an object id and the default auth manager. The toolbar then decides
        // its button access from these.
        jBToolbar1.setObjid("130002");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCboItemType cboItemType;
    private JBStatusbarDialog2 jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JButton jButton2;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JCheckBox jcbActive;
    private JBdbTable jdbTable1;
    private PikItGrp pikItGrp1;
    // End of variables declaration//GEN-END:variables
}
