/*
 * Adds an "Image" tab to a sale form that lists one picture row per sale line, in detail data set
 * 8 of the sale transaction. The button copies saleno and itemid from every row of detail 0 into
 * detail 8, skipping pairs that already exist. Clicking the third column opens DlgImage on the
 * current picture row and writes back any title, note or image the user entered. The components
 * are built and the table is bound when getTabTitle is called, so that call must come before the
 * other methods are used.
 */
package com.galdenix.bee.webcamsalon.ui;

import com.galdenix.bee.commonservices.ui.SaleTabPanel;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class SaledPicTab extends SaleTabPanel {

    /**
     * Key columns used to check whether detail 8 already holds a row for a given sale and item.
     */
    private final String[] findExistLvlCols = {"saleno", "itemid"};
    private DataRow resultrow;
    private DataRow findExistLvlRow;

    private JBdbTable jBdbTable1;
    private JButton jButton1;
    private JScrollPane jScrollPane1;

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jButton1 = new JButton();

        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jButton1.setText(NbBundle.getMessage(SaledPicTab.class, "SaledPicTab.jButton1.text")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap()));
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        doCalcImage();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        showDlgImage(evt);
    }

    /**
     * Walks detail 0 from the first row to the last, moving its cursor to each row in turn, and
     * passes the row index as saledno. For example, three sale lines produce picture rows numbered
     * 0, 1 and 2 for any pairs not yet present. If two lines share saleno and itemid, only the
     * first one gets a row.
     */
    private void doCalcImage() {
        try {
            for (int i = 0; i < getSaleTrans().getDataSetDetail(0).getRowCount(); i++) {
                getSaleTrans().getDataSetDetail(0).goToRow(i);
                String saleno = getSaleTrans().getDataSetDetail(0).getString("saleno");
                String itemid = getSaleTrans().getDataSetDetail(0).getString("itemid");
                addNewRow(saleno, itemid, (short) i);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Acts only on clicks in column index 2 and only when detail 8 has rows. It reads the current
     * row of detail 8, the data set the table is bound to.
     */
    private void showDlgImage(MouseEvent e) {
        int col = jBdbTable1.columnAtPoint(e.getPoint());
        if (getSaleTrans().getDataSetDetail(8).getRowCount() > 0) {
            if (col == 2) {
                DlgImage dlg = DlgImage.getInstance();
                dlg.setDataSet(getSaleTrans().getDataSetDetail(8));
                dlg.setTxtTitle(getSaleTrans().getDataSetDetail(8).getString("pictitle"));
                dlg.setTxtNote(getSaleTrans().getDataSetDetail(8).getString("picnote"));
                dlg.showPicData(getSaleTrans().getDataSetDetail(8).getBinaryStream("picdata"));
                dlg.setVisible(true);
                // Null values from the dialog become empty strings. Together with the length
                // checks below, this means a blank title or note and a null image leave the stored
                // values untouched rather than clearing them.
                String pictitle = dlg.getPicTitle() != null ? dlg.getPicTitle() : "";
                String picnote = dlg.getPicNote() != null ? dlg.getPicNote() : "";
                InputStream picdata = dlg.getPicData();
                if (pictitle.length() > 0) {
                    getSaleTrans().getDataSetDetail(8).setString("pictitle", pictitle);
                }
                if (picnote.length() > 0) {
                    getSaleTrans().getDataSetDetail(8).setString("picnote", picnote);
                }
                if (picdata != null) {
                    getSaleTrans().getDataSetDetail(8).setBinaryStream("picdata", picdata);
                }
                // Clear is called only after the dialog's values have been copied into the data
                // set.
                dlg.Clear();
            }
        }
    }

    /**
     * Builds a fresh search row holding only the two key columns and looks it up in detail 8. A
     * new row is started through getDetail(8) only when no match is found, so calling this twice
     * for the same pair adds just one row.
     */
    public void addNewRow(String saleno, String itemid, short saledno) throws Exception {
        findExistLvlRow = new DataRow(getSaleTrans().getDataSetDetail(8), findExistLvlCols);
        findExistLvlRow.setString("saleno", saleno);
        findExistLvlRow.setString("itemid", itemid);
        boolean exist = getSaleTrans().getDataSetDetail(8).lookup(findExistLvlRow, resultrow, Locate.FIRST);
        if (!exist) {
            getSaleTrans().getDetail(8).New();
            getSaleTrans().getDataSetDetail(8).setString("saleno", saleno);
            // saledno comes from a short cast of the caller's row index, so indexes above 32767
            // would wrap to negative values.
            getSaleTrans().getDataSetDetail(8).setShort("saledno", saledno);
            getSaleTrans().getDataSetDetail(8).setString("itemid", itemid);
        }
    }

    /**
     * Besides returning the label, this builds the components and binds the table to detail 8. It
     * therefore needs getSaleTrans to be ready, and each call rebuilds the layout.
     */
    public String getTabTitle() {
        initComponents();
        jBdbTable1.setDataSet(getSaleTrans().getDataSetDetail(8));
        return "Image";
    }

}
