package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stored-procedure dataset whose parameters live in one ParameterRow; the procedure returns a
 * result row with ErrNo and ErrMsg columns that execute checks after every run.
 */
public class BProcSimple extends ProcedureDataSet {

    private static Logger logger = LoggerFactory.getLogger(BProcSimple.class);

    /**
     * Constant that represents a parameter type that is used for input
     */
    public static int PARAM_IN = 1;
    /**
     * Constant that represents a parameter type that is used to output data
     */
    public static int PARAM_OUT = 4;
    /**
     * Constant that represents a parameter type that is used for both input
     * and output data
     */
    public static int PARAM_INOUT = 2;
    protected BDM bdm;
    /**
     * Held as a field but the parameter count passed to the SQL builder comes from
     * params.columnCount().
     */
    private int paramCount = 3;
    private String procName;
    private String idName;
    protected ParameterRow params = new ParameterRow();
    private ErrInfo err = new ErrInfo();

    /**
     * Konstuktor
     *
     * @param bdm      nama dari DataModule
     * @param procName nama dari Procedure di database
     * @param idName   Nama Parameter ID dari procedure
     */
    public BProcSimple(BDM bdm, String procName, String idName) {
        // The id parameter is added as the first column, so it takes the first placeholder
        // position in the generated call.
        this(bdm, procName);
        this.idName = idName;
        // 1 = input parameter
        this.paramAdd(new com.borland.dx.dataset.Column(idName, idName, Variant.STRING), 1);
        // Builds the descriptor immediately; parameters added later need another initParams() call
        // to be included in the SQL.
        init();
    }

    /**
     * Konstuktor
     *
     * @param bdm      nama dari DataModule
     * @param procName nama dari Procedure di database
     */
    public BProcSimple(BDM bdm, String procName) {
        this.bdm = bdm;
        this.procName = procName;

    }

    private void paramAdd(com.borland.dx.dataset.Column column, int parameterType) {
        params.addColumn(column, parameterType);
    }

    /**
     * Menambahkan Parameter Procedure
     *
     * @param columnName    nama Kolom
     * @param dataType      datatype dari kolom ini
     * @param parameterType ini adalah <code>PARAM_IN</code>,<code>PARAM_OUT</code>,ataupun <code>PARAM_INOUT</code>.
     */
    public void paramAdd(String columnName, int dataType, int parameterType) {
        params.addColumn(columnName, dataType, parameterType);
    }

    /**
     * Initialize parameter.
     * Method ini akan mempersiapkan parameter Procedure.
     * Jadi user harus memanggil parameter ini sebelum eksekusi procedure.
     * Method ini akan memanggil <code>JBSQL.ProcSQL</code>.
     *
     * @see #paramAdd(String, int, int)
     * @see JBSQL#ProcSQL(String, int)
     */
    public void initParams() {
        // The SQL is built from the current column count, so every paramAdd must come before this
        // call.
        String spSQL = JBSQL.ProcSQL(procName, params.columnCount());
        try {

            this.setProcedure(new ProcedureDescriptor(bdm.getDatabase(), spSQL,
                                                      this.params, true));
        } catch (SQLException ex) {
            // A failing descriptor is only logged; the dataset keeps its previous procedure, or
            // none.
            logger.error("", ex);
        }
    }

    public void paramSetValue(String paramName, Variant value) {
        this.params.setVariant(paramName, value);
    }

    public void paramSetString(String paramName, String value) {
        this.params.setString(paramName, value);
    }

    public void paramSetDate(String paramName, java.sql.Date value) {
        this.params.setDate(paramName, value);
    }

    public void paramSetTimestamp(String paramName, java.sql.Timestamp value) {
        this.params.setTimestamp(paramName, value);
    }

    public void paramSetBigDecimal(String paramName, BigDecimal value) {
        this.params.setBigDecimal(paramName, value);
    }

    public void paramSetBoolean(String paramName, boolean value) {
        this.params.setBoolean(paramName, value);
    }

    public void paramSetShort(String paramName, short value) {
        this.params.setShort(paramName, value);
    }

    public void paramSetLong(String paramName, long value) {
        this.params.setLong(paramName, value);
    }

    /**
     * Only meaningful when the three-argument constructor set idName.
     */
    public void setID(String value) {
        this.params.setString(this.idName, value);
    }

    /**
     * Menjalankan Procedure dan mapping parameter.
     *
     * @throws Exception
     */
    public void execute() throws Exception {
        try {
            // Guards against running with no parameter columns, which would make the SQL and the
            // bound values disagree.
            if (this.params.columnCount() <= 0) {
                throw new Exception(
                        "Parameter not initialized, calls initParams() first!!!");
            }
            executeQuery();

            // A non-zero ErrNo in the first result row is turned into an exception carrying that
            // row's ErrMsg.
            if (this.getErrNo() != 0) {
                throw new Exception(this.getString("ErrMsg"));
            }
        } catch (Exception e) {
            // Every failure, including the two above, is recorded as error 313 with full detail
            // and rethrown as a plain Exception.
            err.setErr(313,
                       BHelp.getExceptionDetail(e));
            throw new Exception(err.getErrMsg());
        }
    }

    public int getErrNo() {
        // Returns -1 when the procedure produced no row, so an empty result also fails the check
        // in execute.
        if (this.getRowCount() > 0) {
            return this.getInt("ErrNo");
        }
        return -1;
    }

    public String getErrMsg() {
        if (this.getRowCount() > 0) {
            return this.getString("ErrMsg");
        }
        return null;
    }

    public ErrInfo getErr() {
        return this.err;
    }

    public BDM getBDM() {
        return bdm;
    }

    private void init() {
        initParams();
    }
}
