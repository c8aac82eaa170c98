/*
 * Collects the current schema version and update date of every configured PostgreSQL profile into
 * two maps keyed by profile. For each Config it reuses the DMConfigXml singleton, opens a
 * connection, and queries the newest row of the version table. It then closes the connection
 * through doUpdate. A profile that fails is still given an entry, either a fallback version label
 * or null.
 */
package com.galdenix.bee.updater.conf;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionList {

    private static VersionList singleton = null;

    /**
     * Keys are profile names. Values are version names, or null when the profile could not be
     * read.
     */
    private Map version;
    /**
     * On success this holds what getDate returned. In the versionname fallback it holds that
     * value's string form.
     */
    private Map updatedate;

    private StringBuffer sql;

    public QueryDataSet qds = new QueryDataSet();
    private Configurator configurator;

    private VersionList() {
        version = new HashMap();
        updatedate = new HashMap();
    }

    public static VersionList getInstance() {
        if (singleton == null) {
            singleton = new VersionList();
        }

        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }

    public Map getVersion() {
        return version;
    }

    public Map getUpdatedate() {
        return updatedate;
    }

    public void setVersionList() {
        configurator = ConfiguratorMgr.getDefaultConfigurator();

        final List<Config> conf = configurator.getConfigList();
        DMConfigXml dmConfigXml = null;

        for (int i = 0; i < conf.size(); i++) {
            // The singleton was dropped by doUpdate at the end of the previous pass, so each
            // profile gets a fresh instance that needs setConfig first.
            dmConfigXml = DMConfigXml.getDefault();
            dmConfigXml.setConfig(conf.get(i));

            try {

                dmConfigXml.DatabaseOpen();

                sql = new StringBuffer();
                // The join keeps only the row whose id equals the table's largest id.
                sql.append("select v.* from version v join (select max(id) AS id from version) t on t.id=v.id");

                // The same dataset is reused for every profile, so it is closed before the new
                // query is set.
                if (qds.isOpen()) {
                    qds.close();
                }
                qds.setQuery(new QueryDescriptor(dmConfigXml.getDatabase(), sql.toString()));
                qds.open();

                // An empty or missing version name is thrown under the message "versionname" so
                // the catch block below can apply the fallback label.
                if (qds.getString("versionname") == null || qds.getString("versionname").length() <= 0 ) {
                    throw new Exception("versionname");
                }

                version.put(conf.get(i).getProfile(), qds.getString("versionname"));
                updatedate.put(conf.get(i).getProfile(), qds.getDate("versiondate"));

                // The connection is closed and the singleton cleared on both the success and the
                // failure path.
                dmConfigXml.doUpdate();

            } catch (Exception ex) {
                if (ex.getMessage() != null) {
                    // Any exception whose message contains "versionname" takes this path, not only
                    // the one thrown above.
                    if (ex.getMessage().contains("versionname")) {
                        Object versiondate = qds.getDate("versiondate");
                        // One specific version date maps to "v1.0". Every other date, including
                        // null, maps to "v0.0".
                        if("2019-08-01".equals(String.valueOf(versiondate))) {
                            version.put(conf.get(i).getProfile(), "v1.0"); 
                        } else {
                            version.put(conf.get(i).getProfile(), "v0.0"); 
                        }
                        updatedate.put(conf.get(i).getProfile(), versiondate == null ? null : versiondate.toString()); 
                    } else {
                        // Other failures, such as a connection error, record null for both the
                        // version and the date.
                        version.put(conf.get(i).getProfile(), null);
                        updatedate.put(conf.get(i).getProfile(), null);
                    }

                } else {
                    version.put(conf.get(i).getProfile(), null);
                    updatedate.put(conf.get(i).getProfile(), null);
                }
                dmConfigXml.doUpdate();
            }
        }
    }

}
