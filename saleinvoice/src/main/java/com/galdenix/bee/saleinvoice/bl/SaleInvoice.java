/*
 * Holds the sale invoice design table (id, display name, report template path) as one lazily
 * loaded shared instance. getInstance builds it through BTableProvider, calls Load and registers
 * it with InstanceMgr, while doUpdate drops the cached instance so the next getInstance reloads.
 * Load reads rows ordered by saleinvid, then setPath fills empty paths for ids 1 to 4 with a
 * .jrxml template under plugins/SaleInvoice/Report beside the application and saves only if it
 * filled one. getPath(ID) then returns a row's template path.
 */
package com.galdenix.bee.saleinvoice.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Variant;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleInvoice extends BTable implements InstanceObserver
{

    private static final Logger logger = LoggerFactory.getLogger(SaleInvoice.class);
    private static SaleInvoice saleinvoice;
    /**
     * Assigned only in setPath, so getPath() relies on a Load having run first.
     */
    File file;

    public SaleInvoice()
    {
        super(BDM.getDefault(), "saleinvoice", "saleinvid");
        initBTable();
    }

    private void initBTable()
    {
        Column[] cols = new Column[]
                {
                new Column("saleinvid", "saleinvid", Variant.STRING),
                new Column("saleinvname", "saleinvname", Variant.STRING),
                new Column("path", "path", Variant.STRING)
                };
        cols = addAdditionalColumn(cols);
        setOrderBy("saleinvid");
        // The dataset must be created before it is opened.
        createDataSet((com.borland.dx.dataset.Column[]) cols);
        dataset.open();
    }

    private void setPath() throws Exception {
        file = new File(getJarPath());
        String AbsolutePath = getPath();
        String sparator = System.getProperty("file.separator");
        // Tracks whether any row was filled, so an unchanged table is never saved.
        boolean save = false;
        for (int i = 0; i < dataset.getRowCount(); i++) {
            // Moves the dataset cursor so the following getString and setString act on row i.
            dataset.goToRow(i);
            // Only ids "1" to "4" get defaults, and a non-empty path is kept; e.g. id "2" with an
            // empty path becomes <app
            // dir>/plugins/SaleInvoice/Report/InvoicePenjualan_Desain-02.jrxml.
            if (dataset.getString("saleinvid").equals("1")) {
                if (dataset.isNull("path") || dataset.getString("path").
                    length() == 0) {
                    dataset.setString("path", AbsolutePath + sparator +
                                      "plugins" + sparator + "SaleInvoice" +
                                      sparator + "Report" + sparator +
                                      "InvoicePenjualan_Desain-01.jrxml");
                    save = true;
                }
            }
            if (dataset.getString("saleinvid").equals("2")) {
                if (dataset.isNull("path") || dataset.getString("path").
                    length() == 0) {
                    dataset.setString("path", AbsolutePath + sparator +
                                      "plugins" + sparator + "SaleInvoice" +
                                      sparator + "Report" + sparator +
                                      "InvoicePenjualan_Desain-02.jrxml");
                    save = true;
                }
            }
            if (dataset.getString("saleinvid").equals("3")) {
                if (dataset.isNull("path") || dataset.getString("path").
                    length() == 0) {
                    dataset.setString("path", AbsolutePath + sparator +
                                      "plugins" + sparator + "SaleInvoice" +
                                      sparator + "Report" + sparator +
                                      "InvoicePenjualan_Desain-03.jrxml");
                    save = true;
                }
            }
            if (dataset.getString("saleinvid").equals("4")) {
                if (dataset.isNull("path") || dataset.getString("path").
                    length() == 0) {
                    dataset.setString("path", AbsolutePath + sparator +
                                      "plugins" + sparator + "SaleInvoice" +
                                      sparator + "Report" + sparator +
                                      "InvoicePenjualan_Desain-04.jrxml");
                    save = true;
                }
            }
        }
        if (save) {
            // Stores the filled-in paths so later loads find them already set.
            saveChanges();
        }
    }

    public String getJarPath() {
        ClassLoader loader = MyFrame.class.getClassLoader();
        // Takes the location MyFrame was loaded from, as a URL path.
        String jarPath = MyFrame.class.getProtectionDomain().getCodeSource().
                getLocation().getPath();
        // When running from a build directory the location contains "classes"; the cut also drops
        // the separator before it, e.g. "/app/target/classes/" gives "/app/target".
        int index = jarPath.indexOf("classes");
        if (index >= 0) {
            jarPath = jarPath.substring(0, index - 1);
        }
        return jarPath;
    }

    public String getPath() {
        // Parent of the location from getJarPath; "%20" is turned back into spaces because the URL
        // path encodes them, and other escapes are left as they are.
        String path = file.getParent();
        if (path != null && path.indexOf("%20") >= 0) {
            path = path.replace("%20", " ");
        }
        return path;
    }

    /**
     * Lazily creates and loads the shared table. A failed load is logged and the possibly empty
     * instance is returned but not kept, so the next call loads again.
     */
    public static synchronized SaleInvoice getInstance() {
        if (saleinvoice == null) {
            saleinvoice = BTableProvider.
                          createTable(SaleInvoice.class);
            try {
                saleinvoice.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                SaleInvoice failed = saleinvoice;
                saleinvoice = null;
                return failed;
            }
            // Only an instance that loaded without error is registered as an observer.
            InstanceMgr.getInstance().addObserver(saleinvoice);
        }
        return saleinvoice;
    }

    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Rewraps any save failure through PKExceptionFactory, carrying the exception detail
            // text and the cause.
            throw PKExceptionFactory.
                    INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, "");
        }
    }

    public void Load() {
        super.Load(null, orderBy);
        // Load declares no checked exceptions, so setPath failures are rethrown unchecked;
        // getInstance catches them.
        try { setPath(); } catch (Exception ex) { throw new RuntimeException(ex); }
    }

    public void doUpdate() {
        // Only clears the cached reference; holders of the old instance keep using it, while the
        // next getInstance builds and loads a fresh one.
        saleinvoice = null;
    }

    public String getPath(String ID) {
        // Returns the path column of the row whose saleinvid equals ID.
        return find("saleinvid", ID, "path");
    }
}
