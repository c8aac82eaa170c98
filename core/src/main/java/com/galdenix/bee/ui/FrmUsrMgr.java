/*
 * Swing internal frame for administering access: user accounts with password checks, groups with
 * generated or cloned privileges, per-object group privileges chosen from a module tree,
 * user-to-group roles, per-group grants on the wh, branch, cash and dept lists, and forced logout
 * of logged-in users. Each table comes from BTableProvider and is bound to data-aware components,
 * so edits stay in memory until a save writes them. Navigation listeners link the tabs: moves in
 * grpList or objList reload objacl and grpPrv, moves in usrList or usrList2 reload usrGrp, and
 * moves in grpList1 reload the four combo grant tables with their key lists.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.BTimeStampFormatter;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.BranchPrv;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.CashPrv;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.DeptPrv;
import com.galdenix.bee.bl.Grp;
import com.galdenix.bee.bl.GrpPrv;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.ObjAcl;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.UsrGrp;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.WhPrv;
import com.galdenix.bee.ui.myswing.JCboGroup;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.BTextUtil;
import com.galdenix.lib.dbswing.util.TextCase;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BITSException;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.notification.Notification;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dbswing.JdbTree;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.bushe.swing.event.EventBus;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keterangan Class : Untuk mengatur user dan grup.
 *
 * 1. Menambah, menghapus, clone paket hak akses.
 * 2. Memborong hak akses dari group ID tertentu.
 * 3. Menyesuaikan hak akses per objek.
 * 4. Menyesuaikan hak gudang, dept, cabang, kas per
 *    group.
 * 5. Menambah dan mengurangi paket akses per user
 */
public class FrmUsrMgr extends JInternalFrame implements NavigationListener, ResourceGetter {

    /**
     * Shared by every instance of the frame. Failures in the constructor loads, in InitObj,
     * loadPrivillege, loadRole, loadPrv and in tree selection go only to this logger. Actions the
     * user starts report through UIMgr dialogs, which are also handed this logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmUsrMgr.class);
    // Tabel Usr
    private Grp grpList = (Grp)BTableProvider.createTable(Grp.class);
    /**
     * A second Grp table, separate from grpList, with its own cursor. It drives only the combo
     * tab, so picking a group there reloads the wh, branch, cash and dept grants without moving
     * grpList, which the Group, Privilege and Role tabs share.
     */
    private Grp grpList1 = (Grp)BTableProvider.createTable(Grp.class);
    /**
     * User rows edited on the User tab. Its current row decides whose roles usrGrp shows, whose
     * password resetPassword sets, and which id the delete guard checks. kickUser narrows it to
     * one row for each checked user and then reloads it in full.
     */
    private Usr usrList = (Usr)BTableProvider.createTable(Usr.class);
    /**
     * Holds the obj row for the node picked in the tree, loaded by LoadID. Its current objid is
     * the object key for both privilege loads and for Copy Privilege.
     */
    private Obj objList = (Obj)BTableProvider.createTable(Obj.class);
    /**
     * Default access rows of the selected object, loaded by objid alone. copyPrivillege reads
     * every row here as the template for new grpPrv rows. The table showing it is disabled, so
     * these rows are read-only on this screen.
     */
    private ObjAcl objacl = (ObjAcl)BTableProvider.createTable(ObjAcl.class);
    /**
     * Access rows of grpList's current group for the selected object, loaded by both keys. Copy
     * Privilege appends rows to it, the Privillege table edits it, and saveUserPrivillege writes
     * it.
     */
    private GrpPrv grpPrv = (GrpPrv)BTableProvider.createTable(GrpPrv.class);
    /**
     * Group assignments of usrList's current user. The role buttons and double clicks add or
     * delete rows in memory, and loadRole replaces the contents whenever the user selection
     * changes.
     */
    private UsrGrp usrGrp = (UsrGrp)BTableProvider.createTable(UsrGrp.class);
    /**
     * Source list for the first combo sub-tab. addWh takes the row under its cursor, and addWhAll
     * walks every loaded row to fill whprv.
     */
    private Wh wh = (Wh)BTableProvider.createTable(Wh.class);
    /**
     * Grants of wh rows to grpList1's group. Besides the dataset it keeps a key list through
     * addArray, deleteArray, deleteAllArray and cekArray, and the add methods use that list to
     * refuse a pair already granted.
     */
    private WhPrv whprv = (WhPrv)BTableProvider.createTable(WhPrv.class);
    /**
     * Source list for the Cabang sub-tab. addBranch and addBranchAll copy branchid values from it
     * into branchprv.
     */
    private Branch branch = (Branch) BTableProvider.createTable(Branch.class);
    /**
     * Branch grants of grpList1's group, with a key list kept in step the same way as whprv's.
     */
    private BranchPrv branchprv = (BranchPrv)BTableProvider.createTable(BranchPrv.class);
    /**
     * Source list for the Kas sub-tab. initTable hides every column except cashid and cashdesc.
     */
    private Cash cash = (Cash) BTableProvider.createTable(Cash.class);
    /**
     * Cash grants of grpList1's group, with a key list kept in step the same way as whprv's.
     */
    private CashPrv cashprv = (CashPrv)BTableProvider.createTable(CashPrv.class);
    /**
     * Source list for the dept sub-tab. It is loaded with the active, non-'*' filter both in the
     * constructor and in loadComboList.
     */
    private Dept dept = (Dept) BTableProvider.createTable(Dept.class);
    /**
     * Dept grants of grpList1's group. Its key list is kept in step by addDept, removeDept and
     * their All variants.
     */
    private DeptPrv deptPrv = (DeptPrv)BTableProvider.createTable(DeptPrv.class);
    /**
     * Inner UsrTransactionMgr instance. saveUser passes usrList's dataset to it, so every user
     * save goes through its afterSaveValidation override.
     */
    private UsrTransactionMgr transMgr = new UsrTransactionMgr();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Text of the two password fields as last read. validate_pass and checkPasswordMatch both
     * overwrite them from the fields. resetPassword sends pass1, so it sends the value
     * validate_pass has just checked in the same save.
     */
    private String pass1;
    private String pass2;
    // Warna Indikator Password
    private static final Color[] progressColor = {Color.RED, Color.YELLOW, Color.GREEN};
    /**
     * A second Usr table, loaded only with rows where islogin is TRUE. initListener gives it its
     * own UsrNavigationListener.
     */
    private Usr usrList2 = (Usr)BTableProvider.createTable(Usr.class);
    private JPopupMenu popupImport;
    /**
     * Kick button that initPopUp adds to the Kick User toolbar. It calls kickUser for the rows
     * ticked in the Check column.
     */
    private JButton btnKick;
    /**
     * Refresh button beside Kick. It re-runs the logged-in query through refreshKickUser.
     */
    private JButton btnRefresh;
    /**
     * A plain QueryDataSet rather than a BTableProvider table. refreshKickUser closes it, gives it
     * a new query and opens it again, and its Check column holds the ticks that kickUser reads.
     */
    QueryDataSet kickUser = new QueryDataSet();

    /** Creates new form FrmUsrMgr */
    public FrmUsrMgr() {
        // The components must exist first. The steps below set mnemonics and titles by tab index,
        // remove a tab, hide panels and add toolbar buttons, and all of these act on components
        // created here.
        initComponents();
        // From here on, a cursor move in objList, grpList, usrList, usrList2 or grpList1 reloads
        // the tables that depend on it.
        initListener();
        // Adds the Kick and Refresh buttons to jBToolbar3, which initComponents has just created.
        initPopUp();
        /**
         * Load object dan privillege di parent recordset
         */
        loadPrivillege(grpList.getDataSet().getString("grpid"), objList.getDataSet().getString("objid"));
        initMnemonicJTabbedPane();
        // Sets widths, formatters, visibility and editability on the datasets' columns, and then
        // runs the first kick-user query.
        initTable();
        // Builds the module tree from the database and loads the ROOT object into objList.
        InitObj();
        // All seven loads share one try block, so a failure in one skips every load after it. The
        // error is only logged, and the frame still opens.
        try {
        //Load Recordset
            usrList.Load();
            grpList.Load();
            grpList1.Load();
            wh.Load();
            branch.Load();
            cash.Load();
            // Only active departments whose id is not '*' are listed. loadComboList repeats
            // exactly this filter.
            dept.Load("active=TRUE AND deptid!='*'");
            usrList2.Load("islogin=TRUE");
        } catch (Exception ex) {
            logger.error("", ex);
        }
        // The transaction manager needs the default data module before saveUser can save through
        // it.
        transMgr.setBDM(BDM.getDefault());
        // Replaces the built-in title, tab titles, border titles, labels and tool tips with
        // localized strings, overwriting the texts initComponents set.
        initLang();
        // The strength bar starts hidden. The first key release in the first password field shows
        // it.
        progressPwdIndicator.setVisible(false);
        // Fills the four combo grant tables and their key lists for grpList1's current group, so
        // the Combo tab has content before any selection is made there.
        loadPrv(grpList1.getDataSet().getString("grpid"));
        // Fills the Role tab with the groups of usrList's current user.
        loadRole(usrList.getDataSet().getString("usrid"));
        // The department tab is taken out of view. Its datasets are still loaded and saved along
        // with the others.
        jTabbedPane1.remove(panelDeptPrv);
        // Group ids are forced to upper case and limited to 10 characters.
        BTextUtil.filterTextField(txtUsrGrpId, TextCase.UPPER_CASE, 10);
        // Hiding scrollPanePrivilege and jPanel8 hides the objList editor and its Save button.
        // saveObjSetting cannot be reached from the form while they stay hidden.
        scrollPanePrivilege.setVisible(false);
        jPanel8.setVisible(false);
    }

    /**
     * Creates the Kick and Refresh buttons of the Kick User tab. Their icons come from classpath
     * resources through getResource. Each action listener catches any exception and passes it to
     * Exceptions.printStackTrace instead of showing a dialog of its own.
     */
    private void initPopUp () {
        btnKick = new JButton("Kick");
        btnKick.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/delete.png")));
        btnKick.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    kickUser();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });
        // addExpandButton places Kick on jBToolbar3. That toolbar's New, Open, Print, Refresh,
        // Save, Cancel, Delete and Void are all disabled, so the two added buttons carry the tab's
        // actions.
        jBToolbar3.addExpandButton(btnKick);

        btnRefresh = new JButton("Refresh");
        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/refresh.png")));
        btnRefresh.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Re-runs the logged-in query, so logins and logouts made since the last
                    // refresh show up in the list.
                    refreshKickUser();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });
        jBToolbar3.addExpandButton(btnRefresh);
    }
    /**
     * untuk menangani event NavigationEvent
     */
    private void initListener() {
        // The frame itself listens on objList and grpList, so its navigated method runs when
        // either list moves.
        objList.getDataSet().addNavigationListener(this);
        grpList.getDataSet().addNavigationListener(this);
        // usrList and usrList2 each get a separate UsrNavigationListener instance.
        usrList.getDataSet().addNavigationListener(new UsrNavigationListener());
        // A move in grpList1 calls loadPrv through PrvNavigationListener.
        grpList1.getDataSet().addNavigationListener(new PrvNavigationListener());
        usrList2.getDataSet().addNavigationListener(new UsrNavigationListener());
    }
    /**
     *Untuk Huruf Mnemonic
     */
    private void initMnemonicJTabbedPane() {
        // The mnemonics follow the order the tabs are added in: User, Group, Privilege, Role.
        tabPane.setMnemonicAt(0, KeyEvent.VK_U);
        tabPane.setMnemonicAt(1, KeyEvent.VK_G);
        tabPane.setMnemonicAt(2, KeyEvent.VK_L);
        // Only the first four tabs get mnemonics. Combo and Kick User, added fifth and sixth, have
        // none.
        tabPane.setMnemonicAt(3, KeyEvent.VK_P);
    }
    /**
     * Mengatur lebar dan visibilitas kolom tabel
     */
    private void initTable() {
        //User
        usrList.getDataSet().getColumn("usrid").setWidth(9);
        usrList.getDataSet().getColumn("empid").setWidth(7);
        usrList.getDataSet().getColumn("usrname").setWidth(14);
        // lastlogintime is displayed through BTimeStampFormatter instead of the column's default
        // format.
        usrList.getDataSet().getColumn("lastlogintime").setWidth(16);
        usrList.getDataSet().getColumn("lastlogintime").setFormatter(new BTimeStampFormatter());
        usrList.getDataSet().getColumn("lastloginfrom").setWidth(12);
        usrList.getDataSet().getColumn("disabled").setWidth(8);
        // setVisible(0) hides islogin and multilogin in the user tables. multilogin can still be
        // changed through the MultiLogin check box, which is bound to the same dataset.
        usrList.getDataSet().getColumn("islogin").setVisible(0);
        usrList.getDataSet().getColumn("multilogin").setVisible(0);
        //Grp
        grpList.getDataSet().getColumn("grpid").setWidth(10);
        grpList.getDataSet().getColumn("grpname").setWidth(14);
        //usrGrp
        usrGrp.getDataSet().getColumn("grpid").setWidth(7);
        usrGrp.getDataSet().getColumn("usrid").setWidth(7);
        usrGrp.getDataSet().getColumn("isdisabled").setWidth(7);
        //obj
        objList.getDataSet().getColumn("objid").setVisible(0);
        objList.getDataSet().getColumn("objname").setWidth(14);
        objList.getDataSet().getColumn("Mnemonic").setWidth(7);
        objList.getDataSet().getColumn("upobjid").setVisible(0);
        objList.getDataSet().getColumn("modulid").setVisible(0);
        objList.getDataSet().getColumn("objno").setVisible(0);
        objList.getDataSet().getColumn("objlevel").setVisible(0);
        objList.getDataSet().getColumn("enabled").setWidth(7);
        //grpPrv
        grpPrv.getDataSet().getColumn(0).setVisible(0);
        grpPrv.getDataSet().getColumn(1).setVisible(0);
        grpPrv.getDataSet().getColumn(2).setWidth(7);
        grpPrv.getDataSet().getColumn(3).setWidth(5);
        grpPrv.getDataSet().getColumn(4).setWidth(5);
        grpPrv.getDataSet().getColumn(5).setWidth(16);
        //objacl
        objacl.getDataSet().getColumn(0).setWidth(6);
        objacl.getDataSet().getColumn(1).setWidth(9);
        objacl.getDataSet().getColumn(2).setWidth(10);
        objacl.getDataSet().getColumn(3).setVisible(0);

        // Every cash column is hidden first, then only cashid and cashdesc are shown again.
        for (int i=0;i<cash.getDataSet().getColumnCount();i++){
            cash.getDataSet().getColumn(i).setVisible(0);
        }

        cash.getDataSet().getColumn("cashid").setVisible(1);
        cash.getDataSet().getColumn("cashid").setWidth(8);
        cash.getDataSet().getColumn("cashdesc").setVisible(1);
        cash.getDataSet().getColumn("cashdesc").setWidth(16);

        branch.getDataSet().getColumn("branchid").setWidth(8);
        branch.getDataSet().getColumn("branchname").setWidth(16);

        // The group list on the combo tab is read-only, so it can only be used to pick a group.
        for (int i=0;i<grpList1.getDataSet().getColumnCount();i++){
            grpList1.getDataSet().getColumn(i).setEditable(false);
        }

        grpList1.getDataSet().getColumn("grpid").setWidth(7);
        grpList1.getDataSet().getColumn("grpname").setWidth(10);

        // whprv columns are also sized by position: width 6 for the first and 12 for the second.
        whprv.getDataSet().getColumn(0).setWidth(6);
        whprv.getDataSet().getColumn(1).setWidth(12);

        // deptnote and active are hidden. Because of the load filter, active is TRUE on every
        // loaded row anyway.
        dept.getDataSet().getColumn("deptname").setWidth(20);
        dept.getDataSet().getColumn("deptnote").setVisible(0);
        dept.getDataSet().getColumn("active").setVisible(0);
        // The first kick-user query runs during construction, so the Kick User tab is filled
        // before it is first shown. A failure here shows an error dialog while the frame is still
        // being built.
        refreshKickUser();
    }
    /**
     * Object dari nested Tree
     */
    private void InitObj() {
        // The first row with objlevel 0 becomes the root of the tree. Child levels start at 1.
        QueryDataSet obj = new QueryDataSet();
        // Only row 0 of this result becomes the root. Any further level-0 rows are not placed in
        // the tree.
        obj.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT * FROM obj WHERE objlevel=0"));
        obj.open();
        // DataTree takes obj's full column layout, so the root row keeps every obj column,
        // including the objid that TreeOBJ reads from it.
        DataTree dr = new DataTree(obj);
        obj.getDataRow(0, dr);
        // The query is closed right after its row is copied, because the node keeps its own
        // values.
        obj.close();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(dr);
        // TreeOBJ attaches every descendant by recursion, with one query for each node. For a root
        // whose objid is R, the first query looks for upobjid R at level 1, and each child found
        // there repeats the query at level 2.
        root = TreeOBJ(root, 1);
        TreeModel tr = new DefaultTreeModel(root);
        // The finished tree replaces jdbTree1's model in one step, so the tree is never shown half
        // built.
        jdbTree1.setModel(tr);
        try {
            //Load ROOT
            objList.LoadID("ROOT");
        } catch (Exception ex) {
            // A failure to load ROOT is only logged, and the tree built above stays in place.
            logger.error("", ex);
        }
    }
    /**
     *  SAVE USER
     */
    /**
     * membuat user dengan menggunakan perintah New()
     */
    private void createUser() {
        try {
            // New adds a blank row to usrList. The password fields keep any text already typed.
            // Only the toolbar handler resets the strength indicator afterwards.
            usrList.New();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crtusr"), ex, this, logger);
        }
    }
    /**
     * untuk membatalkan pembuatan user,berlaku untuk User baru
     */
    private void cancelCreateUser() {
        try {
            // cancelOperation drops the pending insert or edit on usrList's current row, and
            // emptyPassword clears the typed passwords that went with it.
            usrList.getDataSet().cancelOperation();
            emptyPassword();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cancelusr"), ex, this, logger);
        }
    }
    /**
     * untuk menyimpan user baru, harus menggunakan password
     */
    private void saveUser() {
        // The order matters here. Row validation comes first, then the password checks, and the
        // row is saved before the password is set. This way a rejected password leaves nothing
        // saved, and changePassword only runs for a user that has already been stored.
        try {
            // validate_data checks usrList's current row before any password rule is applied, so a
            // row error is reported ahead of a password error.
            usrList.validate_data();
            validate_pass();
            validate_sec_level();

            // Saving goes through UsrTransactionMgr, so afterSaveValidation runs as part of this
            // save.
            transMgr.saveDataSets(usrList.getDataSet());
            // resetPassword runs on every successful save, for new and existing users alike. This
            // is why validate_pass requires both fields to be filled even when only other fields
            // changed.
            resetPassword();
            // The fields are cleared only after a successful save. When any step fails they keep
            // their text for another attempt.
            emptyPassword();
            
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // The notification is published on the shared EventBus and advises logging out and in
            // again so the changes are read. Role, group, privilege and combo saves publish the
            // same text.
            EventBus.publish(new Notification("<html>Setelah menyimpan perubahan pengaturan pengguna,<br>sangat disarankan untuk logout dan login ulang.<br>Agar perubahan dibaca ulang oleh aplikasi</html>", null));
        } catch (Exception e) {
            // A foreign-key failure on fk_usrgrp_relations_usr is reworded into its own message.
            // Every other failure is shown as thrown.
            String errMsg = BHelp.getExceptionDetail(e);
            Exception o = e;
            if (errMsg != null && errMsg.contains("fk_usrgrp_relations_usr")) {
                o = new BITSException("0", getResourcesUI("ex.save.fk_usrgrp_relations_usr"), e);
            }
            // The dialog receives either the reworded exception or the original one, together with
            // the frame and the logger.
            UIMgr.showErrorDialog(getResourcesUI("ex.saveusr"), o, this, logger);
        }
    }
    /**
     * untuk menghapus user
     */
    private void deleteUser() {
        try {
            // The delete is issued by the usrid of the current row, and then the whole list is
            // reloaded from the database.
            usrList.delete(usrList.getDataSet().getString("usrid"));
            usrList.Load();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.delusr"), ex, this, logger);
        }
    }
    /**
     * untuk meload data User
     */
    private void loadUser() {
        try {
            // Refresh reloads every user and clears the password fields, so typed passwords do not
            // carry over to another row.
            usrList.Load();
            emptyPassword();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.loadusr"), ex, this, logger);
        }
    }
    /**
     * untuk membandingkan isi password 1 dengan password 2
     * @throws Exception
     */
    private void validate_pass() throws Exception {
        // Both values are read fresh on every call, which overwrites what checkPasswordMatch
        // stored while the user was typing.
        pass1 = new String(passwordUser1.getPassword());
        pass2 = new String(passwordUser2.getPassword());
        // An empty first field fails with ex.pass1 before the second field is examined. An empty
        // second field then fails with ex.pass2.
        if (pass1.length() == 0) {
            throw new Exception(getResourcesUI("ex.pass1"));
        }
        if (pass2.length() == 0) {
            throw new Exception(getResourcesUI("ex.pass2"));
        }
        // The two entries are compared ignoring letter case. Both are already known to be
        // non-empty at this point.
        if ((pass1.length() > 0 || pass2.length() > 0) && !pass1.equalsIgnoreCase(pass2)) {
            throw new Exception(getResourcesUI("ex.pass"));    
        }
    }
    /**
     * untuk memeriksa isi password sesuai PASS_SEC_LEVEL:
     * minimal 8 karakter, MEDIUM harus terdapat angka,
     * STRONG harus terdapat huruf besar dan angka.
     * @throws Exception
     */
    private void validate_sec_level() throws Exception {
        // The lookahead (?=.{8,}) demands at least eight characters in total, and (?=.*[0-9])
        // demands at least one digit. For example, "abcdefg1" passes MEDIUM.
        final Pattern Medium = Pattern.compile("^.*(?=.{8,})(?=.*[0-9]).*$");
        // STRONG also needs an upper-case letter, so "abcdefg1" fails here while "Abcdefg1"
        // passes.
        final Pattern Strong = Pattern.compile("^.*(?=.{8,})(?=.*[A-Z])(?=.*[0-9]).*$");
        // This reads pass1 as filled in by validate_pass, so validate_pass must run first.
        String pass = pass1;
        // Only the values MEDIUM and STRONG, in any letter case, trigger a pattern check. Any
        // other setting accepts any non-empty password that validate_pass has already let through.
        String reg = Reg.getInstance().getValueString("PASS_SEC_LEVEL");
        // PASS_SEC_LEVEL is read from Reg each time this method runs, once for every user save.
        if (reg.equalsIgnoreCase("MEDIUM")) {
           Matcher m = Medium.matcher(pass);
            if (!m.matches()) {
                throw new Exception(getResourcesUI("ex.passLevel1"));
            }
       } else if (reg.equalsIgnoreCase("STRONG")) {
           Matcher m = Strong.matcher(pass);
           if (!m.matches()) {
               throw new Exception(getResourcesUI("ex.passLevel2"));
           }
       }
    }
    /**
     * untuk mengganti password
     * @throws Exception
     */
    private void resetPassword() throws Exception {
        char[] oldpass = {'p'};
        try {
            // The user's password is set from pass1 using a fixed one-character old password, with
            // the final flag set to true. Any failure is wrapped so that saveUser reports it as a
            // save error.
            BAuthMgr.getDefault().changePassword(usrList.getDataSet().getString("usrid"), pass1, oldpass, true);
        } catch (Exception e) {
            // The original exception is kept as the cause. saveUser shows this wrapper in its save
            // error dialog.
            throw new Exception("Error reset password", e);
        }
    }
    /**
     * untuk mengisi password user menjadi tidak berisi
     */
    private void emptyPassword() {
        // setText produces no key events, so the strength and match labels keep their last text
        // until setVisibleComponentPassword clears them.
        passwordUser1.setText("");
        passwordUser2.setText("");
    }
    /**
     * SAVE GRP
     */
    /**
     * merupakan perintah untuk membuat grp dengan perintah New()
     */
    private void createGroup() {
        try {
            // New adds a blank group row. The clone source combo keeps its previous choice, and
            // saveGroup reads it once the row is saved.
            grpList.New();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crtgrp"), ex, this, logger);
        }
    }
    /**
     * membatalkan perintah pembuata group
     */
    private void cancelCreateGroup() {
        try {
            // cancelOperation drops the pending new row or edit on grpList.
            grpList.getDataSet().cancelOperation();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cancelgrp"), ex, this, logger);
        }
    }
    /**
     * untuk menyimpan perintah pembuatan grp
     */
    private void saveGroup() {
        // The group row is validated and saved first, and only then are its privileges generated
        // or cloned. The shared Grp instance is reloaded so that other screens see the new or
        // changed group.
        try {
            grpList.validate_data();
            grpList.saveChanges();

            Grp.getInstance().Load();
            
            // Privileges are built only for a newly created group. With no clone source, the
            // defaults are generated. A source equal to the group's own id is refused. Any other
            // source is copied only after the user answers yes, which YesNo reports as 0.
            if (grpList.isIsNew()) {
                if (jCboGroup1.getKeyValue() == null || jCboGroup1.getKeyValue().length() == 0) {
                    generateGrupPrivilleges();
                } else {
                    String msg;
                    if (jCboGroup1.getKeyValue().equalsIgnoreCase(grpList.getDataSet().getString("grpid"))) {
                        msg = getResourcesUI("ex.srclone");
                        // On a self-clone the group row stays saved without privileges, and the
                        // success message below is still shown.
                        UIMgr.showErrorDialog(msg);
                    } else {
                        msg = String.format(getResourcesUI("conf.clone"),
                                grpList.getDataSet().getString("grpid"), jCboGroup1.getKeyValue());
                        // Answering no leaves the new group saved without any privileges.
                        if (UIMgr.YesNo(msg) == JOptionPane.YES_OPTION) {
                            cloneGroupPrivilleges();
                        }
                    }
                }
            }

            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            EventBus.publish(new Notification("<html>Setelah menyimpan perubahan pengaturan pengguna,<br>sangat disarankan untuk logout dan login ulang.<br>Agar perubahan dibaca ulang oleh aplikasi</html>", null));
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.savegrp"), e, this, logger);
        }
    }
    /**
     * untuk menghapus group ID tertentu
     */
    private void deleteGroup() {
        try {
            // validate_data runs before the delete, so the current row must pass the same checks
            // as a save before it can be removed.
            grpList.validate_data();
            grpList.delete(grpList.getDataSet().getString("grpid"));
            // The list and the shared Grp instance are both reloaded after a delete, so the
            // deleted id disappears everywhere.
            grpList.Load();

            Grp.getInstance().Load();

            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.delgrp"), ex, this, logger);
        }
    }
    /**
     * untuk me-load grp
     */
    private void loadGroup() {
        try {
            // Refresh reloads every group. grpList's dataset feeds three tables, so all of them
            // change together.
            grpList.Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.loadgrp"), ex, this, logger);
        }
    }
    /**
     * merupakan perintah untuk membuat hak akses
     * dengan suatu sistem perintah grpList.generatePrivillage
     */
    private void generateGrupPrivilleges() {
        try {
            // generatePrivillage works on grpList's current group, which saveGroup has just saved.
            // A failure shows its own dialog, and saveGroup still goes on to report the save as
            // done.
            grpList.generatePrivillage();
            UIMgr.showMessageDialog(getResourcesUI("ok.crtgrpprv"), this);
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crtgrpprv"), e, this, logger);
        }
    }
    /**
     * merupakan perintah untuk meng-clone hak akses
     */
    private void cloneGroupPrivilleges() {
        try {
            // Only the source id from the combo is passed, and Grp decides which group receives
            // the copy. A failure is reported without undoing the group that was already saved.
            grpList.copyPrivillage(jCboGroup1.getKeyValue());
            UIMgr.showMessageDialog(getResourcesUI("ok.clngrpprv"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.clngrpprv"), ex, this, logger);
        }
    }
    /**
     * SAVE USER GROUP
     */
    /**
     * untuk menyimpan role / hak akses yang dibuat dari perintah addRole
     */
    private void saveUserRole() {
        try {
            // validate_data checks the usrGrp rows before saveChanges writes the added and deleted
            // role rows.
            usrGrp.validate_data();
            usrGrp.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            EventBus.publish(new Notification("<html>Setelah menyimpan perubahan pengaturan pengguna,<br>sangat disarankan untuk logout dan login ulang.<br>Agar perubahan dibaca ulang oleh aplikasi</html>", null));
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.saverole"), e, this, logger);
        }
    }
    /**
     * untuk menambahkan role untuk user tertentu
     * @param usrid
     * @param grpid
     */
    private void addRole(String usrid, String grpid) {
        // checkArray returning false means the group is already assigned to this user, and the
        // user is told so instead of a second row being added.
        if (usrGrp.checkArray(grpid)) {
            // The new row takes usrGrp's column layout, and only usrid and grpid are set, so
            // isdisabled and any other column keep their defaults.
            DataRow newRow = new DataRow(usrGrp.getDataSet());
            newRow.setString("usrid", usrid);
            newRow.setString("grpid", grpid);
            usrGrp.getDataSet().addRow(newRow);
        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.grpalready"));
        }
    }
    /**
     * SAVE OBJ
     */
    /**
     * untuk menyimpan sistem yang telah dibuat
     */
    private void saveObjSetting() {
        try {
            // Only objList is saved, which holds the single object last picked in the tree.
            objList.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.saveobj"), e, this, logger);
        }
    }
    /**
     * untuk menyalin hak akses
     * @param id
     * @param objid
     * @param replace
     */
    private void copyPrivillege(String id,String objid, boolean replace) {
    //copy obj privilege to parent table
        DataSet ds = objacl.getDataSet();
        // This remembers a row index to return to in the finally block, whether or not the copy
        // loop throws.
        int bookmark = ds.getRow();
        // The count is read once. Rows are added to grpPrv and never to objacl, so the bound stays
        // correct through the loop. For example, with objacl rows for access types A and B and
        // grpPrv already holding A, a copy without replace adds only B, while replace adds both.
        int rowCount = ds.getRowCount();
        try {
            for (int i = 0; i < rowCount; i++) {
                // goToRow moves objacl's cursor, which is why the starting row is remembered above
                // and restored in finally.
                ds.goToRow(i);
                DataRow newRow = new DataRow(grpPrv.getDataSet());
                // Without replace, an access type that the group already holds for this object is
                // skipped, so repeated copying adds no duplicate rows. With replace, every default
                // row is added again.
                if (replace || (!grpPrv.isExists(id, objid, ds.getString("acstype")))) {
                    newRow.setString("grpid", id);
                    newRow.setString("objid", objid);
                    newRow.setString("acstype", ds.getString("acstype"));
                    newRow.setString("acsval", ds.getString("acsval"));
                    newRow.setBoolean("acsenable", ds.getBoolean("acsenable"));
                    // addRow puts the copy into grpPrv in memory. It reaches the database only
                    // when saveUserPrivillege runs.
                    grpPrv.getDataSet().addRow(newRow);
                }
            }
        } finally {
            ds.goToRow(bookmark);
        }

    }

    /**
     * Two-argument form used by the Copy Privilege button. It always passes false for replace.
     */
    private void copyPrivillege(String id,String objid) {
        copyPrivillege(id, objid, false);
    }
    /**
     * untuk menyimpan perintah hak akses user
     */
    private void saveUserPrivillege() {
        try {
            // Saves the grpPrv rows added by Copy Privilege or edited in the Privillege table.
            grpPrv.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            EventBus.publish(new Notification("<html>Setelah menyimpan perubahan pengaturan pengguna,<br>sangat disarankan untuk logout dan login ulang.<br>Agar perubahan dibaca ulang oleh aplikasi</html>", null));
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.savegrpprv"), e, this, logger);
        }

    }
    /**
     * SAVE LIST COMBO
     */
    private void loadComboList() {
        try {

            // Only the source lists and grpList1 are reloaded here. loadPrv is not called
            // directly.
            grpList1.Load();
            wh.Load();
            branch.Load();
            cash.Load();
            dept.Load("active=TRUE AND deptid!='*'");
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.loadcombo"), ex, this, logger);
        }
    }
    /**
     * untuk menyimpan perintah privilage combo
     */
    private void saveComboPrivillege() {
        // The four privilege tables are saved one after another. A failure stops the remaining
        // saves and shows an error.
        try {
            whprv.saveChanges();
            branchprv.saveChanges();
            cashprv.saveChanges();
            deptPrv.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            EventBus.publish(new Notification("<html>Setelah menyimpan perubahan pengaturan pengguna,<br>sangat disarankan untuk logout dan login ulang.<br>Agar perubahan dibaca ulang oleh aplikasi</html>", null));
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.saveobj"), ex, this, logger);
        }
    }
    /**
     * LOAD
     */
    /**
     * untuk me-load hak akses objectid
     * @param id
     * @param objid
     */
    private void loadPrivillege(String id, String objid) {
        // The filter grows in place. objacl is loaded by objid only, while grpPrv gets the same
        // objid clause plus the grpid clause. For example, objid 'X' and grpid 'ADM' load grpPrv
        // with objid='X' AND grpid='ADM'.
        try {
            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "objid=" + BHelp.QuoteSingle(objid));
            objacl.Load(filter.toString());
            // The grpid clause is added to the same buffer, which still holds the objid clause.
            // That is why objacl is loaded before this line and grpPrv after it.
            JBSQL.ANDFilter(filter, "grpid=" + BHelp.QuoteSingle(id));
            grpPrv.Load(filter.toString());
        } catch (Exception ex) {
            // A load failure is logged and not shown to the user.
            logger.error("", ex);
        }
    }
    /**
     * untuk me-load role dari UsrId
     * @param usrid
     */
    private void loadRole(String usrid) {
        try {
            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "usrid=" + BHelp.QuoteSingle(usrid));
            // usrGrp is reloaded with only this user's rows.
            usrGrp.Load(filter.toString());
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }
    /**
     * untuk me-load hak akses per GrpId
     * @param id
     */
    private void loadPrv(String id) {
        // The same grpid filter is applied to all four privilege tables, so they always show the
        // same group.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "grpid=" + BHelp.QuoteSingle(id));
        try {
            String filterString = filter.toString();
            whprv.Load(filterString);
            branchprv.Load(filterString);
            cashprv.Load(filterString);
            deptPrv.Load(filterString);
        } catch (Exception ex) {
            // Even after a failed load, the loops below still add key entries for whatever rows
            // the four datasets hold.
            logger.error("", ex);
        }
        // LoadArray Whprv
        for (int i = 0; i < whprv.getDataSet().getRowCount(); i++) {
            // goToRow moves whprv's cursor, so after the loop it rests on the last row when there
            // is one.
            whprv.getDataSet().goToRow(i);
            // Each loaded pair is added to the key list, so a later cekArray can refuse that pair
            // without a query.
            whprv.addArray(id, whprv.getDataSet().getString("whid"));
        }
        
        for (int i = 0; i < branchprv.getDataSet().getRowCount(); i++) {
            branchprv.getDataSet().goToRow(i);
            branchprv.addArray(id, branchprv.getDataSet().getString("branchid"));
        }
        
        for (int i = 0; i < cashprv.getDataSet().getRowCount(); i++) {
            cashprv.getDataSet().goToRow(i);
            cashprv.addArray(id, cashprv.getDataSet().getString("cashid"));
        }
        for (int i = 0; i < deptPrv.getDataSet().getRowCount(); i++) {
            deptPrv.getDataSet().goToRow(i);
            deptPrv.addArray(id, deptPrv.getDataSet().getString("deptid"));
        }
    }
    /**
     * untuk membuat tree OBJ
     * @param tree
     * @param level
     * @return
     */
    private DefaultMutableTreeNode TreeOBJ(DefaultMutableTreeNode tree, int level) {
        // Each call loads the children of one node, matched on upobjid and the next objlevel and
        // ordered by objid, then recurses into each child. The depth of the tree follows whatever
        // the data holds.
        QueryDataSet obj = new QueryDataSet();
        // The node's DataTree must hold an objid column. The root has one because its query
        // selected every column, and children have one because their query selects objid.
        DataTree drs = (DataTree) tree.getUserObject();
        obj.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format(
                    "SELECT objid, objname FROM obj WHERE upobjid=%s AND objlevel=%s ORDER BY objid",
                        BHelp.QuoteSingle(drs.getString("objid")),
                        String.valueOf(level))));
        obj.open();
        // A node whose query returns no rows skips the loop, which ends the recursion on that
        // branch.
        for (int i = 0; i < obj.rowCount(); i++) {
            obj.goToRow(i);
            // Child DataTree rows take the child query's layout, so they carry only objid and
            // objname.
            DataTree dr = new DataTree(obj);
            obj.getDataRow(i, dr);
            DefaultMutableTreeNode treeChild = new DefaultMutableTreeNode(dr);
            // Each child is filled before it is attached, depth first, so the whole tree exists
            // before the model is set.
            treeChild = TreeOBJ(treeChild, level + 1);
            tree.add(treeChild);
        }
        // The per-level query is closed once its rows have been copied into DataTree nodes.
        obj.close();
        return tree;
    }

    /**
     * Sets the strength bar's visibility and blanks both password labels with empty text, not with
     * the single space used elsewhere.
     */
    private void setVisibleComponentPassword(boolean b) {
        progressPwdIndicator.setVisible(b);
        lblPwdIndicator.setText("");
        lblConfirmPwd.setText("");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every component is created first and then configured and laid out panel by panel.
        // tabPane receives its tabs in the order User, Group, Privilege, Role, Combo, Kick User.
        jBStatusbar1 = new JBStatusbar();
        jPanel30 = new JPanel();
        tabPane = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        TollbarUsr = new JBToolbar();
        jScrollPane1 = new JScrollPane();
        jdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel2 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jLabel7 = new JLabel();
        pikEmp1 = new PikEmp();
        jLabel9 = new JLabel();
        passwordUser1 = new JPasswordField();
        passwordUser2 = new JPasswordField();
        jLabel10 = new JLabel();
        jdbCheckBox1 = new JdbCheckBox();
        lblPwdIndicator = new JLabel();
        lblConfirmPwd = new JLabel();
        progressPwdIndicator = new JProgressBar();
        jdbCheckBox2 = new JdbCheckBox();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        TollbarGrp = new JBToolbar();
        jScrollPane2 = new JScrollPane();
        jdbTable2 = new JdbTable();
        jPanel6 = new JPanel();
        jPanel23 = new JPanel();
        jdbTextField6 = new JdbTextField();
        txtUsrGrpId = new JdbTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        jCboGroup1 = new JCboGroup();
        panelGroup = new JPanel();
        scrollPaneGroup = new JScrollPane();
        jdbTableGroup = new JdbTable();
        scrollPaneObjAcl = new JScrollPane();
        jdbTableObjAcl = new JdbTable();
        btnCopy = new JButton();
        btnSaveGrp = new JButton();
        jScrollPane3 = new JScrollPane();
        jdbTree1 = new JdbTree();
        scrollPanePrivilege = new JScrollPane();
        jdbTableObjAcl1 = new JdbTable();
        jPanel8 = new JPanel();
        jButton4 = new JButton();
        jScrollPane11 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        panelUser = new JPanel();
        scrollPaneGrpList = new JScrollPane();
        jdbTableGrpList = new JdbTable();
        scrollPaneUser = new JScrollPane();
        jdbTableUser = new JdbTable();
        scrollPaneUserGroup = new JScrollPane();
        jdbTableUserGroup = new JdbTable();
        jBToolbar2 = new JBToolbar();
        jPanel25 = new JPanel();
        jButton17 = new JButton();
        jButton18 = new JButton();
        jButton19 = new JButton();
        jButton20 = new JButton();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jdbTable3 = new JdbTable();
        jTabbedPane1 = new JTabbedPane();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        jScrollPane5 = new JScrollPane();
        jdbTable4 = new JdbTable();
        jPanel13 = new JPanel();
        jScrollPane6 = new JScrollPane();
        jdbTable5 = new JdbTable();
        jPanel24 = new JPanel();
        jButton11 = new JButton();
        jButton6 = new JButton();
        jButton5 = new JButton();
        jButton12 = new JButton();
        jPanel15 = new JPanel();
        jPanel16 = new JPanel();
        jScrollPane7 = new JScrollPane();
        jdbTable6 = new JdbTable();
        jPanel18 = new JPanel();
        jScrollPane8 = new JScrollPane();
        jdbTable7 = new JdbTable();
        jPanel28 = new JPanel();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jButton13 = new JButton();
        jButton14 = new JButton();
        jPanel19 = new JPanel();
        jPanel20 = new JPanel();
        jScrollPane9 = new JScrollPane();
        jdbTable8 = new JdbTable();
        jPanel21 = new JPanel();
        jScrollPane10 = new JScrollPane();
        jdbTable9 = new JdbTable();
        jPanel26 = new JPanel();
        jButton9 = new JButton();
        jButton10 = new JButton();
        jButton15 = new JButton();
        jButton16 = new JButton();
        panelDeptPrv = new JPanel();
        jPanel27 = new JPanel();
        jScrollPane12 = new JScrollPane();
        jdbTable10 = new JdbTable();
        jPanel29 = new JPanel();
        jScrollPane13 = new JScrollPane();
        jdbTable11 = new JdbTable();
        jPanel31 = new JPanel();
        jButton21 = new JButton();
        jButton22 = new JButton();
        jButton23 = new JButton();
        jButton24 = new JButton();
        jBToolbar1 = new JBToolbar();
        jPanel7 = new JPanel();
        jPanel14 = new JPanel();
        jScrollPane14 = new JScrollPane();
        jdbTable12 = new JdbTable();
        jBToolbar3 = new JBToolbar();
        jLabel20 = new JLabel();

        // The frame can be closed, iconified, maximized and resized. initLang later replaces this
        // title.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Manajemen Pengguna | Sistem");

        jPanel30.setBackground(new Color(204, 204, 204));
        jPanel30.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        tabPane.setBackground(new Color(255, 255, 255));
        // SCROLL_TAB_LAYOUT keeps all six tabs on one row with scroll arrows instead of wrapping
        // them.
        tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabPane.setFont(new Font("Dialog", 1, 11));

        jPanel3.setBorder(BorderFactory.createTitledBorder(""));

        // Open, Print and Void are disabled on the user toolbar.
        TollbarUsr.setEnableOpen(false);
        TollbarUsr.setEnablePrint(false);
        TollbarUsr.setEnableVoid(false);
        // Only New, Save, Cancel, Delete and Refresh lead to handlers. The Edit, Open, Print and
        // Void callbacks are empty.
        TollbarUsr.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                TollbarUsrToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                TollbarUsrToolbarDeletePerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                TollbarUsrToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                TollbarUsrToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                TollbarUsrToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());

        jdbTable1.setColumnSelectionAllowed(false);
        // The user table and the detail fields below share usrList's dataset, so they always show
        // the same current row.
        jdbTable1.setDataSet(usrList.getDataSet());
        jScrollPane1.setViewportView(jdbTable1);

        jPanel4.setBorder(BorderFactory.createTitledBorder(
            null, "User Detail", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("User ID:");

        // Data-aware field bound to usrid. Typing here edits the current usrList row directly.
        jdbTextField1.setColumnName("usrid");
        jdbTextField1.setDataSet(usrList.getDataSet());
        jdbTextField1.setPreferredSize(new Dimension(30, 19));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Nama User:");

        jdbTextField2.setColumnName("usrname");
        jdbTextField2.setDataSet(usrList.getDataSet());
        jdbTextField2.setPreferredSize(new Dimension(70, 19));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Pegawai:");

        // The employee picker writes into usrList's empid column.
        pikEmp1.setColumnName("empid");
        pikEmp1.setDataSet(usrList.getDataSet());

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Password:");

        passwordUser1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Each key release in the first password field recomputes the strength bar and the match
        // label.
        passwordUser1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                passwordUser1KeyReleased(evt);
            }
        });

        passwordUser2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // A key release in the confirm field updates only the match label.
        passwordUser2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                passwordUser2KeyReleased(evt);
            }
        });

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Konfirmasi Password:");

        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Disable");
        jdbCheckBox1.setColumnName("disabled");
        // The Disable check box writes straight into usrList's disabled column.
        jdbCheckBox1.setDataSet(usrList.getDataSet());

        lblPwdIndicator.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPwdIndicator.setHorizontalAlignment(SwingConstants.LEFT);
        // A single space gives the empty label the height of one line, so the layout does not
        // shift when text appears.
        lblPwdIndicator.setText(" ");

        lblConfirmPwd.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblConfirmPwd.setHorizontalAlignment(SwingConstants.LEFT);
        lblConfirmPwd.setText(" ");

        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("MultiLogin");
        jdbCheckBox2.setColumnName("multilogin");
        // The MultiLogin box edits the multilogin column, which initTable hides from the tables.
        jdbCheckBox2.setDataSet(usrList.getDataSet());

        // The detail panel uses GroupLayout from org.jdesktop.layout. Right-aligned labels sit in
        // one column and fields in the next, with the strength bar, the match label and the
        // strength label beside the password fields.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel10)
                    .add(GroupLayout.TRAILING, jLabel9)
                    .add(GroupLayout.TRAILING, jLabel7)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, passwordUser2)
                            .add(GroupLayout.LEADING, passwordUser1, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(progressPwdIndicator, 0, 214, Short.MAX_VALUE)
                            .add(lblConfirmPwd, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, 88, Short.MAX_VALUE)
                        .add(lblPwdIndicator, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE))
                            .add(jPanel4Layout.createSequentialGroup()
                                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(36, 36, 36)
                                .add(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                            .add(pikEmp1, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap(25, GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(passwordUser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9)
                        .add(lblPwdIndicator))
                    .add(progressPwdIndicator, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(passwordUser2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(lblConfirmPwd))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // linkSize gives the three fields one height. The next call does the same for their
        // labels.
        jPanel4Layout.linkSize(new Component[] {jdbTextField1, jdbTextField2, pikEmp1}, GroupLayout.VERTICAL);

        jPanel4Layout.linkSize(new Component[] {jLabel1, jLabel2, jLabel7}, GroupLayout.VERTICAL);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The User tab stacks the toolbar, the detail panel and the user table from top to bottom.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(TollbarUsr, GroupLayout.DEFAULT_SIZE, 824, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 812, Short.MAX_VALUE)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(TollbarUsr, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // First tab, at index 0.
        tabPane.addTab("User", jPanel1);

        jPanel5.setBorder(BorderFactory.createTitledBorder(""));

        TollbarGrp.setEnableOpen(false);
        TollbarGrp.setEnablePrint(false);
        TollbarGrp.setEnableVoid(false);
        // The group toolbar routes the same five actions as the user toolbar, but to the group
        // handlers.
        TollbarGrp.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                TollbarGrpToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                TollbarGrpToolbarDeletePerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                TollbarGrpToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                TollbarGrpToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                TollbarGrpToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        jScrollPane2.setBorder(BorderFactory.createEtchedBorder());

        // grpList's dataset is shown in three tables, on the Group, Privilege and Role tabs.
        // Picking a group on one tab therefore moves the current group on the others.
        jdbTable2.setDataSet(grpList.getDataSet());
        jScrollPane2.setViewportView(jdbTable2);

        jPanel6.setBorder(BorderFactory.createTitledBorder(
            null, "Group Detail", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTextField6.setText("jdbTextField2");
        jdbTextField6.setColumnName("grpname");
        jdbTextField6.setDataSet(grpList.getDataSet());
        jdbTextField6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtUsrGrpId.setText("jdbTextField1");
        // The group id field is bound to grpid, so it edits the current grpList row.
        txtUsrGrpId.setColumnName("grpid");
        txtUsrGrpId.setDataSet(grpList.getDataSet());
        txtUsrGrpId.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Group ID:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Nama Group:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Source Clone:");

        // The group detail panel has three rows: group id, group name, and the clone source combo
        // that saveGroup reads for new groups.
        GroupLayout jPanel23Layout = new GroupLayout(jPanel23);
        jPanel23.setLayout(jPanel23Layout);
        jPanel23Layout.setHorizontalGroup(
            jPanel23Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel23Layout.createSequentialGroup()
                .add(jPanel23Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel23Layout.createSequentialGroup()
                        .add(16, 16, 16)
                        .add(jPanel23Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel6)
                            .add(jLabel5)))
                    .add(jPanel23Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel8)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel23Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboGroup1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(jdbTextField6, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .add(txtUsrGrpId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel23Layout.setVerticalGroup(
            jPanel23Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel23Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel23Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(txtUsrGrpId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel23Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel23Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboGroup1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(TollbarGrp, GroupLayout.DEFAULT_SIZE, 824, Short.MAX_VALUE)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 824, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(TollbarGrp, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Second tab, at index 1.
        tabPane.addTab("Group", jPanel2);

        scrollPaneGroup.setBorder(BorderFactory.createTitledBorder(
            null, "Group List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTableGroup.setDataSet(grpList.getDataSet());
        // This table is read-only. It only selects the group whose privileges are shown and
        // copied.
        jdbTableGroup.setEditable(false);
        jdbTableGroup.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTableGroupKeyPressed(evt);
            }
        });
        scrollPaneGroup.setViewportView(jdbTableGroup);

        scrollPaneObjAcl.setBorder(BorderFactory.createTitledBorder(
            null, "Default Privillege", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTableObjAcl.setDataSet(objacl.getDataSet());
        // The default privilege table is disabled, so its rows can be read and copied but not
        // edited here.
        jdbTableObjAcl.setEnabled(false);
        scrollPaneObjAcl.setViewportView(jdbTableObjAcl);

        btnCopy.setFont(new Font("Dialog", 1, 11));
        btnCopy.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy_privilege.png")));
        btnCopy.setText("Copy Privilege");
        btnCopy.setMargin(new Insets(2, 2, 2, 2));
        // Copy Privilege adds the selected object's objacl rows to grpPrv for the selected group.
        btnCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCopyActionPerformed(evt);
            }
        });

        btnSaveGrp.setFont(new Font("Dialog", 1, 11));
        btnSaveGrp.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_save.png")));
        btnSaveGrp.setText("Save");
        btnSaveGrp.setMargin(new Insets(2, 2, 2, 2));
        // This Save writes grpPrv only.
        btnSaveGrp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveGrpActionPerformed(evt);
            }
        });

        jScrollPane3.setBorder(BorderFactory.createTitledBorder(
            null, "Modul", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTree1.setBackground(new Color(238, 238, 238));
        jdbTree1.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
                jdbTree1AncestorAdded(evt);
            }
            public void ancestorRemoved(AncestorEvent evt) {
            }
        });
        // Selecting a node runs jdbTree1ValueChanged, which loads that object and its privileges.
        jdbTree1.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                jdbTree1ValueChanged(evt);
            }
        });
        jScrollPane3.setViewportView(jdbTree1);

        scrollPanePrivilege.setBorder(BorderFactory.createTitledBorder(
            null, "Modul Privilege", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // This table shows objList, the one object picked in the tree. The constructor hides its
        // panel.
        jdbTableObjAcl1.setDataSet(objList.getDataSet());
        scrollPanePrivilege.setViewportView(jdbTableObjAcl1);

        jButton4.setFont(new Font("Dialog", 1, 11));
        jButton4.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_save.png")));
        jButton4.setText("Save");
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        // Save for the object editor. It calls saveObjSetting.
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jButton4, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jButton4)
                .addContainerGap(55, Short.MAX_VALUE))
        );

        jScrollPane11.setBorder(BorderFactory.createTitledBorder(
            null, "Privillege", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // The Privillege table shows and edits grpPrv rows.
        jBdbTable1.setDataSet(grpPrv.getDataSet());
        jScrollPane11.setViewportView(jBdbTable1);

        GroupLayout panelGroupLayout = new GroupLayout(panelGroup);
        panelGroup.setLayout(panelGroupLayout);
        // The left column holds the group list, the module tree and the object editor row. The
        // right column holds the default privileges, the Copy and Save buttons, and the group
        // privilege table.
        panelGroupLayout.setHorizontalGroup(
            panelGroupLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGroupLayout.createSequentialGroup()
                .add(panelGroupLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelGroupLayout.createSequentialGroup()
                        .add(scrollPanePrivilege, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(67, 67, 67))
                    .add(jScrollPane3)
                    .add(scrollPaneGroup, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelGroupLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, panelGroupLayout.createSequentialGroup()
                        .add(btnCopy)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSaveGrp, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, jScrollPane11, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, scrollPaneObjAcl, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
        );

        // btnCopy and btnSaveGrp are given the same width.
        panelGroupLayout.linkSize(new Component[] {btnCopy, btnSaveGrp}, GroupLayout.HORIZONTAL);

        panelGroupLayout.setVerticalGroup(
            panelGroupLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGroupLayout.createSequentialGroup()
                .add(panelGroupLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, panelGroupLayout.createSequentialGroup()
                        .add(scrollPaneObjAcl, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelGroupLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnCopy)
                            .add(btnSaveGrp)))
                    .add(scrollPaneGroup, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelGroupLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(panelGroupLayout.createSequentialGroup()
                        .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelGroupLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(scrollPanePrivilege, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)))
                    .add(GroupLayout.LEADING, jScrollPane11, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)))
        );

        // Third tab, at index 2.
        tabPane.addTab("Privilege", panelGroup);

        scrollPaneGrpList.setBorder(BorderFactory.createTitledBorder(
            null, "Group List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTableGrpList.setDataSet(grpList.getDataSet());
        jdbTableGrpList.setEditable(false);
        // A double click in this group list assigns the group to usrList's current user through
        // addRole.
        jdbTableGrpList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTableGrpListMouseClicked(evt);
            }
        });
        jdbTableGrpList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTableGrpListKeyPressed(evt);
            }
        });
        scrollPaneGrpList.setViewportView(jdbTableGrpList);

        scrollPaneUser.setBorder(BorderFactory.createTitledBorder(
            null, "User List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // The Role tab's user list shares usrList's dataset, so choosing a user here also moves
        // the User tab's current row, and the user listener then reloads the roles.
        jdbTableUser.setDataSet(usrList.getDataSet());
        jdbTableUser.setEditable(false);
        jdbTableUser.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTableUserKeyPressed(evt);
            }
        });
        scrollPaneUser.setViewportView(jdbTableUser);

        scrollPaneUserGroup.setBorder(BorderFactory.createTitledBorder(
            null, "User Role", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTableUserGroup.setDataSet(usrGrp.getDataSet());
        // A double click on a role row removes it after confirmation.
        jdbTableUserGroup.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTableUserGroupMouseClicked(evt);
            }
        });
        scrollPaneUserGroup.setViewportView(jdbTableUserGroup);

        // The role toolbar offers only Refresh and Save.
        jBToolbar2.setEnableCancel(false);
        jBToolbar2.setEnableDelete(false);
        jBToolbar2.setEnableNew(false);
        jBToolbar2.setEnableOpen(false);
        jBToolbar2.setEnablePrint(false);
        jBToolbar2.setEnableVoid(false);
        jBToolbar2.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar2ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar2ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        jButton17.setFont(new Font("Dialog", 1, 11));
        jButton17.setText("<");
        // '<' removes the selected role.
        jButton17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        jButton18.setFont(new Font("Dialog", 1, 11));
        jButton18.setText("<<");
        // '<<' clears all roles of the current user after confirmation.
        jButton18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });

        jButton19.setFont(new Font("Dialog", 1, 11));
        jButton19.setText(">>");
        // '>>' assigns every group to the current user.
        jButton19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });

        jButton20.setFont(new Font("Dialog", 1, 11));
        jButton20.setText(">");
        // '>' assigns the selected group to the current user.
        jButton20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton20ActionPerformed(evt);
            }
        });

        GroupLayout jPanel25Layout = new GroupLayout(jPanel25);
        jPanel25.setLayout(jPanel25Layout);
        jPanel25Layout.setHorizontalGroup(
            jPanel25Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jButton19, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
            .add(jButton18, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
            .add(jButton17, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
            .add(jButton20, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
        );
        // The buttons are stacked as >>, >, a stretching gap, then < and <<.
        jPanel25Layout.setVerticalGroup(
            jPanel25Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel25Layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jButton19)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton20)
                .addPreferredGap(LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                .add(jButton17)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton18))
        );

        GroupLayout panelUserLayout = new GroupLayout(panelUser);
        panelUser.setLayout(panelUserLayout);
        // The group list sits on the left, the four arrow buttons in the middle and the user's
        // roles on the right, all below the toolbar and the user list.
        panelUserLayout.setHorizontalGroup(
            panelUserLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panelUserLayout.createSequentialGroup()
                .add(scrollPaneGrpList, GroupLayout.PREFERRED_SIZE, 389, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollPaneUserGroup, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            .add(jBToolbar2, GroupLayout.DEFAULT_SIZE, 826, Short.MAX_VALUE)
            .add(scrollPaneUser, GroupLayout.DEFAULT_SIZE, 826, Short.MAX_VALUE)
        );
        panelUserLayout.setVerticalGroup(
            panelUserLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelUserLayout.createSequentialGroup()
                .add(jBToolbar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollPaneUser, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelUserLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollPaneGrpList, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
                    .add(scrollPaneUserGroup, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, panelUserLayout.createSequentialGroup()
                        .add(jPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(20, 20, 20))))
        );

        // Fourth tab, at index 3.
        tabPane.addTab("Role", panelUser);

        jPanel10.setBorder(BorderFactory.createTitledBorder(
            null, "Group List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        jdbTable3.setDataSet(grpList1.getDataSet());
        // The combo tab's group list is read-only. Its current row decides whose grants the
        // sub-tabs show.
        jdbTable3.setEditable(false);
        jdbTable3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable3KeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(jdbTable3);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane4)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
        );

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        jPanel12.setBorder(BorderFactory.createTitledBorder(
            null, "Hak Akses Gudang", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Granted wh rows. A double click removes one after confirmation.
        jdbTable4.setDataSet(whprv.getDataSet());
        jdbTable4.setEditable(false);
        jdbTable4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable4MouseClicked(evt);
            }
        });
        jScrollPane5.setViewportView(jdbTable4);

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .add(1, 1, 1)
                .add(jScrollPane5, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                .add(0, 0, 0))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane5, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jPanel13.setBorder(BorderFactory.createTitledBorder(
            null, "Daftar Gudang", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Available wh rows. A double click grants the row clicked.
        jdbTable5.setDataSet(wh.getDataSet());
        jdbTable5.setEditable(false);
        jdbTable5.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable5MouseClicked(evt);
            }
        });
        jdbTable5.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable5KeyPressed(evt);
            }
        });
        jScrollPane6.setViewportView(jdbTable5);

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane6, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane6, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
        );

        jButton11.setFont(new Font("Dialog", 1, 11));
        jButton11.setText("<");
        // '<' removes the selected grant, '<<' removes all of them, '>>' grants every listed row
        // and '>' grants the selected row. The same four-button pattern repeats on each sub-tab.
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jButton6.setFont(new Font("Dialog", 1, 11));
        jButton6.setText("<<");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton5.setFont(new Font("Dialog", 1, 11));
        jButton5.setText(">>");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton12.setFont(new Font("Dialog", 1, 11));
        jButton12.setText(">");
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        GroupLayout jPanel24Layout = new GroupLayout(jPanel24);
        jPanel24.setLayout(jPanel24Layout);
        jPanel24Layout.setHorizontalGroup(
            jPanel24Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jButton5, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
            .add(jButton6, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
            .add(jButton11, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
            .add(jButton12, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
        );
        jPanel24Layout.setVerticalGroup(
            jPanel24Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel24Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton12)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButton11)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton6))
        );

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        // Each sub-tab lays out the source list, the buttons and the grants from left to right.
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel24, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // First inner tab, at index 0 of jTabbedPane1.
        jTabbedPane1.addTab("Gudang", jPanel11);

        jPanel16.setBorder(BorderFactory.createTitledBorder(
            null, "Hak Akses Cabang", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Branch grants of grpList1's group. A double click removes one.
        jdbTable6.setDataSet(branchprv.getDataSet());
        jdbTable6.setEditable(false);
        jdbTable6.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable6MouseClicked(evt);
            }
        });
        jScrollPane7.setViewportView(jdbTable6);

        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane7, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane7, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );

        jPanel18.setBorder(BorderFactory.createTitledBorder(
            null, "Daftar Cabang", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Branch list. A double click grants the branch clicked.
        jdbTable7.setDataSet(branch.getDataSet());
        jdbTable7.setEditable(false);
        jdbTable7.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable7MouseClicked(evt);
            }
        });
        jdbTable7.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable7KeyPressed(evt);
            }
        });
        jScrollPane8.setViewportView(jdbTable7);

        GroupLayout jPanel18Layout = new GroupLayout(jPanel18);
        jPanel18.setLayout(jPanel18Layout);
        jPanel18Layout.setHorizontalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
        );
        jPanel18Layout.setVerticalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
        );

        // The branch buttons have no font set, so they use the look-and-feel default, unlike the
        // wh buttons.
        jButton7.setText(">>");
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setText("<<");
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton13.setText(">");
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setText("<");
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        GroupLayout jPanel28Layout = new GroupLayout(jPanel28);
        jPanel28.setLayout(jPanel28Layout);
        jPanel28Layout.setHorizontalGroup(
            jPanel28Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jButton7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel28Layout.setVerticalGroup(
            jPanel28Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel28Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton7)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton13)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButton14)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton8))
        );

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel15Layout.createSequentialGroup()
                .add(jPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel28, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel15Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel28, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jPanel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Second inner tab, at index 1.
        jTabbedPane1.addTab("Cabang", jPanel15);

        jPanel20.setBorder(BorderFactory.createTitledBorder(
            null, "Hak Akses Kas", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Cash grants. A double click removes one.
        jdbTable8.setDataSet(cashprv.getDataSet());
        jdbTable8.setEditable(false);
        jdbTable8.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable8MouseClicked(evt);
            }
        });
        jScrollPane9.setViewportView(jdbTable8);

        GroupLayout jPanel20Layout = new GroupLayout(jPanel20);
        jPanel20.setLayout(jPanel20Layout);
        jPanel20Layout.setHorizontalGroup(
            jPanel20Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane9, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
        );
        jPanel20Layout.setVerticalGroup(
            jPanel20Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane9, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
        );

        jPanel21.setBorder(BorderFactory.createTitledBorder(
            null, "Daftar Kas", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Cash list. A double click grants the row clicked.
        jdbTable9.setDataSet(cash.getDataSet());
        jdbTable9.setEditable(false);
        jdbTable9.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable9MouseClicked(evt);
            }
        });
        jdbTable9.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable9KeyPressed(evt);
            }
        });
        jScrollPane10.setViewportView(jdbTable9);

        GroupLayout jPanel21Layout = new GroupLayout(jPanel21);
        jPanel21.setLayout(jPanel21Layout);
        jPanel21Layout.setHorizontalGroup(
            jPanel21Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane10, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
        );
        jPanel21Layout.setVerticalGroup(
            jPanel21Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane10, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
        );

        jButton9.setText(">>");
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setText("<<");
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton15.setText("<");
        jButton15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        jButton16.setText(">");
        jButton16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        GroupLayout jPanel26Layout = new GroupLayout(jPanel26);
        jPanel26.setLayout(jPanel26Layout);
        jPanel26Layout.setHorizontalGroup(
            jPanel26Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jButton16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel26Layout.setVerticalGroup(
            jPanel26Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel26Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton9)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton16)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButton15)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton10))
        );

        GroupLayout jPanel19Layout = new GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        jPanel19Layout.setHorizontalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel19Layout.createSequentialGroup()
                .add(jPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel19Layout.setVerticalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jPanel19Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel26, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Third inner tab, at index 2.
        jTabbedPane1.addTab("Kas", jPanel19);

        jPanel27.setBorder(BorderFactory.createTitledBorder(
            null, "Hak Akses Dept", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Dept grants. A double click removes one.
        jdbTable10.setDataSet(deptPrv.getDataSet());
        jdbTable10.setEditable(false);
        jdbTable10.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable10MouseClicked(evt);
            }
        });
        jScrollPane12.setViewportView(jdbTable10);

        GroupLayout jPanel27Layout = new GroupLayout(jPanel27);
        jPanel27.setLayout(jPanel27Layout);
        jPanel27Layout.setHorizontalGroup(
            jPanel27Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel27Layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jScrollPane12, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
        );
        jPanel27Layout.setVerticalGroup(
            jPanel27Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane12, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jPanel29.setBorder(BorderFactory.createTitledBorder(
            null, "Daftar Dept", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // Dept list. A double click grants the row clicked.
        jdbTable11.setDataSet(dept.getDataSet());
        jdbTable11.setEditable(false);
        jdbTable11.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable11MouseClicked(evt);
            }
        });
        jdbTable11.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable11KeyPressed(evt);
            }
        });
        jScrollPane13.setViewportView(jdbTable11);

        GroupLayout jPanel29Layout = new GroupLayout(jPanel29);
        jPanel29.setLayout(jPanel29Layout);
        jPanel29Layout.setHorizontalGroup(
            jPanel29Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane13, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
        );
        jPanel29Layout.setVerticalGroup(
            jPanel29Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane13, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
        );

        jButton21.setText(">>");
        jButton21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton21ActionPerformed(evt);
            }
        });

        jButton22.setText("<<");
        jButton22.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton22ActionPerformed(evt);
            }
        });

        jButton23.setText("<");
        jButton23.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton23ActionPerformed(evt);
            }
        });

        jButton24.setText(">");
        jButton24.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton24ActionPerformed(evt);
            }
        });

        GroupLayout jPanel31Layout = new GroupLayout(jPanel31);
        jPanel31.setLayout(jPanel31Layout);
        jPanel31Layout.setHorizontalGroup(
            jPanel31Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jButton24, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel31Layout.setVerticalGroup(
            jPanel31Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton21)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton24)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButton23)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton22))
        );

        GroupLayout panelDeptPrvLayout = new GroupLayout(panelDeptPrv);
        panelDeptPrv.setLayout(panelDeptPrvLayout);
        panelDeptPrvLayout.setHorizontalGroup(
            panelDeptPrvLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDeptPrvLayout.createSequentialGroup()
                .add(jPanel29, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel31, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel27, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelDeptPrvLayout.setVerticalGroup(
            panelDeptPrvLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel29, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(panelDeptPrvLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jPanel27, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Dept", panelDeptPrv);

        // The combo toolbar offers only Refresh and Save.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // The Combo tab stacks the toolbar, the read-only group list and the inner tabs.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jTabbedPane1))
                .add(1, 1, 1))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30))
        );

        // Fifth tab, at index 4.
        tabPane.addTab("Combo", jPanel9);

        jPanel14.setBorder(BorderFactory.createTitledBorder(
            null, "Active User", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", 1, 11)));

        // jdbTable12 is bound to kickUser before any query has run. refreshKickUser supplies its
        // rows and columns.
        jdbTable12.setDataSet(kickUser);
        jScrollPane14.setViewportView(jdbTable12);

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane14, GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane14, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
        );

        // Every standard action except Edit is disabled here. initPopUp adds the Kick and Refresh
        // buttons that do the work.
        jBToolbar3.setEnableCancel(false);
        jBToolbar3.setEnableDelete(false);
        jBToolbar3.setEnableNew(false);
        jBToolbar3.setEnableOpen(false);
        jBToolbar3.setEnablePrint(false);
        jBToolbar3.setEnableRefresh(false);
        jBToolbar3.setEnableSave(false);
        jBToolbar3.setEnableVoid(false);
        jBToolbar3.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar3ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar3ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBToolbar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jBToolbar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(232, 232, 232))
        );

        // Sixth tab, at index 5. initLang does not retitle it.
        tabPane.addTab("Kick User", jPanel7);

        // jPanel30 wraps tabPane in a grey line border.
        GroupLayout jPanel30Layout = new GroupLayout(jPanel30);
        jPanel30.setLayout(jPanel30Layout);
        jPanel30Layout.setHorizontalGroup(
            jPanel30Layout.createParallelGroup(GroupLayout.LEADING)
            .add(tabPane)
        );
        jPanel30Layout.setVerticalGroup(
            jPanel30Layout.createParallelGroup(GroupLayout.LEADING)
            .add(tabPane, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        // Header text, which initLang replaces.
        jLabel20.setText("MANAJEMEN PENGGUNA");

        // The content pane holds the header label, the tab area and the status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel20)
                    .add(jPanel30, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel30, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame to the preferred sizes set above.
        pack();
    }//GEN-END:initComponents

    private void jButton24ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton24ActionPerformed
        // '>' on the dept sub-tab.
        addDept();

    }//GEN-LAST:event_jButton24ActionPerformed

    private void jButton23ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton23ActionPerformed
        removeDept();
    }//GEN-LAST:event_jButton23ActionPerformed

    private void jButton22ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton22ActionPerformed
        removeDeptAll();
    }//GEN-LAST:event_jButton22ActionPerformed

    private void jButton21ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton21ActionPerformed
        addDeptAll();
    }//GEN-LAST:event_jButton21ActionPerformed

    private void jdbTable11MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable11MouseClicked
        // Only a double click grants. A single click just moves the dept cursor.
        if (evt.getClickCount() == 2) addDept();
    }//GEN-LAST:event_jdbTable11MouseClicked

    private void jdbTable10MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable10MouseClicked
        if (evt.getClickCount() == 2) removeDept();
    }//GEN-LAST:event_jdbTable10MouseClicked

    /**
     * Runs on each key release in the first password field. It scores the text with
     * BUtil.checkPasswordStrength, picks a label and a colour, scales the score into the bar, and
     * refreshes the match label.
     */
    private void passwordUser1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_passwordUser1KeyReleased
        
        // The strength score is mapped to a label and a colour index into progressColor: 0 to 10
        // stays red, 11 to 15 turns yellow, and anything above 15 turns green.
        int value = BUtil.checkPasswordStrength(passwordUser1.getPassword());
        boolean isFirstShow = false;
        // colorIndex stays 0 unless a branch below raises it. A negative score matches no branch,
        // so the bar turns red and the strength label keeps its previous text.
        int colorIndex = 0;

    //Menetukan Fair Penilaian Indikator Password
        if (value >= 0 && value <=6) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.veryweak"));
        } else if (value > 6 && value <=10) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.weak"));
        } else if (value > 10 && value <=15) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.fair"));
            colorIndex = 1;
        } else if (value > 15 && value <=20) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.normal"));
            colorIndex = 2;
        } else if (value > 20 && value <=25) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.fairenough"));
            colorIndex = 2;
        } else if (value > 25 && value <=30) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.strong"));
            colorIndex = 2;
        } else if (value > 30) {
            lblPwdIndicator.setText(getResourcesUI("pwdindicator.verystrong"));
            colorIndex = 2;
        }

        // isFirstShow is never set to true, so the bar is always shown here. The next check hides
        // it again when the field is empty.
        if (!isFirstShow) {
            progressPwdIndicator.setVisible(true);
        }

        // An empty first password field resets both the bar and the label, so no stale strength is
        // left showing after the text is cleared.
        if (passwordUser1.getPassword().length < 1) {
            progressPwdIndicator.setVisible(false);
            lblPwdIndicator.setText(" ");
        }

        int max = 30;
        // The score is scaled against a ceiling of 30 to give a percentage. For example, a score
        // of 12 gives 12*100/30 = 40, and 30 gives 100. Scores above 30 give more than 100, which
        // the bar's default 0 to 100 model clamps to full.
        int progressValue = (value *100)/max; // HITUNG MIN = 0
        // For example, a score of 7 gives 700/30 = 23 after integer division.
        progressPwdIndicator.setValue(progressValue);
        progressPwdIndicator.setForeground(progressColor[colorIndex]);

        // The match label is refreshed too, because editing the first field can turn a match into
        // a mismatch.
        checkPasswordMatch();
    }//GEN-LAST:event_passwordUser1KeyReleased

    private void passwordUser2KeyReleased(KeyEvent evt) {//GEN-FIRST:event_passwordUser2KeyReleased
        // Only the match label depends on the confirm field.
        checkPasswordMatch();
    }//GEN-LAST:event_passwordUser2KeyReleased

    private void jdbTableUserGroupMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTableUserGroupMouseClicked
        // A double click on a role row asks before removing it.
        if (evt.getClickCount() == 2) removeUsrGrp();
    }//GEN-LAST:event_jdbTableUserGroupMouseClicked

    private void jButton20ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton20ActionPerformed
      // '>' assigns grpList's current group to usrList's current user.
      addRole(usrList.getDataSet().getString("usrid"), grpList.getDataSet().getString("grpid"));
    }//GEN-LAST:event_jButton20ActionPerformed

   
    private void jButton19ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton19ActionPerformed
        // '>>' replaces the user's roles with every group.
        addGroupAll();
    }//GEN-LAST:event_jButton19ActionPerformed
/**
 * untuk menambahkan semua group sebagai role user terpilih
 */
    private void addGroupAll() {
        // All current role rows are cleared first, so assigning every group leaves exactly one row
        // per group in grpList and no duplicates.
        String usrid = usrList.getDataSet().getString("usrid");
        // These changes stay in memory until Save on the role toolbar calls saveUserRole.
        usrGrp.getDataSet().deleteAllRows();
        // len is read once. Adding rows to usrGrp does not change grpList's row count. For
        // example, with four groups loaded the user ends with exactly four role rows in memory.
        int len = grpList.getDataSet().rowCount();

        for (int i = 0; i < len; i++) {
            // goToRow moves grpList's shared cursor, so after the loop the last group is current
            // in all three group tables.
            grpList.getDataSet().goToRow(i);
            String grpid = grpList.getDataSet().getString("grpid");

            DataRow newRow = new DataRow(usrGrp.getDataSet());
            newRow.setString("usrid", usrid);
            newRow.setString("grpid", grpid);
            usrGrp.getDataSet().addRow(newRow);
        }
    }
  
     /**
      * untuk mengecek kecocokan password dengan konfirmasi password
      */
    private void checkPasswordMatch() {
        // The match label is blank when the confirm field is empty. It reports an empty first
        // field when only the confirm field is filled, and otherwise reports match or mismatch,
        // ignoring letter case.
        pass1 = new String(passwordUser1.getPassword());
        pass2 = new String(passwordUser2.getPassword());

        if (pass2.length() > 0) {
            if (pass1.length() > 0) {
            // Password Tidak Sama
                if (!pass1.equalsIgnoreCase(pass2)) {
                    lblConfirmPwd.setText(getResourcesUI("pwdindicator.passnotmatch"));
                // Password Sama
                } else {
                    lblConfirmPwd.setText(getResourcesUI("pwdindicator.passmatch"));
                }
            } else {
                lblConfirmPwd.setText(getResourcesUI("pwdindicator.passempty"));
            }
        } else {
            lblConfirmPwd.setText(" ");
        }
    }

    private void jButton18ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton18ActionPerformed
        // This clears all role rows of the current user in memory, and only after the user
        // confirms.
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            usrGrp.getDataSet().deleteAllRows();
        }
    }//GEN-LAST:event_jButton18ActionPerformed

    private void jButton17ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton17ActionPerformed
        // '<' removes the selected role.
        removeUsrGrp();
    }//GEN-LAST:event_jButton17ActionPerformed
/**
 * hapus UsrGrp
 */
    private void removeUsrGrp() {
        // This removes only the selected role row, after the user confirms.
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            // deleteRow removes the row at usrGrp's cursor, which is the row last selected in the
            // User Role table.
            usrGrp.getDataSet().deleteRow();
        }
    }
    private void jBToolbar2ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar2ToolbarRefreshPerformed
        // Refresh reloads the current user's roles from the database.
        loadRole(usrList.getDataSet().getString("usrid"));
    }//GEN-LAST:event_jBToolbar2ToolbarRefreshPerformed

    private void jBToolbar2ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar2ToolbarSavePerformed
        // Save writes the role changes.
        saveUserRole();
    }//GEN-LAST:event_jBToolbar2ToolbarSavePerformed

    private void jButton16ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton16ActionPerformed
        // '>' on the Kas sub-tab.
        addCash();
    }//GEN-LAST:event_jButton16ActionPerformed

    private void jButton15ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton15ActionPerformed
        // '<' on the Kas sub-tab.
        removeCash();
    }//GEN-LAST:event_jButton15ActionPerformed

    private void jButton14ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
        // '<' on the Cabang sub-tab.
        removeBranch();
    }//GEN-LAST:event_jButton14ActionPerformed

    private void jButton13ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        // '>' on the Cabang sub-tab.
        addBranch();
    }//GEN-LAST:event_jButton13ActionPerformed

    private void jButton12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        // '>' on the Gudang sub-tab.
        addWh();
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton11ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        // '<' on the Gudang sub-tab.
        removeWh();
    }//GEN-LAST:event_jButton11ActionPerformed

    private void jdbTableGrpListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTableGrpListMouseClicked
        if (evt.getClickCount() == 2) {
            addRole(usrList.getDataSet().getString("usrid"), grpList.getDataSet().getString("grpid"));
        }
    }//GEN-LAST:event_jdbTableGrpListMouseClicked

    private void jdbTable8MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable8MouseClicked
        if (evt.getClickCount() == 2) removeCash();
    }//GEN-LAST:event_jdbTable8MouseClicked

    private void jdbTable9MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable9MouseClicked
        if (evt.getClickCount() == 2) addCash();
    }//GEN-LAST:event_jdbTable9MouseClicked

    private void jdbTable6MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable6MouseClicked
        if (evt.getClickCount() == 2) removeBranch();
    }//GEN-LAST:event_jdbTable6MouseClicked

    private void jdbTable7MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable7MouseClicked
        if (evt.getClickCount() == 2) addBranch();
    }//GEN-LAST:event_jdbTable7MouseClicked

    private void jdbTable4MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable4MouseClicked
        if (evt.getClickCount() == 2) removeWh();
    }//GEN-LAST:event_jdbTable4MouseClicked

    private void jdbTable5MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable5MouseClicked
        if (evt.getClickCount() == 2) addWh();
    }//GEN-LAST:event_jdbTable5MouseClicked

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        // Refresh on the combo toolbar.
        loadComboList();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jButton10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        // '<<' on the Kas sub-tab.
        removeCashAll();
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Removes the selected cash grant after confirmation, from both the dataset and the key list.
     * The database row is deleted only when saveComboPrivillege runs.
     */
    private void removeCash() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            // The keys are read before deleteRow, because afterwards the cursor sits on a
            // different row. The in-memory key list is then kept in step with the dataset.
            String grpid = cashprv.getDataSet().getString("grpid");
            String cashid = cashprv.getDataSet().getString("cashid");
            cashprv.getDataSet().deleteRow();
            cashprv.deleteArray(grpid, cashid);
        }
    }

    /**
     * Removes every cash grant of the group after one confirmation. The rows and the key list are
     * cleared in memory and stay so until the combo Save writes them.
     */
    private void removeCashAll() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            // The group id is taken from the current privilege row before all rows go. On an empty
            // table there is no row to take it from.
            String grpid = cashprv.getDataSet().getString("grpid");
            cashprv.getDataSet().deleteAllRows();
            cashprv.deleteAllArray(grpid);
        }
    }

    private void jButton9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        addCashAll();
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Grants the cash row under the cursor to grpList1's current group.
     */
    private void addCash() {
        String grpid = grpList1.getDataSet().getString("grpid");
        String cashid = cash.getDataSet().getString("cashid");

        // cekArray returning true means the pair is not yet present. The row and the in-memory key
        // list are added together, so later checks see the new pair.
        if (cashprv.cekArray(grpid, cashid)) {
            DataRow row = new DataRow(cashprv.getDataSet());
            row.setString("cashid", cashid);
            row.setString("grpid", grpid);
            // acsenable is set to true, so a new grant starts enabled.
            row.setBoolean("acsenable", true);
            cashprv.getDataSet().addRow(row);
            cashprv.addArray(grpid, cashid);
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.already"), this);
        }
    }

    /**
     * Grants every loaded cash row to grpList1's current group, replacing its existing grants
     * without asking. For example, with three cash rows and two existing grants, the result is
     * exactly three grants and three key entries.
     */
    private void addCashAll() {
        String grpid = grpList1.getDataSet().getString("grpid");
        // The existing rows and keys for this group are dropped before every cash account is
        // added, so the result matches the cash list exactly with no duplicates.
        cashprv.getDataSet().deleteAllRows();
        cashprv.deleteAllArray(grpid);
        // len is read once. Changes to cashprv do not affect cash's row count.
        int len = cash.getDataSet().rowCount();
        for (int i = 0; i < len; i++) {
            // goToRow moves the cash list's cursor, which ends on the last row.
            cash.getDataSet().goToRow(i);
            String cashid = cash.getDataSet().getString("cashid");
            DataRow row = new DataRow(cashprv.getDataSet());
            row.setString("cashid", cashid);
            row.setString("grpid", grpid);
            row.setBoolean("acsenable", true);
            cashprv.getDataSet().addRow(row);
            cashprv.addArray(grpid, cashid);
        }
    }

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        removeBranchAll();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Branch version of removeCash: one confirmation, then both the row and its key entry go.
     */
    private void removeBranch() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            String grpid = branchprv.getDataSet().getString("grpid");
            String branchid = branchprv.getDataSet().getString("branchid");
            branchprv.getDataSet().deleteRow();
            branchprv.deleteArray(grpid, branchid);
        }
    }

    /**
     * Branch version of removeCashAll.
     */
    private void removeBranchAll() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            String grpid = branchprv.getDataSet().getString("grpid");
            branchprv.getDataSet().deleteAllRows();
            branchprv.deleteAllArray(grpid);
        }
    }

    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        addBranchAll();
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Grants the branch under the cursor to grpList1's current group.
     */
    private void addBranch() {
        String grpid = grpList1.getDataSet().getString("grpid");
        String branchid = branch.getDataSet().getString("branchid");

        // The same add rule as addCash applies here, for branches.
        if (branchprv.cekArray(grpid, branchid)) {
            DataRow row = new DataRow(branchprv.getDataSet());
            row.setString("branchid", branchid);
            row.setString("grpid", grpid);
            row.setBoolean("acsenable", true);
            branchprv.getDataSet().addRow(row);
            branchprv.addArray(grpid, branchid);
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.already"), this);
        }

    }

    /**
     * Grants every loaded branch, replacing the group's current branch grants without asking.
     */
    private void addBranchAll() {
        String grpid = grpList1.getDataSet().getString("grpid");
        // The same clear-then-fill rule as addCashAll applies here, over every loaded branch.
        branchprv.getDataSet().deleteAllRows();
        branchprv.deleteAllArray(grpid);
        int len = branch.getDataSet().rowCount();
        for (int i = 0; i < len; i++) {
            branch.getDataSet().goToRow(i);
            String branchid = branch.getDataSet().getString("branchid");
            DataRow row = new DataRow(branchprv.getDataSet());
            row.setString("branchid", branchid);
            row.setString("grpid", grpid);
            row.setBoolean("acsenable", true);
            branchprv.getDataSet().addRow(row);
            branchprv.addArray(grpid, branchid);
        }
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        // Save writes all four combo grant tables.
        saveComboPrivillege();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        removeWhAll();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * wh version of removeCash.
     */
    private void removeWh() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            String grpid = whprv.getDataSet().getString("grpid");
            String whid = whprv.getDataSet().getString("whid");
            whprv.getDataSet().deleteRow();
            whprv.deleteArray(grpid, whid);
        }
    }

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        addWhAll();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Grants the wh row under the cursor to grpList1's current group.
     */
    private void addWh() {
        String grpid = grpList1.getDataSet().getString("grpid");
        String whid = wh.getDataSet().getString("whid");

        // The same add rule applies here, for warehouses.
        if (whprv.cekArray(grpid, whid)) {
            DataRow row = new DataRow(whprv.getDataSet());
            row.setString("whid", whid);
            row.setString("grpid", grpid);
            row.setBoolean("acsenable", true);
            whprv.getDataSet().addRow(row);
            whprv.addArray(grpid, whid);
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.already"), this);
        }
    }

    /**
     * Grants every loaded wh row, replacing the group's current wh grants without asking.
     */
    private void addWhAll() {
        String grpid = grpList1.getDataSet().getString("grpid");
        // The same clear-then-fill rule applies here, over every loaded warehouse.
        whprv.getDataSet().deleteAllRows();
        whprv.deleteAllArray(grpid);
        int len = wh.getDataSet().rowCount();
        for (int i = 0; i < len; i++) {
            wh.getDataSet().goToRow(i);
            String whid = wh.getDataSet().getString("whid");
            DataRow row = new DataRow(whprv.getDataSet());
            row.setString("whid", whid);
            row.setString("grpid", grpid);
            row.setBoolean("acsenable", true);
            whprv.getDataSet().addRow(row);
            whprv.addArray(grpid, whid);
        }
    }

    /**
     * wh version of removeCashAll.
     */
    private void removeWhAll() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            String grpid = whprv.getDataSet().getString("grpid");
            whprv.getDataSet().deleteAllRows();
            whprv.deleteAllArray(grpid);
        }
    }

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Save for the hidden object editor.
        saveObjSetting();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jdbTree1ValueChanged(TreeSelectionEvent evt) {
        try {
            // The last component of the selection path is the node just selected. Its user object
            // is the DataTree set in InitObj or TreeOBJ.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    evt.getPath().getLastPathComponent();
            DataTree dataTree = (DataTree) node.getUserObject();

            // Selecting a node loads that object and then reloads the default and group privileges
            // for it. A few object ids also open an extra dialog.
            objList.LoadID(dataTree.getString("objid"));
            // grpList's current group is used, so the Privilege tab's group list decides whose
            // rows appear.
            loadPrivillege(grpList.getDataSet().getString("grpid"), objList.getDataSet().getString("objid"));
            showMassageAddOn(dataTree.getString("objid"));
        } catch (Exception ex) {
            // Any failure, whether a cast or a load error, is only logged.
            logger.error("", ex);
        }
    }

    private void jdbTree1AncestorAdded(AncestorEvent evt) {
    }

    private void btnSaveGrpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveGrpActionPerformed
        // Saves grpPrv.
        saveUserPrivillege();
    }//GEN-LAST:event_btnSaveGrpActionPerformed

    private void btnCopyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyActionPerformed
        // Copy uses grpList's current group and objList's current object, the same pair the
        // privilege tables were loaded for.
        copyPrivillege(grpList.getDataSet().getString("grpid"), objList.getDataSet().getString("objid"));
    }//GEN-LAST:event_btnCopyActionPerformed

    private void TollbarUsrToolbarRefreshPerformed(JBToolbarEvent evt) {
       // Refresh reloads the users and clears the password fields.
       loadUser();
    }

    private void TollbarGrpToolbarRefreshPerformed(JBToolbarEvent evt) {
        // Refresh reloads the groups.
        loadGroup();
    }

    private void TollbarGrpToolbarDeletePerformed(JBToolbarEvent evt) {
       // Delete removes the current group after validation.
       deleteGroup();
    }

    private void TollbarUsrToolbarDeletePerformed(JBToolbarEvent evt) {
        // The account with id "sa" can never be deleted from this screen.
        final String dontdelete = "sa";

        if (usrList.getDataSet().getString("usrid").equals(dontdelete)) {
            UIMgr.showErrorDialog(getResourcesUI("ex.delsa"));
        } else {
            deleteUser();
            // After a delete the password indicator is reset, because another row is now current.
            setVisibleComponentPassword(false);
        }
    }

    private void TollbarUsrToolbarCancelPerformed(JBToolbarEvent evt) {
        cancelCreateUser();
        // Each cancel, new or delete also clears the password strength and match labels, and hides
        // the bar.
        setVisibleComponentPassword(false);
    }

    private void TollbarGrpToolbarCancelPerformed(JBToolbarEvent evt) {
        // Cancel drops the pending group edit.
        cancelCreateGroup();
        setVisibleComponentPassword(false);
    }

    private void TollbarGrpToolbarSavePerformed(JBToolbarEvent evt) {
       // Save validates and writes the group, then generates or clones privileges for a new one.
       saveGroup();
           setVisibleComponentPassword(false);
    }

    private void TollbarUsrToolbarSavePerformed(JBToolbarEvent evt) {
       // Save runs the full user save, password checks included.
       saveUser();
    }

    private void TollbarGrpToolbarNewPerformed(JBToolbarEvent evt) {
       // New adds a blank group row.
       createGroup();
    }

    private void TollbarUsrToolbarNewPerformed(JBToolbarEvent evt) {
       // New adds a blank user row, and the indicator is reset right after.
       createUser();
       setVisibleComponentPassword(false);
    }

    private void jBToolbar3ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar3ToolbarSavePerformed
    }//GEN-LAST:event_jBToolbar3ToolbarSavePerformed

    private void jBToolbar3ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar3ToolbarRefreshPerformed
    }//GEN-LAST:event_jBToolbar3ToolbarRefreshPerformed

    private void jdbTableGroupKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTableGroupKeyPressed
        // Pressing the down arrow moves the dataset cursor as well, which fires navigation and
        // reloads the dependent tables.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            grpList.getDataSet().next();
        }

    }//GEN-LAST:event_jdbTableGroupKeyPressed

    private void jdbTableUserKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTableUserKeyPressed
        // The down arrow advances usrList's cursor, as in the group table.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            usrList.getDataSet().next();
        }
    }//GEN-LAST:event_jdbTableUserKeyPressed

    private void jdbTableGrpListKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTableGrpListKeyPressed
        // The same for grpList on the Role tab.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            grpList.getDataSet().next();
    }//GEN-LAST:event_jdbTableGrpListKeyPressed

    private void jdbTable3KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable3KeyPressed
        // The down arrow advances grpList1.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            grpList1.getDataSet().next();
    }//GEN-LAST:event_jdbTable3KeyPressed

    private void jdbTable5KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable5KeyPressed
        // The down arrow advances wh. The branch, cash and dept lists below do the same for their
        // own datasets.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            wh.getDataSet().next();
    }//GEN-LAST:event_jdbTable5KeyPressed

    private void jdbTable7KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable7KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            branch.getDataSet().next();
    }//GEN-LAST:event_jdbTable7KeyPressed

    private void jdbTable9KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable9KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            cash.getDataSet().next();
    }//GEN-LAST:event_jdbTable9KeyPressed

    private void jdbTable11KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable11KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            dept.getDataSet().next();
    }//GEN-LAST:event_jdbTable11KeyPressed
    /**
     * Untuk kick user aktif yang ingin dikeluarkan dari program
     */
    private void kickUser() {
        try {
    //Melakukan looping terhadap QueryDataSet kickUser dan kepastian field check
    //bertipe (boolean) true (dicentang)
            for (int i = 0; i < kickUser.getRowCount(); i++) {
                // The row count is read on each pass, but kickUser is not re-queried until after
                // the loop, so its rows stay fixed while it runs. For example, ticking two of five
                // rows runs two filtered loads and two saves, then one full reload.
                kickUser.goToRow(i);
                // Only rows whose Check column is true are processed.
                if (kickUser.getBoolean("Check")) {
                    kickUser.goToRow(i);
            //Ambil usrid dari kolom "User ID"
                    String usrid = kickUser.getString("User ID");
            //Load user dengan usrid tersebut
                    usrList.Load("usrid=" + BHelp.QuoteSingle(usrid));
                    // islogin is set to false on the loaded row and saved at once, so there is one
                    // database save for each checked user.
                    usrList.setBoolean("islogin", false); // seting field islogin jd false
                    usrList.saveChanges(); // save perubahan
                }
            }
            // usrList is reloaded without a filter, because each checked user replaced its
            // contents with that one row.
            usrList.Load();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.kick"), this);
            // The list is re-queried so that users who were just logged out drop off, since the
            // query keeps only islogin=true.
            refreshKickUser();
        } catch (Exception e) {
            // If a save fails part way, the users handled before it stay saved as logged out, and
            // usrList is not reloaded in full.
            UIMgr.showErrorDialog(getResourcesUI("ex.kickusr"), e, this, logger);
        }
    }

    /**
     * Rebuilds the Kick User list from the usr table.
     */
    private void refreshKickUser() {
        // The query lists logged-in users under display column names. Check starts out false so it
        // can be ticked in the table.
        try {
            // The dataset is closed before it gets a new query, because a new QueryDescriptor is
            // set on every refresh.
            if (kickUser.isOpen())
                kickUser.close();
            // String.format gets no arguments here, so the SQL text is used as written.
            kickUser.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    String.format(
                        "SELECT false as \"Check\", usrid as \"User ID\", usrname as \"Nama User\", lastloginfrom as \"Last Login From\", islogin as \"Login\" FROM usr WHERE islogin=true")));
            kickUser.open();

            // Widths are set after open, once the query has produced its columns.
            kickUser.getColumn("Check").setWidth(9);
            kickUser.getColumn("User ID").setWidth(9);
            kickUser.getColumn("Nama User").setWidth(14);
            kickUser.getColumn("Last Login From").setWidth(12);
            kickUser.getColumn("Login").setWidth(9);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.loadkickusr"), ex, this, logger);
        }
    }

    /**
     * Grants the dept under the cursor to grpList1's current group.
     */
    private void addDept() {
        String grpId = grpList1.getDataSet().getString("grpid");
        String deptId = dept.getDataSet().getString("deptid");

        // The same add rule applies here, for departments.
        if (deptPrv.cekArray(grpId, deptId)) {
            DataRow row = new DataRow(deptPrv.getDataSet());
            row.setString("deptid", deptId);
            row.setString("grpid", grpId);
            row.setBoolean("acsenable", true);
            deptPrv.getDataSet().addRow(row);
            deptPrv.addArray(grpId, deptId);
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.already"), this);
        }
    }

    /**
     * Grants every loaded dept, replacing the group's current dept grants without asking.
     */
    private void addDeptAll() {
        String grpId = grpList1.getDataSet().getString("grpid");
        // The same clear-then-fill rule applies here. The dept list only holds active departments
        // whose id is not '*'.
        deptPrv.getDataSet().deleteAllRows();
        deptPrv.deleteAllArray(grpId);
        int len = dept.getDataSet().rowCount();
        for (int i = 0; i < len; i++) {
            dept.getDataSet().goToRow(i);
            String deptId = dept.getDataSet().getString("deptid");
            DataRow row = new DataRow(deptPrv.getDataSet());
            row.setString("deptid", deptId);
            row.setString("grpid", grpId);
            row.setBoolean("acsenable", true);
            deptPrv.getDataSet().addRow(row);
            deptPrv.addArray(grpId, deptId);
        }
    }

    /**
     * dept version of removeCash.
     */
    private void removeDept() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            String grpId = deptPrv.getDataSet().getString("grpid");
            String deptId = deptPrv.getDataSet().getString("deptid");
            deptPrv.getDataSet().deleteRow();
            deptPrv.deleteArray(grpId, deptId);
        }
    }

    /**
     * dept version of removeCashAll.
     */
    private void removeDeptAll() {
        if (UIMgr.YesNo("Confirm Delete", l.getMessageUI(null, "conf.del")) == JOptionPane.YES_OPTION) {
            String grpId = deptPrv.getDataSet().getString("grpid");
            deptPrv.getDataSet().deleteAllRows();
            deptPrv.deleteAllArray(grpId);
        }
    }
    /**
     * Menampilkan pesan add-on untuk obj tertentu
     * @param objid
     */
    private void showMassageAddOn(String objid) {
        if (objid != null) {
            // Only these object ids open the add-on message. Any other id, or null, does nothing.
            if (objid.equals("189106") || objid.equals("189111")
                    || objid.equals("840000") || objid.equals("830000") ||
                    objid.equals("820000")) {
                // A new DlgMsgAddOn is created and shown for each matching selection.
                DlgMsgAddOn dlgMsgAddOn = new DlgMsgAddOn();
                dlgMsgAddOn.setVisible(true);
            }
        }
    }

    /**
     * The privilege load always takes both keys together: grpList's grpid and objList's objid.
     */
    public void navigated(NavigationEvent navigationEvent) {
        // This fires for both objList and grpList, so changing either the group or the object
        // reloads the privilege tables.
        loadPrivillege(grpList.getDataSet().getString("grpid"), objList.getDataSet().getString("objid"));
    }

    /**
     * Inner listener. It reads usrList through the enclosing frame rather than the dataset named
     * in the event.
     */
    class UsrNavigationListener implements NavigationListener {

        public void navigated(NavigationEvent navigationEvent) {
            // The same listener serves usrList and usrList2, and it always reloads the roles for
            // the current usrList row.
            loadRole(usrList.getDataSet().getString("usrid"));
        }
    }

    /**
     * Inner listener attached to grpList1 in initListener.
     */
    class PrvNavigationListener implements NavigationListener {

        public void navigated(NavigationEvent navigationEvent) {
            // loadPrv reloads all four grant tables and their key lists for the new group.
            loadPrv(grpList1.getDataSet().getString("grpid"));
        }
    }

    /**
     * A DataRow that can sit in a tree node. DefaultTreeModel shows nodes through toString, which
     * is overridden below.
     */
    class DataTree extends DataRow {

        /**
         * The row takes ds's column layout. Values are copied in later with getDataRow.
         */
        public DataTree(DataSet ds) {
            super(ds);
        }

        @Override
        public String toString() {
            // The tree shows each node as "objid | objname".
            String retval = getString("objid") + " | " + getString("objname");
            return retval;
        }
    }

    /**
     * TransactionMgr subclass used for user saves through transMgr.
     */
    class UsrTransactionMgr extends TransactionMgr {

        /**
         * For products whose name contains "UKM", a save fails once the user list holds more than
         * two rows. The limit of 2 is also placed into the message.
         */
        public void afterSaveValidation() throws Exception {
            // The count comes from the usrList dataset in memory, not from a database query.
            if (BLConst.getPRODUK().contains("UKM") && usrList.getDataSet().getRowCount() > 2)
                throw new DataSetException(String.format(getResourcesUI("ex.limit"), 2));
        }
    }

    /**
     * Replaces built-in texts with strings looked up by key for this class: the frame title, the
     * header, tab titles, border titles, labels, button texts and tool tips.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));

        // The tab titles are set by index, so they depend on the order the tabs are added in
        // initComponents.
        tabPane.setTitleAt(0, getResourcesUI("jPanel1.TabTitle"));
        tabPane.setTitleAt(1, getResourcesUI("jPanel2.TabTitle"));
        tabPane.setTitleAt(2, getResourcesUI("panelGroup.TabTitle"));
        tabPane.setTitleAt(3, getResourcesUI("panelUser.TabTitle"));
        // Index 5, the Kick User tab, keeps its built-in title.
        tabPane.setTitleAt(4, getResourcesUI("jPanel9.TabTitle"));

        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        // The password labels and the MultiLogin box keep their built-in texts.
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));

        ((TitledBorder) jPanel6.getBorder()).setTitle(getResourcesUI("jPanel6.border.Title"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));

        ((TitledBorder) scrollPaneUser.getBorder()).setTitle(getResourcesUI("scrollPaneUser.border.Title"));
        ((TitledBorder) scrollPaneGrpList.getBorder()).setTitle(getResourcesUI("scrollPaneGrpList.border.Title"));
        ((TitledBorder) scrollPaneUserGroup.getBorder()).setTitle(getResourcesUI("scrollPaneUserGroup.border.Title"));

        ((TitledBorder) scrollPaneGroup.getBorder()).setTitle(getResourcesUI("scrollPaneGroup.border.Title"));
        ((TitledBorder) jScrollPane3.getBorder()).setTitle(getResourcesUI("jScrollPane3.border.Title"));
        jButton4.setText(getResourcesUI("jButton4.text"));
        ((TitledBorder) scrollPaneObjAcl.getBorder()).setTitle(getResourcesUI("scrollPaneObjAcl.border.Title"));
        btnCopy.setText(getResourcesUI("btnCopy.text"));
        // btnSaveGrp gets its key as a tool tip, and its visible text stays Save.
        btnSaveGrp.setToolTipText(getResourcesUI("btnSaveGrp.text"));
        jButton19.setToolTipText(getResourcesUI("jButton19.toolTipText"));
        jButton20.setToolTipText(getResourcesUI("jButton20.toolTipText"));
        jButton17.setToolTipText(getResourcesUI("jButton17.toolTipText"));
        jButton18.setToolTipText(getResourcesUI("jButton18.toolTipText"));

        // Tool tips for the wh, branch and cash arrow buttons. The dept buttons get none.
        jButton5.setToolTipText(getResourcesUI("jButton5.toolTipText"));
        jButton12.setToolTipText(getResourcesUI("jButton12.toolTipText"));
        jButton11.setToolTipText(getResourcesUI("jButton11.toolTipText"));
        jButton6.setToolTipText(getResourcesUI("jButton6.toolTipText"));
        jButton7.setToolTipText(getResourcesUI("jButton7.toolTipText"));
        jButton13.setToolTipText(getResourcesUI("jButton13.toolTipText"));
        jButton14.setToolTipText(getResourcesUI("jButton14.toolTipText"));
        jButton8.setToolTipText(getResourcesUI("jButton8.toolTipText"));
        jButton9.setToolTipText(getResourcesUI("jButton9.toolTipText"));
        jButton16.setToolTipText(getResourcesUI("jButton16.toolTipText"));
        jButton15.setToolTipText(getResourcesUI("jButton15.toolTipText"));
        jButton10.setToolTipText(getResourcesUI("jButton10.toolTipText"));

        ((TitledBorder) jScrollPane11.getBorder()).setTitle(getResourcesUI("jScrollPane11.border.Title"));
        ((TitledBorder) jPanel10.getBorder()).setTitle(getResourcesUI("jPanel10.border.Title"));
        // Only the first three inner tabs get translated titles.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel11.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel15.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel19.TabTitle"));
        ((TitledBorder) jPanel13.getBorder()).setTitle(getResourcesUI("jPanel13.border.Title"));
        ((TitledBorder) jPanel12.getBorder()).setTitle(getResourcesUI("jPanel12.border.Title"));
        ((TitledBorder) jPanel18.getBorder()).setTitle(getResourcesUI("jPanel18.border.Title"));
        ((TitledBorder) jPanel16.getBorder()).setTitle(getResourcesUI("jPanel16.border.Title"));
        ((TitledBorder) jPanel21.getBorder()).setTitle(getResourcesUI("jPanel21.border.Title"));
        ((TitledBorder) jPanel20.getBorder()).setTitle(getResourcesUI("jPanel20.border.Title"));


    }

    public String getResourcesUI(String key) {
        // UI strings are looked up by this class and key.
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Business-layer messages, looked up with this class as the key.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Library messages, looked up the same way.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }



    // Variables declaration//GEN-BEGIN:variables
    private JBStatusbar jBStatusbar1;
    /**
     * Group tab toolbar.
     */
    private JBToolbar TollbarGrp;
    /**
     * User tab toolbar.
     */
    private JBToolbar TollbarUsr;
    /**
     * Combo tab toolbar, offering Refresh and Save.
     */
    private JBToolbar jBToolbar1;
    /**
     * Role tab toolbar, offering Refresh and Save.
     */
    private JBToolbar jBToolbar2;
    /**
     * Kick User tab toolbar, holding the Kick and Refresh buttons.
     */
    private JBToolbar jBToolbar3;
    /**
     * Group privilege table, bound to grpPrv.
     */
    private JBdbTable jBdbTable1;
    private JButton btnCopy;
    private JButton btnSaveGrp;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton20;
    private JButton jButton21;
    private JButton jButton22;
    private JButton jButton23;
    private JButton jButton24;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    /**
     * Clone source combo. Its key value is the group that saveGroup copies privileges from.
     */
    private JCboGroup jCboGroup1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel25;
    private JPanel jPanel26;
    private JPanel jPanel27;
    private JPanel jPanel28;
    private JPanel jPanel29;
    private JPanel jPanel3;
    private JPanel jPanel30;
    private JPanel jPanel31;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane11;
    private JScrollPane jScrollPane12;
    private JScrollPane jScrollPane13;
    private JScrollPane jScrollPane14;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    /**
     * Inner tabs of the Combo tab: Gudang, Cabang, Kas and the removed Dept.
     */
    private JTabbedPane jTabbedPane1;
    private JdbCheckBox jdbCheckBox1;
    private JdbCheckBox jdbCheckBox2;
    private JBdbTable jdbTable1;
    private JdbTable jdbTable10;
    private JdbTable jdbTable11;
    /**
     * Kick User table, bound to kickUser.
     */
    private JdbTable jdbTable12;
    private JdbTable jdbTable2;
    private JdbTable jdbTable3;
    private JdbTable jdbTable4;
    private JdbTable jdbTable5;
    private JdbTable jdbTable6;
    private JdbTable jdbTable7;
    private JdbTable jdbTable8;
    private JdbTable jdbTable9;
    private JdbTable jdbTableGroup;
    private JdbTable jdbTableGrpList;
    private JdbTable jdbTableObjAcl;
    private JdbTable jdbTableObjAcl1;
    private JdbTable jdbTableUser;
    private JdbTable jdbTableUserGroup;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField6;
    /**
     * Module tree. InitObj sets its model.
     */
    private JdbTree jdbTree1;
    private JLabel lblConfirmPwd;
    private JLabel lblPwdIndicator;
    private JPanel panelDeptPrv;
    private JPanel panelGroup;
    private JPanel panelUser;
    /**
     * First password field. Its text is checked, scored and sent as the new password.
     */
    private JPasswordField passwordUser1;
    /**
     * Confirmation field, compared to the first field ignoring case.
     */
    private JPasswordField passwordUser2;
    private PikEmp pikEmp1;
    /**
     * Strength bar. Its colour comes from progressColor.
     */
    private JProgressBar progressPwdIndicator;
    private JScrollPane scrollPaneGroup;
    private JScrollPane scrollPaneGrpList;
    private JScrollPane scrollPaneObjAcl;
    private JScrollPane scrollPanePrivilege;
    private JScrollPane scrollPaneUser;
    private JScrollPane scrollPaneUserGroup;
    /**
     * Outer tabs of the frame.
     */
    private JTabbedPane tabPane;
    /**
     * Group id field, bound to grpid.
     */
    private JdbTextField txtUsrGrpId;
    // End of variables declaration//GEN-END:variables
}
