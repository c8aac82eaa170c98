/*
 * Looks up the sale generated from a rental: the sale carries the rental number in its refno.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;

public class SaleRent {

    /**
     * Number of the sale made for rentno, or an empty string when there is none.
     */
    public String getRentno(String rentno) {
        QueryDataSet qds = query("SELECT saleno FROM sale WHERE refno = :refno ORDER BY saleno", rentno);
        try {
            return qds.getRowCount() > 0 ? qds.getString("saleno") : "";
        } finally {
            qds.close();
        }
    }

    /**
     * Exchange rate of the sale made for rentno; 1 when there is no such sale.
     */
    public BigDecimal getExcRate(String rentno) {
        QueryDataSet qds = query("SELECT excrate FROM sale WHERE refno = :refno ORDER BY saleno", rentno);
        try {
            if (qds.getRowCount() == 0 || qds.isNull("excrate")) {
                return BigDecimal.ONE;
            }
            return qds.getBigDecimal("excrate");
        } finally {
            qds.close();
        }
    }

    private QueryDataSet query(String sql, String refno) {
        ParameterRow param = new ParameterRow();
        param.addColumn("refno", Variant.STRING);
        param.setString("refno", refno);
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql, param, true));
        qds.open();
        return qds;
    }
}
