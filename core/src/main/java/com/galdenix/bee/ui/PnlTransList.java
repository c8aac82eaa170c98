/*
 * Table of transaction rows read with one SELECT whose values are all bound as parameters. The
 * list dialogs (DlgTransList) and browse frames (FrmBrowseTrans) put it in their centre: they set
 * the fixed filters with addFilter, then call refresh, which adds the period of the date picker
 * when a date column was given.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Daftar transaksi dengan filter periode.
 */
public class PnlTransList extends JPanel {

    private final QueryDataSet qds = new QueryDataSet();
    private final JBdbTable table = new JBdbTable();
    private final JBPeriode periode = new JBPeriode();
    private final JButton btnRefresh = new JButton("Refresh");
    private final String select;
    private final String dateColumn;
    private final String idColumn;
    private final String orderBy;
    private final List<String> filters = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private Class[] captionClasses = new Class[0];

    /**
     * select is the SELECT ... FROM ... part without WHERE; dateColumn may be null when the list
     * has no period; idColumn is the column getSelectedID reads.
     */
    public PnlTransList(String select, String dateColumn, String idColumn, String orderBy) {
        super(new BorderLayout());
        this.select = select;
        this.dateColumn = dateColumn;
        this.idColumn = idColumn;
        this.orderBy = orderBy;
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (dateColumn != null) {
            UIMgr.setPeriode(periode, UIMgr.PERIODE_TRANS);
            top.add(periode);
        }
        top.add(btnRefresh);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        TableUtil.setReadOnlyTable(table, true);
    }

    /**
     * The bl classes whose col.<column> keys caption the columns, the first found wins; a column
     * none of them names takes the bare col.<column>, else keeps its name.
     */
    public void setCaptionClasses(Class... classes) {
        captionClasses = classes;
    }

    public JButton getRefreshButton() {
        return btnRefresh;
    }

    public JBdbTable getTable() {
        return table;
    }

    public QueryDataSet getDataSet() {
        return qds;
    }

    public void clearFilter() {
        filters.clear();
        values.clear();
    }

    /**
     * Adds one condition holding a single "?"; an empty or null value adds nothing, so callers can
     * pass optional filters straight through.
     */
    public void addFilter(String condition, Object value) {
        if (value == null || (value instanceof String && ((String) value).length() == 0)) {
            return;
        }
        filters.add(condition);
        values.add(value);
    }

    /** Adds a condition without values. */
    public void addFilter(String condition) {
        filters.add(condition);
        values.add(null);
    }

    public void refresh() throws Exception {
        List<String> conds = new ArrayList<String>(filters);
        List<Object> vals = new ArrayList<Object>(values);
        if (dateColumn != null && periode.getStartDate() != null && periode.getEndDate() != null) {
            conds.add(dateColumn + " >= ?");
            vals.add(new java.sql.Date(periode.getStartDate().getTime()));
            conds.add(dateColumn + " <= ?");
            vals.add(new java.sql.Date(periode.getEndDate().getTime()));
        }
        StringBuilder sql = new StringBuilder(select);
        ParameterRow param = new ParameterRow();
        for (int i = 0; i < conds.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(conds.get(i));
            Object v = vals.get(i);
            if (v == null) {
                continue;
            }
            String name = "p" + param.getColumnCount();
            if (v instanceof java.util.Date) {
                param.addColumn(name, Variant.DATE);
                param.setDate(name, new java.sql.Date(((java.util.Date) v).getTime()));
            } else if (v instanceof BigDecimal) {
                param.addColumn(name, Variant.BIGDECIMAL);
                param.setBigDecimal(name, (BigDecimal) v);
            } else if (v instanceof Boolean) {
                param.addColumn(name, Variant.BOOLEAN);
                param.setBoolean(name, (Boolean) v);
            } else {
                param.addColumn(name, Variant.STRING);
                param.setString(name, v.toString());
            }
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString(), param, true));
        qds.open();
        LocaleInstance l = LocaleInstance.getInstance();
        for (Column col : qds.getColumns()) {
            String key = "col." + col.getColumnName().toLowerCase();
            String caption = l.getMessageBL(null, key, col.getColumnName());
            for (int i = captionClasses.length - 1; i >= 0; i--) {
                caption = l.getMessageBL(captionClasses[i], key, caption);
            }
            col.setCaption(caption);
        }
        UIMgr.setBrowseUICaption(qds);
        table.setDataSet(qds);
    }

    /** Id of the current row, or null when the list is empty. */
    public String getSelectedID() {
        if (!qds.isOpen() || qds.getRowCount() == 0) {
            return null;
        }
        return qds.getString(idColumn);
    }
}
