/*
 * Edits one stored report definition through data-aware Swing controls that read and write the
 * RptTrans master and detail data sets directly, so typing into a field changes the loaded record
 * with no separate copy step. Toolbar events go to handlers that create, load, reload, save,
 * cancel or delete through RptTrans, and every handler except Refresh then sets the mode held in
 * state. Each mode change comes back through propertyChange, which calls initPanel to lock or
 * unlock the inputs and to swap which toolbar buttons are usable. The three Tambah Item buttons
 * append detail rows that copy the master's rptid. init fixes the start-up order of building,
 * localizing, locking and listening.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RptTrans;
import com.galdenix.bee.ui.myswing.JCboBRptFunction;
import com.galdenix.bee.ui.myswing.JCboBRptReset;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BRptFunctionCellPainter;
import com.galdenix.lib.dbswing.BRptResetCellPainter;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame for editing one report definition: a master record plus three detail sets, with
 * detail 0 on the "Variabel" tab, detail 2 on "Parameter" and detail 1 on "Design Layout". Its
 * editing mode lives in the state field, and this frame listens to it to enable or disable the
 * panels and toolbar buttons.
 */
public class FrmReportDesigner extends JInternalFrame implements
        PropertyChangeListener, ResourceGetter {

    /**
     * One logger for the whole class. The load handlers write their exceptions to it, and the save
     * and delete handlers pass it to UIMgr.showErrorDialog along with the exception.
     */
    private static Logger logger;

    static {
        // Set in a static block, so it is ready before any instance is built and is shared by
        // every open designer frame.
        logger = LoggerFactory.getLogger(FrmReportDesigner.class);
    }
    /**
     * Owns the master and detail data sets that every bound field, table and handler in this frame
     * reads and writes.
     */
    private RptTrans rpttrans = new RptTrans();
    /**
     * Mode holder: 0 is browse, 1 is new, 2 is edit. propertyChange reacts to every change of it.
     */
    BdbState state = new BdbState();
    /**
     * Obtained once from LocaleInstance.getInstance. The save and delete dialogs look up their
     * message texts through it, and so do the three getResources methods further down.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * All setup is delegated to init, so a frame built here comes back in browse mode with its
     * inputs locked and the toolbar already listening.
     */
    public FrmReportDesigner() {
        init();
    }

    /**
     * Sets the custom editors and painters on the parameter data set (detail 2). It must run after
     * initComponents, which binds that data set to the parameter table and expression area.
     */
    private void initTableRPar() {
        // This is the same data set that initComponents binds to jBdbTable1 and jdbTextArea1.
        // Column settings made on it therefore show up in that grid without touching the table
        // itself.
        DataSet ds = rpttrans.getDataSetDetail(2);
        // The editor and the painter are set as a pair on the rparfunc column. A JCboBRptFunction
        // combo, wrapped in a BCellEditor, is used for editing, and BRptFunctionCellPainter draws
        // the cell when it is not being edited.
        ds.getColumn("rparfunc").setItemEditor(new BCellEditor(new JCboBRptFunction()));
        ds.getColumn("rparfunc").setItemPainter(new BRptFunctionCellPainter());

        // The rparreset column gets the same pairing with JCboBRptReset. jButton4ActionPerformed
        // seeds this column with "1" on each new row, and that value is what this editor and
        // painter first receive.
        ds.getColumn("rparreset").setItemEditor(new BCellEditor(new JCboBRptReset()));
        ds.getColumn("rparreset").setItemPainter(new BRptResetCellPainter());
    }

    /**
     * Indexes 0 to 2 follow the order of the addTab calls in initComponents. The fourth tab,
     * "Design Layout", gets no mnemonic. Reordering the tabs means updating these indexes.
     */
    private void initMnemonicJTabbedPane() {
        // Alt+G goes to index 0, which is the Page Setup tab.
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_G);
        // Alt+V goes to index 1, the Variabel tab.
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_V);
        // Alt+D goes to index 2, which holds the Parameter tab in the current addTab order.
        jTabbedPane1.setMnemonicAt(2, KeyEvent.VK_D);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Every component is created before any of them is configured. This lets the layout groups
        // below refer to any component, no matter where in the method that component gets its
        // properties.
        jLabel31 = new JLabel();
        jPanel13 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jdbTextField2 = new JdbTextField();
        jButton3 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jdbTextField3 = new JdbTextField();
        jdbTextField4 = new JdbTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jdbTextField5 = new JdbTextField();
        jdbTextField6 = new JdbTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jdbTextField7 = new JdbTextField();
        jdbTextField8 = new JdbTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jdbTextField9 = new JdbTextField();
        jdbTextField10 = new JdbTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jdbTextField11 = new JdbTextField();
        jPanel3 = new JPanel();
        jLabel13 = new JLabel();
        jdbTextField13 = new JdbTextField();
        jdbTextField14 = new JdbTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jdbTextField15 = new JdbTextField();
        jdbTextField16 = new JdbTextField();
        jLabel16 = new JLabel();
        jdbTextField17 = new JdbTextField();
        jLabel17 = new JLabel();
        jdbTextField18 = new JdbTextField();
        jdbCheckBox1 = new JdbCheckBox();
        jdbTextField19 = new JdbTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jdbTextField20 = new JdbTextField();
        jPanel14 = new JPanel();
        jdbCheckBox2 = new JdbCheckBox();
        jdbCheckBox4 = new JdbCheckBox();
        jdbCheckBox5 = new JdbCheckBox();
        jdbCheckBox3 = new JdbCheckBox();
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTable1 = new JdbTable();
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jButton4 = new JButton();
        jPanel12 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jScrollPane3 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jScrollPane4 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jPanel8 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jdbTable2 = new JdbTable();
        jPanel9 = new JPanel();
        jButton2 = new JButton();
        // The toolbar is created last, but the content-pane layout places it at the very top of
        // the frame.
        jBToolbar1 = new JBToolbar();

        // The frame can be closed, iconified, maximized and resized by the user inside its desktop
        // pane.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This Indonesian title is only a design-time default. initLang overwrites it with the
        // localized "title" entry right after initComponents returns.
        setTitle("Desain Laporan | Sistem");

        // Font style 1 is Font.BOLD. The grey bold caption is laid out right-aligned above the
        // main panel.
        jLabel31.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel31.setForeground(new Color(102, 102, 102));
        jLabel31.setText("DESAIN LAPORAN");

        // jPanel13 is the grey bordered container that holds the header row and the tab pane below
        // it.
        jPanel13.setBackground(new Color(204, 204, 204));
        jPanel13.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // jPanel2 is made non-opaque so that jPanel13's grey background shows behind the code and
        // description fields.
        jPanel2.setOpaque(false);

        jLabel1.setText("Kode:");

        jLabel2.setText("Keterangan:");

        // The report code field. Edit reloads by its text, and browse mode enables Edit only when
        // it is non-empty, so it must stay bound to rptid.
        jdbTextField1.setColumnName("rptid");
        jdbTextField1.setDataSet(rpttrans.getDataSetMaster());

        // The description field is bound to the master data set, like the code field. It moves
        // with the master's current row.
        jdbTextField2.setColumnName("rptdesc");
        jdbTextField2.setDataSet(rpttrans.getDataSetMaster());

        // The labels sit in a trailing-aligned column and the fields in a leading-aligned column.
        // The code field is fixed at 113 pixels, while the description field starts at 279 and can
        // stretch to fill the width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField2, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The description field is given a fixed height of 78 pixels. That makes it taller than
        // the code row above it, and the label stays at the top of that row.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Style 1 is bold. This is the Clone Report button, and initPanel enables it only in new
        // and edit modes.
        jButton3.setFont(new Font("Dialog", 1, 11));
        // The icon is loaded from the classpath. If the resource were absent, getResource would
        // return null and the ImageIcon constructor would fail, so building the frame would stop
        // here.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clone_report.png")));
        jButton3.setText("Clone Report");
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        // The anonymous listener only forwards the event to jButton3ActionPerformed, so all the
        // button's behaviour lives in that method.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // BUtil.setEnabledJTabbedPane later toggles this tab pane as a whole, which locks or
        // unlocks every tab together.
        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        // Font style 0 is Font.PLAIN. Every caption in this column is plain 11-point Dialog text,
        // right-aligned so it sits against its field.
        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Lebar Kertas:");

        // Like every field on the Page Setup tab, paperwidth and paperheight are bound to the
        // master data set. They therefore show and edit the master's current row.
        jdbTextField3.setColumnName("paperwidth");
        jdbTextField3.setDataSet(rpttrans.getDataSetMaster());

        jdbTextField4.setColumnName("paperheight");
        jdbTextField4.setDataSet(rpttrans.getDataSetMaster());

        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Tinggi Kertas:");

        jLabel5.setFont(new Font("Dialog", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Jumlah Kolom:");

        // These fields hold the page's column and row counts.
        jdbTextField5.setColumnName("pagecols");
        jdbTextField5.setDataSet(rpttrans.getDataSetMaster());

        jdbTextField6.setColumnName("pagerows");
        jdbTextField6.setDataSet(rpttrans.getDataSetMaster());

        jLabel6.setFont(new Font("Dialog", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Jumlah Baris:");

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Margin Kiri:");

        // The four margin fields are bound in pairs: left and right here, then top and bottom
        // below.
        jdbTextField7.setColumnName("marginleft");
        jdbTextField7.setDataSet(rpttrans.getDataSetMaster());

        jdbTextField8.setColumnName("marginright");
        jdbTextField8.setDataSet(rpttrans.getDataSetMaster());

        jLabel8.setFont(new Font("Dialog", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Margin Kanan:");

        jLabel9.setFont(new Font("Dialog", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Margin Atas:");

        // These are the top and bottom margins of the same master row.
        jdbTextField9.setColumnName("margintop");
        jdbTextField9.setDataSet(rpttrans.getDataSetMaster());

        jdbTextField10.setColumnName("marginbottom");
        jdbTextField10.setDataSet(rpttrans.getDataSetMaster());

        jLabel10.setFont(new Font("Dialog", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Margin Bawah:");

        jLabel11.setFont(new Font("Dialog", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Font Name:");

        // Font name text is stored in the master's font column.
        jdbTextField11.setColumnName("font");
        jdbTextField11.setDataSet(rpttrans.getDataSetMaster());

        // The deeply nested parallel groups put all nine labels into one trailing-aligned column,
        // with a 6-pixel indent for Lebar Kertas and Font Name. The field group is created
        // non-resizable, so every field takes the same width. jdbTextField3's preferred width of
        // 135 sets that shared width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                            .add(jPanel1Layout.createSequentialGroup()
                                                .add(6, 6, 6)
                                                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(jLabel3)
                                                    .add(jLabel11)))
                                            .add(jLabel10))
                                        .add(jLabel9))
                                    .add(jLabel8))
                                .add(jLabel7))
                            .add(jLabel6))
                        .add(jLabel5))
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jdbTextField11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jdbTextField3, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jdbTextField8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jdbTextField7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Lebar Kertas sits in a parallel group beside the first six fields, so it lines up with
        // the top field. The margin-top, margin-bottom and font rows follow one after another
        // below that block.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel5))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel6))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel7)
                            .add(jdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel8)))
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The second Page Setup column holds printer-level settings, starting with characters per
        // inch in the cpi column.
        jLabel13.setFont(new Font("Dialog", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Char per Inch:");

        jdbTextField13.setColumnName("cpi");
        jdbTextField13.setDataSet(rpttrans.getDataSetMaster());

        // The lpi column is captioned "Line Spacing" on screen.
        jdbTextField14.setColumnName("lpi");
        jdbTextField14.setDataSet(rpttrans.getDataSetMaster());

        jLabel14.setFont(new Font("Dialog", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Line Spacing:");

        jLabel15.setFont(new Font("Dialog", 0, 11));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Baris Per Detail:");

        // dtlrowcount is the number of rows printed per detail line.
        jdbTextField15.setColumnName("dtlrowcount");
        jdbTextField15.setDataSet(rpttrans.getDataSetMaster());

        // detailmin and detailmax are laid out at 59 pixels, narrower than the 135 used by the
        // other fields in this column.
        jdbTextField16.setColumnName("detailmin");
        jdbTextField16.setDataSet(rpttrans.getDataSetMaster());

        jLabel16.setFont(new Font("Dialog", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Min Detail:");

        jdbTextField17.setColumnName("detailmax");
        jdbTextField17.setDataSet(rpttrans.getDataSetMaster());

        jLabel17.setText("Max Detail:");

        // nulldtltxt has no label of its own. The nulldtlfill checkbox placed in the label column
        // serves as its caption.
        jdbTextField18.setColumnName("nulldtltxt");
        jdbTextField18.setDataSet(rpttrans.getDataSetMaster());

        // Removing the checkbox border lets it line up flush with the right-aligned text labels in
        // the same column.
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Isi Detail Kosong:");
        jdbCheckBox1.setColumnName("nulldtlfill");
        jdbCheckBox1.setDataSet(rpttrans.getDataSetMaster());

        // tbctxt is the field captioned "Bersambung".
        jdbTextField19.setColumnName("tbctxt");
        jdbTextField19.setDataSet(rpttrans.getDataSetMaster());

        jLabel18.setFont(new Font("Dialog", 0, 11));
        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Bersambung:");

        jLabel19.setFont(new Font("Dialog", 0, 11));
        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Init Codes:");

        // Init codes are kept as plain text in the master's initcodes column.
        jdbTextField20.setColumnName("initcodes");
        jdbTextField20.setDataSet(rpttrans.getDataSetMaster());

        // A flexible container gap on the left pushes both columns toward the right, and the fixed
        // 18-pixel gap keeps them off the right edge.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel19)
                    .add(jLabel17)
                    .add(jLabel13)
                    .add(jLabel14)
                    .add(jLabel15)
                    .add(jLabel16)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField19, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField18, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField13, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField14, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField15, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField16, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField17, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField20, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18))
        );
        // Fixed gaps of 6 and 31 pixels and a 50-pixel preferred gap in a parallel branch place
        // dtlrowcount between lpi and detailmin. After that, detailmax, the null-detail row,
        // tbctxt and initcodes follow one after another.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel13)
                            .add(jdbTextField13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(6, 6, 6)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel14)
                            .add(jdbTextField14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(31, 31, 31)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel16))
                        .addPreferredGap(LayoutStyle.RELATED))
                    .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED, 50, GroupLayout.PREFERRED_SIZE)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbTextField15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel15))
                        .add(31, 31, 31)))
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel19))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The four option checkboxes in the third column are bound to flag columns of the master
        // data set.
        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Garis Bawahi Baris Terakhir");
        jdbCheckBox2.setColumnName("ullastdet");
        jdbCheckBox2.setDataSet(rpttrans.getDataSetMaster());

        jdbCheckBox4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox4.setText("Send FormFeed (FF)");
        jdbCheckBox4.setColumnName("sendff");
        jdbCheckBox4.setDataSet(rpttrans.getDataSetMaster());

        jdbCheckBox5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox5.setText("Baris Terbatas (bukan Roll)");
        jdbCheckBox5.setColumnName("limitpage");
        jdbCheckBox5.setDataSet(rpttrans.getDataSetMaster());

        jdbCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox3.setText("Send LineFeed (LF)");
        jdbCheckBox3.setColumnName("sendlf");
        jdbCheckBox3.setDataSet(rpttrans.getDataSetMaster());

        // Horizontally the checkboxes form one leading-aligned column. Vertically they are stacked
        // ullastdet, sendlf, sendff, limitpage, with at least 14 pixels left at the bottom.
        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .add(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // The three column panels are placed side by side with gaps of 18 and 15 pixels. jPanel1
        // and jPanel3 keep their preferred widths, and only jPanel14 takes any extra width.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(15, 15, 15)
                .add(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // jPanel1 and jPanel3 share a non-resizable parallel group, so both end up with the same
        // height. jPanel14 stays at its preferred height.
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        // Tab order here fixes the indexes used by initMnemonicJTabbedPane and initLang: 0 Page
        // Setup, 1 Variabel, 2 Parameter, 3 Design Layout.
        jTabbedPane1.addTab("Page Setup", jPanel6);

        // Variables grid shows detail 0. jButton1 appends rows to this same detail.
        jdbTable1.setDataSet(rpttrans.getDetail(0).getDataSet());
        // The variable grid sits in a scroll pane, so long row lists scroll instead of stretching
        // the tab.
        jScrollPane1.setViewportView(jdbTable1);

        // A right-aligned flow layout keeps the add button at the right edge of the bar under the
        // grid.
        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // This add button is for the variable grid. It is wired to jButton1ActionPerformed, which
        // adds rows to detail 0.
        jButton1.setFont(new Font("Dialog", 1, 11));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png")));
        jButton1.setText("Tambah Item");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);

        // The grid takes all extra height, starting from a preferred 238 pixels, and the button
        // bar keeps its preferred height underneath.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 803, Short.MAX_VALUE)
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // jPanel4 only wraps jPanel7 so that it fills the whole tab in both directions.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Variabel", jPanel4);

        // Right-aligned with a 2-pixel horizontal gap and no vertical gap, so the bar's height
        // comes from its tallest child.
        jPanel11.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));

        // The parameter tab's add button calls jButton4ActionPerformed, which also fills in
        // default alignment and reset values.
        jButton4.setFont(new Font("Dialog", 1, 11));
        jButton4.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png")));
        jButton4.setText("Tambah Item");
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel11.add(jButton4);

        // Empty panel that only holds the button bar at 37 pixels of height, beside the add
        // button.
        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 37, Short.MAX_VALUE)
        );

        // jPanel12 is added after the button and has zero preferred width, so in the right-aligned
        // flow it adds height but no visible space.
        jPanel11.add(jPanel12);

        // The parameter grid on the left starts 500 pixels wide. The expression editor on the
        // right edits rparexp of the row selected in that grid, since both are bound to detail 2.
        jSplitPane1.setDividerLocation(500);
        // A thin 6-pixel divider with one-touch arrows lets the user collapse either the grid or
        // the expression editor.
        jSplitPane1.setDividerSize(6);
        jSplitPane1.setOneTouchExpandable(true);

        // JBdbTable is the library's own grid class. Its rparfunc and rparreset cells get their
        // editors and painters from initTableRPar.
        jBdbTable1.setDataSet(rpttrans.getDataSetDetail(2));
        jScrollPane3.setViewportView(jBdbTable1);

        jSplitPane1.setLeftComponent(jScrollPane3);

        // The white line border with the "Expression" title marks this area as the editor for the
        // selected parameter's expression.
        jdbTextArea1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Expression"));
        // Twenty columns and five rows only set the area's preferred size. The split pane and
        // scroll pane decide how big it really is.
        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jdbTextArea1.setColumnName("rparexp");
        jdbTextArea1.setDataSet(rpttrans.getDataSetDetail(2));
        jScrollPane4.setViewportView(jdbTextArea1);

        jSplitPane1.setRightComponent(jScrollPane4);

        // The split pane fills the width above the button bar. A zero-size gap joins the two, so
        // the bar sits directly under the split.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11, GroupLayout.DEFAULT_SIZE, 803, Short.MAX_VALUE)
            .add(jSplitPane1)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
                .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Parameter", jPanel10);

        // Design layout grid shows detail 1. jButton2 appends rows to this same detail.
        jdbTable2.setDataSet(rpttrans.getDetail(1).getDataSet());
        // The design layout grid scrolls in the same way as the variable grid.
        jScrollPane2.setViewportView(jdbTable2);

        // Same right-aligned bar as on the Variabel tab.
        jPanel9.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // This add button belongs to the design layout grid and calls jButton2ActionPerformed for
        // detail 1.
        jButton2.setFont(new Font("Dialog", 1, 11));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png")));
        jButton2.setText("Tambah Item");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton2);

        // Same pattern as jPanel7: the grid grows from 238 pixels, and the button bar keeps its
        // preferred height below it.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9, GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE)
            .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 803, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Design Layout", jPanel8);

        // The top row puts jPanel2 at the left and the 106-pixel Clone Report button at the right,
        // separated by a gap of at least 324 pixels that stretches. The tab pane below spans the
        // full width.
        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
                .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel13Layout.createSequentialGroup()
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 324, Short.MAX_VALUE)
                        .add(jButton3, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel13Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // A 12-pixel offset drops the clone button down so it lines up beside the code row instead
        // of the panel's top edge.
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
                .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel13Layout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jButton3))
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTabbedPane1)
                .addContainerGap())
        );

        // Print, refresh and void start disabled. Later mode changes never turn print or void back
        // on, and only new mode sets them off again.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // The preferred height of 50 is overridden by the content-pane layout, which fixes the
        // toolbar at 25 pixels high.
        jBToolbar1.setPreferredSize(new Dimension(120, 50));
        // Print and void have empty handlers, so those toolbar events do nothing here.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            // Each non-empty callback only forwards to its jBToolbar1Toolbar...Performed method,
            // so changing what a toolbar button does means editing that method.
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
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
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // The toolbar spans the full width at the top. Below it, the caption is pushed right by a
        // gap of at least 715 pixels, and jPanel13 then takes all remaining space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 852, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 715, Short.MAX_VALUE)
                        .add(jLabel31))
                    .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel31)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }// </editor-fold>                        

/**
 * Adds a parameter row (detail 2) linked to the current report by copying the master's rptid. It
 * defaults alignment to "L" and reset to "1". The values are set right after New, so they land on
 * the freshly added row.
 */
private void jButton4ActionPerformed(ActionEvent evt) {                                         
    // RptTrans adds the row through detail 2's business object, and the next lines then write into
    // the data set of that same detail.
    rpttrans.getDetail(2).New();
    // This is a plain copy of the master's current rptid at the moment of the click. A row added
    // before the report code is typed therefore carries whatever value the master held then.
    rpttrans.getDataSetDetail(2).setString("rptid", rpttrans.getDataSetMaster().
            getString("rptid"));
    // Alignment "L" and reset "1" are written as plain strings. The reset value is what the
    // JCboBRptReset editor and painter from initTableRPar then show.
    rpttrans.getDataSetDetail(2).setString("rparalign", "L");
    rpttrans.getDataSetDetail(2).setString("rparreset", "1");
}                                        

/**
 * Reloads the report whose code is currently typed in the code field, then enters edit mode. If
 * loading throws, the error is only logged and the mode stays unchanged.
 */
private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {                                                
    try {
        // This reads the text shown in the code field, unlike Refresh, which reads rptid from the
        // master data set.
        rpttrans.LoadID(jdbTextField1.getText());
        // The mode is set only after LoadID returns, so the panels unlock only for a record that
        // actually loaded.
        state.setState(2);
    } catch (Exception ex) {
        // The log message is empty. The detail comes only from the logged exception.
        logger.error("", ex);
    }
}                                               

/**
 * Drops unsaved changes through the business object and returns to browse mode.
 */
private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {                                                  
    // Cancel runs before the mode change so that propertyChange, which tests the code field, sees
    // the data left after cancelling. If a new record with an empty code is cancelled, Edit
    // therefore stays off.
    rpttrans.Cancel();
    state.setState(0);
}                                                 

/**
 * Rows are removed and then saved for details 0, 1 and 2 before the master, so child rows go first.
 * The mode returns to browse only if every step succeeds. Otherwise the error dialog is shown and
 * the mode is kept.
 */
private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {                                                  
    try {
        // All rows of every detail and of the master are marked deleted first, and the saves
        // follow. Details come before the master in both passes.
        rpttrans.getDataSetDetail(0).deleteAllRows();
        rpttrans.getDataSetDetail(1).deleteAllRows();
        rpttrans.getDataSetDetail(2).deleteAllRows();
        rpttrans.getDataSetMaster().deleteAllRows();
        // Each data set posts its own changes with its own saveChanges call, in the same
        // detail-first order as the deletes.
        rpttrans.getDataSetDetail(0).saveChanges();
        rpttrans.getDataSetDetail(1).saveChanges();
        rpttrans.getDataSetDetail(2).saveChanges();
        rpttrans.getDataSetMaster().saveChanges();
        // The success and failure texts come from the ok.void and ex.void keys, looked up through
        // l with no class.
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        state.setState(0);
    } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
    }
}                                                 

/**
 * Opens the shared copy dialog, preset with the current master's rptid as the source report.
 */
private void jButton3ActionPerformed(ActionEvent evt) {                                         
    DlgCopyRpt dlgCopyRpt = DlgCopyRpt.getInstance();
    // The source code is taken from the master data set's rptid, not from the text of the code
    // field.
    dlgCopyRpt.setRpt(rpttrans.getDataSetMaster().getString("rptid"));
    dlgCopyRpt.setVisible(true);
}                                        

/**
 * Reloads from the database by the master's current rptid. Failures are only logged.
 */
private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {                                                   
    try {
        // Only the data is reloaded. The mode, and with it the lock state of the panels, is left
        // as it was.
        rpttrans.LoadID(rpttrans.getDataSetMaster().getString("rptid"));
    } catch (Exception ex) {
        logger.error("", ex);
    }
}                                                  

/**
 * Adds a variable row (detail 0) and ties it to the current report through the master's rptid.
 */
private void jButton1ActionPerformed(ActionEvent evt) {                                         
    // The variable row gets only the rptid link. Every other column keeps whatever New gives it.
    rpttrans.getDetail(0).New();
    rpttrans.getDataSetDetail(0).setString("rptid", rpttrans.getDataSetMaster().
            getString("rptid"));
}                                        

/**
 * Adds a layout row (detail 1) and ties it to the current report through the master's rptid.
 */
private void jButton2ActionPerformed(ActionEvent evt) {                                         
    // The layout row is filled the same way as a variable row: only rptid is copied from the
    // master.
    rpttrans.getDetail(1).New();
    rpttrans.getDataSetDetail(1).setString("rptid", rpttrans.getDataSetMaster().
            getString("rptid"));
}                                        

/**
 * Returns to browse mode only after Save succeeds. On an exception the error dialog is shown and
 * the frame stays in new or edit mode, so the user can correct and retry.
 */
private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {                                                
    try {
        // If Save throws, both the success dialog and the mode change are skipped.
        rpttrans.Save();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        state.setState(0);
    } catch (Exception ex) {
        // The failure text comes from the ex.save key, and the exception and logger are passed on
        // for display and logging.
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
    }
}                                               

private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {                                               
    // The toolbar's New goes through the public doNew, so outside callers and the toolbar follow
    // the same path.
    doNew();
}                                              

/**
 * Public entry for starting a new report from outside. Switching to mode 1 triggers
 * propertyChange, which unlocks the panels.
 */
public void doNew() {
    // A fresh record is created before the mode switch, so the row already exists when
    // propertyChange unlocks the fields bound to it.
    rpttrans.New();
    state.setState(1);
}

    /**
     * getSelectedID returns null when nothing was chosen, and then the current record and mode are
     * left as they are. Mnemonics are reapplied and focus is put on the tabs whether or not a
     * report was loaded.
     */
    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {                                                
        // The report picker comes from DlgRptDsg.getInstance. Its selection is read right after
        // setVisible returns.
        DlgRptDsg dlgRptDsg = DlgRptDsg.getInstance();
        dlgRptDsg.setVisible(true);
        String retval = dlgRptDsg.getSelectedID();
        if (retval != null) {
            try {
                // A loaded report opens straight into edit mode (2), not browse mode. If loading
                // fails, the mode stays as it was.
                rpttrans.LoadID(retval);
                state.setState(2);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        // Mnemonics are set again on every open, and focus moves to the tab pane even when the
        // user picked nothing.
        initMnemonicJTabbedPane();
        jTabbedPane1.requestFocus();
    }                                               

    /**
     * Called for every change of state. In modes 1 and 2, the inputs are unlocked and Edit is
     * disabled, and mode 1 also turns off void and print. In any other mode, the inputs are locked
     * and Edit is enabled only when a report code is showing.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // 1 = new, 2 = edit
        if (state.getState() == 1 ||
                state.getState() == 2) {
            // Unlocking the inputs also turns off New and Open and turns on Save, Cancel and
            // Delete, through initPanel.
            initPanel(true);
            // Edit stays off while the frame is already in new or edit mode.
            jBToolbar1.setEnableEdit(false);
            if (state.getState() == 1) {
                // Only mode 1 clears void and print. In mode 2 they keep whatever state they had.
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
            }
        } else {
            // Any mode other than 1 or 2, including 0, locks the inputs and turns New and Open
            // back on.
            initPanel(false);
            // Leaves Edit as it was when the code is empty, so it can stay disabled after a cancel
            // with no report loaded.
            if (jdbTextField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
            }

        }
    }

    /**
     * Cancel, save and delete follow enabled, while new and open take the opposite, so the user
     * cannot start or open another report in the middle of an edit.
     */
    private void initPanel(boolean enabled) {
        // jPanel2 holds the code and description fields, and jPanel3 holds the printer-settings
        // column of the Page Setup tab.
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledPanel(jPanel3, enabled);
        jBToolbar1.setEnableCancel(enabled);
        jBToolbar1.setEnableSave(enabled);
        jBToolbar1.setEnableDelete(enabled);
        // New and Open use the inverse of enabled, so exactly one of the two groups, editing
        // actions or starting actions, is available at a time.
        jBToolbar1.setEnableNew(!enabled);
        jBToolbar1.setEnableOpen(!enabled);
        // The whole tab pane is toggled at once, which reaches the grids and add buttons inside
        // it.
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        // Cloning is allowed only while a record is open in new or edit mode.
        jButton3.setEnabled(enabled);
    }

    /**
     * Replaces the hard-coded texts from initComponents with localized ones. Tab indexes 0 to 3
     * must match the addTab order.
     */
    private void initLang() {
        // All keys are looked up with this frame's runtime class, so each key must exist in the
        // resources for that class.
        setTitle(getResourcesUI("title"));
        jLabel31.setText(getResourcesUI("jLabel31.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        // Tab titles are keyed by the name of the panel behind each tab, not by the tab's index.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel6.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel10.TabTitle"));
        jTabbedPane1.setTitleAt(3, getResourcesUI("jPanel8.TabTitle"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        // Checkbox captions are replaced the same way as the labels.
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
        jdbCheckBox2.setText(getResourcesUI("jdbCheckBox2.text"));
        jdbCheckBox3.setText(getResourcesUI("jdbCheckBox3.text"));
        jdbCheckBox4.setText(getResourcesUI("jdbCheckBox4.text"));
        jdbCheckBox5.setText(getResourcesUI("jdbCheckBox5.text"));
        // Although jButton1, jButton2 and jButton4 show the same design-time text, each gets its
        // own key and so can be translated separately.
        jButton1.setText(getResourcesUI("jButton1.text"));
        jButton2.setText(getResourcesUI("jButton2.text"));
        jButton3.setText(getResourcesUI("jButton3.text"));
        jButton4.setText(getResourcesUI("jButton4.text"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups are keyed by the runtime class, so a subclass would read its own resource
        // entries rather than this class's.
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages use the same runtime-class key as the UI lookup.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library messages are keyed the same way.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Order matters here. Components must exist before texts, locking and table editors are
     * applied. The listener is registered before the mode changes so that it sees them.
     */
    private void init() {
        // Components must exist first, because every later step here touches fields that
        // initComponents creates.
        initComponents();
        // Localized texts replace the design-time ones before the frame is first shown.
        initLang();
        // The inputs are locked before the listener is attached, so the frame never shows unlocked
        // fields in browse mode.
        initPanel(false);
        // The detail 2 column editors are set after the data sets have been bound to their tables.
        initTableRPar();
        // The listener is registered only for the "state" property, so changes to other properties
        // of the holder do not call propertyChange.
        state.addPropertyChangeListener("state", this);
        // Object id and auth manager are passed to the toolbar together with the default
        // authorization manager. The id is used as it stands.
        jBToolbar1.setObjid("020008");
        // The toolbar receives the default authorization manager from BAuthMgr.getDefault together
        // with the object id above.
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // Going through mode 1 before 0 makes the final setState(0) a real change even if the
        // holder already starts at 0, so propertyChange runs once and sets the browse layout of
        // the toolbar.
        state.setState(1);
        state.setState(0);
        // Reapplied at the end so the mnemonics hold after initLang has retitled the tabs.
        initMnemonicJTabbedPane();
    }
    
    
    // Variables declaration                     
    private JBToolbar jBToolbar1;
    /**
     * This is the parameter grid on the left of the split pane, bound to detail 2.
     */
    private JBdbTable jBdbTable1;
    /**
     * This is the add button for variable rows (detail 0).
     */
    private JButton jButton1;
    /**
     * This is the add button for design layout rows (detail 1).
     */
    private JButton jButton2;
    /**
     * This is the Clone Report button, enabled only in new and edit modes.
     */
    private JButton jButton3;
    /**
     * This is the add button for parameter rows (detail 2). It also sets default alignment and
     * reset values.
     */
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel31;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * This is the first Page Setup column, holding paper size, page counts, margins and font.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    /**
     * This is the grey outer container that holds the header row and the tab pane.
     */
    private JPanel jPanel13;
    private JPanel jPanel14;
    /**
     * This is the header panel with the code and description fields, locked and unlocked by
     * initPanel.
     */
    private JPanel jPanel2;
    /**
     * This is the printer-settings column, locked and unlocked by initPanel.
     */
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * This panel is the Page Setup tab and holds the three setting columns.
     */
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    /**
     * This is the split between the parameter grid and the expression editor, with its divider
     * starting at 500 pixels.
     */
    private JSplitPane jSplitPane1;
    /**
     * The tab order of this pane fixes the indexes used by both initMnemonicJTabbedPane and
     * initLang.
     */
    private JTabbedPane jTabbedPane1;
    private JdbCheckBox jdbCheckBox1;
    private JdbCheckBox jdbCheckBox2;
    private JdbCheckBox jdbCheckBox3;
    private JdbCheckBox jdbCheckBox4;
    private JdbCheckBox jdbCheckBox5;
    /**
     * This is the variable grid, bound to detail 0.
     */
    private JdbTable jdbTable1;
    /**
     * This is the design layout grid, bound to detail 1.
     */
    private JdbTable jdbTable2;
    /**
     * This is the expression editor for the rparexp column of the selected parameter row.
     */
    private JdbTextArea jdbTextArea1;
    /**
     * This is the report code field. Edit reloads using its text, and propertyChange checks it
     * before enabling Edit.
     */
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField10;
    private JdbTextField jdbTextField11;
    private JdbTextField jdbTextField13;
    private JdbTextField jdbTextField14;
    private JdbTextField jdbTextField15;
    private JdbTextField jdbTextField16;
    private JdbTextField jdbTextField17;
    private JdbTextField jdbTextField18;
    private JdbTextField jdbTextField19;
    private JdbTextField jdbTextField2;
    /**
     * This field holds the printer init codes, stored in the master's initcodes column.
     */
    private JdbTextField jdbTextField20;
    private JdbTextField jdbTextField3;
    private JdbTextField jdbTextField4;
    private JdbTextField jdbTextField5;
    private JdbTextField jdbTextField6;
    private JdbTextField jdbTextField7;
    private JdbTextField jdbTextField8;
    /**
     * This is the margin-top field of the master record.
     */
    private JdbTextField jdbTextField9;
    // End of variables declaration                   
}
