package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.MetaDataUpdate;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Budget query whose edits are saved back to table "bgt". ytd and mtd are computed by database
 * functions as of the current date.
 */
public class Bgt extends BQuery implements CalcFieldsListener
{
    private static Logger logger = LoggerFactory.getLogger(Bgt.class);

    public Bgt() {

        super(DM.getDM());

        dataset.setResolvable(true);
        dataset.setTableName("bgt");
        // With MetaDataUpdate.NONE, the row ids and resolvable flags set in Load decide how rows
        // are saved. They are not read from database metadata.
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);

        AddCalcColumn("accname", "Account Name", Variant.STRING);

        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

    }

    public void saveChanges(){
        dataset.saveChanges();
    }

    /**
     * Appends an empty row and moves the cursor to it, so the caller fills the new row.
     */
    public void New(){
        DataRow dr = new DataRow(dataset);

        dataset.addRow(dr);

        dataset.last();
    }

    public void Load(){
          Load(null);
    }


    private void setResolvable(Column col, boolean resolvable){
        col.setTableName("bgt");
        col.setResolvable(resolvable);
    }

    private void initResolvable(){
        setResolvable(dataset.getColumn("accno"), true);
        setResolvable(dataset.getColumn("perid"), true);
        setResolvable(dataset.getColumn("prjid"), true);
        setResolvable(dataset.getColumn("deptid"), true);
        setResolvable(dataset.getColumn("bgtamt"), true);
        setResolvable(dataset.getColumn("ytd"), false);
        setResolvable(dataset.getColumn("mtd"), false);

    }

    public void Load(StringBuffer filter){
        StringBuffer sql = new StringBuffer();

        // The joins to per and acc mean a budget row whose period or account has no match is not
        // returned.
        sql.append("SELECT bgt.accno, per.perid, prjid, deptid, bgtamt, CAST(fYTD(bgt.accno,current_date) AS NUMERIC(19,4)) AS ytd, CAST(fMTD(bgt.accno,current_date) AS NUMERIC(19,4)) AS mtd FROM bgt JOIN per ON bgt.perid=per.perid JOIN acc ON bgt.accno=acc.accno");
        JBSQL.setWHERE(sql,filter);
        JBSQL.setORDERBY(sql,"accno");

        setSQL(sql.toString());

        open();

        // accno and perid together identify a row when changes are saved, so both must stay in the
        // select list. This setup runs after every open.
        dataset.getColumn("accno").setRowId(true);
        dataset.getColumn("perid").setRowId(true);

        // ytd and mtd are marked non-resolvable so saving never tries to write the computed
        // values. Each column is tagged with table "bgt" for the save.
        initResolvable();
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted){
        dataRow.setString("accname", Acc.getInstance().getDesc(readRow.getString("accno")));
    }

}
