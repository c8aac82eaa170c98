/*
 * Shows a filterable, paged list of items in an internal frame, with each item's group, brand and
 * model names joined in. Refresh builds one SQL statement from the one-shot search terms, the
 * filter combos, registry switches and the user's branch privileges. It runs that statement into
 * qds and points dsv, the view the table draws from, at qds's storage. Function-key and Ctrl
 * bindings open search dialogs that set a term, reload and then clear it again. Double-click,
 * Enter and Edit open the item form for the selected id, New opens an empty item form, and Print
 * fills a JasperReports template with the last SQL that Refresh built.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BranchItem;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.JBStatusbarDialog2;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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
import javax.swing.LayoutStyle;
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
 * The ResourceGetter methods resolve UI, business-layer and library texts under this class.
 * Paginable lets a PanelPaging be built with this frame as its owner.
 */
public class FrmBrowseItem extends JInternalFrame implements ResourceGetter, ReportConstants, Paginable {

    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseItem.class);
    /**
     * Runs the item query. It is closed and given a new QueryDescriptor on every Refresh, so it
     * only ever holds the rows of the latest search.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * The table's data set. After each query Refresh rebinds it to qds's storage, so the table
     * keeps the same data set object while its rows change underneath it.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Holds the last complete statement Refresh built, with WHERE, ORDER BY and any LIMIT. Print
     * reuses this text, so a report always matches the last list that was loaded.
     */
    private StringBuffer sql = new StringBuffer();
    /**
     * Reused WHERE buffer. Refresh empties it before adding conditions, so conditions from an
     * earlier search never carry over.
     */
    private final StringBuffer filter = new StringBuffer();
    /**
     * One-shot search terms. A dialog action sets one of them, calls reload, then sets it back to
     * null, so each term affects a single query only.
     */
    private String itemdesc = null;
    private String itemdesc2 = null;
    private String itemid = null;
    private String barcode = null;
    private final String orderby = "ItemID, ItemDesc";
    private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
    private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private final KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
    private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
    /**
     * Cleared while the table's key listener runs f2Action, so the window-wide F2 binding does
     * nothing during that call.
     */
    private boolean doF2Event = true;
    private final boolean doCtrlFEvent = true;
    /**
     * Read once per frame from the CACHEDLIST registry key, defaulting to true. When false, a
     * search with no user filter is limited to zero rows instead of listing every item.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * From the SHOW_HIDDENITEM registry key, defaulting to true. When false, Refresh adds the _xt
     * condition on item rows.
     */
    private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    private final LocaleInstance l = LocaleInstance.getInstance();

    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;

    private PanelPaging panelPaging;
    private GroupLayout overlayLayout;
    /**
     * Set by Refresh when a LIMIT was appended. hidePagination and setVisible read it to keep the
     * paging panel out of view for that result.
     */
    private boolean hidePagination = false;
    private JCboItemType cboItemType;
    private JScrollPane fakeScroll;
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
    private JScrollPane realScroll;

    /**
     * All construction work is in init, which also runs the first query before the constructor
     * returns.
     */
    public FrmBrowseItem() {
        init();
    }

    private void initForm() {
        // The list is browse-only. Edits go through the item form opened by OK or doNew, never
        // through the grid.
        TableUtil.setReadOnlyTable(jdbTable1, true);
    }

    private BJasperViewer createViewer() {
        // Wraps the print filled by siapkanReport, so it must run after that method has set
        // jasperPrint. The frame title and the main window icon are copied onto the viewer.
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * Builds and runs the list query, then rebinds the table view. Step order matters: search
     * terms and combos first, then the zero-row check, then the Active condition, which is always
     * present. After that come the branch restriction, WHERE, ORDER BY and either LIMIT or paging,
     * and finally opening the dataset, setting up columns and rebinding dsv.
     */
    private void Refresh() {

        // -1 means no row limit, and the paging panel handles the result. Any value of zero or
        // more is appended as LIMIT and hides paging.
        int limitrow = -1;

        // The selected columns must keep the names that initTable configures and that OK reads by
        // index 0 (itemid). DISTINCT guards against the branchitem LEFT JOIN, which can repeat an
        // item once per matching branch row.
        StringBuffer QUERY = new StringBuffer("SELECT distinct i.itemid, i.itemdesc, i.itemdesc2,i.barcode,i.barcode2, i.unitdesc, g.itgrpname, b.brandname, m.modelname, i.accinv, i.acccost, i.accsale, i.accsret FROM item i ");

        // With a group picked, an inner join keeps only items whose group id is among the rows
        // returned by fitgrplist for that group. Otherwise a LEFT JOIN keeps items with no group,
        // which then show an empty group name.
        if (pikItGrp1.getKeyValue() != null) {
            QUERY.append(String.format("JOIN itgrp g ON (g.itgrpid=i.itgrpid "
                    + "AND g.itgrpid IN (SELECT * FROM fitgrplist(%s))) ",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        } else {
            QUERY.append("LEFT JOIN itgrp g ON g.itgrpid=i.itgrpid ");
        }

        QUERY.append("LEFT JOIN model m ON m.modelid=i.modelid "
                + "LEFT JOIN brand b ON b.brandid=i.brandid "
                + "LEFT JOIN branchitem br on br.itemid=i.itemid");

        // Copies the base statement, so later WHERE, ORDER BY and LIMIT edits never touch the
        // local QUERY buffer.
        sql = new StringBuffer(QUERY);

        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }

        // Each text term adds an upper-cased LIKE condition only when it is non-null and
        // non-empty. An empty dialog result therefore adds no condition.
        if (itemdesc != null && itemdesc.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemdesc));
        }
        if (itemdesc2 != null && itemdesc2.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc2));
        }
        if (itemid != null && itemid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid));
        }
        // The barcode term counts only when the USE_BC registry key is on. With MULTI_BARCODE also
        // on, the same term is matched against barcode2 inside the same parentheses.
        if (Reg.getInstance().
                getValueBooleanDefaultFalse("USE_BC")) {
            if (barcode != null && barcode.length() > 0) {
                filter.append("(");
                filter.append(JBSQL.filterUpperLike("i.barcode", barcode));
                if (Reg.getInstance().
                        getValueBooleanDefaultFalse("MULTI_BARCODE")) {
                    filter.append(" OR ");
                    filter.append(JBSQL.filterUpperLike("i.barcode2", barcode));
                }
                filter.append(")");
            }
        }

        // The brand and item-type combos are always handed to ANDFilterCombo. The model combo is
        // handed over only when it has a selection.
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType);

        if (jCboModel1.getSelectedIndex() != -1) {
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        }
        // Without a cached list, an unfiltered query returns no rows
        if (!isCached) {
            // This check runs before the Active condition is added below. Because that condition
            // is always present, checking any later would never find an empty filter. Example:
            // with CACHEDLIST off and no term or combo adding a condition, limitrow becomes 0 and
            // the statement ends with LIMIT 0.
            if (filter == null || filter.length() <= 0) {
                limitrow = 0;
            }
        }
        if (!this.showHiddenItem) {
            JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        }
        // The Active box picks between active and inactive items. There is no choice here that
        // lists both at once.
        if (jcbActive.isSelected()) {
            JBSQL.ANDFilter(filter, "i.active='true'");
        } else {
            JBSQL.ANDFilter(filter, "i.active='false'");
        }

        // The restriction applies only when getUsrBranchPrv returns rows for the logged-in user.
        // It then keeps items linked in branchitem to a branch granted to one of the user's
        // groups, plus items with no branchitem row at all.
        if (BranchItem.getInstance().getUsrBranchPrv(
                BAuthMgr.getDefault().getUserID()).getRowCount() > 0) {
            JBSQL.ANDFilter(filter, "i.itemid IN ("
                    + "(SELECT itemid FROM branchitem "
                    + "WHERE branchid IN (SELECT branchid FROM branchprv "
                    + "WHERE grpid IN (SELECT grpid FROM usrgrp "
                    + "WHERE usrid=" + BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID()) + "))) "
                    + "UNION (SELECT itemid FROM item "
                    + "WHERE itemid NOT IN (SELECT itemid FROM branchitem)))");
        }

        // WHERE goes in before ORDER BY, and any LIMIT is appended after both, which is the clause
        // order SQL requires.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, orderby);

        // A limited result bypasses the paging panel and hides it. Otherwise the statement goes to
        // handlePrePagination before it runs, and the opened dataset goes to handlePostPagination
        // after it runs.
        if (limitrow > -1) {
            sql.append(String.format(" LIMIT %d", limitrow));
            hidePagination = true;
            hidePagination();
        } else if (panelPaging != null) {
            hidePagination = false;
            panelPaging.handlePrePagination(sql);
        }

        // The dataset is closed before its query is replaced, so the new descriptor takes effect
        // on the next open.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        if (limitrow <= -1 && panelPaging != null) {
            panelPaging.handlePostPagination(qds);
        }

        // Runs after open because the columns it configures come from the opened query.
        initTable();

        // dsv is closed and rebound to qds's storage after every query, so the table shows the new
        // rows with the column settings just applied.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the widgets, their listeners and the GroupLayout trees. The texts set here are
     * defaults that initLang replaces.
     */
    private void initComponents() {

        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        // Each repaint of the scroll pane also repaints the overlay components drawn over it. This
        // scroll pane holds the table but is not added to any layout here. init hands it to
        // PanelPaging together with fakeScroll.
        realScroll = new JScrollPane() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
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
        fakeScroll = new JScrollPane();
        jLabel20 = new JLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog2();

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Cabang :");

        // The table is bound to dsv, never to qds directly.
        jdbTable1.setDataSet(dsv);
        jdbTable1.addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        jdbTable1MouseClicked(evt);
                    }
                });
        jdbTable1.addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        jdbTable1KeyPressed(evt);
                    }
                });
        realScroll.setViewportView(jdbTable1);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Item | Master");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("[F3] Group :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("[F6] Merk:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("[F7] Model:");

        jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbActive.setMnemonic('I');
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbActive.setMargin(new Insets(0, 0, 0, 0));

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jButton2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        jButton2.setText("Reset Filter");
        // Reset clears group, brand, model and branch and re-ticks Active. It does not touch the
        // item-type combo or run a query, so the cleared filters take effect on the next refresh.
        jButton2.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        jButton2ActionPerformed(evt);
                    }
                });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Jenis :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel1)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel3)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jcbActive))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbActive))
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)))
                .addComponent(jLabel1))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Standard", jPanel5);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel1's layout places fakeScroll below the filter panel. init fetches this GroupLayout
        // as overlayLayout for PanelPaging.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fakeScroll)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fakeScroll, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR ITEM");

        // Edit starts enabled, and Load re-enables or disables it after each query depending on
        // whether any rows came back.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Only Print, Refresh, New and Edit do anything. The other toolbar events are ignored.
        jBToolbar1.addJBToolbarListener(
                new JBToolbarListener() {
                    public void toolbarOpenPerformed(JBToolbarEvent evt) {
                    }

                    public void toolbarVoidPerformed(JBToolbarEvent evt) {
                    }

                    public void toolbarPrintPerformed(JBToolbarEvent evt) {
                        jBToolbar1ToolbarPrintPerformed(evt);
                    }

                    public void toolbarSavePerformed(JBToolbarEvent evt) {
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

                    public void toolbarDeletePerformed(JBToolbarEvent evt) {
                    }

                    public void toolbarCancelPerformed(JBToolbarEvent evt) {
                    }
                });

        // The Ctrl+B caption is shown here by default. init hides or shows it again according to
        // USE_BC.
        jBStatusbarDialog1.setCaptHotkey3("Cari Barcode");
        jBStatusbarDialog1.setHotkey3("CTRL+B");
        jBStatusbarDialog1.setShowHotkey3(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 766, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 653, Short.MAX_VALUE)
                .addComponent(jLabel20))
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        pack();
    }

    /**
     * Fills the report from the current SQL and shows it in a new viewer. Any failure goes to the
     * report error dialog, and the busy cursor is always restored.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport(this.sql);
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Loads DaftarItem.jrxml from the Master/Item report folder and replaces its query with the
     * SQL text passed in. It compiles the report on every call and fills it over the application's
     * JDBC connection.
     */
    private void siapkanReport(StringBuffer sql) throws Exception {
        try {
            // Sets the JVM-wide SAX parser factory to the Xerces implementation before the JRXML
            // is parsed. The setting stays for the whole process.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Master", "Item", "DaftarItem.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.
                    compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The template receives an image path, the current date and ITEMTYPE. ITEMTYPE is the
            // selected type's display text, or an empty string when no type is picked.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("date", BHelp.getCurrentDate());

            if (cboItemType.getKeyValue() != null) {
                parameterMap.put("ITEMTYPE", cboItemType.getSelectedItem().toString());
            } else parameterMap.put("ITEMTYPE", "");
            this.jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * F5 and the toolbar Refresh both go through reload, which resets paging before the query.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    /**
     * Resets the filter widgets only, as described at the listener above.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        pikItGrp1.setKeyValue(null);
        jCboBrand1.setKeyValue(null);
        jCboModel1.setKeyValue(null);
        jCboBranch1.setKeyValue(null);
        jcbActive.setSelected(true);
    }

    /**
     * A double-click opens the item only when the view has at least one row.
     */
    private void jdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dsv.rowCount() > 0) {
                OK();
            } else {
                return;
            }
        }
    }

    /**
     * Enter opens the current row. F2 pressed in the table opens the code search here, with
     * doF2Event cleared for the length of that call.
     */
    private void jdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            if (dsv.rowCount() > 0) {
                OK();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }

    /**
     * The form from ItemFormFactory is added to the main frame before doNew is called on it.
     */
    private void doNew() {
        ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
        formItem.doNew();
    }

    private void doEdit() {
        this.OK();
    }

    /**
     * Acts only when the last Refresh appended a LIMIT. It expects panelPaging to exist at that
     * point, which init ensures by creating it before the first reload.
     */
    private void hidePagination() {
        if (hidePagination) {
            if (panelPaging.isVisible()) {
                panelPaging.setVisible(false);
            }
        }
    }

    /**
     * Marks the paging panel for reset around Load, so a new search starts from a fresh page
     * state. The flag is cleared again afterwards.
     */
    private void reload() {
        if (panelPaging != null) {
            panelPaging.setReset(true);
        }
        Load();
        if (panelPaging != null) {
            panelPaging.setReset(false);
        }
    }

    /**
     * Refresh failures are shown in an error dialog with the ex.refresh text and are not rethrown.
     * Either way the cursor is restored and focus returns to the table.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            // With no rows, Edit is disabled, since OK reads the id from the current row.
            if (dsv.getRowCount() <= 0) {
                jBToolbar1.setEnableEdit(false);
            } else {
                jBToolbar1.setEnableEdit(true);
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            jdbTable1.requestFocus();
        }
    }

    /**
     * Opens the item form for the id in column 0 of dsv's current row, which is i.itemid in
     * Refresh's select list.
     */
    protected void OK() {

        ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
        itemForm.doEdit(dsv.getString(0));
    }

    /**
     * Sets captions, widths and visibility for the query's columns. Group, brand and model names
     * are always visible, while the four account columns are always hidden. barcode is shown only
     * with USE_BC, and barcode2 only when MULTI_BARCODE is also on.
     */
    private void initTable() {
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
        qds.getColumn("itgrpname").setVisible(1);
        qds.getColumn("brandname").setVisible(1);
        qds.getColumn("modelname").setVisible(1);
        qds.getColumn("barcode").setCaption("Barcode");
        qds.getColumn("barcode2").setCaption("Barcode2");
        qds.getColumn("barcode").setVisible(0);
        qds.getColumn("barcode2").setVisible(0);
        if (Reg.getInstance().
                getValueBooleanDefaultFalse("USE_BC")) {
            qds.getColumn("barcode").setVisible(1);
            if (Reg.getInstance().
                    getValueBooleanDefaultFalse("MULTI_BARCODE")) {
                qds.getColumn("barcode2").setVisible(1);
            }
        }

        qds.getColumn("itgrpname").setWidth(13);
        qds.getColumn("brandname").setWidth(13);
        qds.getColumn("modelname").setWidth(13);
        qds.getColumn("accinv").setVisible(0);
        qds.getColumn("acccost").setVisible(0);
        qds.getColumn("accsale").setVisible(0);
        qds.getColumn("accsret").setVisible(0);
        qds.setEditable(false);
        qds.getColumn("itgrpname").setCaption("Item Grup");
        qds.getColumn("brandname").setCaption("Merk");
        qds.getColumn("modelname").setCaption("Model");
    }

    /**
     * Binds F1 to F7, Ctrl+B and Ctrl+F on the root pane with WHEN_IN_FOCUSED_WINDOW. They
     * therefore fire wherever focus is inside this frame, not only in the table.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };
        Action actF3 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f3Action();
            }
        };
        Action actF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f4Action();
            }
        };
        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reload();
            }
        };
        Action actF6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f6Action();
            }
        };
        Action actF7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f7Action();
            }
        };
        // Ctrl+B does nothing unless USE_BC is on, matching the barcode check in Refresh.
        Action ctrlB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Reg.getInstance().
                        getValueBooleanDefaultFalse("USE_BC")) {
                    findByBarcode();
                }
            }
        };
        Action ctrlF = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                findByAlias();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        this.getRootPane().getActionMap().put("F1", actF1);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        this.getRootPane().getActionMap().put("F2", actF2);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
        this.getRootPane().getActionMap().put("F3", actF3);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4, "F4");
        this.getRootPane().getActionMap().put("F4", actF4);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        this.getRootPane().getActionMap().put("F5", actF5);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF6, "F6");
        this.getRootPane().getActionMap().put("F6", actF6);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7, "F7");
        this.getRootPane().getActionMap().put("F7", actF7);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B, "CTRL-B");
        this.getRootPane().getActionMap().put("CTRL-B", ctrlB);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F, "CTRL+F");
        this.getRootPane().getActionMap().put("CTRL+F", ctrlF);
    }

    /**
     * A cancelled or empty input leaves the list unchanged. Otherwise the barcode term is set for
     * exactly one reload and cleared afterwards. Exceptions raised during that reload are caught
     * and ignored here.
     */
    private void findByBarcode() {
        String retval = JOptionPane.showInputDialog(this, "Masukkan kode barcode:",
                "Cari Item Barcode", JOptionPane.QUESTION_MESSAGE);
        if (retval != null && retval.length() > 0) {
            try {
                this.barcode = retval;
                reload();
                this.barcode = null;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The selected id from the alias dialog becomes the itemdesc2 term. The list reloads only when
     * the dialog was not cancelled, and the term is cleared in either case.
     */
    private void findByAlias() {
        DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();
        dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
        dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text"));
        dlgFindAlias.setVisible(true);
        dlgFindAlias.setAlwaysOnTop(true);

        String retval = dlgFindAlias.getSelectedID();
        itemdesc2 = retval;
        if (!dlgFindAlias.isCancel()) {
            reload();
        }
        itemdesc2 = null;
    }

    /**
     * Replaces the default texts from initComponents with locale texts looked up under this class.
     * The cast relies on jPanel2 having been given a TitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel5.TabTitle"));
        jBStatusbarDialog1.setCaptHotkey2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        jBStatusbarDialog1.setCaptHotkey3(getResourcesUI("jBStatusbarDialog1.ctrlb.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
        jcbActive.setText(getResourcesUI("jcbActive.text"));
    }

    // <editor-fold defaultstate="collapsed" desc="Global Key Handler">
    private void f1Action() {
        // Same one-shot pattern: the name picked in the dialog filters itemdesc for one reload and
        // is then cleared.
        DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);

        String retval = dlgFindItemName.getSelectedID();
        this.itemdesc = retval;
        if (!dlgFindItemName.isCancel()) {
            reload();
        }
        itemdesc = null;
    }

    /**
     * The picked code filters itemid for one reload unless the dialog was cancelled, and is
     * cleared afterwards. It is reached from the F2 binding and from the table's key listener.
     */
    private void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);

        String retval = dlgFindKode.getSelectedID();
        this.itemid = retval;
        if (!dlgFindKode.isCancel()) {
            reload();
        }
        itemid = null;
    }

    /**
     * Opens the group picker and returns focus to it. The chosen group applies on the next
     * refresh.
     */
    private void f3Action() {
        pikItGrp1.showDialog();
        pikItGrp1.requestFocus();
    }

    private void f4Action() {
    }

    /**
     * F6 and F7 only move focus to the brand or model combo. A selection there applies on the next
     * refresh.
     */
    private void f6Action() {
        jCboBrand1.requestFocus();
    }

    private void f7Action() {
        jCboModel1.requestFocus();
    }
    // </editor-fold>

    @Override
    public void setVisible(boolean visible) {
        // panelPaging can still be null when this is called before init has created it. The null
        // check covers that case.
        if (panelPaging != null) {
            panelPaging.handleVisibility(visible);
        }
        // Runs after the paging panel has reacted to the visibility change, so a result that was
        // loaded with a LIMIT stays without paging when the frame is shown.
        hidePagination();
        super.setVisible(visible);
    }

    // <editor-fold defaultstate="collapsed" desc="I18n Helper">
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    // </editor-fold>

    private void init() {

        // Order matters: the widgets must exist before jPanel1's layout is read for PanelPaging.
        // PanelPaging must exist before the first reload, or Refresh would skip the paging calls.
        initComponents();

        overlayLayout = (GroupLayout) jPanel1.getLayout();
        panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);

        // The Ctrl+B hint in the status bar follows USE_BC, replacing the default set in
        // initComponents.
        if (Reg.getInstance().
                getValueBooleanDefaultFalse("USE_BC")) {
            jBStatusbarDialog1.setShowHotkey3(true);
        } else {
            jBStatusbarDialog1.setShowHotkey3(false);
        }

        initLang();
        initKeyStroke();
        initForm();

        ScreenManager.setCenter(this);
        jdbTable1.requestFocus();
        // Runs the first query during construction, which also fills sql, so Print always has a
        // statement to use.
        this.reload();

        // The toolbar receives its object id and the default auth manager only after the first
        // load.
        jBToolbar1.setObjid("130002");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }
}
