/*
 * Reads module settings from the reg table as typed values, keeping the rows in memory ordered by
 * modulid and regid. getInstance builds and loads one shared instance and registers it with
 * InstanceMgr; doUpdate drops it, so the next getInstance call builds and loads a fresh copy. Each
 * getValue method looks up regval by regid through find. The numeric and boolean getters turn text
 * they cannot parse into a fixed default instead of throwing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class Reg extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Reg.class);
    /**
     * Shared instance. It is null until the first getInstance call, and null again after doUpdate.
     */
    private static Reg reg = null;
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates and opens the dataset but loads no rows; getInstance calls Load afterwards. The
     * modulid and regid columns are made read-only.
     */
    public Reg() {
        super(DM.getDM(), "reg", "regid");
        Column[] cols = new Column[]{
            new Column("modulid", getResourcesBL("col.modulid"), 16),
            new Column("regid", getResourcesBL("col.regid"), 16),
            new Column("regdesc", getResourcesBL("col.regdesc"), 16),
            new Column("regval", getResourcesBL("col.regval"), 16),
            new Column("isvisible", getResourcesBL("col.isvisible"), 11),};

        setOrderBy("modulid,regid");
        createDataSet(cols);

        cols[0].setEditable(false);
        cols[0].setWidth(5);
        cols[1].setEditable(false);
        cols[1].setWidth(13);
        cols[2].setWidth(30);
        cols[3].setWidth(10);
        cols[4].setVisible(0);
        dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls keep
     * returning the rows as first loaded until doUpdate clears the field.
     */
    public static synchronized Reg getInstance() {
        if (reg == null) {
            reg = new Reg();
            reg.Load();
            InstanceMgr.getInstance().addObserver(reg);
        }
        return reg;
    }

    public String getValueString(String regid) {
        String retval = null;
        retval = find("regid", regid, "regval");
        return retval;
    }

    /**
     * Only a NumberFormatException, for example from text such as 12,5, falls back to 0.0. Any
     * other exception reaches the caller.
     */
    public BigDecimal getValueBigDecimal(String regid) {
        BigDecimal retval = null;
        try {
            retval = new BigDecimal(find("regid", regid, "regval"));
        } catch (NumberFormatException nfex) {
            retval = BigDecimal.valueOf(0.0);
        }
        return retval;
    }

    /**
     * Text 1 or true, in any case, gives true, and any other text gives false, so yes is false. A
     * null lookup gives defa. An exception from find gives false even when defa is true.
     */
    public Boolean getValueBoolean(String regid, boolean defa) {
        Boolean retval = false;
        try {
            String tmp = find("regid", regid, "regval");
            if (tmp != null) {
                retval = tmp.equalsIgnoreCase("1") || tmp.equalsIgnoreCase("true");
            } else {
                retval = defa;
            }
        } catch (Exception e) {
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

    /**
     * Any parse failure gives 0. This includes 70000, which is outside the short range, and a null
     * lookup, because Short.parseShort rejects null with a NumberFormatException.
     */
    public Short getValueShort(String regid) {
        Short retval = 0;
        try {
            retval = Short.parseShort(find("regid", regid, "regval"));
        } catch (NumberFormatException nfex) {
            retval = 0;
        }
        return retval;
    }

    /**
     * Expects the yyyy-mm-dd form. Date.valueOf throws IllegalArgumentException for any other
     * text, and nothing here catches it.
     */
    public Date getValueDate(String regid) {
        Date retval = null;
        retval = Date.valueOf(find("regid", regid, "regval"));
        return retval;
    }

    public int getValueInt(String regid) {
        int retval = 0;
        try {
            retval = Integer.parseInt(find("regid", regid, "regval"));
        } catch (NumberFormatException e) {
            retval = 0;
        }
        return retval;
    }

    @Override
    public void Load() {
        // Passes null as the first argument along with the modulid,regid ordering set in the
        // constructor.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Checks only the current row. A null or empty regid throws with the ex.regid message.
     */
    public void validate_data() throws Exception {
        if (this.getDataSet().isNull("regid") || this.getDataSet().getString("regid").length() == 0) {
            throw new Exception(getResourcesBL("ex.regid"));
        }
    }

    /**
     * Mengambil semua RegID berdasarkan prefix.
     *
     * @param prefix prefix regid yang dicari.
     * @return array String berisi daftar RegID.
     */
    public String[] getRegIDList(String prefix) {
        // Keeps the regids that start with prefix, so an empty prefix returns all of them. The
        // finally block puts the cursor back on its saved row even if reading a row fails.
        ArrayList<String> regList = new ArrayList<String>();
        int bookmark = dataset.getRow();
        try {
            for (int i = 0; i < dataset.getRowCount(); i++) {
                dataset.goToRow(i);
                if (dataset.getString("regid").indexOf(prefix) == 0) {
                    regList.add(dataset.getString("regid"));
                }
            }
        } finally {
            dataset.goToRow(bookmark);
        }
        String[] retval = new String[regList.size()];
        regList.toArray(retval);
        return retval;
    }

    /**
     * The next getInstance call builds and loads a new instance. References already held still
     * point to the old object.
     */
    public void doUpdate() {
        reg = null;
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
