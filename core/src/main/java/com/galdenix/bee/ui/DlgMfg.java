/*
 * Shows a list of manufacturing records from the database and lets the user pick one; OK passes
 * its number to setSelectedID. refresh builds one SQL query from the filter widgets and the
 * mfgitype, mfgNo and checkBoM fields, runs it through the paging panel, and exposes the result to
 * the read-only table through dataSetView. Every reload path (toolbar refresh, F5, setMfgIType,
 * showing the dialog, number search) goes through reload, then Load, then refresh. A shared
 * instance comes from getInstance and is dropped again when InstanceMgr calls doUpdate. init must
 * build the widgets and set the localized title before the first reload, because refresh compares
 * the current title with that base title.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboMfgStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikJobCard;
import com.galdenix.bee.ui.myswing.PikWO;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgMfg extends JBDialog implements RowFilterListener,
        InstanceObserver, ResourceGetter, Paginable {
    private static final Logger logger = LoggerFactory.getLogger(DlgMfg.class);
    /**
     * Shared instance created lazily by getInstance; doUpdate sets it back to null so the next
     * getInstance builds and registers a new dialog.
     */
    private static DlgMfg singleton = null;
    private final QueryDataSet qds = new QueryDataSet();
    private final DataSetView dataSetView = new DataSetView();
    /**
     * Optional manufacturing item type; when non-null, refresh adds an equality filter on
     * mfgitype, and null means all types.
     */
    private String mfgitype;
    /**
     * Number typed in the F1 prompt; refresh applies it as a case-insensitive LIKE filter, and
     * findByNumber clears it right after one reload so later refreshes list normally again.
     */
    private String mfgNo;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Chooses, in refresh, whether records with or without a bomid are listed and which join
     * supplies itemdesc; it only takes effect while the title differs from the base title.
     */
    private boolean checkBoM = false;
    /**
     * Base localized title saved by initLang; setCheckBoM appends a subtitle to it, and that
     * changed title is what turns on the checkBoM branch in refresh.
     */
    private String title;
    
    private GroupLayout overlayLayout;
    /**
     * Created in init after initComponents, because it needs fakeScroll, realScroll and the layout
     * of jPanel2; refresh, reload and setVisible all depend on it being set.
     */
    private PanelPaging panelPaging;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    /**
     * Holds the table's slot in the layout of jPanel2, while realScroll, which holds the table, is
     * only handed to PanelPaging in the code shown here.
     */
    private JScrollPane fakeScroll;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboMfgStatus jCboMfgStatus1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JdbLabel jdbLabel1;
    private PikCust pikCust1;
    private PikJobCard pikJobCard1;
    private PikWO pikWO1;
    private JScrollPane realScroll;
    private JTextField txtSONO;

    /**
     * Each constructor builds the full dialog through init, and init already runs the first query,
     * so constructing a dialog costs a database round trip.
     */
    public DlgMfg() {
        super(ScreenManager.getParent(), "Daftar Produksi");
        init();
    }

    public DlgMfg(final Frame frame) {
        super(frame, "Daftar Produksi");
        init();
    }

    public DlgMfg(final Dialog dialog) {
        super(dialog, "Daftar Produksi");
        init();
    }

    /**
     * Synchronized so that concurrent callers cannot create two instances; the new instance is
     * registered with InstanceMgr so that doUpdate can later drop it.
     */
    public static synchronized DlgMfg getInstance() {
        if (singleton == null) {
            singleton = new DlgMfg();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        // Locks the table against editing; rows are only picked by double-click, Enter or the OK
        // button.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    public void refresh() throws Exception {
        // The base query left-joins manufacturing records to their work order, BoM and production
        // detail rows, so one record can yield many rows; the GROUP BY added below merges them
        // into one row per record, and SUMCOMA combines their item descriptions. The trailing
        // space lets the item join appended later attach directly.
        StringBuffer sql = new StringBuffer(
                "SELECT m.mfgno, m.mfgdate, m.mfgitype, SUMCOMA(i.itemdesc) AS itemdesc, m.mfgstatus FROM mfg m "
                + "LEFT JOIN wo w ON m.wono=w.wono "
                + "LEFT JOIN bom ON bom.bomid=m.bomid "
                + "LEFT JOIN mfgp mp ON m.mfgno=mp.mfgno "
                + "LEFT JOIN mfgpd mpd ON mpd.mfgpno=mp.mfgpno ");

        // Each ANDFilter helper adds a condition to this buffer; a widget left empty presumably
        // adds nothing, and setWHERE turns the buffer into the WHERE clause.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "m.mfgdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "m.mfgstatus", jCboMfgStatus1);
        JBSQL.ANDFilterPicker(filter, "m.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "m.wono", pikWO1);
        JBSQL.ANDFilterPicker(filter, "m.jobcardno", pikJobCard1);

        // The SO number is matched through the joined work order, so records without a work order
        // never match a non-empty SO filter.
        String sonoText = txtSONO.getText();
        if (sonoText != null && sonoText.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("w.sono", sonoText));
        }

        if (mfgitype != null) {
            JBSQL.ANDFilter(filter, "mfgitype=" + BHelp.QuoteSingle(mfgitype));
        }

        if (mfgNo != null && mfgNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("m.mfgno", mfgNo));
        }

        // The title differs from the base localized title only after setCheckBoM was given a
        // subtitle. For example, with a base title T and the subtitle " BoM", the title is "T
        // BoM", this branch runs, and checkBoM decides the filter. After setCheckBoM(x, null) the
        // title equals T again and every record is listed, whatever checkBoM holds.
        if (!getTitle().equalsIgnoreCase(getResourcesUI("title"))) {
            // With a BoM, itemdesc comes from the BoM's item and only records with a bomid are
            // kept; otherwise only records without one are kept, and itemdesc comes from the
            // production detail items. The join must be appended before setWHERE, because it
            // belongs in the FROM part.
            if (checkBoM) {
                sql.append("LEFT JOIN item i ON bom.itemid=i.itemid");
                JBSQL.ANDFilter(filter, "m.bomid IS NOT NULL");
            } else {
                JBSQL.ANDFilter(filter, "m.bomid IS NULL");
                sql.append("LEFT JOIN item i ON mpd.itemid=i.itemid");
            }
        } else {
            sql.append("LEFT JOIN item i ON mpd.itemid=i.itemid");
        }

        // An index of -1 means no branch is selected, so no branch filter is added.
        if (jCboBranch1.getSelectedIndex() != -1) {
            JBSQL.ANDFilter(filter, "m.branchid="+ BHelp.QuoteSingle(jCboBranch1.getKeyValue()));
        }
        // A null key means no draft filter; otherwise the key is written straight into the
        // condition without quotes.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "m.isdraft="+jCboIsDraft1.getKeyValue());
        }

        // WHERE, GROUP BY and ORDER BY are added in this order after all joins. Rows are sorted
        // newest date first, then by descending number within the same date.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "m.mfgno, m.mfgdate, m.mfgitype, m.mfgstatus");
        JBSQL.setORDERBY(sql, "m.mfgdate desc, m.mfgno desc");

        // The paging panel sees the finished SQL before it runs, and sees the opened dataset
        // afterwards, so any change to the query has to happen before this call.
        panelPaging.handlePrePagination(sql);

        // The query descriptor is replaced only on a closed dataset, so an open one from the
        // previous refresh is closed first.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        panelPaging.handlePostPagination(qds);

        // Captions and widths can be set only after open, because the columns exist only then; all
        // columns are first made non-editable, and mfgstatus is given a narrower width of 7
        // against 10 for the rest.
        BUtil.setEnabledAllColumnDataSet(qds, false);
        qds.getColumn("mfgno").setCaption(l.getMessageBL(Mfg.class,"col.mfgno"));
        qds.getColumn("mfgno").setWidth(10);
        qds.getColumn("mfgdate").setCaption(l.getMessageBL(Mfg.class,"col.mfgdate"));
        qds.getColumn("mfgdate").setWidth(10);
        qds.getColumn("mfgitype").setCaption(l.getMessageBL(Mfg.class,"col.mfgitype"));
        qds.getColumn("mfgitype").setWidth(10);
        qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class,"col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(10);
        qds.getColumn("mfgstatus").setCaption(l.getMessageBL(Mfg.class,"col.mfgstatus"));
        qds.getColumn("mfgstatus").setWidth(7);
        // The view is closed and then rebound to the new storage on every refresh, so the table,
        // which is bound to dataSetView, shows the rows of the latest query.
        if (dataSetView.isOpen()) {
            dataSetView.close();
        }
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
    }

    public boolean isCheckBoM() {
        return checkBoM;
    }

    /**
     * This does not reload; the new mode shows on the next refresh. A null subtitle restores the
     * base title, which also turns off the BoM branch in refresh.
     */
    public void setCheckBoM(boolean checkBoM, String subtitle) {
        this.checkBoM = checkBoM;
        if (subtitle == null) {
            setTitle(title);
        } else {
            setTitle(title + subtitle);
        }
    }

    public void setEnabledDraft(boolean enabled) {
        jCboIsDraft1.setEnabled(enabled);
    }

    /**
     * Index 0 selects drafts and index 1 selects non-drafts; init starts at index 1.
     */
    public void setDraft(boolean isdraft) {
        int index = 1;
        if (isdraft) {
            index = 0;
        }
        jCboIsDraft1.setSelectedIndex(index);
    }

    /**
     * Shows the busy cursor, refreshes and focuses the table. Any failure is shown in an error
     * dialog and logged instead of being thrown, and the finally block always restores the cursor.
     */
    @Override
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Reloads at once, so the list is filtered by the new type, or unfiltered for null, right
     * after the call.
     */
    public void setMfgIType(String itype) {
        mfgitype = itype;

        reload();
    }

    @Override
    public void setVisible(boolean visible) {
        // Reloads only when the dialog is being shown and the registry flag REFRESHDLG_MST is
        // true, and that flag defaults to true when it is missing. Hiding the dialog never
        // queries.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            reload();
        }

        // The paging panel is told about the visibility change before the window itself changes.
        panelPaging.handleVisibility(visible);
        super.setVisible(visible);
    }

    @Override
    protected void f5Action() {
        reload();
    }

    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * The period is cleared first, so a number search covers every date. mfgNo is cleared after
     * one reload, so it filters only that query. If exactly one row matches, it is selected at
     * once and the default period is restored; with zero or several matches the list stays
     * unfiltered by date, and the user chooses from it.
     */
    private void findByNumber() {
        resetPeriode();
        reload();
        mfgNo = null;
        if (dataSetView.getRowCount() == 1) {
            OK();
            initPeriode();
        }
    }

    @Override
    protected void OK() {
        // Column 0 of the current row is mfgno, the first column selected in refresh, so the
        // selected ID is the record number.
        setSelectedID(dataSetView.getString(0));
        super.OK();
    }

    /**
     * The paging reset flag is raised only while this Load runs, so reloads started here run with
     * reset set, and other Load calls do not.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // The repaint override redraws the overlay attached to this scroll pane each time the pane
        // repaints, so the overlay stays in step with the table.
        realScroll = realScroll = new JScrollPane() {
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        jLabel7 = new JLabel();
        txtSONO = new JTextField();
        pikWO1 = new PikWO();
        jLabel5 = new JLabel();
        jLabel11 = new JLabel();
        pikJobCard1 = new PikJobCard();
        jLabel8 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jPanel1 = new JPanel();
        jCboMfgStatus1 = new JCboMfgStatus();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jCboBranch1 = new JCboBranch();
        jLabel9 = new JLabel();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        fakeScroll = new JScrollPane();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        // The table shows dataSetView, not qds directly, which lets refresh swap the underlying
        // storage while the table keeps its binding. Appending rows is disabled because the list
        // is only for choosing.
        jBdbTable1.setDataSet(dataSetView);
        jBdbTable1.setEnabledAppendRow(false);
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
        realScroll.setViewportView(jBdbTable1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel6.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("No.SO:");

        pikWO1.setOpaque(false);
        pikWO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikWO1ActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Perintah Kerja:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Job Card:");

        pikJobCard1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Draft:");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel8)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel11)
                    .add(GroupLayout.TRAILING, jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikJobCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtSONO, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(pikJobCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtSONO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7))))
                .addContainerGap())
        );

        jPanel1.setOpaque(false);

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer :");

        jdbLabel1.setText("Status :");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Cabang:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel9)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboMfgStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboMfgStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

        jPanel5.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(fakeScroll)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fakeScroll, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The status bar hides its F2 hint, and the toolbar disables New; refresh is the only
        // toolbar action this dialog handles.
        jBStatusbarDialog1.setShowF2(false);

        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the preferred sizes above, including the 194-pixel height of
        // the table slot and the 25-pixel toolbar.
        pack();
    }

    private void pikWO1ActionPerformed(ActionEvent evt) {
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * Only a double-click on a non-empty list confirms the selection, so a double-click on an
     * empty table does nothing.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dataSetView.rowCount() > 0) {
                OK();
            }
        }
    }

    /**
     * Enter confirms the current row. F1 asks for a manufacturing number, and a cancelled or empty
     * answer leaves the list as it is.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (dataSetView.rowCount() > 0) {
                OK();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String retval = UIMgr.showInputDialog(this, getResourcesUI("ex.mfgno"));
            if (retval != null && retval.length() > 0) {
                mfgNo = retval;
                findByNumber();
            }
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * Admits every row it is given, because rowFilterResponse.add is called each time.
     */
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        rowFilterResponse.add();
    }

    /**
     * Called by InstanceMgr; after this, getInstance builds a new dialog and no longer returns
     * this one.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * The localized title is saved in title before setTitle, because both setCheckBoM and the
     * title check in refresh rely on it.
     */
    private void initLang() {
        title = getResourcesUI("title");
        setTitle(title);
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    /**
     * All three lookups use the runtime class, so a subclass reads its own resource keys, not
     * those of DlgMfg.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgMfg.this.getClass(), key);
    }
    
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgMfg.this.getClass(), key);
    }
    
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgMfg.this.getClass(), key);
    }
    
    /**
     * Order matters here: the widgets must exist before PanelPaging, PanelPaging must exist before
     * reload, the localized title must be set before refresh compares it, and the default period
     * and draft index 1 must be set so the first query lists non-draft records of the default
     * period.
     */
    private void init() {
        initComponents();

        // initComponents installed a GroupLayout on jPanel2, so this cast holds, and PanelPaging
        // receives that same layout object.
        overlayLayout = (GroupLayout) jPanel2.getLayout();
        panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);

        initLang();
        initForm();
        UIMgr.setPeriode(jBOSPeriode1, 0);
        jCboIsDraft1.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        reload();
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
