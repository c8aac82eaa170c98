/*
 * Holds the BoM rows attached to a process in the procsbom table, keyed by procsid and procsbomno,
 * with fixed captions. Two calculated columns, bomname and bompid, are filled from BomList for
 * each row's bomid. Changing bomid posts the row when BomList accepts the id. Posting a row whose
 * bomid is null or empty empties it instead.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Detail dari process adalah ProcsBoM<br>
 * Lihat dokumentasi dari <com.galdenix.bee.bl.Process> untuk detail informasi<br>
 * @see com.galdenix.bee.bl.Process
 */
public class ProcsBoM extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(ProcsBoM.class);
    /**
     * Name-to-column map, used only in the constructor to flag the calculated columns.
     */
    HashMap hm;

    /**
     * Constructor
     */
    public ProcsBoM() {
        super(DM.getDM(), "procsbom", "procsid,procsbomno");

        Column[] colList = new Column[6];

        //create the collist
        colList[0] = new Column("procsid", "Proses ID", Variant.STRING);
        colList[1] = new Column("procsbomno", "No.BoM", Variant.SHORT);
        colList[2] = new Column("bomid", "B.o.M.ID", Variant.STRING);
        colList[3] = new Column("procsbomnote", "Keterangan", Variant.STRING);

        //Column Calc
        colList[4] = new Column("bomname", "Nama B.o.M.", Variant.STRING);
        colList[5] = new Column("bompid", "PID", Variant.STRING);

        // bomname and bompid are flagged calculated before createDataSet builds the dataset, so
        // their values come from calcFields.
        hm = JBSQL.ColumnsToHashMap(colList);
        JBSQL.setCalc((Column) hm.get("bomname"));
        JBSQL.setCalc((Column) hm.get("bompid"));
        createDataSet(colList);
        // A failure to attach either listener is only printed; construction continues and the
        // dataset opens without that callback.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        // Only postRow of this listener does work; dataChanged is empty.
        dataset.addDataChangeListener(this);
        dataset.open();
        // Runs after open: hides procsid and the note and sets display widths for the two
        // calculated columns.
        initLayoutDefault();
    }

    /**
     * initalisasi column dari ProcsBoM
     */
    public void initLayoutDefault() {
        dataset.getColumn("procsid").setVisible(0);
        dataset.getColumn("procsbomnote").setVisible(0);
        dataset.getColumn("bomname").setWidth(25);
        dataset.getColumn("bompid").setWidth(15);
    }

    /**
     * event ID dari B.o.M berubah
     */
    protected void BoMID_Changed() {
        // Posts only when BomList reports the new bomid valid; otherwise the edit stays unposted.
        if (BomList.getInstance().isBoMValid(getString("bomid"))) {
            dataset.post();
        }
    }

    /**
     * hitung nama dan PID dari B.o.M
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        // Both values are looked up from BomList with the same bomid of the row being calculated.
        dataRow.setString("bomname", BomList.getInstance().getDesc(readRow.getString("bomid")));
        dataRow.setString("bompid", BomList.getInstance().getBomPID(readRow.getString("bomid")));
    }

    /**
     * column changed
     */
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // While the inherited bypass flag is set, changes are ignored; otherwise only bomid,
        // matched without regard to case, triggers the post.
        if(bypass) return;
        
        if( column.getColumnName().equalsIgnoreCase("bomid")){
            BoMID_Changed();
        }
    }

    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
    }

    /**
     * kosongkan row jika bomid kosong
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row with a null or empty bomid is emptied as it posts, so a BoM line without an id is
        // not kept.
        if (getDataSet().isNull("bomid")
                || getDataSet().getString("bomid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }
}
