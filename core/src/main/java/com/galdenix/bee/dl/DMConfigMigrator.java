/*
 * Both methods run only when the system property lock.profile equals "on". migrateDbConfig applies
 * Flyway migrations to the HSQLDB database described by DMConfig. importDbConfig copies each
 * profile from the XML configurator into the default configurator a single time and records that
 * it is done as a KAGI/IMPORT row in OptTable.
 */
package com.galdenix.bee.dl;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.OptTable;
import com.borland.dx.dataset.DataSet;

import java.util.List;

import org.flywaydb.core.Flyway;
import org.openide.util.Exceptions;

public class DMConfigMigrator {

    public static void migrateDbConfig() {
        String lockOff = System.getProperty("lock.profile");
        if ("on".equals(lockOff)) {
            Flyway flyway = new Flyway();
            DMConfig dmConfig = DMConfig.getDefault();
            flyway.setDataSource(dmConfig.getUrl(), dmConfig.getUserName(),
                    dmConfig.getPassword(), new String[]{});
            flyway.migrate();
        }
    }

    public static void importDbConfig() {
        String lockOff = System.getProperty("lock.profile");
        if ("on".equals(lockOff)) {
            OptTable opt = OptTable.getInstance();
            String find = opt.find("KAGI", "IMPORT", "DETA");
            // The import runs while the KAGI, IMPORT, DETA lookup returns null or empty. The
            // marker row is written after the loop even if some profiles failed, so those profiles
            // are not retried.
            if (null == find || find.length() == 0) {
                List<Config> configList = ConfiguratorMgr.getXMLConfigurator().getConfigList();
                Configurator dbConfigurator = ConfiguratorMgr.getDefaultConfigurator();
                for (Config config : configList) {
                    try {
                        // A profile with id "1" is recreated as the default; each failure is
                        // printed and the loop goes on to the next profile.
                        dbConfigurator.createNewProfile(config.getProfile(), config.getDbName(), config.getHostName(),
                                config.getUserName(), config.getPassword(), "1".equals(config.getId()));
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
                DataSet ds = opt.getDataSet();
                ds.insertRow(false);
                ds.setString("KAGI", "IMPORT");
                ds.setString("DETA", "TRUE");
                ds.saveChanges();
            }
        }

    }

}
