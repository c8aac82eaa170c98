/*
 * Registry of named settings backed by the reg table. Each row maps a regid to a text regval, and
 * rows are loaded in modulid, regid order. A single instance is created through a table provider,
 * loaded once, and discarded by doUpdate so the next getInstance reloads it. The typed getters all
 * look up regval by regid and convert it. Most fall back to zero, false or a given default on a
 * missing or malformed value. Date and string reads do not.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Reg extends BTable implements InstanceObserver, ResourceGetter, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Reg.class);
    private static Reg singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    public Reg() {
        // Key column regid; the empty last argument is replaced by the order set in initBTable.
        super(BDM.getDefault(), "reg", "regid", "");
        initBTable();
    }

    private void initBTable() {
        Column cols[] = new Column[]{
            new Column("modulid", getResourcesBL("col.modulid"), Variant.STRING),
            new Column("regid", getResourcesBL("col.regid"), Variant.STRING),
            new Column("regdesc", getResourcesBL("col.regdesc"), Variant.STRING),
            new Column("regval", getResourcesBL("col.regval"), Variant.STRING),
            new Column("isvisible", getResourcesBL("col.isvisible"), Variant.BOOLEAN),
            new Column("valeditor", "valeditor", Variant.STRING)
        };

        // Extra columns may be appended, so the fixed indexes below refer to the six declared
        // here, in this order.
        cols = addAdditionalColumn(cols);
        this.setOrderBy("modulid,regid");

        // Called before the widths and visibility are set.
        JBSQL.ColumnsToHashMap(cols);

        cols[0].setEditable(false);
        cols[0].setWidth(5);
        cols[1].setEditable(false);
        cols[1].setWidth(13);
        cols[2].setWidth(30);
        cols[3].setWidth(10);
        // isvisible and valeditor are kept in the data but hidden from display.
        cols[4].setVisible(0);
        cols[5].setVisible(0);

        createDataSet(cols);
        // The dataset is opened empty here; rows arrive only when Load runs.
        this.dataset.open();
    }

    /**
     * Has effect only before any instance exists; once set, getInstance returns this one.
     */
    public static void setSingleton(Reg reg) {
        if (singleton == null) {
            singleton = reg;
        }
    }

    /**
     * A failed load is logged, and the instance is still stored, registered and returned, possibly
     * with no rows.
     */
    public static synchronized Reg getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(Reg.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getValueString(String regid) {
        return getValueString(regid, null);
    }

    public String getValueString(String regid, String defaultValue) {

        // find yields null when no row has this regid, which then falls through to the default.
        String retval = find("regid", regid, "regval");

        if (retval != null) {
            return retval;
        }

        return defaultValue;
    }

    public BigDecimal getValueBigDecimal(String regid) {
        BigDecimal retval;

        try {
            // A missing regid or a value that is not numeric yields zero; any other exception is
            // passed on to the caller.
            retval = new BigDecimal(find("regid", regid, "regval"));
        } catch (NumberFormatException | NullPointerException nfex) {
            // Zero is returned both for a missing setting and for text such as "abc".
            retval = BigDecimal.valueOf((double) 0);
        }

        return retval;
    }

    public Boolean getValueBoolean(String regid, boolean defa) {
        Boolean retval;

        try {
            String tmp = find("regid", regid, "regval");
            if (tmp != null) {
                // Only "1" or "true", in any case, read as true. A present value such as "yes" or
                // "0" is false whatever the default.
                retval = tmp.equalsIgnoreCase("1") || tmp.equalsIgnoreCase("true");
            } else {
                retval = defa;
            }
        } catch (Exception e) {
            // Any lookup failure gives false, even when the caller asked for a true default.
            retval = false;
        }

        return retval;
    }

    public Boolean getValueBoolean(String regid) {

        return getValueBoolean(regid, false);
    }

    public Boolean getValueBooleanDefaultTrue(String regid) {

        return getValueBoolean(regid, true);
    }

    public Boolean getValueBooleanDefaultFalse(String regid) {

        return getValueBoolean(regid, false);
    }

    public Short getValueShort(String regid) {
        Short retval;

        try {
            // Missing values and values outside the short range, such as "40000", both raise
            // NumberFormatException and give 0.
            retval = Short.parseShort(find("regid", regid, "regval"));
        } catch (NumberFormatException nfex) {
            retval = (short) 0;
        }

        return retval;
    }

    public Date getValueDate(String regid) {
        // Expects yyyy-[m]m-[d]d text. A missing or malformed value throws
        // IllegalArgumentException instead of falling back.
        return Date.valueOf(find("regid", regid, "regval"));
    }

    public int getValueInt(String regid) {
        int retval;

        try {
            // A missing value also reaches the catch, because parsing null throws
            // NumberFormatException, so it reads as 0.
            retval = Integer.parseInt(find("regid", regid, "regval"));
        } catch (NumberFormatException e) {
            retval = 0;
        }

        return retval;
    }

    /**
     * The setting as an int, or defaultValue when it is missing or not a number.
     */
    public int getValueInt(String regid, int defaultValue) {
        try {
            return Integer.parseInt(find("regid", regid, "regval"));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Long getValueLong(String regid) {
        Long retval;

        try {
            // A missing value gives 0, as does text beyond the long range.
            retval = Long.valueOf(find("regid", regid, "regval"));
        } catch (NumberFormatException e) {
            retval = (long) 0;
        }

        return retval;
    }

    @Override
    public void Load() {

        // Loads with the modulid, regid order set at construction.
        super.Load(null, this.orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Every save failure is rethrown as the primary-key exception from the factory, with
            // the original as cause and its detail text.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public void validate_data() throws Exception {
        // A null or empty regid on the current row is rejected before saving.
        if (getDataSet().isNull("regid") || getDataSet().getString("regid").length() == 0) {
            throw new Exception(getResourcesBL("ex.regid"));
        }
    }

    /**
     * Collects every regid that begins with prefix, in row order; an empty prefix matches all
     * rows.
     */
    public String[] getRegIDList(String prefix) {
        ArrayList<String> regList = new ArrayList<String>();

        int bookmark = this.dataset.getRow();

        try {
            for (int i = 0; i < this.dataset.getRowCount(); i++) {
                this.dataset.goToRow(i);
                if (this.dataset.getString("regid").indexOf(prefix) == 0) {
                    regList.add(this.dataset.getString("regid"));
                }
            }
        } finally {
            // The cursor goes back to its starting row even if reading a row throws.
            this.dataset.goToRow(bookmark);
        }

        String retval[] = new String[regList.size()];
        regList.toArray(retval);

        return retval;
    }

    @Override
    public void doUpdate() {
        // Old holders keep their instance; only the next getInstance builds a new one.
        singleton = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(Reg.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(Reg.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(Reg.class, key);
    }
}
