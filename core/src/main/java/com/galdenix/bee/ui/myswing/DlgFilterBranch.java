/*
 * Dialog with one branch combo that works on whichever dashboard panel setPnlParent last set. OK
 * calls filter and then OK(). Cancel calls only Cancel(), so the panel is left as it was.
 * getInstance reuses one dialog, so the combo keeps the last choice between openings. setPnlParent
 * must be called before OK is pressed, because filter uses the panel directly.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for one branch for a dashboard panel. filter() hands the panel the branch ID, or null for
 * all branches, and lets it reload.
 */
public class DlgFilterBranch extends JBDialog {

    private static DlgFilterBranch instance;
    private final JCboBranch cboBranch = new JCboBranch();
    private PnlDashboardMediator pnlParent;

    public DlgFilterBranch() {
        super(ScreenManager.getParent(), "Filter Cabang");
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("Cabang"));
        fields.add(cboBranch);
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Cancel");
        // filter runs before OK(), so the panel has the new filter and has reloaded before OK()
        // runs.
        btnOK.addActionListener(e -> {
            filter();
            OK();
        });
        btnCancel.addActionListener(e -> Cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnCancel);
        buttons.add(btnOK);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    /**
     * Synchronized, so two threads calling it at once cannot build two dialogs. All callers get
     * the same object.
     */
    public static synchronized DlgFilterBranch getInstance() {
        if (instance == null) {
            instance = new DlgFilterBranch();
        }
        return instance;
    }

    public void setPnlParent(PnlDashboardMediator pnlParent) {
        this.pnlParent = pnlParent;
    }

    /**
     * Passes the chosen branch to the parent panel and lets it reload.
     */
    public void filter() {
        String branch = cboBranch.getKeyValue();
        // A null key and an empty key are treated the same. Both reach the panel as null, for
        // example key "" gives setFilter(null). setFilter comes before doFiltering so the reload
        // uses the new value.
        pnlParent.setFilter(branch == null || branch.isEmpty() ? null : branch);
        pnlParent.doFiltering();
    }
}
