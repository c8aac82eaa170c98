/*
 * Shows a pick list of business-partner addresses and returns the one the user chooses. The rows
 * come from a SQL query on addresses joined to partner and city, narrowed by a partner picker, a
 * city combo, bill-to and ship-to checkboxes and an optional name or number pattern. refresh
 * builds and opens that query into qds, sets the column captions, then points dsv, which the table
 * displays, at the new rows. Load wraps refresh with a busy cursor and error reporting, and
 * several triggers call it: construction, showing the dialog, F5, the toolbar's refresh and
 * refresh(int,String). A double click, Enter or OK stores the current row's addrno and a text
 * summary as the selection, then calls OK(); getInstance keeps one shared dialog that doUpdate
 * discards.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAddr extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {
    /**
     * Passed to the error dialog in Load so refresh failures are logged as well as shown.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgAddr.class);
    /**
     * Shared dialog created lazily by getInstance and set back to null by doUpdate.
     */
    private static DlgAddr dlg = null;
    /**
     * Holds the raw query result; every refresh closes it and reopens it with a new query, and
     * getListDataSet hands it out.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table is bound to; SelectActiveRow reads the current row
     * from here, not from qds.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Name pattern that is non-null only while refresh(int,String) runs its single Load; it is
     * cleared right after, so later reloads ignore it.
     */
    private String addr;
    /**
     * Number pattern with the same lifetime as addr: set for one Load by refresh(int,String), then
     * cleared.
     */
    private String addrno;
    /**
     * Source of the localized captions, titles and error text used throughout the dialog.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Parents the dialog to ScreenManager.getParent(); like the other constructors it runs init,
     * which already performs a Load, so creating the dialog queries the database. The title
     * literal is replaced by initLang.
     */
    public DlgAddr() {
        super(ScreenManager.getParent(), "Daftar Alamat");

        init();
    }

    /**
     * Same setup as the default constructor, owned by the given frame.
     */
    public DlgAddr(Frame parent) {
        super(parent, "Daftar Alamat");

        init();
    }

    /**
     * Same setup, owned by another dialog so it can be opened from a modal form.
     */
    public DlgAddr(Dialog parent) {
        super(parent, "Daftar Alamat");

        init();
    }

    /**
     * Needs jBdbTable1 to exist, which is why init calls it after initComponents.
     */
    private void initForm() {
        com.galdenix.lib.dbswing.util.TableUtil.setReadOnlyTable(jBdbTable1,
                true);
    }

    /**
     * Synchronized so that concurrent callers cannot create two shared dialogs; the observer is
     * registered only when a new instance is made, and after doUpdate clears dlg the next call
     * builds and registers a fresh one.
     */
    public static synchronized DlgAddr getInstance() {
        if (dlg == null) {
            dlg = new DlgAddr();
            InstanceMgr.getInstance().addObserver(dlg);
        }

        return dlg;
    }

    /**
     * Builds the whole query from the current filter controls and fields; each filter call appends
     * an AND condition to filter and setWHERE attaches the result. For example, partner chosen,
     * only bill-to ticked and addr "jl" gives conditions on a.bpid, an upper-case LIKE on
     * a.addrname and isbillto=true.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
                "SELECT a.addrno, a.addrname, a.addr, c.cityname, a.phone, a.isbillto, a.isshipto, a.fax, b.bpname FROM addr a JOIN bp b ON b.bpid=a.bpid LEFT JOIN city c ON a.cityid=c.cityid");
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPicker(filter, "a.bpid", pikBP1);
        JBSQL.ANDFilterCombo(filter, "a.cityid", jCboCity1);
        // The name pattern only applies when non-empty, and it is only non-null during
        // refresh(int,String).
        if (addr != null && addr.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("a.addrname", addr));
        }
        if (addrno != null && addrno.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("a.addrno", addrno));
        }
        // A ticked box adds a "=true" condition while an unticked box adds none, so the query can
        // never ask for false; ticking both keeps only addresses flagged for billing and shipping
        // at once.
        if (chkBillTo.isSelected()) {
            JBSQL.ANDFilter(filter, "isbillto=" + chkBillTo.isSelected());
        }
        if (chkShipTo.isSelected()) {
            JBSQL.ANDFilter(filter, "isshipto=" + chkShipTo.isSelected());
        }
        JBSQL.setWHERE(sql, filter);
        // Sorted by address number descending, then by name descending when numbers are equal.
        JBSQL.setORDERBY(sql, "a.addrno desc, a.addrname desc");
        // Closed first so the new query takes effect and the old result is released before
        // reopening.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                                         toString()));
        qds.open();
        // Must follow open, because the columns it looks up come from the query result.
        initTable();

        // Re-pointing dsv at qds's fresh storage is what makes the bound table show the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Sets localized captions and grid widths. setVisible(0) hides addrno, phone, fax, both flags
     * and bpname from the grid while keeping them in the rows, so SelectActiveRow can still read
     * them; only name, address and city are shown.
     */
    private void initTable() {
        qds.getColumn("addrno").setCaption(l.getMessageBL(BPAddress.class,"col.addrno"));
        qds.getColumn("addrno").setWidth(5);
        qds.getColumn("addrno").setVisible(0);
        qds.getColumn("addrname").setCaption(l.getMessageBL(BPAddress.class,"col.addrname"));
        qds.getColumn("addrname").setWidth(12);
        qds.getColumn("addr").setCaption(l.getMessageBL(BPAddress.class,"col.addr"));
        qds.getColumn("addr").setWidth(14);
        qds.getColumn("cityname").setCaption(l.getMessageBL(City.class,"col.cityname"));
        qds.getColumn("cityname").setWidth(14);
        qds.getColumn("phone").setCaption(l.getMessageBL(BPAddress.class,"col.phone"));
        qds.getColumn("phone").setWidth(7);
        qds.getColumn("phone").setVisible(0);
        qds.getColumn("fax").setCaption(l.getMessageBL(BPAddress.class,"col.fax"));
        qds.getColumn("fax").setWidth(7);
        qds.getColumn("fax").setVisible(0);
        qds.getColumn("isbillto").setCaption(l.getMessageBL(BPAddress.class,"col.isbillto"));
        qds.getColumn("isbillto").setWidth(5);
        qds.getColumn("isbillto").setVisible(0);
        qds.getColumn("isshipto").setCaption(l.getMessageBL(BPAddress.class,"col.isshipto"));
        qds.getColumn("isshipto").setWidth(5);
        qds.getColumn("isshipto").setVisible(0);
        qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class,"col.bpname"));
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("bpname").setVisible(0);
    }

    /**
     * Only changes the picker; the address list follows it on the next Load.
     */
    public void setBPID(String bpid) {
        pikBP1.setKeyValue(bpid);
    }

    /**
     * F5 reloads with the current filters.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Showing the dialog reloads it first when the REFRESHDLG_MST setting allows, so the list
     * reflects recent changes; hiding it never reloads.
     */
    public void setVisible(boolean visible) {

        if (visible == true) {
            if (Reg.getInstance().getValueBooleanDefaultTrue(
                    "REFRESHDLG_MST")) {
                Load();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Clears partner and city but leaves the checkboxes, so a name or number search from
     * refresh(int,String) is not narrowed by earlier partner or city choices.
     */
    private void resetFilter() {
        pikBP1.setKeyValue(null);
        jCboCity1.setSelectedIndex( -1);
    }

    /**
     * Reads from dsv's current row. The ID is addrno, and the object is a text block of partner
     * name, address and city, each on its own line, then phone and fax. For example "A", "Jl 1",
     * "X", "1", "2" gives "A\nJl 1\nX\nTelp:1; Fax:2".
     */
    private void SelectActiveRow() {
        setSelectedID(dsv.getString("addrno"));
        setSelectedObject(dsv.getString("bpname") + "\n" +
                dsv.getString("addr") + "\n" +
                dsv.getString("cityname") + "\nTelp:" +
                dsv.getString("phone") + "; Fax:" +
                dsv.getString("fax"));
        // Hands the chosen ID and text to the dialog's OK handling.
        OK();
    }

    /**
     * On failure the error is shown and logged and the list stays as it was; the finally block
     * restores the cursor and focuses the table whether refresh succeeded or not.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
            jBdbTable1.requestFocus();
        }
    }

    /** Creates the form's components and lays them out. */
    private void initComponents() {
        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jdbLabel2 = new com.borland.dbswing.JdbLabel();
        pikBP1 = new com.galdenix.bee.ui.myswing.PikBP();
        jCboCity1 = new com.galdenix.bee.ui.myswing.JCboCity();
        chkShipTo = new javax.swing.JCheckBox();
        chkBillTo = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel6 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

        // Closing the window disposes it rather than only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel5.setBackground(new java.awt.Color(204, 204, 204));
        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // initLang later casts this border to TitledBorder to swap in a localized title, so it
        // must stay a titled border.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter Kategori", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jdbLabel1.setText("Mitra Bisnis:");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setText("Kota:");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikBP1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikBP1.setOpaque(false);

        jCboCity1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        chkShipTo.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkShipTo.setText("Alamat Pengiriman");
        chkShipTo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkShipTo.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkShipTo.setOpaque(false);

        chkBillTo.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkBillTo.setText("Alamat Penagihan");
        chkBillTo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBillTo.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkBillTo.setOpaque(false);

        // The filter panel has three columns: labels, then the partner picker and city combo, then
        // the two checkboxes.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chkBillTo)
                    .addComponent(chkShipTo))
                .addGap(12, 12, 12))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(chkShipTo)
                        .addGap(12, 12, 12)
                        .addComponent(chkBillTo)))
                .addGap(18, 18, 18))
        );

        jScrollPane1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Bound to dsv, not qds, so the view swap at the end of refresh is what updates the grid;
        // rows can be neither edited nor appended.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jBdbTable1.setEnabledAppendRow(false);
        // A double click selects the row under the cursor.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter on the table also selects the current row.
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(jBdbTable1);

        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel6.setOpaque(false);
        // Right-aligned so Cancel and OK sit at the bottom right.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnOK1);

        jPanel6.add(jPanel3, java.awt.BorderLayout.EAST);

        // Stacks the filter panel, the table and the button bar; only the table grows vertically.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // New is disabled and only refresh is handled; every other toolbar action does nothing
        // here.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        // Hides the F1 and F2 hints on the status bar.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        // Toolbar at the top, the main panel in the middle and the status bar at the bottom, each
        // spanning the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Sizes the dialog before init centers it, so centering uses the final size.
        pack();
    }

    /**
     * The toolbar's refresh button reloads the same way F5 does.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        Load();
    }

    /**
     * Cancel returns without storing any selection.
     */
    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    /**
     * OK selects whatever row is current in dsv.
     */
    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        SelectActiveRow();
    }

    /**
     * Single clicks only move the cursor; only a double click selects.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            SelectActiveRow();
        }
    }

    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        // The Enter key's char is '\n', which has the same value 10 as VK_ENTER, so this
        // comparison detects Enter.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            SelectActiveRow();
        }
    }

    /**
     * Only drops the shared reference so the next getInstance builds a new dialog; this dialog
     * object itself is not disposed here.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Returns the raw query dataset; getIDFieldName names its key column.
     */
    public com.borland.dx.dataset.DataSet getListDataSet() {
        return qds;
    }

    public String getIDFieldName() {
        return "addrno";
    }

    /**
     * Any type other than 0 or 1 does nothing. The chosen pattern lives for exactly one Load and
     * is cleared afterward, so later reloads are not narrowed by it. The other pattern is cleared,
     * and partner and city are reset too. For example refresh(0, "A01") runs one query with an
     * upper-case LIKE on a.addrno and the current checkbox states.
     */
    public void refresh(int type, java.lang.String value) {
        // type 1 filters by address name, type 0 by address number
        if (type == 1) {
            addrno = null;
            addr = value;
            resetFilter();
            Load();
            addr = null;
        } else if (type == 0) {
            addrno = value;
            addr = null;
            resetFilter();
            Load();
            addrno = null;
        }
    }

    /**
     * Takes effect on the next Load.
     */
    public void setIsBillto(boolean b) {
        chkBillTo.setSelected(b);
    }

    /**
     * Takes effect on the next Load.
     */
    public void setIsShipto(boolean b) {
        chkShipTo.setSelected(b);
    }

    /**
     * Replaces the hard-coded texts with localized ones; it relies on initComponents having
     * created the components and given jPanel1 a titled border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        chkShipTo.setText(getResourcesUI("chkShipTo.text"));
        chkBillTo.setText(getResourcesUI("chkBillTo.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Keys are looked up under this.getClass(), so a subclass would read its own resource entries.
     */
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(),key);
    }
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(),key);
    }
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(),key);
    }

    /**
     * Components must be created before initLang and initForm use them. The checkboxes are ticked
     * before the first Load, so by default only addresses flagged for both billing and shipping
     * appear.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();

        chkBillTo.setSelected(true);
        chkShipTo.setSelected(true);

        // Centered after pack has sized the dialog, then loaded before it is ever shown.
        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Makes the table the first component to receive focus.
        setTopFocusComponent(jBdbTable1);
    }

    // Variables declaration
    private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
    private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
    private javax.swing.JCheckBox chkBillTo;
    private javax.swing.JCheckBox chkShipTo;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.bee.ui.myswing.JCboCity jCboCity1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    private com.borland.dbswing.JdbLabel jdbLabel2;
    private com.galdenix.bee.ui.myswing.PikBP pikBP1;
    // End of variables declaration

}
