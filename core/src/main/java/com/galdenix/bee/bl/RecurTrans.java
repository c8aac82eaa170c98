/*
 * Maintains a recurring schedule: a master row in RECUR keyed by recurno, with one detail row per
 * occurrence. New resets the defaults. processRecurringObject or LoadID then supplies the
 * RecurringObject that describes the source document, and while one is held, changes to recurcount
 * or recurtype regenerate the detail rows through RecurringProcessor. Save validates the master
 * first, LoadID refreshes executed occurrences from the documents they produced, and
 * checkVersioning stops a void when the stored version is newer.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.util.recurring.RecurringException;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.bee.bl.util.recurring.RecurringProcessor;
import com.galdenix.bee.bl.util.recurring.SPRecurringNew;
import com.galdenix.bee.bl.util.recurring.SPRecurringVoid;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecurTrans extends BTrans implements PropertyChangeListener {

    private static final Logger logger = LoggerFactory.getLogger(RecurTrans.class);
    /**
     * There is one table object per source document type. LoadID uses the one matching reftype to
     * read back each executed occurrence.
     */
    private final Recur recur = (Recur) BTableProvider.createTable(Recur.class);
    private final RecurD recurD = (RecurD) BTableProvider.createTable(RecurD.class);
    private final Sale sale = (Sale) BTableProvider.createTable(Sale.class);
    private final Purc purc = (Purc) BTableProvider.createTable(Purc.class);
    private final Pay pay = (Pay) BTableProvider.createTable(Pay.class);
    private final CsTr cstr = (CsTr) BTableProvider.createTable(CsTr.class);
    private final Rcv rcv = (Rcv) BTableProvider.createTable(Rcv.class);
    private final StTr sttr = (StTr) BTableProvider.createTable(StTr.class);
    private final Jnl jnl = (Jnl) BTableProvider.createTable(Jnl.class);
    /**
     * Source of the schedule's detail rows. It is null until processRecurringObject or LoadID sets
     * it, New clears it, and generateRecurDetail does nothing while it is null.
     */
    private RecurringObject recurringObject;
    private final SPRecurringNew spRecurringNew = new SPRecurringNew();
    private final SPRecurringVoid spRecurringVoid = new SPRecurringVoid();
    private final LocaleInstance locale = LocaleInstance.getInstance();
    /**
     * Reused for every version query, so checkVersioning closes it before replacing the query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    public RecurTrans() {
        // The master key column is recurno. The two SP objects are then registered through
        // setspNew and setspVoid on the base class.
        super(BDM.getDefault(), "RECUR", null, null, "recurno", "Recurring");
        setMaster(recur);
        addDetail(recurD);
        setspNew(spRecurringNew);
        setspVoid(spRecurringVoid);
        initListener();
    }

    private void initListener() {
        // Only these two master properties trigger regeneration of the detail rows, as handled in
        // propertyChange.
        recur.addPropertyChangeListener("recurcount", this);
        recur.addPropertyChangeListener("recurtype", this);
    }

    private void setDefaultValues() {
        getDataSetMaster().setString("recurno", "AUTO");
        getDataSetMaster().setBoolean("active", true);
        getDataSetMaster().setBoolean("finished", false);
        // recurcount starts at 2, the lowest value validateData accepts.
        getDataSetMaster().setShort("recurcount", (short) 2);
    }

    private void validateData() throws Exception {
        // Checks run in this order and stop at the first failure, each throwing
        // IllegalArgumentException with a localized message. An empty recurno fails just like a
        // null one.
        if (getDataSetMaster().isNull("recurno")
            || getDataSetMaster().getString("recurno").length() == 0) {
            throw new IllegalArgumentException(getResourcesBL("ex.recurno"));
        } else if (getDataSetMaster().isNull("recurtype")) {
            throw new IllegalArgumentException(getResourcesBL("ex.recurtype"));
        } else if (getDataSetMaster().isNull("recurcount")
                   || getDataSetMaster().getShort("recurcount") < 2) {
            throw new IllegalArgumentException(getResourcesBL("ex.recurcount"));
        } else if (getDataSetMaster().isNull("reftype")) {
            throw new IllegalArgumentException(getResourcesBL("ex.reftype"));
        } else if (getDataSetMaster().isNull("refno")) {
            throw new IllegalArgumentException(getResourcesBL("ex.refno"));
        }
    }

    public void New() {
        // Clearing the held object first means setting the defaults, including recurcount, cannot
        // regenerate detail rows from a previous schedule.
        recurringObject = null;
        super.New();
        // Defaults are written after super.New, so they apply to the fresh master row.
        setDefaultValues();
    }

    public void Save() throws Exception {
        // Validation runs before super.Save, so an invalid master throws before anything is saved.
        validateData();
        super.Save();
    }
    
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        // These values are captured from the loaded record before the refresh below.
        getDataSetDetail().goToRow(0);
        final java.sql.Date refDate = getDataSetDetail().getDate("recurddate");
        final BigDecimal recurDTotal = getDataSetDetail().getBigDecimal("recurdtotal");
        final String refDesc = getDataSetDetail().getString("recurddesc");
        final String refType = getDataSetMaster().getString("reftype");
        final String refNo = getDataSetMaster().getString("refno");
        getDataSetDetail().getString("recurdref");
        getDataSetDetail().getBigDecimal("recurdtotal");
        
        // Every getter returns a value captured above except getRecurringNumber, which reads
        // recurno from the master on each call.
        recurringObject = new RecurringObject() {

            @Override
            public boolean isRecurring() {
                return true;
            }

            @Override
            public Date getReferenceDate() {
                return refDate;
            }

            @Override
            public BigDecimal getReferenceTotal() {
                return recurDTotal;
            }

            @Override
            public String getReferenceDesc() {
                return refDesc;
            }

            @Override
            public String getReferenceType() {
                return refType;
            }

            @Override
            public String getReferenceNumber() {
                return refNo;
            }

            @Override
            public boolean isRecurringEnabled() {
                return true;
            }

            @Override
            public String getRecurringNumber() {
                return getDataSetMaster().getString("recurno");
            }
        };
        
        // Each executed occurrence is refreshed from the document named in its recurdref, chosen
        // by a case-insensitive match on reftype. Rows not yet executed, and unmatched types, are
        // left as they are.
        String reftype = getDataSetMaster().getString("reftype");
        for (int i=0; i<getDataSetDetail().getRowCount(); i++){
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail().getBoolean("executed")){
                if (reftype.equalsIgnoreCase("SALE")){
                    sale.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc", sale.getDataSet().getString("salenote"));
                    // Sale and purchase totals come from basesubtotal, while the other types read
                    // their own amount column.
                    getDataSetDetail().setBigDecimal("recurdtotal", sale.getDataSet().getBigDecimal("basesubtotal"));
                }else if (reftype.equalsIgnoreCase("PURC")){
                    purc.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc", purc.getDataSet().getString("purcnote"));
                    getDataSetDetail().setBigDecimal("recurdtotal", purc.getDataSet().getBigDecimal("basesubtotal"));
                }else if (reftype.equalsIgnoreCase("PAY")){
                    pay.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc", pay.getDataSet().getString("paynote"));
                    getDataSetDetail().setBigDecimal("recurdtotal", pay.getDataSet().getBigDecimal("totpayamt"));
                }else if (reftype.equalsIgnoreCase("CSTR")){
                    cstr.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc", cstr.getDataSet().getString("cstrnote"));
                    getDataSetDetail().setBigDecimal("recurdtotal", cstr.getDataSet().getBigDecimal("cstramt"));
                }else if(reftype.equalsIgnoreCase("JNL")){
                    jnl.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc", jnl.getDataSet().getString("jnlnote"));
                    getDataSetDetail().setBigDecimal("recurdtotal", jnl.getDataSet().getBigDecimal("jnlamt"));
                }else if(reftype.equalsIgnoreCase("RCV")){
                    rcv.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc", rcv.getDataSet().getString("rcvnote"));
                    getDataSetDetail().setBigDecimal("recurdtotal", rcv.getDataSet().getBigDecimal("totrcvamt"));
                }else if(reftype.equalsIgnoreCase("STTR")){
                    // Stock transfers refresh only the description, so recurdtotal keeps its
                    // stored value.
                    sttr.LoadID(getDataSetDetail().getString("recurdref"));
                    getDataSetDetail().setString("recurddesc",sttr.getDataSet().getString("sttrnote"));
                }
            }
        }
    }

    public void processRecurringObject(RecurringObject recurringObject)
            throws RecurringException {
        // A null object is rejected with RecurringException before any field is touched.
        if (recurringObject == null) {
            throw new RecurringException("Obyek Rekuring tidak boleh null !");
        }
        // The object is stored before the master columns change. If setting recurtype fires a
        // property change, generateRecurDetail already sees the new object.
        this.recurringObject = recurringObject;
        // Every schedule started this way begins as DAILY, and its reference type and number are
        // copied from the object.
        getDataSetMaster().setString("recurtype", RecurringProcessor.DAILY);
        getDataSetMaster().setString("reftype", recurringObject.getReferenceType());
        getDataSetMaster().setString("refno", recurringObject.getReferenceNumber());
    }

    private void generateRecurDetail() {
        // Without a held object there is nothing to expand. Property changes after New and before
        // processRecurringObject or LoadID therefore do nothing.
        if (recurringObject != null) {
            RecurringProcessor.processRecurDetail(this, recurringObject);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        // Names are compared without regard to case, and either of the two registered properties
        // triggers regeneration.
        if ("recurcount".equalsIgnoreCase(propertyName)
            || "recurtype".equalsIgnoreCase(propertyName)) {
            generateRecurDetail();
        }
    }

    public String getResourcesBL(String key) {
        return locale.getMessageBL(getClass(), key);
    }

    public String getResourcesUI(String key) {
        return locale.getMessageUI(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return locale.getMessageLib(getClass(), key);
    }

    @PreVoidEvent
    public void checkVersioning() throws Exception {
        // Runs before a void. The shared dataset is closed first because its query is replaced on
        // every call.
        if (qds.isOpen()) {
            qds.close();
        }
        // recurno is quoted with BHelp.QuoteSingle before being formatted into the SQL text.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT version FROM recur WHERE recurno=%s",
                BHelp.QuoteSingle(getDataSetMaster().getString("recurno")))));
        qds.open();

        Long version = qds.getLong("version");
        // Example: if the loaded master holds version 4 and the table now holds 5, compareTo is
        // positive and the void stops with the ex.version message. Equal versions pass.
        if (version.compareTo(getDataSetMaster().getLong("version")) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance()
                    .getMessageBL(null, "ex.version"));
        }
    }


}
