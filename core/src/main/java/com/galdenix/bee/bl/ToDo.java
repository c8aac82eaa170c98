package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class ToDo extends BTable implements ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(ToDo.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private String filter = null;

    public ToDo() {
        super(DM.getDM(), "todo", "todoid");

        Column[] cols = new Column[]{
            new Column("todoid", getResourcesBL("col.todoid"), Variant.STRING),
            new Column("uptodoid", getResourcesBL("col.uptodoid"), Variant.STRING),
            new Column("todoname", getResourcesBL("col.todoname"), Variant.STRING),
            new Column("tooltip", getResourcesBL("col.tooltip"), Variant.STRING),
            new Column("todolvl", getResourcesBL("col.todolvl"), Variant.SHORT)};
        
        setOrderBy("todoid");
        createDataSet(cols);
        // The dataset is opened empty here because RefreshData deletes and adds rows on it without
        // opening it first.
        dataset.open();
    }

    public void RefreshData() {
        // Clears existing rows so a refresh replaces rather than appends.
        dataset.deleteAllRows();
        QueryDataSet qds = new QueryDataSet();
        // A new query dataset is built and opened on every refresh.
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), "select * from ftodo()"));
        qds.open();
        // Rows are copied in query order; an empty result leaves the table empty.
        for (int i=0; i<qds.getRowCount();i++)
        {
            // Moving the query cursor to row i makes the getString and getShort calls below read
            // that row's values.
            qds.goToRow(i);
            addRow(qds.getString("todoid"), qds.getString("uptodoid"), 
                    qds.getString("todoname"), qds.getString("tooltip"), qds.getShort("todolvl"));
        }
        // Only the query is closed, and the rows already copied into this table's dataset stay.
        qds.close();
    }

    /**
     * Column positions match the constructor order: id, parent id, name, tooltip, level.
     */
    private void addRow(String id, String upid, String desc, String tooltip, short lvl)
    {
        // The DataRow is built from this dataset, so it has the same columns and positions 0 to 4
        // line up with the constructor's column array.
        DataRow row = new DataRow(dataset);
        row.setString(0, id);
        row.setString(1, upid);
        row.setString(2, desc);
        row.setString(3, tooltip);
        row.setShort(4, lvl);
        dataset.addRow(row);
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
   
}
