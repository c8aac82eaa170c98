/*
 * Runs a stored function through a JDBC CallableStatement and keeps its one result in the
 * inherited value field. The call text comes from the procedure named at construction. Slot 1 is
 * the out parameter added in init, and the arguments given to execute fill slots 2 onward. Each
 * run joins a transaction that is already open; if none is open, it begins, commits or rolls back,
 * and ends its own.
 */
package com.galdenix.bee.bl.h2func;

import com.galdenix.bee.bl.abstraction.H2Proc;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBHelp;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Timestamp;
import java.sql.Types;

public class H2FC extends H2Proc {

    private Object[] object;

    public H2FC(String procname) {
        super(BDM.getDefault(), procname);
        init();
    }

    private void init() {
        paramAdd("pvalue", Variant.OBJECT, PARAM_OUT);
    }

    @Override
    public void columnAdd(Column[] cols, String groupBy) {
        this.groupBy = groupBy;
        this.dataset = new QueryDataSet();
        // Builds a dataset with the single column retval; groupBy is only stored here.
        JBHelp.initColumns(dataset, cols, new String[]{"retval"}, "retval");
        dataset.open();
    }

    @Override
    public void execute(Object... object) throws Exception {
        this.object = object;
        execute();
    }

    public void execute() throws Exception {
        // Only the run that began the transaction commits, rolls back or ends it. A function run
        // inside a caller's transaction leaves all of that to the caller.
        boolean isTransOwner = false;
        if (!bdm.isTransactionStarted()) {
            bdm.begin();
            isTransOwner = true;
        }

        try {
            try (CallableStatement call = bdm.getDatabase().getJdbcConnection().
                    prepareCall(getProcedure().getQueryString())) {
            // The out slot is registered before any input is bound, matching the parameter added
            // in init.
            call.registerOutParameter(1, Types.JAVA_OBJECT);
            if (object != null) {
                for (int i = 0; i < object.length; i++) {
                    Object obj = object[i];
                    // JDBC slots are 1-based and slot 1 holds the result, so object[0] binds to
                    // slot 2 and object[1] to slot 3.
                    int idx = i + 2;
                    // A null argument is bound as a null string whatever the declared parameter
                    // type.
                    if (obj instanceof String || obj == null) {
                        call.setString(idx, (String) obj);
                    } else if (obj instanceof Long) {
                        call.setLong(idx, (Long) obj);
                    } else if (obj instanceof BigDecimal) {
                        call.setBigDecimal(idx, (BigDecimal) obj);
                    } else if (obj instanceof Boolean) {
                        call.setBoolean(idx, (Boolean) obj);
                    } else if (obj instanceof Timestamp) {
                        call.setTimestamp(idx, (Timestamp) obj);
                    } else if (obj instanceof java.sql.Date) {
                        call.setDate(idx, (java.sql.Date) obj);
                    }
                }
            }
            call.executeUpdate();
            // The result is read while the statement is still open, because try-with-resources
            // closes it right after this block.
            value = call.getObject(1);
            }

            if (isTransOwner) {
                bdm.saveTransaction();
                bdm.commit();
            }

        } catch (Exception ex) {
            // The exception is rethrown after rollback so callers still see the failure.
            if (isTransOwner) {
                bdm.rollback();
            }
            throw ex;
        } finally {
            if (isTransOwner) {
                bdm.end();
            }
        }
    }
}
