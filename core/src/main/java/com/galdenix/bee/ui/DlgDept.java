/*
 * A picker dialog lists departments from the Dept table in a read-only grid. The user picks one
 * with Enter, a double-click or OK, and that row's deptid becomes the dialog's selected ID.
 * getInstance hands out one shared instance and builds it on first use; doUpdate drops it, so the
 * next call builds a fresh dialog. Rows are loaded by refresh(), which filters on the Aktif combo,
 * or by refresh(type, value), which F1 and F2 drive through separate search dialogs by name or by
 * code. The toolbar's New button closes the picker and opens FrmDept to create a record.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It implements InstanceObserver so it can forget its shared instance, RefreshAdapter so callers
 * can reload and read the list, and ResourceGetter so localized text is looked up under this
 * class.
 */
public class DlgDept extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgDept.class);
    /**
     * Null until the first getInstance call, and reset to null by doUpdate.
     */
    private static DlgDept singleton = null;
    /**
     * Backing table whose dataset feeds the grid; its current row is what OK and the Enter key
     * read.
     */
    private Dept dept = (Dept) BTableProvider.createTable(Dept.class);
    private LocaleInstance localeInstance = LocaleInstance.getInstance();
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * deptid and deptname hold a search dialog's result only briefly and are cleared after a
     * successful search.
     */
    private String deptid = null;
    private String deptname = null;
    /**
     * Cleared while the grid's own F2 handler runs f2Action, so during that call the window-level
     * F2 binding skips its own f2Action call.
     */
    private boolean doF2Event = true;
    /**
     * Object id given to the toolbar together with the default BAuthMgr.
     */
    private static final String OBJID = "140601";
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;

    /**
     * The title passed here is replaced by the localized one when init calls initLang.
     */
    public DlgDept() {
        super(ScreenManager.getParent(), "Departemen");
        init();
    }

    /**
     * Synchronized so concurrent first calls cannot build two dialogs; the observer is registered
     * only when a new instance is created.
     */
    public static synchronized DlgDept getInstance() {
        if (singleton == null) {
            singleton = new DlgDept();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Bindings sit on the root pane with WHEN_IN_FOCUSED_WINDOW, so F1 and F2 work whichever child
     * has focus.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        getRootPane().getActionMap().put("F1", actF1);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
    }

    /**
     * F1 searches by name: the returned value is used as a pattern for refresh(1, ...). A null
     * result leaves the list as it is.
     */
    protected void f1Action() {
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        // Dropping always-on-top first lets the search dialog appear in front of this one.
        this.setAlwaysOnTop(false);
        dlgFindBPName.setVisible(true);

        dlgFindBPName.setAlwaysOnTop(true);
        deptname = dlgFindBPName.getSelectedID();
        if (deptname!=null) {
            this.refresh(1, deptname);
            jBdbTable1.requestFocus();
            // Both fields are cleared so a later search cannot reuse a stale value.
            deptname = null;
            deptid = null;
        }
    }

    /**
     * F2 searches by code and reloads with refresh(0, ...). A null result leaves the list
     * unchanged.
     */
    private void f2Action() {
        DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
        this.setAlwaysOnTop(false);
        // DlgKodeBP comes from its getInstance, so its title and label are set from its own
        // resources on every call rather than assumed.
        dlgKodeBP.setTitle(localeInstance.getMessageUI(DlgKodeBP.class, "title"));
        dlgKodeBP.setTxtLabel(localeInstance.getMessageUI(DlgKodeBP.class, "jLabel1.text"));
        dlgKodeBP.setVisible(true);
        dlgKodeBP.setAlwaysOnTop(true);
        deptid = dlgKodeBP.getSelectedID();
        if (deptid!=null) {
            this.refresh(0, deptid);
            jBdbTable1.requestFocus();
            deptname = null;
            deptid = null;
        }
    }

    protected void f5Action() {
        refresh();
    }

    /**
     * The combo's key value is inserted as given into the condition only when both a key value and
     * a selection exist; otherwise the list falls back to active='t'. Both branches exclude the
     * '*' row.
     */
    public void refresh() {
        try {
            // The finally block restores the default cursor even when the load throws.
            ScreenManager.setCursorThinking(this);
            if (jCboAktif1.getKeyValue()!=null && jCboAktif1.getSelectedIndex() != -1)
               dept.Load("active=" + jCboAktif1.getKeyValue() + " and deptid<>'*'");
            else
               dept.Load("active='t' and deptid<>'*'");
        } catch (Exception ex) {
            // A failure here is shown to the user, not only logged.
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null,"ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }


    /**
     * The list is reloaded only when showing, and only if the REFRESHDLG_MST setting allows it.
     * The helper's name indicates that a missing setting counts as true.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            boolean doRefresh =
                Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST");
            if (doRefresh) {
                refresh();
            }
        }
        // Focus is requested on the grid before the window is shown or hidden.
        jBdbTable1.requestFocus();
        super.setVisible(visible);
    }

    /**
     * The '*' row cannot be chosen. refresh() already hides it, but the unfiltered load in init
     * and refresh(type, value) do not exclude it.
     */
    @Override
    protected void OK() {
        if (dept.getString("deptid").equals("*")) {
            return;
        }
        setSelectedID(dept.getString("deptid"));
        super.OK();
    }


    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel3 = new JPanel();
        jLabel5 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing disposes the window, but the static singleton still refers to it, and
        // getInstance returns that same object afterwards.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Binding the grid to dept's dataset means every Load shows up in the grid directly.
        jBdbTable1.setDataSet(dept.getDataSet());
        // Editing, deleting and appending are all turned off, so the grid is only for browsing and
        // choosing.
        jBdbTable1.setEditable(false);
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    jBdbTable1MouseClicked(evt);
                }
            });
        jBdbTable1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    jBdbTable1KeyPressed(evt);
                }
            });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel1.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnCancel1ActionPerformed(evt);
                }
            });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnOK1ActionPerformed(evt);
                }
            });
        jPanel1.add(btnOK1);

        // initLang later casts this border to TitledBorder to localize its title, so it must stay
        // a titled border.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel3.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Aktif:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(248, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Only New and Refresh are handled; the other toolbar events are accepted and ignored.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // The status bar hides its F1 and F2 hints even though initKeyStroke binds both keys.
        jBStatusbarDialog1.setShowF1(false);

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    /**
     * Enter also records deptname as the selected object, which a double-click and the OK button
     * do not. Both setter calls run before OK's '*' check.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dept.getString("deptid"));
            setSelectedObject(dept.getString("deptname"));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Single clicks only move the row; a second click within the same gesture confirms the
        // choice.
        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
    }

    /**
     * The picker is disposed first, then FrmDept is added to the main frame and put into
     * new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();
        FrmDept f = new FrmDept();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * Only the static reference is cleared; this dialog object stays as it is, and the next
     * getInstance builds a new one.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Callers of the RefreshAdapter get the live dataset that the grid shows.
     */
    @Override
    public DataSet getListDataSet() {
        return dept.getDataSet();
    }

    /**
     * Names the column that holds the identifier in getListDataSet's rows.
     */
    @Override
    public String getIDFieldName() {
        return "deptid";
    }

    /**
     * Type 1 filters deptname and type 0 filters deptid through JBSQL.filterUpperLike, always
     * adding active='t'. Any other type loads nothing and leaves the current rows as they are.
     * Errors are shown to the user.
     */
    @Override
    public void refresh(int type, String value) {
        try {
            if (type==1){
                dept.Load(String.format("%s AND active='t'",
                        JBSQL.filterUpperLike("deptname", value)));
            }else if (type==0){
                dept.Load(String.format("%s AND active='t'",
                        JBSQL.filterUpperLike("deptid", value)));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null,"ex.refresh"), ex, logger);
        }
    }

    /**
     * It must run after initComponents, because it reads jLabel5 and jPanel3's border.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
       return localeInstance.getMessageLib(this.getClass(), key);
    }


    /**
     * The order matters: components are built first, then localized, made read-only and centred.
     * Next comes an initial load, then toolbar authorization, key bindings and focus.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        try {
            // This first load has no filter, so it includes inactive rows and '*' until a refresh.
            // A failure is only logged and the dialog is still built.
            dept.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        jBToolbarDialog1.setObjid(OBJID);
        // The toolbar gets the object id and the default auth manager together, so it can decide
        // what this user may do.
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initKeyStroke();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
