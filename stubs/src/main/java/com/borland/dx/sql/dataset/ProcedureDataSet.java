// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ParameterType;
import com.borland.dx.dataset.Provider;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/** A StorageDataSet loaded from the result of a stored procedure call. */
public class ProcedureDataSet extends StorageDataSet {
    private ProcedureDescriptor procedure;

    public ProcedureDataSet() {
        setProvider(new Provider() {
            @Override
            public void provideData(StorageDataSet ds, boolean toOpen) {
                if (procedure != null && (!toOpen || procedure.isExecuteOnOpen())) {
                    call(ds);
                }
            }
        });
    }

    public ProcedureDescriptor getProcedure() { return procedure; }
    /** Sets the call; an open data set closes, so that the next open runs it. */
    public void setProcedure(ProcedureDescriptor procedure) {
        if (isOpen()) {
            close();
        }
        this.procedure = procedure;
    }

    /** Calls the procedure: IN values bound, OUT values written back, result rows loaded. */
    void call(StorageDataSet ds) {
        List<String> names = Jdbc.newNames();
        String sql = Jdbc.parse(procedure.getQueryString(), names);
        ReadWriteRow params = procedure.getParameterRow();
        try (CallableStatement cs = procedure.getDatabase().getJdbcConnection().prepareCall(sql)) {
            int pos = 0;
            int[] ords = new int[names.size()];
            for (int i = 0; i < names.size(); i++) {
                int ord = names.get(i) != null ? params.findOrdinal(names.get(i)) : pos++;
                if (params == null || ord < 0 || ord >= params.getColumnCount()) {
                    throw new SQLException("No value for parameter " + (i + 1));
                }
                ords[i] = ord;
                int kind = params instanceof ParameterRow ? ((ParameterRow) params).getParameterType(ord)
                        : ParameterType.IN;
                int type = params.getColumn(ord).getDataType();
                if (kind != ParameterType.OUT) {
                    Jdbc.setValue(cs, i + 1, params.getObject(ord), type);
                }
                if (kind == ParameterType.OUT || kind == ParameterType.IN_OUT) {
                    cs.registerOutParameter(i + 1, Jdbc.sqlType(type));
                }
            }
            boolean hasResult = cs.execute();
            if (hasResult) {
                try (ResultSet rs = cs.getResultSet()) {
                    Jdbc.load(rs, ds);
                }
            }
            if (params instanceof ParameterRow) {
                ParameterRow pr = (ParameterRow) params;
                for (int i = 0; i < ords.length; i++) {
                    int kind = pr.getParameterType(ords[i]);
                    if (!hasResult && (kind == ParameterType.OUT || kind == ParameterType.IN_OUT)) {
                        pr.setObject(ords[i], cs.getObject(i + 1));
                    }
                }
            }
        } catch (SQLException e) {
            throw new DataSetException(e.getMessage() + "\n" + procedure.getQueryString(), e);
        }
    }

    /** Calls the procedure again (opening the data set when closed). */
    public void executeQuery() {
        refresh();
    }
}
