/*
 * Shows the rows of the shared TopList data set in a table and lets the user pick one by its
 * "topid" column. The table reads through a DataSetView that sits on TopList's StorageDataSet; the
 * dialog itself is the row filter, and that filter accepts every row. Double-clicking a row,
 * pressing Enter on the table or clicking OK stores the current row's id with setSelectedID and
 * then calls OK(). The dialog is shared through getInstance until InstanceMgr calls doUpdate,
 * which drops the shared instance. The data can be reloaded when the dialog is shown, by the
 * refresh button or through f5Action.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own row filter, as an InstanceMgr observer and as the source of its localized
 * strings.
 */
public class DlgTop extends JBDialog implements RowFilterListener,
        InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgTop.class);
    /**
     * Shared instance handed out by getInstance; doUpdate sets it back to null so the next
     * getInstance call builds a fresh dialog.
     */
    private static DlgTop dlg = null;
    /**
     * View over TopList's data set that feeds the table, so filtering and cursor position stay
     * local to this dialog while the rows are shared.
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

    /**
     * init() reads TopList's data set, so TopList must be usable before the first dialog is built.
     */
    public DlgTop() {
        super(ScreenManager.getParent(), "Term of Payment");
        init();
    }

    /**
     * Synchronized so that two threads cannot each create and register a dialog; only the instance
     * created here is added as an InstanceMgr observer.
     */
    public static synchronized DlgTop getInstance() {
        if (dlg == null) {
            dlg = new DlgTop();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Makes the view call filterRow again for every row of the underlying data set.
     */
    private void refilter() {
        this.dataSetView.refilter();
    }

    /**
     * Reloads TopList's shared data set, which also changes what any other view on that data set
     * shows, then puts focus back on the table.
     */
    private void Load() {
        try {
            ScreenManager.setCursorDefault(this);
            TopList.getInstance().getDataSet().refresh();
            jdbTableBPList1.requestFocus();
        } catch (Exception e) {
            // Any failure of the refresh is shown to the user and logged, and the dialog stays
            // open with whatever rows it already had.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Overrides the JBDialog hook so that it reloads the rows the same way the refresh button
     * does.
     */
    @Override
    protected void f5Action() {
        Load();
    }

    /**
     * The refresh runs before super.setVisible, so the rows are current when the dialog appears;
     * hiding the dialog never refreshes.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            // The name of the registry flag suggests it is on unless the registry says otherwise;
            // when it is off, the dialog shows the rows it loaded last.
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                TopList.getInstance().getDataSet().refresh();
                jdbTableBPList1.requestFocus();
            }
        }
        super.setVisible(b);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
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

        // Closing the window disposes it, but the static instance is kept, so a later getInstance
        // returns this same disposed dialog and shows it again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table is bound to the view and not to TopList's data set directly, so the filter
        // listener registered in init applies to it.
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

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(btnHelp1, BorderLayout.WEST);

        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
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

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a double click selects; a single click just moves the current row, and with it the row
     * that dataSetView.getString reads.
     */
    private void jdbTableBPList1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTableBPList1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(this.dataSetView.getString("topid"));
            OK();
        }
    }//GEN-LAST:event_jdbTableBPList1MouseClicked

    private void jdbTableBPList1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTableBPList1KeyPressed
        // Pressing Enter on the table selects the current row the same way a double click does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(this.dataSetView.getString("topid"));
            OK();
        }
    }//GEN-LAST:event_jdbTableBPList1KeyPressed

    private void btnRefresh3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefresh3ActionPerformed
        Load();
    }//GEN-LAST:event_btnRefresh3ActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Reads "topid" from the view's current row, which the table keeps in step with the
     * highlighted row.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(this.dataSetView.getString("topid"));
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Accepts every row without looking at it, so the view shows all rows of TopList's data set.
     */
    @Override
    public void filterRow(ReadRow row, RowFilterResponse response) {
        response.add();
    }

    /**
     * Called by InstanceMgr; clearing the static reference makes the next getInstance call build
     * and register a new dialog.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Replaces the constructor's fixed title with the localized "title" resource, so it must run
     * after initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
    }

    /**
     * Looks up keys under this class, so the resource bundles need their entries keyed to DlgTop.
     */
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

    /**
     * Order matters: the components must exist before initLang sets the title, and the filter
     * listener must be added before open() so the view filters from the start.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        // The cast assumes TopList hands back a StorageDataSet; any other data set type fails here
        // with a ClassCastException.
        this.dataSetView.setStorageDataSet((StorageDataSet) TopList.getInstance().getDataSet());

        // A view accepts only one row filter listener; if one is already set, the error is logged
        // and construction goes on without this dialog's filter.
        try {
            this.dataSetView.addRowFilterListener(this);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }

        this.dataSetView.open();
        jdbTableBPList1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Marks the table as the component that gets focus first, so keyboard selection with Enter
        // works as soon as the dialog opens.
        setTopFocusComponent(jdbTableBPList1);
    }
}
