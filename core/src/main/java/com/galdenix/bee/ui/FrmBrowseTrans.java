/*
 * Base of the small browse frames: a PnlTransList refreshed with F5 or its button; a double click
 * or F2 opens the current row's transaction through openTrans.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Browse transaksi.
 */
public abstract class FrmBrowseTrans extends InternalFrameBrowse implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmBrowseTrans.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    protected final PnlTransList list;

    protected FrmBrowseTrans(String title, String select, String dateColumn, String idColumn,
            String orderBy) {
        super();
        list = new PnlTransList(select, dateColumn, idColumn, orderBy);
        setTitle(title);
        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setIconifiable(true);
        getContentPane().add(list, BorderLayout.CENTER);
        list.getRefreshButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        });
        list.getTable().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    f2Action();
                }
            }
        });
        setSize(850, 500);
    }

    /** Sets the list's filters before each refresh; the default adds none. */
    protected void setFilters(PnlTransList list) {
    }

    /** Opens the transaction with the given number in its own form; lists without one ignore it. */
    protected void openTrans(String id) {
    }

    @Override
    protected void f5Action() {
        try {
            ScreenManager.setCursorThinking(this);
            list.clearFilter();
            setFilters(list);
            list.refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f2Action() {
        String id = list.getSelectedID();
        if (id != null && id.length() > 0) {
            openTrans(id);
        }
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
