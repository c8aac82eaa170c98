/*
 * Swing internal frame for entering one manufacturing document, built from three transactions:
 * mfgTrans holds the header, mfgmTrans the material rows and mfgpTrans the product rows, and each
 * set of rows has its own tab table. The constructor's mode decides the permission object id,
 * which subclasses of the child transactions are built, and whether the BoM picker and free row
 * editing are offered. Toolbar events call doNew, doOpen, doEdit, doSave, doVoid and doCancel,
 * which load or write all three transactions together and move the shared BdbState between 0, 1
 * and 2. propertyChange listens to that state and to the header's mfgitype to keep panels, the
 * draft checkbox and the BoM type in step. cekEditable reads the loaded mfgstatus to decide which
 * of the close and reopen buttons are shown.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.MfgM;
import com.galdenix.bee.bl.MfgMD;
import com.galdenix.bee.bl.MfgMTrans;
import com.galdenix.bee.bl.MfgP;
import com.galdenix.bee.bl.MfgPD;
import com.galdenix.bee.bl.MfgPTrans;
import com.galdenix.bee.bl.MfgTrans;
import com.galdenix.bee.bl.PIDMfg;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.listener.MfgPItemHintFilter;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikBom;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ValidationException;

import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmMFGSimple extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter {

    /**
     * Returns the header transaction, the one both child transactions are added to in prepareMode.
     * In manual mode this is the anonymous subclass built there, not the instance from the field
     * initializer.
     */
    @Override
    public BTrans getTrans() {
        return mfgTrans;
    }

    /**
     * Chooses the form's behaviour. BOM_ORIENTED uses OBJID_BOM, shows the BoM picker and fills
     * rows from a BoM. MANUAL_ORIENTED uses OBJID_MANUAL, hides the picker, makes every detail
     * column editable, adds the F8/F9 item keys and tolerates a missing BoM during validation.
     */
    public static enum MFG_MODE {
        BOM_ORIENTED,
        MANUAL_ORIENTED
    };
    /**
     * Shared by every instance; each caught exception in this form is logged here with an empty
     * message text.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmMFGSimple.class);
    /**
     * Permission object id passed to BAuthMgr, the toolbar and mfgTrans. It starts at the BoM
     * value so the field initializers below can already query BAuthMgr. prepareMode then
     * overwrites it for the chosen mode, before initForm hands it to the toolbar.
     */
    private String OBJID = "615005";
    private final String OBJID_BOM = "615005";
    private final String OBJID_MANUAL = "615006";
    /**
     * Lookup tables used only by doOpen and doEdit, which load them filtered by mfgno to find the
     * material and product document numbers that belong to a header.
     */
    private final MfgM mfgm = BTableProvider.createTable(MfgM.class);
    private final MfgP mfgp = BTableProvider.createTable(MfgP.class);
    /**
     * Header transaction. In manual mode prepareMode replaces this instance with a subclass before
     * any component is created, so every binding in initComponents goes to the replacement.
     */
    private MfgTrans mfgTrans = new MfgTrans("S");
    /**
     * Null until prepareMode builds them; initComponents, initTable and initForm all dereference
     * them, which is why the constructor runs prepareMode first.
     */
    private MfgMTrans mfgmTrans;
    private MfgPTrans mfgpTrans;
    /**
     * Edit state shared with the toolbar. doNew sets 1, doOpen and doEdit set 2, and cancel, save,
     * close and void set 0. propertyChange reacts to each change of its "state" property.
     */
    private final BdbState state = new BdbState();
    /**
     * Number of the document last picked in doOpen or loaded by doEdit. refresh and doVoid reload
     * by it and skip the reload when it is null. doNew, doCancel and initForm clear it.
     */
    private String mfgno = null;
    /**
     * Menu shown by the New toolbar button in BoM mode, offering an MFG and a DMFG document; its
     * items are added in initExpandToolbar.
     */
    private final JPopupMenu popupNew = new JPopupMenu();
    private JButton btnCloseMfg;
    private JButton btnOpenMfg;
    /**
     * These four permission flags are first read with the initial OBJID while the object is being
     * built. prepareMode reads them again with the mode's own OBJID, so everything after the
     * constructor sees the second values.
     */
    private boolean CLOSE_ENB = BAuthMgr.getDefault().getAuth(
            OBJID, "CLOSE");
    private boolean REOPEN_ENB = BAuthMgr.getDefault().getAuth(
            OBJID, "REOPN");
    private boolean ENABLE_QTY_M = BAuthMgr.getDefault().getAuth(
            OBJID, "QTY_M");
    private boolean ENABLE_QTY_P = BAuthMgr.getDefault().getAuth(
            OBJID, "QTY_P");
    /**
     * Source of every translated string; getResourcesUI, getResourcesBL and getResourcesLib look
     * their keys up against this class.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    private MFG_MODE mode;
    /**
     * Suffixes appended to every title and form label, set once in prepareMode. For example, the
     * "title" text plus " - BoM" gives the BoM-mode window title. initLang, cekEditable and the
     * New actions all use them.
     */
    private String labelFormSubtitle;
    private String subtitle;
    /**
     * Warehouse id read from the WHMFG registry key. When it is not null, it is written into the
     * whid of each new material and product row.
     */
    private String whMfg;

    /**
     * Order matters here. prepareMode must run before initForm, because initComponents binds the
     * tables to mfgmTrans and mfgpTrans, which are null until prepareMode creates them. setupMode
     * runs last because it hides components that only exist once initComponents has run.
     */
    public FrmMFGSimple(MFG_MODE mode) {
        this.mode = mode;
        prepareMode();
        initForm();
        setupMode();
    }

    /**
     * Defaults to the BoM-oriented form.
     */
    public FrmMFGSimple() {
        this(MFG_MODE.BOM_ORIENTED);
    }
    /**
     * Written after the constructors, but as an instance field initializer it is already read from
     * the registry when the constructor body reaches initTable. In BoM mode it decides whether
     * detail rows can be edited, appended or deleted.
     */
    private final boolean MFG_BOM_EDIT
            = Reg.getInstance().getValueBoolean("MFG_BOM_EDIT");

    /**
     * Builds and translates the components, sets up the detail columns, then links the toolbar to
     * state, OBJID and the auth manager. initListener comes before state.setState(BdbState.stNONE), so any state
     * event from that call already reaches propertyChange. The close and open buttons only exist
     * after initExpandToolbar and start hidden until cekEditable or a status action shows them.
     */
    private void initForm() {
        initComponents();
        initLang();
        initTable();
        initMnemonic();
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        mfgTrans.setOBJID(OBJID);
        initListener();
        state.setState(BdbState.stNONE);
        initExpandToolbar();
        initExpandComponent();
        cekEditable();
        if (null != btnCloseMfg) {
            btnCloseMfg.setVisible(false);
        }
        if (null != btnOpenMfg) {
            btnOpenMfg.setVisible(false);
        }
        // Cleared so that a refresh before any document has been opened does nothing.
        mfgno = null;
        ((MfgMD) mfgmTrans.getDetail()).setBDBExceptionHandler(
                BDBExceptionHandler.getInstance());
        ((MfgPD) mfgpTrans.getDetail()).setBDBExceptionHandler(
                BDBExceptionHandler.getInstance());

    }

    /**
     * Builds the mode-specific transactions and permission flags before any UI exists. Both
     * branches give new child rows a row number and the default warehouse. Manual mode also wraps
     * mfgTrans so that the missing-BoM check is relaxed, and marks the first product row as the
     * main product.
     */
    private void prepareMode() {
        if (MFG_MODE.MANUAL_ORIENTED.equals(mode)) {
            OBJID = OBJID_MANUAL;
            CLOSE_ENB = BAuthMgr.getDefault().getAuth(
                    OBJID, "CLOSE");
            REOPEN_ENB = BAuthMgr.getDefault().getAuth(
                    OBJID, "REOPN");
            ENABLE_QTY_M = BAuthMgr.getDefault().getAuth(
                    OBJID, "QTY_M");
            ENABLE_QTY_P = BAuthMgr.getDefault().getAuth(
                    OBJID, "QTY_P");
            whMfg = Reg.getInstance().getValueString("WHMFG");
            // Replaces the field's default header instance. No component exists yet, so the draft
            // checkbox, pickers, note panel and status bar all bind to this subclass's master.
            mfgTrans = new MfgTrans("S") {

                @Override
                public void validateData() throws Exception {
                    // Manual mode works without a BoM, so the missing-BoM error is ignored
                    try {
                        super.validateData();
                    } catch (Exception ex) {
                        // Any other message is rethrown unchanged, so only that one check is
                        // relaxed. The match is a substring test on the exception text, so the
                        // suppression depends on that exact wording.
                        if (ex.getMessage().indexOf("Pilih B.o.M. !") < 0) {
                            throw ex;
                        }
                    }
                }

            };
            // Material rows in manual mode. For ROW_ADDED events on a row whose mfgmno is
            // still null, the row number and default warehouse are filled in before the base class
            // handles the event.
            mfgmTrans = new MfgMTrans() {

                @Override
                public void dataChanged(DataChangeEvent dataChangeEvent) {
                    DataSet ds = mfgmTrans.getDataSetDetail();
                    if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                        if (ds.isNull("mfgmno")) {
                            // The row number comes from the cursor position plus one; for example,
                            // a row at index 2 gets mfgmdno 3. The value is cast to short, so
                            // numbering wraps after 32767 rows.
                            ds.setShort("mfgmdno",
                                    (short) (ds.getRow() + 1));
                            if (null != whMfg) {
                                ds.setString("whid", whMfg);
                            }
                        }
                    }
                    // The base handler runs after the defaults are written, so it receives the row
                    // with mfgmdno and whid already filled in.
                    super.dataChanged(dataChangeEvent);
                }

                // Copies the header's number, date and draft flag into the material master through
                // updateMfgM.
                public void processAfterParent() {
                    updateMfgM();
                }

            };
            // Product rows in manual mode: the same numbering and warehouse defaults as the
            // material rows, plus a main-product default for the first row.
            mfgpTrans = new MfgPTrans() {

                @Override
                public void dataChanged(DataChangeEvent dataChangeEvent) {
                    DataSet ds = mfgpTrans.getDataSetDetail();
                    if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                        if (ds.isNull("mfgpno")) {
                            ds.setShort("mfgpdno",
                                    (short) (ds.getRow() + 1));
                            if (null != whMfg) {
                                ds.setString("whid", whMfg);
                            }
                            // the first product row becomes the main product
                            if(ds.getRowCount()==1){
                                // The single product row gets the full share of 100 percent. A
                                // second or later row leaves mfgpdpercent and ismainprd untouched
                                // here, because the row count is then above 1.
                                ds.setBigDecimal("mfgpdpercent", new BigDecimal(100));
                                ds.setBoolean("ismainprd", true);
                            }
                        }
                    }
                    super.dataChanged(dataChangeEvent);
                }

                // Copies the header's number, date and draft flag into the product master through
                // updateMfgP.
                public void processAfterParent() {
                    updateMfgP();
                }

            };
        } else {
            // BoM mode keeps the plain mfgTrans, so a missing BoM stays a validation error. Its
            // child rows get the same numbering and warehouse defaults but no main-product
            // default.
            OBJID = OBJID_BOM;
            CLOSE_ENB = BAuthMgr.getDefault().getAuth(
                    OBJID, "CLOSE");
            REOPEN_ENB = BAuthMgr.getDefault().getAuth(
                    OBJID, "REOPN");
            ENABLE_QTY_M = BAuthMgr.getDefault().getAuth(
                    OBJID, "QTY_M");
            ENABLE_QTY_P = BAuthMgr.getDefault().getAuth(
                    OBJID, "QTY_P");
            whMfg = Reg.getInstance().getValueString("WHMFG");

            mfgmTrans = new MfgMTrans() {

                public void processAfterParent() {
                    updateMfgM();
                }

                @Override
                public void dataChanged(DataChangeEvent dataChangeEvent) {
                    DataSet ds = mfgmTrans.getDataSetDetail();
                    if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                        if (ds.isNull("mfgmno")) {
                            ds.setShort("mfgmdno",
                                    (short) (ds.getRow() + 1));
                            if (null != whMfg) {
                                ds.setString("whid", whMfg);
                            }
                        }
                    }
                    super.dataChanged(dataChangeEvent);
                }
            };
            mfgpTrans = new MfgPTrans() {

                public void processAfterParent() {
                    updateMfgP();
                }

                @Override
                public void dataChanged(DataChangeEvent dataChangeEvent) {
                    DataSet ds = mfgpTrans.getDataSetDetail();
                    if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                        if (ds.isNull("mfgpno")) {
                            ds.setShort("mfgpdno",
                                    (short) (ds.getRow() + 1));
                            if (null != whMfg) {
                                ds.setString("whid", whMfg);
                            }
                        }
                    }
                    super.dataChanged(dataChangeEvent);
                }

            };
        }
        // Attaching both children makes mfgTrans their parent. The children's processAfterParent
        // hooks then copy header values from it.
        mfgTrans.addChild(mfgmTrans);
        mfgTrans.addChild(mfgpTrans);
        // The label uses upper case (" - MANUAL") and the window title mixed case (" - Manual");
        // both follow the mode picked at construction and never change afterwards.
        labelFormSubtitle = MFG_MODE.MANUAL_ORIENTED.equals(mode)
                ? " - MANUAL" : " - BoM";
        subtitle = MFG_MODE.MANUAL_ORIENTED.equals(mode)
                ? " - Manual" : " - BoM";
    }

    /**
     * Keeps the material master in line with the header: mfgno is copied as is, mfgdate goes into
     * mfgmdate and isdraft is copied as is. This overwrites the "AUTO" number that doNew puts
     * there.
     */
    private void updateMfgM() {
        mfgmTrans.getDataSetMaster().setString("mfgno",
                mfgTrans.getDataSetMaster().getString("mfgno"));
        mfgmTrans.getDataSetMaster().setDate("mfgmdate",
                mfgTrans.getDataSetMaster().getDate("mfgdate"));
        mfgmTrans.getDataSetMaster().setBoolean("isdraft",
                mfgTrans.getDataSetMaster().getBoolean("isdraft"));
    }

    /**
     * Same copy as updateMfgM for the product master, with mfgdate going into mfgpdate.
     */
    private void updateMfgP() {
        mfgpTrans.getDataSetMaster().setString("mfgno",
                mfgTrans.getDataSetMaster().getString("mfgno"));
        mfgpTrans.getDataSetMaster().setDate("mfgpdate",
                mfgTrans.getDataSetMaster().getDate("mfgdate"));
        mfgpTrans.getDataSetMaster().setBoolean("isdraft",
                mfgTrans.getDataSetMaster().getBoolean("isdraft"));
    }

    /**
     * Hides the BoM label and picker in manual mode. It must run after initComponents has created
     * them, which is why the constructor calls it last.
     */
    private void setupMode() {

        if (MFG_MODE.MANUAL_ORIENTED.equals(mode)) {
            jLabel9.setVisible(false);
            pikBom1.setVisible(false);
        }
    }

    /**
     * The state listener drives all enabling. The mfgitype listener on the header master keeps
     * pikBom1 limited to BoMs of the same type as the document.
     */
    private void initListener() {
        state.addPropertyChangeListener("state", this);
        mfgTrans.getMaster().addPropertyChangeListener("mfgitype", this);
    }

    /**
     * Enables or disables both input panels and the two pickers together. The close and open
     * buttons follow only in states 1 and 2; in any other state their enabled flag is left as it
     * was.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledPanel(jPanel10, enabled);
        if (state.getState() == BdbState.stNEW) {
            btnCloseMfg.setEnabled(enabled);
            btnOpenMfg.setEnabled(enabled);
        }
        if (state.getState() == BdbState.stEDIT) {
            btnCloseMfg.setEnabled(enabled);
            btnOpenMfg.setEnabled(enabled);
        }
        pikCust1.setEnabled(enabled);
        pikBom1.setEnabled(enabled);
    }

    /**
     * Decides which detail columns are editable. Every column first gets the mode default: true in
     * manual mode, MFG_BOM_EDIT in BoM mode. After UIMgr.setDataSetDetailTrans, a fixed set of
     * columns is made editable regardless, and qty and qtyx follow the QTY_M and QTY_P
     * permissions. For example, in BoM mode with MFG_BOM_EDIT false, material rows still accept
     * itemidsub, whid, pid and the note, but no other columns.
     */
    private void initTable() {
        boolean columnIsEditable = MFG_MODE.MANUAL_ORIENTED.equals(mode);
        if (columnIsEditable) {
            // Manual mode always allows deleting and appending rows; BoM mode allows them only
            // when MFG_BOM_EDIT is true.
            jBdbTable1.setEnableDeleteAction(columnIsEditable);
            jBdbTable1.setEnabledAppendRow(columnIsEditable);
        } else {
            jBdbTable1.setEnableDeleteAction(MFG_BOM_EDIT);
            jBdbTable1.setEnabledAppendRow(MFG_BOM_EDIT);
        }

        DataSet dsm = mfgmTrans.getDataSetDetail();
        for (int i = 0; i < dsm.getColumnCount(); i++) {
            dsm.getColumn(i).setEditable(columnIsEditable
                    ? columnIsEditable : MFG_BOM_EDIT);
        }
        // The specific overrides below come after this UIMgr call, so they decide the final
        // editable flag of those columns.
        UIMgr.setDataSetDetailTrans(dsm);
        // Material rows expose itemidsub as their editable item column, with a 12-character width
        // and a caption taken from MfgMD's business-layer messages.
        dsm.getColumn("itemidsub").setEditable(true);
        dsm.getColumn("itemidsub").setWidth(12);
        dsm.getColumn("itemidsub").setCaption(
                l.getMessageBL(MfgMD.class, "col.itemidsub")
        );
        dsm.getColumn("whid").setEditable(true);
        dsm.getColumn("pid").setEditable(true);
        dsm.getColumn("qty").setEditable(ENABLE_QTY_M);
        dsm.getColumn("qtyx").setEditable(ENABLE_QTY_M);
        dsm.getColumn("mfgmdnote").setEditable(true);

        DataSet dsp = mfgpTrans.getDataSetDetail();
        for (int i = 0; i < dsp.getColumnCount(); i++) {
            dsp.getColumn(i).setEditable(columnIsEditable
                    ? columnIsEditable : MFG_BOM_EDIT);
        }
        // Product rows get MfgPItemHintFilter as the hint filter for item entry.
        UIMgr.setDataSetDetailTrans(dsp, null, null,
                new MfgPItemHintFilter());
        dsp.getColumn("itemid").setEditable(true);
        dsp.getColumn("whid").setEditable(true);
        dsp.getColumn("pid").setEditable(true);
        dsp.getColumn("qty").setEditable(ENABLE_QTY_P);
        dsp.getColumn("qtyx").setEditable(ENABLE_QTY_P);
        dsp.getColumn("mfgpdnote").setEditable(true);
        // ismainprd and mfgpdpercent stay editable in both modes, so the manual-mode default of
        // 100 percent on the first row can be changed.
        dsp.getColumn("ismainprd").setEditable(true);
        dsp.getColumn("mfgpdpercent").setEditable(true);
    }
    /**
     * Draft flag of the record as last loaded or created. While it is true, cekEditable hides both
     * the close and reopen buttons, so a draft document can be neither closed nor reopened from
     * this form.
     */
    private boolean previousDraft = false;

    /**
     * Runs on load, refresh and every tab switch. In state 2 with a non-draft record, mfgstatus
     * sets the buttons. P shows close when CLOSE_ENB is set and hides reopen. F shows reopen when
     * REOPEN_ENB is set and hides close. D shows close when CLOSE_ENB is set and hides reopen.
     * Afterwards, in any state, the title and label switch
     * between the MFG and DMFG texts.
     */
    private void cekEditable() {
        if (state.getState() == BdbState.stEDIT) {
            if (previousDraft) {
                btnCloseMfg.setVisible(false);
                btnOpenMfg.setVisible(false);
            } else if (jTabbedPane1.getSelectedComponent().getName().equalsIgnoreCase("bahan")) {
                if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("P")) {
                    btnCloseMfg.setVisible(CLOSE_ENB);
                    btnCloseMfg.setEnabled(CLOSE_ENB);
                    btnOpenMfg.setVisible(false);
                    btnOpenMfg.setEnabled(false);
                } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("F")) {
                    btnCloseMfg.setVisible(false);
                    btnCloseMfg.setEnabled(false);
                    btnOpenMfg.setVisible(REOPEN_ENB);
                    btnOpenMfg.setEnabled(REOPEN_ENB);
                } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("D")) {
                    btnCloseMfg.setVisible(CLOSE_ENB);
                    btnCloseMfg.setEnabled(CLOSE_ENB);
                    btnOpenMfg.setVisible(false);
                }
            } else if (jTabbedPane1.getSelectedComponent().getName().equalsIgnoreCase("produk")) {
                if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("P")) {
                    btnCloseMfg.setVisible(CLOSE_ENB);
                    btnCloseMfg.setEnabled(CLOSE_ENB);
                    btnOpenMfg.setVisible(false);
                    btnOpenMfg.setEnabled(false);
                } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("F")) {
                    btnCloseMfg.setVisible(false);
                    btnCloseMfg.setEnabled(false);
                    btnOpenMfg.setVisible(REOPEN_ENB);
                    btnOpenMfg.setEnabled(REOPEN_ENB);
                } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("D")) {
                    btnCloseMfg.setVisible(CLOSE_ENB);
                    btnCloseMfg.setEnabled(CLOSE_ENB);
                    btnOpenMfg.setVisible(false);
                }
            }

        }
        // An mfgitype other than MFG or DMFG leaves the current title and label unchanged.
        if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")) {
            setTitle(getResourcesUI("title") + subtitle);
            labelForm.setText(getResourcesUI("jLabel1.text") + labelFormSubtitle);
        } else if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("DMFG")) {
            setTitle(getResourcesUI("title2") + subtitle);
            labelForm.setText(getResourcesUI("jLabel1.text2") + labelFormSubtitle);
        }
    }

    private void initExpandComponent() {
        // Puts the draft checkbox into the toolbar's extra area, next to the expand buttons added
        // below.
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
    }

    /**
     * Creates the close and reopen buttons in the toolbar's extra area, plus the two items of the
     * New popup. The DMFG item calls doNew first, so the fresh header exists before mfgitype is
     * written into it. That write also fires the mfgitype listener, which switches pikBom1 to DMFG
     * BoMs.
     */
    private void initExpandToolbar() {
        btnCloseMfg = new JButton();
        btnCloseMfg.setText(getResourcesUI("btnclose.text"));
        btnCloseMfg.setToolTipText(getResourcesUI("btnclose.text"));
        btnCloseMfg.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png")));
        btnCloseMfg.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CloseMFG();
            }
        });
        jBToolbar1.addExpandButton(btnCloseMfg);

        btnOpenMfg = new JButton();
        btnOpenMfg.setText(getResourcesUI("btnopen.text"));
        btnOpenMfg.setToolTipText(getResourcesUI("btnopen.text"));
        btnOpenMfg.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png")));
        btnOpenMfg.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                OpenMfg();
            }
        });
        jBToolbar1.addExpandButton(btnOpenMfg);

        JMenuItem menuNew = new JMenuItem("New Produksi");
        menuNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createNewMFG();
            }
        });
        popupNew.add(menuNew);

        menuNew = new JMenuItem("New De-Produksi");
        menuNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doNew();
                mfgTrans.getDataSetMaster().setString("mfgitype", "DMFG");
                setTitle(getResourcesUI("title2") + subtitle);
                labelForm.setText(getResourcesUI("jLabel1.text2") + labelFormSubtitle);
            }
        });
        popupNew.add(menuNew);
    }

    /**
     * Starts a new production (mfgitype MFG, as the de-production entry writes DMFG) and shows the
     * MFG title and label.
     */
    private void createNewMFG() {
        doNew();
        mfgTrans.getDataSetMaster().setString("mfgitype", "MFG");
        setTitle(getResourcesUI("title") + subtitle);
        labelForm.setText(getResourcesUI("jLabel1.text") + labelFormSubtitle);
    }

    /**
     * Only documents with status P or D can be closed; any other status gets the ex.close error
     * and MfgClose is never called. After a successful close, the record is reloaded through
     * refresh, state goes to 0 and both buttons end up hidden. On an exception, state is set back
     * to 2 so the form stays in edit state while the error is shown.
     */
    private void CloseMFG() {
        try {
            if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("P")
                    || mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("D")) {
                mfgTrans.MfgClose();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.close"), this);
                btnCloseMfg.setVisible(false);
                btnOpenMfg.setVisible(REOPEN_ENB);
                refresh();
                state.setState(BdbState.stNONE);
                btnOpenMfg.setVisible(false);
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.close"));
            }
        } catch (Exception ex) {
            state.setState(BdbState.stEDIT);
            logger.error("", ex);
            UIMgr.showErrorDialog(getResourcesUI("ex.close"), ex);
        }
    }

    /**
     * Only status F can be reopened through MfgReOpen; any other status gets the ex.open error.
     * After success, close follows CLOSE_ENB, reopen is hidden and the record is reloaded through
     * refresh. State is not changed here, on success or on failure.
     */
    private void OpenMfg() {
        try {
            if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("F")) {
                mfgTrans.MfgReOpen();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.open"), this);
                btnCloseMfg.setVisible(CLOSE_ENB);
                btnOpenMfg.setVisible(false);
                refresh();
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.open"));
            }
        } catch (Exception ex) {
            logger.error("", ex);
            UIMgr.showErrorDialog(getResourcesUI("ex.open"), ex);
        }
    }

    /**
     * Reloads only the header by mfgno, resets previousDraft from the reloaded master and
     * reapplies cekEditable; the child transactions are not reloaded. Exceptions are logged
     * without a dialog, and a null mfgno makes the whole method do nothing.
     */
    private void refresh() {
        if (mfgno != null) {

            try {
                mfgTrans.LoadID(mfgno);
                mfgTrans.refresh(mfgno);
                previousDraft = mfgTrans.getDataSetMaster().getBoolean("isdraft");
                cekEditable();
            } catch (Exception ex) {
                logger.error("", ex);
            }

        }
    }

    /**
     * Sets the doChanged flag of the BoM and customer pickers. doSaveData clears it just before
     * Save and restores it in its finally block on every path.
     */
    private void switchCompFlag(boolean enabled) {
        pikBom1.setDoChanged(enabled);
        pikCust1.setDoChanged(enabled);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        chkIsDraft = new JdbCheckBox();
        jPanel1 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel10 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jTabbedPane2 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel8 = new JPanel();
        jLabel6 = new JLabel();
        pikCust1 = new PikCust();
        jLabel9 = new JLabel();
        pikBom1 = new PikBom();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jdbTextField1 = new JdbTextField();
        jLabel13 = new JLabel();
        pikEmp1 = new PikEmp();
        pnlAcc = new JPanel();
        jLabel12 = new JLabel();
        pikAccWIP = new PikAcc();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        labelForm = new JFormLabel();

        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        // Every header-bound component uses mfgTrans.getDataSetMaster(), so mfgTrans must already
        // be its final instance when this runs; prepareMode guarantees that.
        chkIsDraft.setDataSet(mfgTrans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Manufacture | Produksi");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("mfgnote");
        jNoteBranch1.setDataSet(mfgTrans.getDataSetMaster());

        // The material and product tabs sit below their tables.
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(BUIResources.getDefaultFontBold());
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // cekEditable matches on this component name rather than on the tab title, so initLang can
        // translate the titles without affecting the button logic.
        jPanel5.setName("bahan"); // NOI18N

        jScrollPane1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jScrollPane1KeyPressed(evt);
            }
        });

        // Material table, bound to the material transaction's detail rows; its key handler carries
        // the F1, unit and PID shortcuts.
        jBdbTable1.setDataSet(mfgmTrans.getDataSetDetail());
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Bahan Baku", jPanel5);

        jPanel10.setName("produk"); // NOI18N

        // Product table, bound to the product transaction's detail rows.
        jBdbTable2.setDataSet(mfgpTrans.getDataSetDetail());
        jBdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jBdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Hasil Produksi", jPanel10);

        jTabbedPane2.setFont(BUIResources.getDefaultFontBold());

        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Customer:");

        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(mfgTrans.getDataSetMaster());

        jLabel9.setFont(BUIResources.getDefaultFont());
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("BoM:");

        pikBom1.setColumnName("bomid");
        pikBom1.setDataSet(mfgTrans.getDataSetMaster());
        pikBom1.setOpaque(false);
        // Choosing a BoM replaces the rows of both tables; see pikBom1ActionPerformed.
        pikBom1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikBom1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikBom1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(pikBom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("No.Produksi:");

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Tanggal:");

        jBDatePicker1.setColumnName("mfgdate");
        jBDatePicker1.setDataSet(mfgTrans.getDataSetMaster());

        jdbTextField1.setColumnName("mfgno");
        jdbTextField1.setDataSet(mfgTrans.getDataSetMaster());

        jLabel13.setFont(BUIResources.getDefaultFont());
        jLabel13.setText("Pegawai:");

        pikEmp1.setColumnName("empid");
        pikEmp1.setDataSet(mfgTrans.getDataSetMaster());
        pikEmp1.setOpaque(false);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jTabbedPane2.addTab("Produksi", jPanel2);

        jLabel12.setFont(BUIResources.getDefaultFont());
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Akun W.I.P:");

        pikAccWIP.setColumnName("accwip");
        pikAccWIP.setDataSet(mfgTrans.getDataSetMaster());

        GroupLayout pnlAccLayout = new GroupLayout(pnlAcc);
        pnlAcc.setLayout(pnlAccLayout);
        pnlAccLayout.setHorizontalGroup(
            pnlAccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAccLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikAccWIP, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(248, Short.MAX_VALUE))
        );
        pnlAccLayout.setVerticalGroup(
            pnlAccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAccLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikAccWIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addContainerGap(61, Short.MAX_VALUE))
        );

        jTabbedPane2.addTab("Akuntansi", pnlAcc);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING)
                    .addComponent(jNoteBranch1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTabbedPane2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Delete and print are switched off on the toolbar; the matching listener methods below
        // are empty, and so are doDelete and doPrint.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
        });

        // The status bar follows the header master, the same data set as the number, date and
        // draft fields.
        jBStatusbar1.setDataSet(mfgTrans.getDataSetMaster());

        labelForm.setText("PRODUKSI");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }//GEN-END:initComponents

    /**
     * When a non-empty BoM id is picked, the user is asked for a quantity, which must parse as a
     * BigDecimal, such as "2.5". Both children then import rows from that BoM at that quantity;
     * DMFG documents pass an extra true argument. The material and product rows are cleared only
     * once the import goes ahead.
     */
    private void pikBom1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikBom1ActionPerformed
        if ((pikBom1.getKeyValue() != null)
                && (pikBom1.getKeyValue().length() > 0)) {
            String bomid = pikBom1.getKeyValue();
            BigDecimal qtyInput;
            try {
                qtyInput = new BigDecimal(JOptionPane.showInputDialog(null,
                        getResourcesUI("conftitle.qty"),
                        getResourcesUI("conf.qty"),
                        JOptionPane.QUESTION_MESSAGE));
            } catch (HeadlessException ex) {
                // A headless environment nulls bomid, so nothing is imported and no rows are
                // emptied.
                qtyInput = BigDecimal.ZERO;
                bomid = null;
            } catch (NumberFormatException ex) {
                qtyInput = BigDecimal.ZERO;
                bomid = null;
            } catch (NullPointerException ex) {
                qtyInput = BigDecimal.ZERO;
                bomid = null;
            }
            if (null != bomid) {
                mfgmTrans.getDataSetDetail().emptyAllRows();
                if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")) {
                    mfgmTrans.importBOM(qtyInput, true, bomid);
                } else if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("DMFG")) {
                    mfgmTrans.importBOM(qtyInput, true, bomid, true);
                }
                mfgpTrans.getDataSetDetail().emptyAllRows();
                if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")) {
                    mfgpTrans.importBOM(qtyInput, true, bomid);
                } else if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("DMFG")) {
                    mfgpTrans.importBOM(qtyInput, true, bomid, true);
                }
            }
        }
    }//GEN-LAST:event_pikBom1ActionPerformed

    private void jScrollPane1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jScrollPane1KeyPressed
    }//GEN-LAST:event_jScrollPane1KeyPressed

    /**
     * Key shortcuts for the material table. F1 puts a picked item into itemid. + or - on the
     * Satuan column cycles the row's unit. In manual mode, F8 and F9 open the single and multiple
     * PID search dialogs.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // 112:F1
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg
                    = DialogFactoryUtil.getItemDialog(this.getClass());
            // No item dialog is registered for this frame class, so F1 does nothing.
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();

            // A null or empty selection leaves the row unchanged. An item id the data set rejects
            // raises ValidationException, which is shown as the ex.item error.
            if ((retval != null) && (!retval.equalsIgnoreCase(""))) {
                try {
                    mfgmTrans.getDataSetDetail().setString("itemid", retval);
                } catch (ValidationException ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.item"), ex, this, logger);
                }
            }
        } else //untuk scroll unit
         if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                    && (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan"))) {
                String itemid;
                // Prefers itemidsub when it holds text, so unit cycling follows the item in the
                // editable column; otherwise it falls back to ItemID.
                if (null != mfgmTrans.getDataSetDetail().getString("itemidsub")
                        && mfgmTrans.getDataSetDetail().getString("itemidsub").length() > 0) {
                    itemid = mfgmTrans.getDataSetDetail().getString("itemidsub");
                } else {
                    itemid = mfgmTrans.getDataSetDetail().getString("ItemID");
                }

                if (ItemList.getInstance().isItemValid(itemid)) {
                    // Setting Unit can move the table's focus, so the last visited column and the
                    // selected column index are saved first and restored afterwards. The user
                    // therefore stays on the unit column and can press + or - repeatedly.
                    String cols = mfgmTrans.getDataSetDetail().getLastColumnVisited();
                    int kol = jBdbTable1.getSelectedColumn();
                    // The current unit and the typed character go in. A null result leaves the
                    // unit as it is, for example when there is no further unit in that direction.
                    String newunit = ItemList.getInstance().UnitScroll(itemid, mfgmTrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                    if (newunit != null) {
                        mfgmTrans.getDataSetDetail().setString("Unit", newunit);
                    }
                    mfgmTrans.getDataSetDetail().setLastColumnVisited(cols);
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
                }
            } else if (MFG_MODE.MANUAL_ORIENTED.equals(mode) && evt.getKeyCode() == KeyEvent.VK_F8) {
                // Shared dialog instance, set up with the material transaction and its detail rows
                // before it is shown. Reset is called whether or not a PID was chosen.
                DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
                dlgSearchItemPID.setUsePrice(false);
                dlgSearchItemPID.setItemid(mfgmTrans.getDataSetDetail().getString("itemid"));
                dlgSearchItemPID.setBTrans(mfgmTrans);
                dlgSearchItemPID.setUsePrice(false);
                dlgSearchItemPID.setDetails(mfgmTrans.getDataSetDetail());
                dlgSearchItemPID.setVisible(true);
                Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
                if (localPID != null) {
                    try {
                        // addPID failures are shown as the ex.importitem error rather than
                        // rethrown, so the key handler always finishes and reaches Reset.
                        mfgmTrans.addPID(localPID);
                    } catch (Exception ex) {
                        UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                    }
                }
                dlgSearchItemPID.Reset();
            } else if (MFG_MODE.MANUAL_ORIENTED.equals(mode) && evt.getKeyCode() == KeyEvent.VK_F9) {
                // Same flow as F8, but using the multiple-item PID dialog.
                DlgAddMultiItemPID dlgAddMultiItemPID = DlgAddMultiItemPID.getInstance();
                dlgAddMultiItemPID.setUsePrice(false);
                dlgAddMultiItemPID.setItemid(mfgmTrans.getDataSetDetail().getString("itemid"));
                dlgAddMultiItemPID.setBTrans(mfgmTrans);
                dlgAddMultiItemPID.setUsePrice(false);
                dlgAddMultiItemPID.setDetails(mfgmTrans.getDataSetDetail());
                dlgAddMultiItemPID.setVisible(true);
                Pid localPID = (Pid) dlgAddMultiItemPID.getSelectedObject();
                if (localPID != null) {
                    try {
                        mfgmTrans.addPID(localPID);
                    } catch (Exception ex) {
                        UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                    }
                }
                dlgAddMultiItemPID.Reset();
            }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Key shortcuts for the product table. F1 puts a picked item into itemid, F3 imports a
     * manufacturing PID, and + or - on the Satuan column cycles the unit.
     */
    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg
                    = DialogFactoryUtil.getItemDialog(this.getClass());
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();

            if ((retval != null) && (!retval.equalsIgnoreCase(""))) {
                try {
                    mfgpTrans.getDataSetDetail().setString("itemid", retval);
                } catch (ValidationException ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.item"), ex, this, logger);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // The cursor row is remembered because addPID can move it. goToRow then returns the
            // user to the row they were on, for example row 4 stays row 4 after the import.
            int curcor = mfgpTrans.getDataSetDetail().getRow();

            DlgPIDManufacture dlgPIDManufacture = DlgPIDManufacture.getInstance();
            // The shared dialog is switched to product type in simple mode and cleaned before it
            // is shown, so settings from an earlier use do not carry over.
            dlgPIDManufacture.setType(DlgPIDManufacture.TYPE_MFGP);
            dlgPIDManufacture.setMfgsimple(true);
            dlgPIDManufacture.setBTrans(mfgpTrans);
            dlgPIDManufacture.setDetails(mfgpTrans.getDataSetDetail());
            dlgPIDManufacture.Clean();
            dlgPIDManufacture.setVisible(true);
            PIDMfg pid = (PIDMfg) dlgPIDManufacture.getSelectedObject();
            if (null != pid) {
                pid.getDataSet().getString("itemid");
                try {
                    // Imports the chosen PID with the true flag; success and failure each get
                    // their own message.
                    mfgpTrans.addPID(pid, true);
                    mfgpTrans.getDataSetDetail().goToRow(curcor);
                    UIMgr.showMessageDialog(getResourcesUI("ok.importpid"), this);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importpid"), ex, this, logger);
                }

            }
        } else //untuk scroll unit
         if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                    && (jBdbTable2.getSelectedColumnName().equalsIgnoreCase("Satuan"))) {
                // Unlike the material table, unit cycling here always uses ItemID.
                String itemid = mfgpTrans.getDataSetDetail().getString("ItemID");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    String cols = mfgpTrans.getDataSetDetail().getLastColumnVisited();
                    int kol = jBdbTable2.getSelectedColumn();
                    String newunit = ItemList.getInstance().UnitScroll(itemid, mfgpTrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                    if (newunit != null) {
                        mfgpTrans.getDataSetDetail().setString("Unit", newunit);
                    }
                    mfgpTrans.getDataSetDetail().setLastColumnVisited(cols);
                    jBdbTable2.setColumnSelectionInterval(kol, kol);
                }
            }
    }//GEN-LAST:event_jBdbTable2KeyPressed

    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
    }//GEN-LAST:event_jBdbTable2MouseClicked

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        // Switching tabs re-runs cekEditable, which looks up the buttons' visibility by the
        // selected tab's name.
        cekEditable();
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        // Only the header is reloaded; see refresh.
        refresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // Manual mode starts an MFG document directly. BoM mode shows the popup so the user
        // chooses MFG or DMFG. The popup's x is half the button's width, and its y is the
        // button's height, in the button's coordinate space. For example, width 30 and height 24
        // give (15, 24).
        if (MFG_MODE.MANUAL_ORIENTED.equals(mode)) {
            createNewMFG();
        } else {
            popupNew.show(jBToolbar1.getBtnNew(),
                    jBToolbar1.getBtnNew().getWidth() / 2,
                    jBToolbar1.getBtnNew().getHeight());
        }
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * For state events, states 1 and 2 enable the panels and disable Edit. Any other state
     * disables the panels and enables Edit only when a document number is shown. The draft
     * checkbox is editable for state 1, or for state 2 while the record is still a draft, and the
     * number field is read-only in state 2. Close and reopen are enabled only in state 2, and only
     * for status P and F respectively. For mfgitype events, the BoM picker's type is set to MFG or
     * DMFG.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if ((state.getState() == BdbState.stNEW)
                    || (state.getState() == BdbState.stEDIT)) {
                initPanel(true);
                jBToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }
            }
            chkIsDraft.setEnabled((state.getState() == BdbState.stNEW)
                    || ((state.getState() == BdbState.stEDIT)
                    && mfgTrans.getDataSetMaster().getBoolean("isDraft")));
            jdbTextField1.setEditable(state.getState() != BdbState.stEDIT);
            jBToolbar1.setEnableRefresh((state.getState() == BdbState.stNEW)
                    || (state.getState() == BdbState.stEDIT));
            // Saving as draft from the toolbar is always off; the draft choice goes through the
            // chkIsDraft checkbox instead.
            jBToolbar1.setEnableSaveDraft(false);
            if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                    equalsIgnoreCase("P")) {
                btnCloseMfg.setEnabled(state.getState() == BdbState.stEDIT);
            } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                    equalsIgnoreCase("F")) {
                btnOpenMfg.setEnabled(state.getState() == BdbState.stEDIT);
            }
        } else if ("mfgitype".equalsIgnoreCase(propertyChangeEvent.
                getPropertyName())) {
            // Values other than MFG or DMFG, compared without regard to case, leave the picker's
            // BoM type unchanged.
            String mfgitype = propertyChangeEvent.getNewValue().toString();
            if (mfgitype.equalsIgnoreCase("MFG")) {
                pikBom1.setBomType("MFG");
            } else if (mfgitype.equalsIgnoreCase("DMFG")) {
                pikBom1.setBomType("DMFG");
            }
        }
    }

    @Override
    public void doNew() {
        // Creates empty header and child masters. The children get "AUTO" as their mfgno until
        // updateMfgM overwrites it with the header's number.
        mfgno = null;
        mfgTrans.New();
        mfgTrans.setMfgType("S");
        mfgmTrans.New_WithoutWO();
        mfgmTrans.getDataSetMaster().setString("mfgno", "AUTO");
        mfgpTrans.New_WithoutWO("P");
        mfgpTrans.getDataSetMaster().setString("mfgno", "AUTO");
        // Taken from the new header, so cekEditable treats the new document according to its
        // default draft flag.
        previousDraft = mfgTrans.getDataSetMaster().getBoolean("isdraft");
        // Setting state 1 fires propertyChange, which enables the panels. initPanel(true) is also
        // called directly, and both buttons are hidden because a new document cannot be closed or
        // reopened.
        state.setState(BdbState.stNEW);
        initPanel(true);
        btnCloseMfg.setVisible(false);
        btnOpenMfg.setVisible(false);

    }

    /**
     * Starts a new production as the New popup's production entry does (mfgitype MFG, so a picked
     * BoM fills the lines), then writes the given wono into the new header.
     */
    public void doNew(String wono) {
        createNewMFG();
        mfgTrans.getDataSetMaster().setString("wono", wono);
    }

    /**
     * Tab titles are set by index: 0 is the material tab and 1 the product tab, in the order
     * initComponents adds them. The mode subtitle is appended to the title and the form label.
     */
    private void initLang() {
        setTitle(getResourcesUI("title") + subtitle);
        labelForm.setText(getResourcesUI("jLabel1.text") + labelFormSubtitle);
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));

        jTabbedPane1.setTitleAt(0, getResourcesUI("tblMfgM.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("tblMfgP.TabTitle"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));

    }

    /**
     * Loads the document chosen in DlgMfg in three steps. The header is loaded by number. mfgm and
     * mfgp are then filtered by that mfgno, after BHelp.QuoteSingle quoting, to find the material
     * and product document numbers. Each child is then loaded by its own number. Errors are logged
     * and shown, the form is emptied, and the wait cursor is reset in finally on every path.
     */
    @Override
    public void doOpen() {
        DlgMfg dlgMfg = DlgMfg.getInstance();
        dlgMfg.setCheckBoM(MFG_MODE.BOM_ORIENTED.equals(mode), subtitle);
        dlgMfg.setVisible(true);
        String retval = dlgMfg.getSelectedID();
        // Stored before the null check. A null result therefore also clears mfgno, and nothing is
        // loaded.
        mfgno = retval;
        if (retval != null) {
            try {
                ScreenManager.setCursorThinking(this);
                mfgTrans.LoadID(retval);
                mfgm.Load("mfgno=" + BHelp.QuoteSingle(retval));
                mfgp.Load("mfgno=" + BHelp.QuoteSingle(retval));
                // Only the current row of each lookup is read, so one material number and one
                // product number are taken per mfgno.
                String mfgmno = mfgm.getDataSet().getString("mfgmno");
                String mfgpno = mfgp.getDataSet().getString("mfgpno");
                mfgmTrans.LoadID(mfgmno);
                mfgpTrans.LoadID(mfgpno);
                previousDraft = mfgTrans.getDataSetMaster().getBoolean("isdraft");
                // State 2 is set before cekEditable, because cekEditable only shows the close and
                // reopen buttons in state 2.
                state.setState(BdbState.stEDIT);
                cekEditable();
            } catch (Exception ex) {
                logger.error("", ex);
                mfgno = null;
                state.setState(BdbState.stNONE);
                mfgTrans.emptyAllRows();
                mfgmTrans.emptyAllRows();
                mfgpTrans.emptyAllRows();
                UIMgr.showErrorDialog(String.valueOf(ex.getMessage()), ex);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }

    }

    /**
     * Reloads the document whose number is in the number field and switches to state 2, in the
     * same steps as doOpen. It uses no dialog and remembers the number in mfgno, so a later
     * refresh or void reloads this document.
     */
    @Override
    public void doEdit() {
        String retval = jdbTextField1.getText();
        if (retval != null) {
            try {
                ScreenManager.setCursorThinking(this);
                mfgTrans.LoadID(retval);
                mfgm.Load("mfgno=" + BHelp.QuoteSingle(retval));
                mfgp.Load("mfgno=" + BHelp.QuoteSingle(retval));
                String mfgmno = mfgm.getDataSet().getString("mfgmno");
                String mfgpno = mfgp.getDataSet().getString("mfgpno");
                mfgmTrans.LoadID(mfgmno);
                mfgpTrans.LoadID(mfgpno);
                mfgno = retval;
                previousDraft = mfgTrans.getDataSetMaster().getBoolean("isdraft");
                state.setState(BdbState.stEDIT);
                cekEditable();
            } catch (Exception ex) {
                logger.error("", ex);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }

    }

    /**
     * Leaves editing without reloading. It clears mfgno, sets state 0, disables the panels and
     * hides both buttons.
     */
    @Override
    public void doCancel() {
        mfgno = null;
        state.setState(BdbState.stNONE);
        initPanel(false);
        btnCloseMfg.setVisible(false);
        btnOpenMfg.setVisible(false);
    }

    @Override
    public void doDelete() {
    }

    /**
     * Voids through mfgTrans, empties both child transactions and sets state 0. With an mfgno, the
     * header is reloaded to show the voided record; without one, the header rows are emptied too.
     * Any failure, including one during the reload, shows the ex.void error.
     */
    @Override
    public void doVoid() {
        try {
            mfgTrans.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            mfgmTrans.emptyAllRows();
            mfgpTrans.emptyAllRows();
            state.setState(BdbState.stNONE);

            if (mfgno != null) {
                mfgTrans.LoadID(mfgno);
                mfgTrans.refresh(mfgno);
            } else {
                mfgTrans.emptyAllRows();
                mfgno = null;
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
        }
    }

    @Override
    public void doPrint() {
    }

    @Override
    public void doRefresh() {
    }

    /**
     * When checkAuthDraft passes, the data is saved directly. Otherwise DlgAuth asks for DRAFT
     * authorisation on OBJID for the document date, and a null selected id aborts the save.
     */
    @Override
    public void doSave() {
        if (mfgTrans.checkAuthDraft()) {
            doSaveData();
        } else {
            DlgAuth.getInstance().showAuth("Save Transaksi Draft", OBJID, "DRAFT",
                    mfgTrans.getDataSetMaster().getDate("mfgdate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            doSaveData();
        }
    }

    /**
     * Validates in a fixed order: the date, then the header, then the quantities and data of the
     * material rows, then those of the product rows. A false date check returns without saving.
     * The first exception from any step stops the sequence and shows the ex.save error. The
     * pickers' doChanged flag is off only around Save and is restored in finally on every path,
     * including the early return.
     */
    private void doSaveData() {
        try {
            
            if (TransactionValidator.validateDate(mfgTrans.getDataSetMaster(), "mfgdate")) {
                mfgTrans.validateData();
                mfgmTrans.validateQty();
                mfgmTrans.validateData();
                mfgpTrans.validateQty();
                mfgpTrans.validateData();

                // Cleared right before Save, so picker changes during the save are not acted on;
                // the finally block sets it back.
                switchCompFlag(false);
                mfgTrans.Save();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // State 0 after saving fires propertyChange, which disables the panels and enables
                // Edit while a number is shown.
                state.setState(BdbState.stNONE);
            } else {
                return;
            }

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        } finally {
            switchCompFlag(true);
        }
    }

    /**
     * Keys are looked up for this class, so every UI key used in this form, such as title, title2
     * and btnclose.text, must resolve for FrmMFGSimple.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Lets outside code move the shared state; the state listener then updates the form as for any
     * other change.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Throws UnsupportedOperationException for every number. The no-argument doEdit reads the
     * number from the form instead.
     */
    @Override
    public void doEdit(String transNo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JdbCheckBox chkIsDraft;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    /**
     * Material rows, shown in the tab named "bahan".
     */
    private JBdbTable jBdbTable1;
    /**
     * Product rows, shown in the tab named "produk".
     */
    private JBdbTable jBdbTable2;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    /**
     * Header mfgno field. doEdit reads its text, and propertyChange enables Edit only when that
     * text is not empty.
     */
    private JdbTextField jdbTextField1;
    private JFormLabel labelForm;
    private PikAcc pikAccWIP;
    private PikBom pikBom1;
    private PikCust pikCust1;
    private PikEmp pikEmp1;
    private JPanel pnlAcc;
    // End of variables declaration//GEN-END:variables

}
