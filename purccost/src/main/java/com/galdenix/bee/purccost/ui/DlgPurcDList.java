/*
 * Lists the rows of a purchase detail DataSet in a table and returns the chosen row. The result is
 * a ReturnValue holding the row's purcdno and itemdesc, with its itemid as the selected id.
 * setDetailDataSet must be called before OK can run, since OK reads the current row of that
 * DataSet. OK is reached from the OK button, Enter in the table or a left double-click.
 * DlgCostDistribution reads such a ReturnValue from its PikPurcD picker and copies it into a
 * PurcCostItem.
 */
package com.galdenix.bee.purccost.ui;

import com.galdenix.bee.purccost.ui.model.PurcDSelectionTableModel;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dx.dataset.DataSet;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class DlgPurcDList extends JBDialog<DlgPurcDList.ReturnValue> {

    /**
     * The same DataSet the table shows; OK reads from its current row, so it must be set through
     * setDetailDataSet before OK runs.
     */
    private DataSet detailDataSet;
    private PurcDSelectionTableModel tableModel;

    /**
     * init never touches tableModel, so the null check always passes here. Each dialog therefore
     * gets its own PurcDSelectionTableModel, set on the table before any DataSet is attached.
     */
    public DlgPurcDList(Dialog owner) {
        super(owner, "Daftar Detail Pembelian");
        init();
        if (null == tableModel) {
            tableModel = new PurcDSelectionTableModel();
        }
        tableDetail.setModel(tableModel);
    }

    /**
     * Keeps the DataSet for OK and binds the table to it, so both work on the same rows.
     */
    public void setDetailDataSet(DataSet detailDataSet) {
        this.detailDataSet = detailDataSet;
        tableDetail.setDataSet(detailDataSet);
    }

    /**
     * The result comes from the DataSet's current row. Its itemid becomes the selected id, and a
     * ReturnValue built from the short purcdno and the itemdesc becomes the selected object, both
     * before super.OK.
     */
    @Override
    protected void OK() {
        setSelectedID(detailDataSet.getString("itemid"));
        setSelectedObject(new ReturnValue(detailDataSet.getShort("purcdno"),
                detailDataSet.getString("itemdesc")));
        super.OK();
    }

    /**
     * Clears the previous selected object on every showing, so a row picked earlier is not left as
     * the result; the selected id is not cleared here.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            setSelectedObject(null);
        }

        super.setVisible(visible);
    }

    private void initComponents() {
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        tableDetail = new JBdbTable();

        // Closing the window disposes the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        // Without horizontal scrolling, the table's columns have to fit in the width the layout
        // gives; the scroll pane's preferred size is 421 by 314.
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        tableDetail.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableDetailMouseClicked(evt);
            }
        });
        tableDetail.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tableDetailKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tableDetail);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Enter on the table confirms the current row, the same as the OK button.
     */
    private void tableDetailKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    /**
     * Only a left-button double-click confirms; single clicks just move the selection.
     */
    private void tableDetailMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1
                && evt.getClickCount() == 2) {
            OK();
        }
    }

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    private JBdbTable tableDetail;

    /**
     * Components are built and packed before centering, since centering uses the packed size.
     */
    private void init() {
        initComponents();

        ScreenManager.setCenter(this);
        setTopFocusComponent(tableDetail);
    }

    /**
     * Wrapper for return value.
     */
    public class ReturnValue {

        /**
         * Row number of the purchase detail, read with getShort in OK; DlgCostDistribution passes
         * it to PurcCostItem.setPurcDNo.
         */
        private short purcDNo;
        private String itemDesc;

        /**
         * ReturnValue is a non-static inner class, so it can only be created through a
         * DlgPurcDList instance, as OK does, and it keeps a reference to that dialog.
         */
        public ReturnValue(short purcDNo, String itemDesc) {
            this.purcDNo = purcDNo;
            this.itemDesc = itemDesc;
        }

        public short getPurcDNo() {
            return purcDNo;
        }

        public String getItemDesc() {
            return itemDesc;
        }
    }
}
