/*
 * Table object for accdsync, keyed by account number, which links each account to a sync group id.
 * accname is a calculated column: the dataset calls calcFields for each row, and calcFields fills
 * accname with Acc's description of that row's accno. The shared instance is built, loaded and
 * cleared through getInstance and doUpdate, as in the group table. validate_data requires both the
 * account and the group before a save.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.InstanceObserver;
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
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccdSync extends BTable implements InstanceObserver, ResourceGetter, CalcFieldsListener {

    private static final Logger logger = LoggerFactory.getLogger(
            AccdSync.class);
    private static AccdSync accD = null;

    private final LocaleInstance l = LocaleInstance.getInstance();

    public AccdSync() {
        super(BDM.getDefault(), "accdsync", "accno");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
                new Column("accno", "accno", Variant.STRING),
                new Column("accgrpsyncid", "accgrpid", Variant.STRING),
                new Column("accname", "accname", Variant.STRING)
        };

        // Indexing the columns by name lets accname be marked as calculated before the dataset is
        // created.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        JBSQL.setCalc((Column) hm.get("accname"));

        cols = addAdditionalColumn(cols);

        createDataSet(cols);

        setOrderBy("accno");

        // Called after createDataSet, using the same column array.
        BLUtil.setDataPreferredOrdinal(cols);

        try {
            // The listener is registered before open, so accname is filled from the first loaded
            // row. A registration error is only printed, which leaves accname empty.
            dataset.addCalcFieldsListener(this);
        } catch (TooManyListenersException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataSetException ex) {
            Exceptions.printStackTrace(ex);
        }

        dataset.open();
    }

    /**
     * Same lazy, synchronized pattern as the group table. A failed Load is logged and the copy is
     * still returned.
     */
    public static synchronized AccdSync getInstance() {
        if (accD == null) {
            accD = BTableProvider.createTable(
                    AccdSync.class);
            try {
                accD.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(accD);
        }

        return accD;
    }

    /**
     * Maps an account number to its sync group id through a lookup on accno.
     */
    public String getGrpSyncID(String id) {
        return find("accno", id, "accgrpsyncid");
    }

    public void validate_data() throws Exception {
        // The account is checked first, so a row missing both values reports the account message.
        if (getDataSet().isNull("accno")
                || getDataSet().getString("accno").length() == 0) {
            throw new Exception("Akun Belum Terisi!");
        }

        if (getDataSet().isNull("accgrpsyncid")
                || getDataSet().getString("accgrpsyncid").length() == 0) {
            throw new Exception("Klasifikasi Akun Belum Terisi! ");
        }
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex), ex,
                    getResourcesBL("ex.pk"));
        }
    }

    public void doUpdate() {
        // Clears only the static reference, so the next getInstance builds and loads a new copy.
        accD = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
       // Reads the current row's accno and writes Acc's description for it into the calculated
       // accname field.
       dr.setString("accname", Acc.getInstance().getDesc(rr.getString("accno")));
    }
}
