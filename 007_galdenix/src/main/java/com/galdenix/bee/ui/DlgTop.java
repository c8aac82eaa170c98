/*
 * Shows the term-of-payment list held by TopList in a table and lets the user pick one row, whose
 * topid is passed to setSelectedID before the dialog closes through OK. The table reads through a
 * DataSetView laid over TopList's data set, and this class acts as the view's row filter,
 * accepting every row. One shared dialog comes from getInstance. Showing it reloads the list when
 * the REFRESHDLG_MST registry flag allows it, and the Refresh button or f5Action reload it on
 * demand. doUpdate discards the shared instance so the next getInstance builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TopList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgTop extends JBDialog implements RowFilterListener,
        InstanceObserver, ResourceGetter {
    
    private static Logger logger = LoggerFactory.getLogger(DlgTop.class);
    /**
     * Shared instance, created in getInstance and reset by doUpdate.
     */
    private static DlgTop dlg = null;
    /**
     * View the table is bound to; it gets TopList's data set as storage only later in init, and
     * its current row supplies the picked topid.
     */
    private DataSetView dataSetView = new DataSetView();
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnHelp btnHelp1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh3;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JBdbTable jdbTableBPList1;
    
    public DlgTop() {
        super(ScreenManager.getParent(), "Term of Payment");
        init();
    }
    
    /**
     * Synchronized so two threads cannot both see null and build two dialogs; registration with
     * InstanceMgr is what lets doUpdate reach the instance.
     */
    public static synchronized DlgTop getInstance() {
        if (dlg == null) {
            dlg = new DlgTop();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }
    
    private void refilter() {
        this.dataSetView.refilter();
    }
    
    /**
     * Refreshes TopList's data set and returns focus to the table; any exception is shown in an
     * error dialog with the logger instead of propagating, and the finally block resets the cursor
     * on both paths.
     */
    private void Load() {        
        try {             
            ScreenManager.setCursorDefault(this);
            TopList.getInstance().getDataSet().refresh();
            jdbTableBPList1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger); 
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }        
    }
    
    /**
     * Reuses Load so this hook and the Refresh button reload the same way.
     */
    protected void f5Action() {
        Load();
    }
    
    @Override
    public void setVisible(boolean visible) {
        // Only showing reloads and hiding skips it; unlike Load, an exception from this refresh is
        // not caught here.
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                TopList.getInstance().getDataSet().refresh();
                jdbTableBPList1.requestFocus();
            }
        }
        super.setVisible(visible);
    }
    
    private void initComponents() {
        
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTableBPList1 = new JBdbTable();
        jPanel1 = new JPanel();
        btnHelp1 = new BtnHelp();
        jPanel8 = new JPanel();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        btnRefresh3 = new BtnRefresh();
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        
        // Bound to the view rather than to TopList's data set directly, so the view's filter and
        // cursor decide what is shown and which row is current.
        jdbTableBPList1.setDataSet(dataSetView);
        jdbTableBPList1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTableBPList1MouseClicked(evt);
            }
        });
        jdbTableBPList1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTableBPList1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTableBPList1);
        
        // The scroll pane fills the grey panel inside container margins, starting at 478 by 263
        // and growing with the dialog.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                .addContainerGap()));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addContainerGap()));
        
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(btnHelp1, BorderLayout.WEST);
        
        // FlowLayout alignment 2 is RIGHT with 5 px horizontal and no vertical gap, so OK, Cancel
        // and Refresh line up on the right of the button bar while Help sits on its west edge.
        jPanel8.setLayout(new FlowLayout(2, 5, 0));
        jPanel8.setOpaque(false);
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);
        
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);
        
        btnRefresh3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh3ActionPerformed(evt);
            }
        });
        jPanel8.add(btnRefresh3);
        
        jPanel1.add(jPanel8, BorderLayout.EAST);
        
        // The table panel takes all spare height and the button bar keeps its preferred height
        // beneath it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING,
                layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING,
                layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        pack();
    }
    
    private void jdbTableBPList1MouseClicked(MouseEvent evt) {
        // Only a double click picks the row; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            setSelectedID(dataSetView.getString("topid"));
            OK();
        }
    }
    
    private void jdbTableBPList1KeyPressed(KeyEvent evt) {
        // Matches Enter by key code, so Enter in the table picks the current row like the OK
        // button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dataSetView.getString("topid"));
            OK();
        }
    }
    
    private void btnRefresh3ActionPerformed(ActionEvent evt) {
        Load();
    }
    
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }
    
    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Same selection path as double click and Enter: the view's current topid, then OK.
        setSelectedID(dataSetView.getString("topid"));
        OK();
    }
    
    /**
     * Row filter callback; add() accepts every row, so the view shows the whole list, and any
     * condition placed here would hide rows when the view filters or refilters.
     */
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        rowFilterResponse.add();
    }

    /**
     * Observer callback that forgets the shared instance so getInstance creates and registers a
     * fresh dialog.
     */
    public void doUpdate() {
        dlg = null;
    }
    
    /**
     * Replaces the hard-coded title with the localized one.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
    }
    
    /**
     * Message lookups keyed by this class in the UI, BL and Lib message sets.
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
    
    private void init() {
        initComponents();
        initLang();
        
        ScreenManager.setCenter(this);
        // The cast requires TopList's data set to be a StorageDataSet; this runs after
        // initComponents has already bound the table to the view.
        dataSetView.setStorageDataSet((StorageDataSet) TopList.getInstance().getDataSet());
        try {
            // The filter listener is attached before open so filterRow is in place when the view
            // first reads rows; TooManyListenersException is only logged, so construction
            // continues.
            dataSetView.addRowFilterListener(this);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataSetView.open();
        jdbTableBPList1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jdbTableBPList1);
    }
}
