/*
 * Browse of canvas loads (stock transfers of type CL); opening a row shows it in the transfer form,
 * Baru (or F1) opens the form on a new load.
 * The loads ticked in the "#" column (one click) go into a new canvas sale with "Penjualan Kanvas":
 * their lines are handed to the sale form's importCanvasFromBrowseCanvas.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Browse Muat Kanvas
 */
public class FrmBrowseKanvas extends FrmBrowseTrans {

    private static Logger logger = LoggerFactory.getLogger(FrmBrowseKanvas.class);

    public FrmBrowseKanvas() {
        super("Daftar Muat Kanvas", "SELECT FALSE AS pilih, t.sttrno, t.sttrdate, t.canvasid, t.whid1, t.whid2, "
                + "t.isdraft, t.sttrnote FROM sttr t", "t.sttrdate", "sttrno",
                "t.sttrdate DESC, t.sttrno DESC");
        list.setCaptionClasses(StTr.class);
        list.getTable().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int col = list.getTable().columnAtPoint(e.getPoint());
                if (e.getClickCount() == 1 && col >= 0 && "#".equals(list.getTable().getColumnName(col))) {
                    list.getDataSet().setBoolean("pilih", !list.getDataSet().getBoolean("pilih"));
                }
            }
        });
        JButton btnNew = new JButton("Baru");
        btnNew.addActionListener(e -> f1Action());
        getContentPane().add(btnNew, BorderLayout.NORTH);
        JButton btnSale = new JButton("Penjualan Kanvas");
        btnSale.addActionListener(e -> doGenerateSale());
        getContentPane().add(btnSale, BorderLayout.SOUTH);
        f5Action();
    }

    @Override
    protected void f5Action() {
        super.f5Action();
        if (list.getDataSet().isOpen()) {
            list.getDataSet().getColumn("pilih").setCaption("#");
            // ticked by the click handler only; a double click opens the load
            list.getDataSet().getColumn("pilih").setEditable(false);
            list.getTable().setDataSet(list.getDataSet());
        }
    }

    @Override
    protected void f1Action() {
        StTrForm f = StTrFormFactory.getDefault().createStTrForm("CL");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // a canvas transfer is saved as type C (CL only on a copy of a memorized load); a load is
        // the one that goes into the canvas's warehouse
        list.addFilter("t.sttrtype IN ('C', 'CL') AND t.whid2 = (SELECT c.whid FROM canvas c WHERE c.canvasid = t.canvasid)");
    }

    @Override
    protected void openTrans(String id) {
        StTrForm f = StTrFormFactory.getDefault().createStTrForm("CL");
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }

    /** The lines of the ticked loads, with the columns SaleTrans.ImportCanvasFromBrowseCanvas reads, into a new canvas sale. */
    private void doGenerateSale() {
        QueryDataSet loads = list.getDataSet();
        ParameterRow param = new ParameterRow();
        StringBuilder sql = new StringBuilder("SELECT t.sttrno, t.canvasid, d.itemid, d.pid, d.qty, d.unit, d.qtyx, "
                + "d.deptid, d.prjid FROM sttr t JOIN sttrd d ON d.sttrno = t.sttrno WHERE t.sttrno IN (");
        for (int i = 0; loads.isOpen() && i < loads.getRowCount(); i++) {
            loads.goToRow(i);
            if (loads.getBoolean("pilih")) {
                String name = "p" + param.getColumnCount();
                sql.append(param.getColumnCount() == 0 ? "?" : ", ?");
                param.addColumn(name, Variant.STRING);
                param.setString(name, loads.getString("sttrno"));
            }
        }
        if (param.getColumnCount() == 0) {
            UIMgr.showErrorDialog("Pilih muat kanvas yang akan dijual !");
            return;
        }
        try {
            QueryDataSet lines = new QueryDataSet();
            lines.setMetaDataUpdate(MetaDataUpdate.NONE);
            lines.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql.append(") ORDER BY t.sttrno, d.sttrdno").toString(), param, true));
            lines.open();
            DataSetView dsv = new DataSetView();
            dsv.setStorageDataSet(lines.getStorageDataSet());
            dsv.open();
            SalesForm f = SalesFormFactory.getDefault().createSalesForm(false, "CANVAS");
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            f.importCanvasFromBrowseCanvas(dsv);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmSale.class, "ex.importcanvas", "Gagal impor kanvas"), ex, this, logger);
        }
    }
}
