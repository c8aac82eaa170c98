/*
 * Edits budget rows of table bgt through an SQL query whose results resolve back to bgt, with
 * accname calculated from Acc. Load lists existing budgets joined with per and acc. LoadBoth and
 * its three wrappers start from acc instead, so every matching account appears whether budgeted or
 * not. Both paths add month-to-date and year-to-date figures from fMTD and fYTD at the current
 * date. They then mark the row-id columns and the columns that may be written, which must happen
 * after the query is open. New appends a blank row and saveChanges writes the edits.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Bgt extends BQuery implements CalcFieldsListener
{
    private static Logger logger = LoggerFactory.getLogger(Bgt.class);

    public Bgt() {

        super(DM.getDM());

        // Metadata update is off, so row ids and resolvable columns come only from what Load and
        // LoadBoth set after opening.
        dataset.setResolvable(true);
        dataset.setTableName("bgt");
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

    public void New(){
        DataRow dr = new DataRow(dataset);

        dataset.addRow(dr);

        dataset.last();
    }

    public void Load(){
          Load(null);
    }


    /**
     * Columns from a joined query get bgt as their table name here, so the resolvable ones are
     * written to bgt.
     */
    private void setResolvable(Column col, boolean resolvable){
        col.setTableName("bgt");
        col.setResolvable(resolvable);
    }

    /**
     * The five budget columns are written back; ytd and mtd are computed by the query and never
     * saved.
     */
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

        sql.append("SELECT bgt.accno, per.perid, prjid, deptid, bgtamt, CAST(fYTD(bgt.accno,current_date) AS NUMERIC(19,4)) AS ytd, CAST(fMTD(bgt.accno,current_date) AS NUMERIC(19,4)) AS mtd FROM bgt JOIN per ON bgt.perid=per.perid JOIN acc ON bgt.accno=acc.accno");
        JBSQL.setWHERE(sql,filter);
        JBSQL.setORDERBY(sql,"accno");

        setSQL(sql.toString());

        open();

        // accno and perid together identify the bgt row when edits are saved.
        dataset.getColumn("accno").setRowId(true);
        dataset.getColumn("perid").setRowId(true);

        initResolvable();
    }

    /**
     * The four loads below list every account that matches filter (conditions on table acc), each
     * with its budget row for period perid and the given department and project, where none means
     * a budget without one. An account without such a budget row comes with accno null and its
     * number in accnotemp; ytd and mtd are always those of the account.
     */
    public void LoadEmpty(StringBuffer filter, String perid){
        LoadBoth(filter, perid, null, null);
    }

    public void LoadWithDept(StringBuffer filter, String perid, String deptid){
        LoadBoth(filter, perid, deptid, null);
    }

    public void LoadWithPrj(StringBuffer filter, String perid, String prjid){
        LoadBoth(filter, perid, null, prjid);
    }

    public void LoadBoth(StringBuffer filter, String perid, String deptid, String prjid){
        StringBuffer sql = new StringBuffer();
        // Parameters are added in the order their ? marks appear: perid, then deptid, then prjid
        // when given. For deptid "D1" and no prjid, the join gains AND bgt.deptid=? AND bgt.prjid
        // IS NULL, with parameters perid and deptid.
        ParameterRow param = new ParameterRow();
        param.addColumn("perid", Variant.STRING);
        param.setString("perid", perid);
        sql.append("SELECT bgt.bgtid, bgt.accno, acc.accno AS accnotemp, bgt.prjid, bgt.deptid, bgt.perid, bgt.bgtamt, CAST(fMTD(acc.accno,current_date) AS NUMERIC(19,4)) AS mtd, CAST(fYTD(acc.accno,current_date) AS NUMERIC(19,4)) AS ytd FROM acc LEFT JOIN bgt ON bgt.accno=acc.accno AND bgt.perid=?");
        // The department and project tests sit in the ON clause, not in WHERE, so an account
        // without a matching budget still appears with its bgt columns null.
        if (deptid == null) {
            sql.append(" AND bgt.deptid IS NULL");
        } else {
            sql.append(" AND bgt.deptid=?");
            param.addColumn("deptid", Variant.STRING);
            param.setString("deptid", deptid);
        }
        if (prjid == null) {
            sql.append(" AND bgt.prjid IS NULL");
        } else {
            sql.append(" AND bgt.prjid=?");
            param.addColumn("prjid", Variant.STRING);
            param.setString("prjid", prjid);
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "acc.accno");

        // The new query and its parameters replace the old ones only on a closed dataset.
        if (dataset.isOpen()) {
            dataset.close();
        }
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString(), param, true, getLoadOption()));
        dataset.open();

        // bgtid identifies a saved row; accnotemp, ytd and mtd are never written.
        dataset.getColumn("bgtid").setRowId(true);
        setResolvable(dataset.getColumn("bgtid"), false);
        setResolvable(dataset.getColumn("accnotemp"), false);
        initResolvable();
    }

    /**
     * Looks up by accnotemp, which LoadBoth fills for every listed account, so this works even for
     * accounts without a budget row. Only the LoadBoth queries have accnotemp.
     */
    public BigDecimal getYTDByTemp(String accno){
        return getByTemp(accno, "ytd");
    }

    public BigDecimal getMTDByTemp(String accno){
        return getByTemp(accno, "mtd");
    }

    /**
     * Value of column col in the first loaded row whose accnotemp is accno, without moving the
     * cursor; zero when there is none.
     */
    private BigDecimal getByTemp(String accno, String col){
        // For example, an account absent from the loaded rows, or one whose value in that column
        // is null, yields zero.
        DataRow key = new DataRow(dataset, "accnotemp");
        key.setString("accnotemp", accno);
        DataRow result = new DataRow(dataset);
        if (!dataset.lookup(key, result, com.borland.dx.dataset.Locate.FIRST) || result.isNull(col)) {
            return BigDecimal.ZERO;
        }
        return result.getBigDecimal(col);
    }

    /**
     * accname follows bgt.accno, which is null on LoadBoth rows that have no budget; accnotemp is
     * not used here.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted){
        dataRow.setString("accname", Acc.getInstance().getDesc(readRow.getString("accno")));
    }

}
