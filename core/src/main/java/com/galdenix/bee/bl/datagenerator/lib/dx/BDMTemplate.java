package com.galdenix.bee.bl.datagenerator.lib.dx;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

/**
 * Connection to the template database bee_template, on the server and with the login of the
 * default BDM. The data generator copies master data from it into a new company database.
 */
public class BDMTemplate extends BDM {

    public static final String TEMPLATE_DB = "bee_template";
    private static BDMTemplate singleton;

    public static synchronized BDMTemplate getDefault() {
        if (singleton == null) {
            singleton = new BDMTemplate();
        }
        return singleton;
    }

    @Override
    protected void Database_Open() {
        database.setConnection(new ConnectionDescriptor(getUrl(), getUserName(), getPassword(),
                false, "org.postgresql.Driver"));
        database.openConnection();
    }

    @Override
    public String getHostname() {
        return BDM.getDefault().getHostname();
    }

    @Override
    public String getUserName() {
        return BDM.getDefault().getUserName();
    }

    @Override
    public String getPassword() {
        return BDM.getDefault().getPassword();
    }

    /**
     * The default BDM's URL with its database name replaced by bee_template; any query part is
     * kept.
     */
    @Override
    public String getUrl() {
        String url = BDM.getDefault().getUrl();
        int slash = url.lastIndexOf('/');
        int query = url.indexOf('?', slash);
        return url.substring(0, slash + 1) + TEMPLATE_DB + (query >= 0 ? url.substring(query) : "");
    }

    @Override
    public String getDbName() {
        return TEMPLATE_DB;
    }
}
