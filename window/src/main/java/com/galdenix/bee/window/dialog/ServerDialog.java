/*
 * Lets the user pick a server from a ServerPanel and, on OK, writes the chosen server id into a
 * caller-supplied DataSet column. The selection reaches the dialog as ServerInfo events on the
 * EventBus, which the constructor subscribes to by class. onEvent keeps the latest event and shows
 * its name in the title, doOK copies its id into dataSet's columnName, and getReturnValue returns
 * the same id. Callers set the dataSet and the column name before confirming, or OK only closes
 * the dialog.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.panel.ServerPanel;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.data.ServerInfo;
import com.borland.dx.dataset.DataSet;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class ServerDialog extends TouchDialog<Object> implements EventSubscriber<ServerInfo> {

    /**
     * Target of the write in doOK; if either this or columnName is left null, OK changes no data.
     */
    private DataSet dataSet;
    private String columnName;
    /**
     * Latest ServerInfo received from the EventBus; it stays null until the first event arrives.
     */
    private ServerInfo serverInfo;
    private javax.swing.JSeparator jSeparator1;
    private RoundedPanel roundedPanel1;
    private ServerPanel serverPanel1;
    private TitlePanel titlePanel1;
    private TouchButton touchButton1;
    private TouchButton touchButton2;

    /**
     * generateContent must follow initComponents, which creates serverPanel1; the EventBus
     * subscription comes last, once the title panel that onEvent updates exists.
     */
    public ServerDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        serverPanel1.generateContent();
        initListener();
    }

    /**
     * Subscribes by class, so any ServerInfo published on the EventBus reaches onEvent, not only
     * events from this dialog's panel.
     */
    private void initListener() {
        EventBus.subscribe(ServerInfo.class, this);
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * The value goes into the current row of dataSet. If the data set, the column or a selection
     * is missing, nothing is written, but super.doOK still runs and the dialog completes.
     */
    @Override
    public void doOK() {
        if (dataSet != null && columnName != null && serverInfo != null) {
            dataSet.setString(columnName, serverInfo.getServerId());
        }
        super.doOK();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        roundedPanel1 = new RoundedPanel();
        titlePanel1 = new TitlePanel();
        serverPanel1 = new ServerPanel();
        touchButton1 = new TouchButton();
        touchButton2 = new TouchButton();
        jSeparator1 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        roundedPanel1.setName("roundedPanel1"); // NOI18N

        titlePanel1.setName("titlePanel1"); // NOI18N
        titlePanel1.setTitle(org.openide.util.NbBundle.getMessage(ServerDialog.class, "ServerDialog.titlePanel1.title")); // NOI18N

        serverPanel1.setName("serverPanel1"); // NOI18N

        touchButton1.setText("OK");
        touchButton1.setName("touchButton1"); // NOI18N
        touchButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                touchButton1ActionPerformed(evt);
            }
        });

        touchButton2.setText("CANCEL");
        touchButton2.setName("touchButton2"); // NOI18N
        touchButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                touchButton2ActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        // The flexible gap of at least 195 in front of the buttons pushes them to the right edge,
        // with CANCEL to the left of OK.
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(titlePanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(serverPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addGroup(roundedPanel1Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 195, Short.MAX_VALUE)
                        .addComponent(touchButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(touchButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(15, 15, 15))
        );
        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titlePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(serverPanel1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 452, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 361, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void touchButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_touchButton1ActionPerformed
        doOK();
    }//GEN-LAST:event_touchButton1ActionPerformed

    private void touchButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_touchButton2ActionPerformed
        doCancel();
    }//GEN-LAST:event_touchButton2ActionPerformed

    /**
     * Each event replaces the previous selection, so the last server published before OK is the
     * one written.
     */
    @Override
    public void onEvent(ServerInfo event) {
        serverInfo = event;
        titlePanel1.setTitle(String.format("Pilih Pelayan : %s", event.getServerName()));
    }

    /**
     * Returns the last selected id whether the dialog ended with OK or CANCEL, and null only if no
     * ServerInfo event has arrived.
     */
    @Override
    public Object getReturnValue() {
        return serverInfo != null ? serverInfo.getServerId() : null;
    }

    /**
     * Repacks before opening so the window size fits the current content, such as a title changed
     * by onEvent since construction.
     */
    @Override
    public void open() {
        pack();
        super.open();
    }

}
