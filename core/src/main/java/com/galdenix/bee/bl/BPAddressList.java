/*
 * Read-only queries on the addr table that fetch a partner's bill-to or ship-to data. getAddres
 * reloads the cached dataset, looks up the first row whose bpid and flag match, and returns one
 * named column. getAddr, getPhone and getFax instead run new SQL through the shared QueryDataSet
 * qds and the sqladdr field, and each call replaces the previous query. getAddr builds a four-line
 * text block from the partner name, street address, city name and a phone and fax line.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPAddressList extends BQuery implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BPAddressList.class);
    private static BPAddressList query = null;

    DataRow lookuprow = null;
    DataRow resultrow = null;
    /**
     * Key columns for lookuprow. getAddres sets the second entry to isbillto or isshipto before
     * each reload.
     */
    String[] kol = {"bpid", "isbillto"};

    String sqladdr = null;
    StringBuffer billto = null;
    StringBuffer shipto = null;
    QueryDataSet qds = new QueryDataSet();
    LocaleInstance localeInst;

    public BPAddressList() {
        super(DM.getDM());
        localeInst = LocaleInstance.getInstance();
        String sql = "SELECT addrno, bpid, addr,addrname,isbillto,isshipto FROM addr";
        setBaseSQL(sql);
        setSQL(sql);
    }

    public synchronized static BPAddressList getInstance() {
        if (query == null) {
            query = new BPAddressList();
            query.Load();
            InstanceMgr.getInstance().addObserver(query);
        }
        return query;
    }

    public void Load() {
        open();
        lookuprow = new DataRow(dataset, kol);
        resultrow = new DataRow(dataset);
    }

    public String getAddres(String bpid, boolean isBill, String retKol) {
        if (!isBill) {
            // Must be set before Load, since Load builds lookuprow from kol.
            kol[1] = "isshipto";
        } else {
            kol[1] = "isbillto";
        }

        // Reopens the dataset on every call, so the lookup sees the current rows.
        Load();
        lookuprow.setString("bpid", bpid);
        if (isBill) {
            lookuprow.setBoolean("isbillto", true);
        } else {
            lookuprow.setBoolean("isshipto", true);
        }
        dataset.lookup(lookuprow, resultrow, Locate.FIRST);
        return resultrow.getString(retKol);

    }

    /**
     * @param isBill is billto if true. shipto if false;
     */
    public String getAddr(String bpid, boolean isBill) {
        String addr = null;

        if (isBill) {
            // The partner id is escaped before it goes inside the quoted literal.
            sqladdr = String.format("SELECT cityid, addr, phone, fax "
                    + "FROM addr where bpid='%s' "
                    + "AND isbillto=true", escapeSql(bpid));
        } else {
            sqladdr = String.format("SELECT cityid, addr, phone, fax "
                    + "FROM addr where bpid='%s' "
                    + "AND isshipto=true", escapeSql(bpid));
        }
        qds.close();
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sqladdr));
        // The value reads below take the first row of the result.
        qds.open();
        // Example: a partner named Acme with address "Main St 1", a city resolving to Springfield
        // and only a phone gives "Acme", "Main St 1", "Springfield" and "<phone label>: <phone>"
        // on four lines. The last line is empty when no phone is stored.
        addr = String.format("%s\n%s\n%s\n%s",
                BPList.getInstance().getBPName(bpid),
                qds.getString("addr"),
                City.getInstance().getCityName(qds.getString("cityid")),
                createPhoneFaxString(qds.getString("phone"),
                        qds.getString("fax")));
        return addr;
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    private String createPhoneFaxString(String phone, String fax) {
        String phoneFax = "";
        // The fax is added after a tab only when a phone exists. With no phone the result is
        // empty, even if a fax is stored.
        if (phone != null && phone.length() > 0) {
            phoneFax = getResourcesBL("phone") + ": " + phone;
            if (fax != null && fax.length() > 0) {
                phoneFax += "\t" + getResourcesBL("fax") + ": " + fax;
            }
        }
        return phoneFax;
    }

    /**
     * Returns the bill-to text block that getAddr builds.
     */
    public String getBillTo(String bpid) {
        if (getAddr(bpid, true) != null) {
            return getAddr(bpid, true);
        }
        return "";
    }

    public String getShipTo(String bpid) {
        if (getAddr(bpid, false) != null) {
            return getAddr(bpid, false);
        }
        return "";
    }

    public String getPhone(String bpid) {
        String phone = null;
        // Takes the phone of the first address row found for the partner, without filtering on
        // bill-to or ship-to.
        sqladdr = String.format("Select phone from addr where bpid='%s'", escapeSql(bpid));
        qds.close();
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sqladdr));
        qds.open();
        phone = qds.getString("phone");
        return phone;
    }

    public String getFax(String bpid) {
        String fax = null;
        sqladdr = String.format("Select fax from addr where bpid='%s'", escapeSql(bpid));
        qds.close();
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sqladdr));
        qds.open();
        fax = qds.getString("fax");
        return fax;
    }

    @Override
    public void doUpdate() {
        query = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Only business-layer messages are supported; the UI and library getters return null.
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInst.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
