/*
 * Shows one shared dialog that lists the items of active ITEM-type redeem headers valid for the
 * current branch and date, with each item's unit and points per quantity, plus a PID column when
 * the PID_ENABLED registry flag is on. Showing the dialog centres it and runs f5Action, which
 * calls refresh. Refresh rebuilds the SQL from the barcode, code and name fields and the
 * item-group and brand combos, reopens the QueryDataSet and rebinds the DataSetView that feeds the
 * table. Enter in a text field requeries, arrow and Tab keys walk focus from the barcode field
 * down to the table, and window-wide key bindings jump to fields or clear the filters. The close
 * button only hides the dialog, so the instance from getInstance keeps its filter values between
 * openings.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.BPOSTxtField;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * f5Action below overrides the JBDialog method and calls it before running refresh.
 */
public class DlgStockItemTukar extends JBDialog {

    /**
     * Holds the last query result; refresh closes it, swaps the query, reopens it, and initTable
     * sets captions on it after each open.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage data set of qds; the table is bound to this view, so each new query
     * reaches the grid only after refresh reattaches the view.
     */
    private DataSetView dsv = new DataSetView();
    private boolean PID_ENABLED = Reg.getInstance().getValueBoolean("PID_ENABLED");
    /**
     * Created lazily by getInstance and never reset, so one instance, with its filter values, is
     * reused for every opening.
     */
    private static DlgStockItemTukar singleton = null;
    /**
     * Bound window-wide to f2Action in initKeystroke.
     */
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Ctrl+B is registered in initKeystroke under the action key "F8" and focuses the barcode
     * field.
     */
    private final KeyStroke kCtrlB = KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK, false);
    /**
     * User ID captured once, when the dialog is constructed.
     */
    private final String usrid = BAuthMgr.getDefault().getUserID();

    /**
     * The owner is ScreenManager's parent window; init runs after super so the components are
     * built before key bindings and texts are applied to them.
     */
    public DlgStockItemTukar() {
        super(ScreenManager.getParent(), "Nilai Tukar Item");
        init();
    }

    /**
     * Synchronized lazy creation: the first call builds the dialog and every later call returns
     * that same instance.
     */
    public static synchronized DlgStockItemTukar getInstance() {
        if (singleton == null) {
            singleton = new DlgStockItemTukar();
        }
        return singleton;
    }

    /**
     * Creates every component, wires each listener to the handler methods below, binds the table
     * to dsv and lays the panel out with GroupLayout; it must run before initKeystroke and
     * initfirst, which use these fields.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel6 = new JLabel();
        txtBarcode = new BPOSTxtField();
        jLabel7 = new JLabel();
        txtKode = new BPOSTxtField();
        txtNama = new BPOSTxtField();
        jLabel8 = new JLabel();
        jScrollPane1 = new JScrollPane();
        bPOSTable1 = new BPOSTable();
        btnPosOK = new BPOSBtn();
        lblRefresh = new JLabel();
        lblitemGrp = new JLabel();
        lblMerk = new JLabel();
        lblRefresh1 = new JLabel();
        jCboItGrp1 = new JCboItGrp();
        jCboBrand1 = new JCboBrand();

        // Closing from the window frame disposes the dialog, whereas the close button only hides
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(254, 254, 254));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        // The caption and its shortcut hint are passed to CustomColor as separate strings; the
        // other labels follow the same pattern.
        jLabel6.setText(CustomColor.getCustomTextColor("Barcode","(CTRL+B)"));

        txtBarcode.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtBarcode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtBarcodeActionPerformed(evt);
            }
        });
        // Pressed keys handle Enter and the arrows, typed keys handle Tab; the released handler is
        // empty for this field.
        txtBarcode.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtBarcodeKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtBarcodeKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtBarcodeKeyTyped(evt);
            }
        });

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(CustomColor.getCustomTextColor("Kode","(F1)"));

        txtKode.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtKode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtKodeActionPerformed(evt);
            }
        });
        txtKode.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtKodeKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtKodeKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtKodeKeyTyped(evt);
            }
        });

        txtNama.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtNama.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNamaActionPerformed(evt);
            }
        });
        txtNama.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNamaKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNamaKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtNamaKeyTyped(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText(CustomColor.getCustomTextColor("Nama","(F2)"));

         new CustomColor().setDefaultBA(bPOSTable1);
        bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Bound once here; later queries reach the grid only through this view, never by rebinding
        // the table.
        bPOSTable1.setDataSet(dsv);
        // Editing is off at the table level, and initTable also passes false for every column of
        // the data set.
        bPOSTable1.setEditable(false);
        // Only F1 and F2 are acted on while the table itself has focus; see bPOSTable1KeyPressed.
        bPOSTable1.addKeyListener(new KeyAdapter(){
            public void keyPressed (KeyEvent evt) {
                bPOSTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(bPOSTable1);

        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        // The button hides the dialog through the overridden setVisible instead of disposing it.
        btnPosOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        lblRefresh.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        lblRefresh.setText(CustomColor.getCustomTextColor4("REFRESH","(F5)"));

        lblitemGrp.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        lblitemGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        // Set from the resource bundle here, then replaced in initfirst by a text that carries the
        // F6 hint.
        lblitemGrp.setText(org.openide.util.NbBundle.getMessage(DlgStockItemTukar.class, "DlgStockItemTukar.lblitemGrp.text")); // NOI18N

        lblMerk.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        lblMerk.setHorizontalAlignment(SwingConstants.RIGHT);
        // Also replaced in initfirst, there with the F7 hint.
        lblMerk.setText(org.openide.util.NbBundle.getMessage(DlgStockItemTukar.class, "DlgStockItemTukar.lblMerk.text")); // NOI18N

        lblRefresh1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        lblRefresh1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Hint for the window-wide Ctrl+F5 binding that runs doResetFilter.
        lblRefresh1.setText(CustomColor.getCustomTextColor4("Reset Filter","(CTRL+F5)"));

        jCboItGrp1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        // Tab or Enter typed in the item-group combo moves focus on to the brand combo.
        jCboItGrp1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jCboItGrp1KeyTyped(evt);
            }
        });

        // The brand combo keeps its default font; Tab or Enter typed here moves focus to the
        // table.
        jCboBrand1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jCboBrand1KeyTyped(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Columns: right-aligned labels at least 148 wide, then 266-wide text fields, a gap that
        // stretches from 0 to 110, and the item-group and brand filters on the right; the table
        // spans the full width, and the bottom row puts the refresh hint left and the close button
        // right.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(lblRefresh, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jLabel7, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(jLabel6, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(txtKode, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtNama, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE))
                            .addComponent(txtBarcode, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 110, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblitemGrp, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblMerk, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jCboItGrp1, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(lblRefresh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Rows: barcode and code sit beside item group and brand (offset 1 down), then name with
        // the reset hint, a gap of 13, the table at preferred height 232 that takes any extra
        // height, and finally the button row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(txtBarcode, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(txtKode, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jCboItGrp1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblitemGrp, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(lblMerk, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(txtNama, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRefresh1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRefresh, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The content pane holds only jPanel1, stretched in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Sizes the dialog from the preferred sizes above; centring happens afterwards, in init
        // and on every showing.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the barcode field is handled in txtBarcodeKeyPressed, so this action listener has
     * nothing to do.
     */
    private void txtBarcodeActionPerformed(ActionEvent evt) {
    }

    private void txtBarcodeKeyReleased(KeyEvent evt) {
    }

    private void txtKodeActionPerformed(ActionEvent evt) {
    }

    /**
     * On release of Enter in the code field, refresh is called directly, without the base f5Action
     * step.
     */
    private void txtKodeKeyReleased(KeyEvent evt) {
    	if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			refresh();
		}
    }

    private void txtNamaActionPerformed(ActionEvent evt) {
    }

    private void txtNamaKeyReleased(KeyEvent evt) {
    }

    /**
     * Hides through the overridden setVisible; the singleton and its filter values stay for the
     * next getInstance call.
     */
    private void btnPosOKActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Enter requeries through f5Action; the down arrow moves to the code field with its text
     * selected.
     */
    private void txtBarcodeKeyPressed(KeyEvent evt) {
        switch(evt.getKeyCode()){
            case KeyEvent.VK_ENTER:
                f5Action();
                break;
            case KeyEvent.VK_DOWN:
                requestFocusTxtField(txtKode);
                break;
            default:
                break;
        }
    }

    /**
     * Up and down arrows move between barcode, code and name, forming a vertical focus chain
     * across the three fields.
     */
    private void txtKodeKeyPressed(KeyEvent evt) {
        switch(evt.getKeyCode()){
            case KeyEvent.VK_ENTER:
                this.f5Action();
                break;
            case KeyEvent.VK_UP:
                requestFocusTxtField(txtBarcode);
                break;
            case KeyEvent.VK_DOWN:
                requestFocusTxtField(txtNama);
                break;
            default:
                break;
        }
    }

    /**
     * Down from the name field leaves the text fields and enters the item-group combo, the next
     * link of the focus chain.
     */
    private void txtNamaKeyPressed(KeyEvent evt) {
        switch(evt.getKeyCode()){
            case KeyEvent.VK_ENTER:
                this.f5Action();
                break;
            case KeyEvent.VK_UP:
                requestFocusTxtField(txtKode);
                break;
            case KeyEvent.VK_DOWN:
                jCboItGrp1.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the typed character with key-code constants, which works because VK_TAB is 9 and
     * VK_ENTER is 10, the same values as the tab and newline characters.
     */
    private void jCboItGrp1KeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_TAB || evt.getKeyChar() == KeyEvent.VK_ENTER) {
            jCboBrand1.requestFocus();
        }
    }

    /**
     * Ends the focus chain at the table, where F1 and F2 lead back to the code and name fields.
     */
    private void jCboBrand1KeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_TAB || evt.getKeyChar() == KeyEvent.VK_ENTER) {
            bPOSTable1.requestFocus();
            bPOSTable1.requestFocusInWindow();
        }
    }

    /**
     * Same effect as requestFocusTxtField(txtKode), written out inline.
     */
    private void txtBarcodeKeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_TAB) {
            txtKode.requestFocus();
            if (txtKode.getText() != null && txtKode.getText().length() > 0) {
                txtKode.selectAll();
            }
        }
    }

    /**
     * Tab moves on to the name field with its text selected.
     */
    private void txtKodeKeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_TAB) {
            requestFocusTxtField(txtNama);
        }
    }

    /**
     * Tab leaves the text fields for the item-group combo.
     */
    private void txtNamaKeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_TAB) {
            jCboItGrp1.requestFocus();
        }
    }

    /**
     * While the table has focus, F1 returns to the code field and F2 to the name field; F2 is also
     * bound window-wide in initKeystroke.
     */
    private void bPOSTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            f1Action();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    /**
     * Selecting the existing text makes the next keystroke replace the old filter instead of
     * appending to it; an empty field is only focused.
     */
    private void requestFocusTxtField(BPOSTxtField txtField) {
        txtField.requestFocus();
        if (txtField.getText() != null && txtField.getText().length() > 0) {
            txtField.selectAll();
        }
    }

    /**
     * Order matters: the components must exist before centring, before the keystroke bindings and
     * before initfirst changes their texts.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);
        initKeystroke();
        initfirst();
    }
    
    /**
     * Replaces the bundle texts of the two filter labels with texts that carry the F6 and F7
     * hints, and gives the close button its ESC hint.
     */
    private void initfirst() {
    	 btnPosOK.setText(CustomColor.getCustomTextColor3("Tutup","(ESC)"));
      lblitemGrp.setText(CustomColor.getCustomTextColor("Item Grup","(F6)"));
      lblMerk.setText(CustomColor.getCustomTextColor("Merk","(F7)"));
      
      new CustomColor().setdefaultButton(btnPosOK,true);  
     
	}
    
    /**
     * Rebuilds the whole query on every call, so the result follows the current filter fields,
     * branch setting, date and PID flag.
     */
    private void refresh() {
        StringBuffer sql;
        
        // Today's date drives the period condition below.
        Date currDate = BHelp.getCurrentDate_SQL();
        String branchid = null;
        
        String usrid = BAuthMgr.getDefault().getUserID();
        String branchid_default = LocalSetting.getInstance().
                getString("BranchID");
        
        
        
        // A branch is used only when the local BranchID setting is non-empty and the BranchList
        // for this user matches it; otherwise branchid stays null.
        if ((branchid_default != null) && (branchid_default.length() > 0) &&
                BranchList.getInstance(usrid).isMatchLastResult(branchid_default)) {
            branchid = branchid_default;
        }
        
        // Without PID the columns are item, description, unit and points; with PID the stock pid
        // becomes the third column, and the GROUP BY and ORDER BY further down list the same
        // columns.
        if (!Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            sql = new StringBuffer("SELECT ri.itemid, i.itemdesc, ri.unit, ri.qtypoin ");  
        } else {
            sql = new StringBuffer("SELECT ri.itemid, i.itemdesc, s.pid, ri.unit, ri.qtypoin ");
        }
        
        // The subquery keeps redeemitem rows whose header is type ITEM and active, is either not
        // branch-limited or has a BRANCH detail equal to branchid, and either has no period or
        // covers today. Both period ends are cast to DATE, so a header whose startdate is today at
        // 18:00 still passes this morning.
        sql.append("FROM (")
                .append("select ri.itemid, ri.unit, ri.qtypoin from redeemitem ri ")
                .append("LEFT JOIN redeem r ON r.redeemno=ri.redeemno ")
                .append("LEFT JOIN redeemd rd ON rd.redeemno=ri.redeemno ")
                .append("WHERE r.redeemtype_code='ITEM' ")//filter redeem type
                .append("AND (r.isbranch = FALSE OR ")//filter cabang
                    .append("(r.isbranch=TRUE AND rd.type='BRANCH' AND rd.value=")
                    .append(BHelp.QuoteSingle(branchid))//end filter cabang
                    .append(")) ")
                .append("AND (r.isperiode = FALSE OR ")//filter periode
                    .append("(r.isperiode=TRUE AND CAST(r.startdate AS DATE) <= ")
                        .append(BHelp.QuoteDate(currDate))
                        .append(" AND CAST(r.enddate AS DATE) >= ")
                        .append(BHelp.QuoteDate(currDate)).append(")) ")
                .append("AND r.active = TRUE ")
                .append(") ri ")
                .append("LEFT JOIN item i ON i.itemid = ri.itemid ");
        
        // The stock join gives one row per pid of an item, matching the pid column selected above.
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                sql.append("LEFT JOIN stock s ON s.itemid=ri.itemid ");
        }
        
        // Each non-empty text field and each chosen combo key adds one condition on the item
        // table, and all conditions are combined through JBSQL.ANDFilter.
        StringBuffer filter = new StringBuffer();
        if(!txtBarcode.getText().isEmpty() || txtBarcode.getText().length() > 0){
        	JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.barcode", txtBarcode.getText()));
        }
        
        if(!txtKode.getText().isEmpty() || txtKode.getText().length() > 0){
        	JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", txtKode.getText()));
        }
        
        if(!txtNama.getText().isEmpty() || txtNama.getText().length() > 0){
        	JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", txtNama.getText()));
        }
        
        if(jCboItGrp1.getKeyValue() != null){
        	JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itgrpid", jCboItGrp1.getKeyValue()));
        }
        
        if(jCboBrand1.getKeyValue() != null){
        	JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.brandid", jCboBrand1.getKeyValue()));
        }
        

        // Always added, so the filter is never empty when setWHERE runs.
        JBSQL.ANDFilter(filter, "i.active = TRUE"); 
        
        // Without PID, only items whose usepid is 'false' are listed.
        if (!Reg.getInstance().getValueBoolean("PID_ENABLED")) {
        	JBSQL.ANDFilter(filter, "i.usepid='false'");
        }
        
        // WHERE is set once every condition is collected, and GROUP BY and ORDER BY follow in
        // clause order.
        JBSQL.setWHERE(sql, filter);
        
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
        	// Grouping by every selected column merges the copies that the redeemd join yields
        	// when a header has several detail rows, so each item, pid, unit and points
        	// combination appears once, ordered by item then pid.
        	JBSQL.setGROUPBY(sql, "ri.itemid, i.itemdesc, s.pid, ri.unit, ri.qtypoin");
            JBSQL.setORDERBY(sql, "ri.itemid, s.pid");
        }else{
        	JBSQL.setGROUPBY(sql, "ri.itemid, i.itemdesc, ri.unit, ri.qtypoin");
            JBSQL.setORDERBY(sql, "ri.itemid");
        }
        
        // The data set is closed before its query descriptor is replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(
                BDM.getDefault().getDatabase(),
                sql.toString()));
        // The columns exist only after open, so initTable runs here and not before.
        qds.open();
        initTable();

        // The view is detached and reattached to the new storage data set so the table, bound to
        // dsv, shows the fresh rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Focus lands on the grid after each query, where F1 and F2 lead back to the filters.
        bPOSTable1.requestFocus();
    }

    /**
     * Every binding goes into the root pane's WHEN_IN_FOCUSED_WINDOW map, so it fires whichever
     * component of the dialog has focus; each input-map key string must equal its action-map key.
     */
    private void initKeystroke() {
        Action actCtrlB = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                ctrlFAction();
            }
        };
        
        Action actF2 = new AbstractAction() {          
            public void actionPerformed(ActionEvent e) {
                f2Action();
            }
        };
        
        Action actF6 = new AbstractAction() {          
            public void actionPerformed(ActionEvent e) {
                f6Action();
            }
        };
        
        Action actF7 = new AbstractAction() {          
            public void actionPerformed(ActionEvent e) {
                f7Action();
            }
        };
        Action actReset = new AbstractAction() {          
            public void actionPerformed(ActionEvent e) {
                doResetFilter();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
        // Ctrl+B uses the key string "F8"; renaming it means changing both maps together.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kCtrlB, "F8");
        getRootPane().getActionMap().put("F8", actCtrlB);
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getRootPane().getActionMap().put("F6", actF6);
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        getRootPane().getActionMap().put("F7", actF7);
        
        // Ctrl+F5 only clears the filters and does not requery.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,KeyEvent.CTRL_MASK), "CTRL+F5");
        getRootPane().getActionMap().put("CTRL+F5", actReset);
     
    }

    /**
     * Passes false for every column first, then sets captions and widths by column name; these
     * names must match the columns that refresh selects.
     */
    private void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);
        
        qds.getColumn("itemid").setCaption("Kode Item");
        qds.getColumn("itemdesc").setCaption("Nama Item");
        qds.getColumn("unit").setCaption("Satuan");
        qds.getColumn("qtypoin").setCaption("Poin Per Qty");
        
        qds.getColumn("itemid").setWidth(8);
        qds.getColumn("itemdesc").setWidth(20);
        qds.getColumn("unit").setWidth(7);
        qds.getColumn("qtypoin").setWidth(10);
        
        // pid is looked up only when the flag is on, because refresh selects that column only
        // then.
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            qds.getColumn("pid").setCaption("PID");
            qds.getColumn("pid").setVisible(1);
            qds.getColumn("pid").setWidth(7);
        }
    }

    /**
     * Each showing recentres the dialog and requeries before it becomes visible, so the grid opens
     * with current rows; hiding does nothing extra.
     */
    @Override
    public void setVisible(boolean visible) {

        if (visible) {
            ScreenManager.setCenter(this);
            f5Action();
        }

        super.setVisible(visible);
    }

    /**
     * Runs the JBDialog step first, then refresh; Enter in the barcode, code and name fields all
     * lead here.
     */
    @Override
    protected void f5Action() {
        super.f5Action();
        refresh();
       
    }

    /**
     * Selects first and then focuses, so typing replaces the current code filter.
     */
    protected void f1Action() {
        txtKode.selectAll();
        txtKode.requestFocus();
    }

    /**
     * Same pattern for the name filter; reached by F2 from anywhere in the dialog or from the
     * table.
     */
    private void f2Action() {
        txtNama.selectAll();
        txtNama.requestFocus();
    }

    /**
     * Reached by Ctrl+B from anywhere in the dialog.
     */
    private void ctrlFAction() {
        txtBarcode.selectAll();
        txtBarcode.requestFocus();
    }

    /**
     * Both focus calls are made, as for the brand combo and the table.
     */
    private void f6Action() {
        jCboItGrp1.requestFocus();
        jCboItGrp1.requestFocusInWindow();
    }
    
    /**
     * Reached by F7 from anywhere in the dialog.
     */
    private void f7Action() {
        jCboBrand1.requestFocus();
        jCboBrand1.requestFocusInWindow();
    }

    /**
     * Clears the three text fields and both combo keys and leaves focus on the barcode field; it
     * does not requery, so the grid keeps its rows until the next refresh.
     */
    private void doResetFilter() {
        txtKode.setText(null);
        txtNama.setText(null);
        txtBarcode.setText(null);
        txtBarcode.requestFocus();
        jCboBrand1.setKeyValue(null);
        jCboItGrp1.setKeyValue(null);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BPOSTable bPOSTable1;
    private BPOSBtn btnPosOK;
    /**
     * A null key value means no brand condition is added in refresh.
     */
    private JCboBrand jCboBrand1;
    /**
     * A null key value means no item-group condition is added in refresh.
     */
    private JCboItGrp jCboItGrp1;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lblMerk;
    private JLabel lblRefresh;
    private JLabel lblRefresh1;
    private JLabel lblitemGrp;
    /**
     * Barcode filter, matched against i.barcode through filterUpperLike.
     */
    private BPOSTxtField txtBarcode;
    /**
     * Code filter, matched against i.itemid; Enter here requeries.
     */
    private BPOSTxtField txtKode;
    /**
     * Name filter, matched against i.itemdesc.
     */
    private BPOSTxtField txtNama;
    // End of variables declaration//GEN-END:variables
}
