/*
 * Wraps the "cont" contact table, keyed by "contid", as a seventeen-column dataset with localized
 * captions, and answers contact lookups by contact id or by business partner id. Load reloads the
 * rows and then rebuilds two pairs of DataRows, one keyed on contid and one on bpid. isValid and
 * isValidBP fill these pairs, and the getters read the row that was last matched. saveChanges runs
 * validasi before the base save and rewraps any failure as a message-only exception. getInstance
 * hands out one shared, loaded instance, and doUpdate drops it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import org.slf4j.LoggerFactory;

public class BPContact extends BTable implements InstanceObserver,ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPContact.class);
    private static BPContact bpcontact = null;
    /**
     * Created by initLookup during Load, so Load must run before isValid or any getter that uses
     * this pair.
     */
    DataRow lookuprow;
    DataRow resultrow;
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * A separate pair keyed on bpid, so a lookup by partner doesn't overwrite the result of a
     * lookup by contact id, or the other way round.
     */
    DataRow lookuprowBP;
    DataRow resultrowBP;

    public BPContact() {
        super(DM.getDM(), "cont", "contid");
        Column[] cols = new Column[]{
            new Column("contid",getResourcesBL("col.contid"), Variant.STRING),
            new Column("salid",getResourcesBL("col.salid"), Variant.STRING),
            new Column("contname",getResourcesBL("col.contname"), Variant.STRING),
            new Column("address",getResourcesBL("col.address"), Variant.STRING),
            new Column("phone",getResourcesBL("col.phone"), Variant.STRING),
            new Column("fax",getResourcesBL("col.fax"), Variant.STRING),
            new Column("areaid",getResourcesBL("col.areaid"), Variant.STRING),
            new Column("cityid",getResourcesBL("col.cityid"), Variant.STRING),
            new Column("zipcode",getResourcesBL("col.zipcode"), Variant.STRING),
            new Column("stateid",getResourcesBL("col.stateid"), Variant.STRING),
            new Column("countryid",getResourcesBL("col.countryid"), Variant.STRING),
            new Column("bpid",getResourcesBL("col.bpid"), Variant.STRING),
            new Column("title",getResourcesBL("col.title"), Variant.STRING),
            new Column("mobile",getResourcesBL("col.mobile"), Variant.STRING),
            new Column("private",getResourcesBL("col.private"), Variant.STRING),
            new Column("email",getResourcesBL("col.email"), Variant.STRING),
            new Column("im",getResourcesBL("col.im"), Variant.STRING)
        };
        setOrderBy("contid");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Writes value into the current row's column named by foreignKey.
     */
    public void setForeignKey(String foreignKey, String value) {
        setString(foreignKey, value);
    }

    private void initLookup() {
        // The key row holds only the contid column as the search value; the result row gets every
        // column, so getters can read any field of the match.
        lookuprow = new DataRow(getDataSet(), "contid");
        resultrow = new DataRow(getDataSet());
    }

    private void initLookupBP() {
        lookuprowBP = new DataRow(getDataSet(), "bpid");
        resultrowBP = new DataRow(getDataSet());
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
        // Rebuilt on every reload, after the base Load has run.
        initLookup();
        initLookupBP();
    }

    @Override
    public void saveChanges() throws Exception {
        // Any failure here, validation included, is rethrown as a new Exception that carries only
        // a message and no chained cause.
        try {
            validasi();
            super.saveChanges();
        } catch (Exception ex) {
            // The test is indexOf > 0, so "pk_" must appear after the first character. For
            // example, a detail of "duplicate key violates pk_cont" becomes the localized ex.pk
            // message, and every other detail is passed on as it is.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    public static synchronized BPContact getInstance() {
        if (bpcontact == null) {
            bpcontact = new BPContact();
            bpcontact.Load();
            InstanceMgr.getInstance().addObserver(bpcontact);
        }
        return bpcontact;
    }

    public boolean isValid(String contid) {
        lookuprow.setString("contid", contid);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }
    public boolean isValidBP(String bpid) {
        lookuprowBP.setString("bpid", bpid);
        // Locate.FIRST takes the first match. A partner with several contacts therefore yields the
        // first one in dataset order, which is ordered by contid, for getContNamebyBP and
        // getEmailbyBP.
        return dataset.lookup(lookuprowBP, resultrowBP, Locate.FIRST);
    }
    public String getContName(String contid) {
        // Returns null for an id that isn't found, as do the other three getters.
        if (isValid(contid)) {
            return resultrow.getString("contname");
        } else {
            return null;
        }
    }
    public String getPhone(String contid){
        if (isValid(contid)) {
            return resultrow.getString("phone");
        } else {
            return null;
        }
    }
    public String getContNamebyBP(String bpid) {
        if (isValidBP(bpid)) {
            return resultrowBP.getString("contname");
        } else {
            return null;
        }
    }
    public String getEmailbyBP(String bpid){
        if (isValidBP(bpid)) {
            return resultrowBP.getString("email");
        } else {
            return null;
        }
    }

    /**
     * Checks only rows with a non-empty contid. For these, contname must be non-null and non-blank
     * after trimming; for example, contid "C01" with contname "  " throws ex.contname.
     */
    private void validasi() throws Exception {
        if (getDataSet().getString("contid").length() > 0) {
            if (getDataSet().isNull("contname") || getDataSet().getString("contname").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.contname"));
            }
        }
    }

    @Override
    public void doUpdate() {
        // Clears the shared reference; the next getInstance builds, loads and registers a new
        // instance.
        bpcontact = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
