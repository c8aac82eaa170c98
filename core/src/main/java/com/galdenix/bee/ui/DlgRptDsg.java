/*
 * Lookup dialog over the report designs (table rpt, RptList). A double click, Enter or OK stores
 * the chosen "rptid" as the selected ID; Cancel leaves it null. One shared instance serves the
 * report designer and the sales-note pickers.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RptList;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-choice lookup over RptList's dataset. It also answers ResourceGetter requests from this
 * class's UI, BL and library message bundles.
 */
public class DlgRptDsg extends JBDialog implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgRptDsg.class);
    /**
     * Shared instance, built on the first getInstance call.
     */
    private static DlgRptDsg dlg = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final RptList rptList = new RptList();
    private final JBdbTable jdbTable1 = new JBdbTable();

    public DlgRptDsg() {
        super(ScreenManager.getParent(), "Report Design");
        init();
    }

    public static synchronized DlgRptDsg getInstance() {
        if (dlg == null) {
            dlg = new DlgRptDsg();
        }
        return dlg;
    }

    /**
     * Reloads the report list and puts focus back on the table; a failure is shown with the
     * refresh message and logged.
     */
    private void Load() {
        try {
            rptList.Load();
            jdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        }
    }

    @Override
    protected void f5Action() {
        // Refreshes the list the same way as the refresh button.
        Load();
    }

    @Override
    public void setVisible(boolean b) {
        // Clearing the selection before each showing means a dialog closed by Cancel reports null,
        // not the previous pick; the reload makes newly added designs appear.
        if (b) {
            setSelectedID(null);
            Load();
        }
        super.setVisible(b);
    }

    private void choose() {
        // Uses the rptid of the dataset's current row, which is the row the table shows as
        // selected, then closes the dialog as OK.
        setSelectedID(rptList.getDataSet().getString("rptid"));
        OK();
    }

    private void init() {
        setTitle(l.getMessageUI(getClass(), "title", "Report Design"));
        jdbTable1.setDataSet(rptList.getDataSet());
        jdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a double click chooses a row; a single click just moves the selection.
                if (evt.getClickCount() == 2) {
                    choose();
                }
            }
        });
        jdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter chooses the highlighted row, like OK.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    choose();
                }
            }
        });
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> choose());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> Cancel());
        BtnRefresh btnRefresh1 = new BtnRefresh();
        btnRefresh1.addActionListener(e -> Load());
        JPanel jPanel8 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel8.add(btnOK1);
        jPanel8.add(btnCancel1);
        jPanel8.add(btnRefresh1);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(new JScrollPane(jdbTable1), BorderLayout.CENTER);
        getContentPane().add(jPanel8, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
        // The table gets the first focus, so arrow keys and Enter work at once.
        setTopFocusComponent(jdbTable1);
    }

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
}
