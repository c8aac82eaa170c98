/*
 * Lists open credit purchases or sales grouped by business partner, with a chart of due amounts
 * below the grid in a vertical split pane. The constructor runs init, which builds the Swing tree
 * and then runs refresh. refresh queries the sums into qds, and the table reads them through dsv,
 * which shares qds's storage. init then swaps the empty placeholder jPanel3 inside jPanel4 for the
 * pie chart. From then on the pie and bar menu items swap charts through the shared gl and
 * currentPanel pair. A right-click on the grid opens a per-partner detail frame for the current
 * row of dsv.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnDashBoard;
import com.galdenix.bee.ui.myswing.ChartHPJatuhTempo;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmListHutangPiutang extends JInternalFrame 
    implements MouseListener{
  private static Logger logger = LoggerFactory.getLogger(FrmListHutangPiutang.class);
   /**
    * Mode values pick the source table: 0 queries purc keyed by vendorid, 1 queries sale keyed by
    * custid; any other value leaves the query text empty.
    */
   public static final int MODE_PURC = 0;
   public static final int MODE_SALE = 1;
    
  /**
   * qds runs the query, and dsv is a view over the same storage that the grid and the detail popup
   * read from.
   */
  QueryDataSet qds = new QueryDataSet();
  DataSetView dsv = new DataSetView();
  ChartHPJatuhTempo chartHP;
  int mode;
  /**
   * Split position computed once in init; both the Max/Min and Chart buttons restore to it, so a
   * divider the user dragged is not remembered.
   */
  int dividerLocation;
  /**
   * 0 means the normal split with the grid shown, 1 means the chart is maximised over the grid.
   */
  int chartState = 0;
  private BigDecimal total = BigDecimal.ZERO;
  NumberFormat formatter = new DecimalFormat("#,##0");
  private JPopupMenu gridPopupMenu;
  JPanel pieChart,barChart;
  /**
   * gl is jPanel4's GroupLayout, and currentPanel is whichever component is inside it now;
   * GroupLayout.replace needs the existing child, so the two must stay in step.
   */
  GroupLayout gl;
  JPanel currentPanel;
  
    public FrmListHutangPiutang(int mode) {
        init(mode);
    }

    /**
     * Only the mode and title change here; qds, the column captions and chartHP stay as they were
     * built for the earlier mode, because neither refresh nor the chart is rerun.
     */
    public void setMode(int mode) {
    this.mode = mode;
    setFormTitle();
  }
  
  /**
   * The ButtonGroup keeps the pie and bar items mutually exclusive, and btnOption is handed
   * popupMenu to show it on its own click as well as through the component popup set in
   * initComponents.
   */
  private void initPopupMenu(){
      buttonGroup1.add(pieMenu);
      buttonGroup1.add(barMenu);
      btnOption.setPopupMenu(popupMenu);
      btnOption.usePopupMenu(true);
  }
  
  private void setFormTitle() {
    if (mode == MODE_PURC){
      setTitle("List Transaksi Hutang");
    } else if (mode == MODE_SALE) {
      setTitle("List Transaksi Piutang");
    }
  }
  
  /**
   * Both chart panels are built up front so switching only swaps components. The pie replaces
   * currentPanel, which init has pointed at the jPanel3 placeholder.
   */
  private void initChart(){
    pieChart = chartHP.createPie3DChartPanel();
    barChart = chartHP.createBar3DChartPanel(false);
    gl.replace(currentPanel,pieChart);
    currentPanel = pieChart;
  }

  /**
   * Builds a per-partner summary of unpaid credit documents: rows with termtype 'R' and paystatus
   * other than 'F' are summed into total, paidamt and due = total - paidamt. For example, invoices
   * of 100 and 50 with 30 paid give total 150, paidamt 30, due 120. The select order (id, bpname,
   * total, paidamt, due) is what the column indexes in calcTotal and GridPopupMenuHandler rely on.
   */
  private void refresh() {
    StringBuffer sql = new StringBuffer();
    if (mode == MODE_SALE) {
      sql.append("SELECT custid, bpname, " +
          "CAST(SUM(total) AS NUMERIC(19,4)) AS total, " +
          "CAST(SUM(paidamt) AS NUMERIC(19,4)) AS paidamt, " +
          "CAST(SUM(total-paidamt) AS NUMERIC(19,4)) AS due " +
          "FROM sale " +
          "JOIN bp ON sale.custid=bp.bpid " +
          "WHERE termtype='R' AND paystatus<>'F' " +
          "GROUP BY custid, bpname");
    } else
    if (mode == MODE_PURC) {
      sql.append("SELECT vendorid, bpname, " +
          "CAST(SUM(total) AS NUMERIC(19,4)) AS total, " +
          "CAST(SUM(paidamt) AS NUMERIC(19,4)) AS paidamt, " +
          "CAST(SUM(total-paidamt) AS NUMERIC(19,4)) AS due " +
          "FROM purc " +
          "JOIN bp ON purc.vendorid=bp.bpid " +
          "WHERE termtype='R' AND paystatus<>'F' " +
          "GROUP BY vendorid, bpname");

    }
    // Passes bpname as the sort column for the grid.
    JBSQL.setORDERBY(sql, "bpname");
    // An open dataset is closed before its query descriptor is replaced and reopened.
    if (qds.isOpen())
      qds.close();

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));

    qds.open();

    // Column metadata only exists once the query is open, so initTable must follow qds.open.
    initTable();
    // The view is reattached to qds's storage after every reopen so the grid sees the new rows.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

  }

  /**
   * Wraps refresh with a busy cursor; a failure is shown in an error dialog, and the finally block
   * restores the cursor even on that early return.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Gagal Load Data", ex, this, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Hides the id column, captions bpname by mode, and makes every shown column read-only. The
   * column names must match the aliases in refresh, or getColumn finds nothing.
   */
  private void initTable() {
    if (mode == MODE_PURC) {
      qds.getColumn("vendorid").setVisible(0);
      qds.getColumn("bpname").setCaption("Vendor");
    }else if (mode == MODE_SALE) {
      qds.getColumn("custid").setVisible(0);
      qds.getColumn("bpname").setCaption("Customer");
    }
    qds.getColumn("bpname").setWidth(18);
    qds.getColumn("bpname").setEditable(false);
    qds.getColumn("total").setCaption("Total");
    qds.getColumn("total").setWidth(16);
    qds.getColumn("total").setEditable(false);

    qds.getColumn("paidamt").setCaption("Terbayar");
    qds.getColumn("paidamt").setWidth(16);
    qds.getColumn("paidamt").setEditable(false);

    qds.getColumn("due").setCaption("Sisa");
    qds.getColumn("due").setWidth(16);
    qds.getColumn("due").setEditable(false);

  }
  
  /**
   * Adds the due amount of each row into total, saving the current row first and restoring it in
   * finally so the grid cursor does not move even if a read throws.
   */
  private void calcTotal()  {
    int bookmark = qds.getRow();
    try {
      // The index walks from 0 to getRowCount() - 1, so an empty result adds nothing.
      for (int i = 0; i < qds.getRowCount(); i++) {
        qds.goToRow(i);
        // column 4 is "due"
        total = total.add(qds.getBigDecimal(4));
      }
    }
    finally {
      qds.goToRow(bookmark);
    }
  }  
  
  /**
   * The single Detail item is shown by mousePressed on a right-click over the grid.
   */
  private void createGridPopupMenu() {
    gridPopupMenu = new JPopupMenu();
    JMenuItem detail = new JMenuItem("Detail");
    gridPopupMenu.add(detail);
    detail.addActionListener(new GridPopupMenuHandler());
  }

  /**
   * Opens a detail frame for the current dsv row, passing column 0 (the vendor or customer id) and
   * column 1 (bpname) together with the current mode.
   */
  private class GridPopupMenuHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      ScreenManager.getMainFrame().addInternalFrame(new FrmListHutangPiutangBP(dsv.getString(0), dsv.getString(1), mode), true);
    }
  }
  
  /**
   * Builds the component tree. Top half: a button bar over a grid with a read-only Total field at
   * the bottom right. Bottom half: a chart panel with Option and Max buttons above jPanel4, which
   * holds the placeholder jPanel3.
   */
  private void initComponents() {
        popupMenu = new JPopupMenu();
        pieMenu = new JRadioButtonMenuItem();
        barMenu = new JRadioButtonMenuItem();
        chkMenuAnimasi = new JCheckBoxMenuItem();
        jSeparator2 = new JSeparator();
        jMenuItem1 = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        pnlGrid = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jTextField1 = new JTextField();
        jLabel1 = new JLabel();
        pnlBtn = new JPanel();
        btnDashBoard4 = new BtnDashBoard();
        jSeparator1 = new JSeparator();
        btnDashBoard3 = new BtnDashBoard();
        btnDashBoard5 = new BtnDashBoard();
        jPanel2 = new JPanel();
        pnlChart = new JPanel();
        btnMinMax = new BtnDashBoard();
        btnOption = new BtnDashBoard();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();

        pieMenu.setSelected(true);
        pieMenu.setText("Jatuh Tempo (Pie)");
        pieMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pieMenuActionPerformed(evt);
            }
        });
        popupMenu.add(pieMenu);

        barMenu.setText("Jatuh Tempo (Bar)");
        barMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                barMenuActionPerformed(evt);
            }
        });
        popupMenu.add(barMenu);

        chkMenuAnimasi.setMnemonic('A');
        chkMenuAnimasi.setSelected(true);
        chkMenuAnimasi.setText("Animasi Pie Chart");
        chkMenuAnimasi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkMenuAnimasiActionPerformed(evt);
            }
        });
        popupMenu.add(chkMenuAnimasi);
        popupMenu.add(jSeparator2);

        jMenuItem1.setText("Data per BP");
        popupMenu.add(jMenuItem1);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // The initial split of 200 is overwritten by init once the frame has been packed.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // The grid is bound to the view, not to qds directly, so it stays attached across the
        // close and reopen in refresh.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        jTextField1.setEditable(false);

        jLabel1.setText("Total :");

        GroupLayout pnlGridLayout = new GroupLayout(pnlGrid);
        pnlGrid.setLayout(pnlGridLayout);
        // The trailing container gap stretches, pushing the label and the 133-pixel total field to
        // the right edge, while the scroll pane fills the full width.
        pnlGridLayout.setHorizontalGroup(
            pnlGridLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlGridLayout.createSequentialGroup()
                .addContainerGap(270, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        pnlGridLayout.setVerticalGroup(
            pnlGridLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlGridLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlGridLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        pnlBtn.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnDashBoard4.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/analisabisnis.png"))); // NOI18N
        btnDashBoard4.setText("Chart");
        btnDashBoard4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDashBoard4ActionPerformed(evt);
            }
        });
        pnlBtn.add(btnDashBoard4);

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator1.setPreferredSize(new Dimension(20, 10));
        pnlBtn.add(jSeparator1);

        btnDashBoard3.setText("Filter");
        pnlBtn.add(btnDashBoard3);

        btnDashBoard5.setText("Refresh");
        pnlBtn.add(btnDashBoard5);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlBtn, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(pnlGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The 27-pixel gap leaves room for the button bar, which overlaps the top of the same
        // parallel group.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addComponent(pnlGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(jPanel1);

        pnlChart.setBorder(BorderFactory.createTitledBorder(""));

        btnMinMax.setText("Max");
        btnMinMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMinMaxActionPerformed(evt);
            }
        });

        // The popup is attached both here and in initPopupMenu; the latter goes through
        // BtnDashBoard's own popup handling.
        btnOption.setComponentPopupMenu(popupMenu);
        btnOption.setText("Option");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // jPanel3 is only an empty stretchable placeholder of 456 by 174 pixels; initChart swaps
        // it out for the pie chart.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 456, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 174, Short.MAX_VALUE)
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout pnlChartLayout = new GroupLayout(pnlChart);
        pnlChart.setLayout(pnlChartLayout);
        pnlChartLayout.setHorizontalGroup(
            pnlChartLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlChartLayout.createSequentialGroup()
                .addContainerGap(338, Short.MAX_VALUE)
                .addComponent(btnOption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnMinMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlChartLayout.setVerticalGroup(
            pnlChartLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlChartLayout.createSequentialGroup()
                .addGroup(pnlChartLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnMinMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlChart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlChart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jSplitPane1.setRightComponent(jPanel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
        );

        // pack sizes the frame to its preferred size, which init then reads through getHeight to
        // place the divider.
        pack();
    }                                                                                   

    /**
     * Starts or stops the pie rotation to match the checkbox, checking isRunning first so a
     * running rotator is never started twice and a stopped one never stopped.
     */
    private void chkMenuAnimasiActionPerformed(ActionEvent evt) {                                               
        if(chkMenuAnimasi.isSelected()){
            if (!chartHP.getPieRotator().isRunning()) {
                chartHP.getPieRotator().start();
            }
        }else{
            if(chartHP.getPieRotator().isRunning()){
                chartHP.getPieRotator().stop();
            }
        }
    }                                              

    /**
     * The animation option applies only to the pie, so it is re-enabled here and disabled when the
     * bar chart is chosen.
     */
    private void pieMenuActionPerformed(ActionEvent evt) {                                        
        gl.replace(currentPanel, pieChart);
        currentPanel = pieChart;
        chkMenuAnimasi.setEnabled(true);
    }                                       

    private void barMenuActionPerformed(ActionEvent evt) {                                        
        gl.replace(currentPanel, barChart);
        currentPanel = barChart;
        chkMenuAnimasi.setEnabled(false);
    }                                       

    /**
     * In state 0 it hides the buttons and grid and moves the divider to 0, so the chart takes the
     * whole frame. In state 1 it shows them again and returns the divider to the position stored
     * in init.
     */
    private void btnMinMaxActionPerformed(ActionEvent evt) {                                          
        if(chartState==0){
            chartState = 1;
            btnMinMax.setText("Min");
            pnlBtn.setVisible(false);
            pnlGrid.setVisible(false);
            jSplitPane1.setDividerLocation(0);
        }else if(chartState==1){
            chartState = 0;
            btnMinMax.setText("Max");
            pnlBtn.setVisible(true);
            pnlGrid.setVisible(true);
            jSplitPane1.setDividerLocation(dividerLocation);
        }
    }                                         

    /**
     * Toggles the chart. When hidden, the divider moves to the frame height so the grid fills the
     * frame; when shown, the divider returns to the stored position.
     */
    private void btnDashBoard4ActionPerformed(ActionEvent evt) {                                              
        pnlChart.setVisible(!pnlChart.isVisible());
        if(!pnlChart.isVisible()){
            jSplitPane1.setDividerLocation(this.getHeight());
        }else{
            jSplitPane1.setDividerLocation(dividerLocation);
        }
    }                                             

    @Override
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Only the right button (BUTTON3) over the grid shows the Detail menu; init switches off the
   * table's built-in popup so the two menus do not both appear.
   */
  public void mousePressed(MouseEvent e) {
    if (e.getSource() == jBdbTable1) {
      if (e.getButton() == MouseEvent.BUTTON3){
        //set conditional popup menu
        gridPopupMenu.show(jBdbTable1, e.getX(), e.getY());
      }  
    }
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * The order of steps matters. initComponents must come before currentPanel and gl are read,
   * because they refer to jPanel3 and jPanel4. refresh must come before anything reads dsv.
   * initChart needs currentPanel pointing at the placeholder still inside the layout.
   */
  private void init(int mode){
    this.mode = mode;
    chartHP = new ChartHPJatuhTempo(mode);
    setFormTitle();
    initComponents();
    currentPanel = jPanel3;
    gl = (GroupLayout) jPanel4.getLayout();
    refresh();

    createGridPopupMenu();
    initPopupMenu();
    initChart();
    // Places the divider 50 pixels below the middle of the packed frame, with integer division.
    // For example, a height of 451 gives 225 + 50 = 275.
    dividerLocation = (this.getHeight()/2)+50;
    jSplitPane1.setDividerLocation(dividerLocation);
    // The built-in table popup is off so right-clicks reach mousePressed, which is registered here
    // and shows gridPopupMenu instead.
    jBdbTable1.setPopupMenuEnabled(false);
    jBdbTable1.addMouseListener(this);
  }

    // Variables declaration - do not modify                     
    private BtnDashBoard btnDashBoard3;
    private BtnDashBoard btnDashBoard4;
    private BtnDashBoard btnDashBoard5;
    private BtnDashBoard btnMinMax;
    private BtnDashBoard btnOption;
    private JRadioButtonMenuItem barMenu;
    private ButtonGroup buttonGroup1;
    private JCheckBoxMenuItem chkMenuAnimasi;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSplitPane jSplitPane1;
    private JTextField jTextField1;
    private JRadioButtonMenuItem pieMenu;
    private JPanel pnlBtn;
    private JPanel pnlChart;
    private JPanel pnlGrid;
    private JPopupMenu popupMenu;
    // End of variables declaration
}
