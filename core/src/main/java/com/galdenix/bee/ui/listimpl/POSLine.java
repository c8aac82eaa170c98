/*
 * Keeps an in-memory list of POS lines, one row per draft sale, in a data set holding a number,
 * date, id, info and a POSLineData object. lineIdList mirrors the ids held in the rows, and
 * lineCounter tracks the last line number, so enqueue, dequeue and load each update the rows and
 * the list together. The shared instance fills itself from the current active posses on first
 * access. load replaces every row with the draft sales of one posses, and enqueue appends new
 * lines after them.
 */
package com.galdenix.bee.ui.listimpl;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.list.exception.LineObjectUniqueIdException;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSLine extends BSimpleData implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(POSLine.class);
    private static POSLine singleton;
    private LocaleInstance locale = LocaleInstance.getInstance();
    /**
     * Ids of the rows currently in the data set, checked by checkUniqueId before each add.
     */
    private ArrayList<String> lineIdList = new ArrayList<String>();
    private int lineCounter = 0;
    private DataRow findRow;
    /**
     * Reused by every load; it is closed before each new query is set.
     */
    private QueryDataSet qds = new QueryDataSet();

    public POSLine() {
        super("posline", "lineid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("linenumber", getResourcesUI("col.linenumber", "No."), com.borland.dx.dataset.Variant.SHORT),
            new Column("linedate", getResourcesUI("col.linedate", "Tanggal"), com.borland.dx.dataset.Variant.DATE),
            new Column("lineid", getResourcesUI("col.lineid", "Id"), com.borland.dx.dataset.Variant.STRING),
            new Column("lineinfo", getResourcesUI("col.lineinfo", "Info"), com.borland.dx.dataset.Variant.STRING),
            new Column("linedata", getResourcesUI("col.linedata", "Data"), com.borland.dx.dataset.Variant.OBJECT)
        };
        createDataSet(cols);
        getDataSet().open();
        // Lookup row over the lineid column only, reused by dequeue.
        findRow = new DataRow(getDataSet(), "lineid");
    }

    public static synchronized POSLine getInstance() {
        if (singleton == null) {
            singleton = new POSLine();
            // The instance is filled once at creation; later calls return the same rows without
            // reloading.
            singleton.load(ActivePossesMgr.getInstance().getCurrentActivePosses());
        }
        return singleton;
    }

    public void checkUniqueId(String lineId) throws LineObjectUniqueIdException {
        if (lineIdList.indexOf(lineId) >= 0) {
            throw new LineObjectUniqueIdException(getResourcesUI("uniqueid.ex", "Duplicate Id !"));
        }
    }

    public void enqueue(String lineId, Date date, POSLineData data) throws LineObjectUniqueIdException {
        // A blank or null id falls back to the POSLINE_PREFIX registry value, default LINE, plus
        // the sale number: sale S001 gives "LINE: [ S001 ]".
        String currLineId = (lineId != null && lineId.length() > 0) ? lineId
                : String.format("%s: [ %s ]", Reg.getInstance().getValueString("POSLINE_PREFIX", "LINE"), data.getSaleNo());
        // Checked before anything changes, so a duplicate throws with the counter, the data and
        // the rows untouched.
        checkUniqueId(currLineId);
        lineCounter++;
        data.setLineId(currLineId);
        DataRow dataRow = new DataRow(getDataSet());
        // Numbers continue from lineCounter: after a load of three rows, the next enqueue gets 4.
        dataRow.setShort("linenumber", (short) lineCounter);
        dataRow.setString("lineid", currLineId);
        dataRow.setDate("linedate", date);
        // Info reads like {S001:[C01 name]}, built from the sale number, customer id and customer
        // name.
        dataRow.setString("lineinfo", String.format("{%s:[%s %s]}",
                data.getSaleNo(), data.getCustId(), data.getCustName()));
        dataRow.setObject("linedata", data);
        lineIdList.add(currLineId);
        getDataSet().addRow(dataRow);
    }

    public void dequeue(String lineId) {
        // Ids not in lineIdList are ignored, and the list entry is removed only when a matching
        // row was found and deleted.
        if (lineIdList.indexOf(lineId) >= 0) {
            findRow.setString("lineid", lineId);
            // Moves the data set to the first row with this line id.
            if (getDataSet().locate(findRow, Locate.FIRST)) {
                getDataSet().deleteRow();
                lineIdList.remove(lineId);
            }
        }
    }

    public void load(String possesno) {
        // A null or empty posses number returns before anything is cleared, so the current rows
        // stay.
        if (possesno == null || possesno.length() <= 0) {
            return;
        }
        // Both stores and the counter are cleared together, so enqueue numbers follow the reloaded
        // rows.
        lineIdList.clear();
        lineCounter = 0;
        getDataSet().deleteAllRows();
        StringBuffer sql = new StringBuffer("SELECT saleno, saledate, salenote, lineinfo, custid, bpname FROM sale JOIN bp ON sale.custid=bp.bpid WHERE ");
        // Only draft sales of this posses are selected, with the posses number passed through
        // BHelp.QuoteSingle into the SQL text.
        sql.append(String.format("isdraft=TRUE AND possesno=%s", BHelp.QuoteSingle(possesno)));
        JBSQL.setORDERBY(sql, "saledate, saleno");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        int rowCount = qds.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            qds.goToRow(i);
            // The stored lineinfo column becomes the line id; when it is empty, the same prefix
            // fallback as enqueue is used.
            String lineId = qds.getString("lineinfo");
            if (lineId == null || lineId.length() <= 0) {
                lineId = String.format("%s: [ %s ]", Reg.getInstance().getValueString("POSLINE_PREFIX", "LINE"),
                        qds.getString("saleno"));
            }
            DataRow dr = new DataRow(getDataSet());
            // Line numbers restart at 1 in query order, and lineCounter ends equal to the row
            // count.
            dr.setShort("linenumber", (short) (i + 1));
            dr.setString("lineid", lineId);
            dr.setDate("linedate", qds.getDate("saledate"));
            dr.setString("lineinfo", String.format("{%s:[%s %s]}",
                    qds.getString("saleno"), qds.getString("custid"),
                    qds.getString("bpname")));
            POSLineData line = new POSLineData(lineId, qds.getString("saleno"), qds.getString("custid"), qds.getString("bpname"));
            dr.setObject("linedata", line);
            getDataSet().addRow(dr);
            lineCounter++;
            lineIdList.add(lineId);
        }
    }

    public String getResourcesUI(String key, String defaultValue) {
        return locale.getMessageUI(this.getClass(), key, defaultValue);
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
