/*
 * Executes a stored procedure with no result value, binding positional arguments to the call
 * prepared from the procedure named at construction. The arguments come either from the varargs
 * given to execute or, when isValueFromParam is set, from the named params, read in mapParams
 * order and taken by their Variant type. With an idName, that param's value is bound at slot 1 and
 * the other arguments follow from slot 2. Begin, commit, rollback and end happen only when no
 * transaction was open before the call.
 */
package com.galdenix.bee.bl.h2proc;

import com.galdenix.bee.bl.abstraction.H2Proc;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * H2SP digunakan untuk QueryProcedure yang berulang-ulang
 * digunakan, sehingga queryprocedure hanya dibaca satu kali
 * pada saat constructor.
 */
public class H2SP extends H2Proc {

    private Object[] object;

    private String procName;

    private String idName;

    public H2SP(String procname) {
        super(BDM.getDefault(), procname);
        this.procName = procname;
    }

    public H2SP(String procname, String idName) {
        super(BDM.getDefault(), procname, idName);
        this.idName = idName;
        this.procName = procname;
    }

    @Override
    @SuppressWarnings("ConvertToStringSwitch")
    public void execute(Object... object) throws Exception {
        this.object = object;
        // Passing values explicitly turns off the params source, so execute() binds exactly these
        // values.
        setValueFromParam(false);

        execute();
    }

    @SuppressWarnings({"UseSpecificCatch", "SuspiciousToArrayCall", "ConvertToStringSwitch"})
    public void execute() throws Exception {
        boolean isTransOwner = false;
        if (!bdm.isTransactionStarted()) {
            bdm.begin();
            isTransOwner = true;
        }

        CallableStatement call = null;
        try {
            call = bdm.getDatabase().getJdbcConnection().
                    prepareCall(this.getProcedure().getQueryString());

            if (idName != null) {
                // The id value is always read from params, even when the other arguments are
                // passed explicitly.
                call.setString(1, params.getString(idName));
            }

            if (isValueFromParam) {
                List<Object> list = new ArrayList<>();
                // Binding order follows the iteration order of mapParams, so it must match the
                // procedure's parameter order. An entry whose type is not one of the cases adds
                // nothing, and every later value shifts one slot earlier.
                for (Map.Entry<String, Integer> entry : mapParams.entrySet()) {
                    switch (entry.getValue()) {
                        case Variant.STRING:
                            list.add(params.getString(entry.getKey()));
                            break;
                        case Variant.LONG:
                            list.add(params.getLong(entry.getKey()));
                            break;
                        case Variant.BIGDECIMAL:
                            list.add(params.getBigDecimal(entry.getKey()));
                            break;
                        case Variant.DATE:
                            list.add(params.getDate(entry.getKey()));
                            break;
                        case Variant.TIMESTAMP:
                            list.add(params.getTimestamp(entry.getKey()));
                            break;
                        case Variant.BOOLEAN:
                            list.add(params.getBoolean(entry.getKey()));
                            break;
                    }
                }
                // The collected values replace the object field, so later calls see them unless
                // new varargs are given.
                object = new Object[list.size()];
                list.toArray(object);
            }

            if (object != null) {
                for (int i = 0; i < object.length; i++) {
                    Object obj = object[i];
                    // With idName set, object[0] goes to slot 2; without it, object[0] goes to
                    // slot 1.
                    int idx = (idName == null) ? i + 1 : i + 2;

                    // A null argument is bound through setString as a null string.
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

            // Only the run that began the transaction saves and commits it; otherwise the caller's
            // transaction stays open.
            if (isTransOwner) {
                bdm.saveTransaction();
                bdm.commit();
            }

        } catch (Exception ex) {
            if (isTransOwner) {
                bdm.rollback();
            }
            throw ex;
        } finally {
            if (isTransOwner) {
                bdm.end();
            }
            // The statement is closed after the transaction is ended, on both success and failure.
            if (call != null) {
                call.close();
            }
        }
    }

}
