package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.base.bl.KomisiRule;
import com.galdenix.bee.komisi.base.bl.KomisiRuleList;
import com.galdenix.bee.komisipersales.Swing.SPikSrep;
import com.galdenix.bee.komisipersales.bl.KomisiSrepItem;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Master form of the commission rules (komisirule); refreshing reloads the cached rule list. Under
 * the rules stand the sales person and item rows of the chosen rule (plug-in komisipersales's
 * KomisiSrepItem, their ruleid the rule's), which the commission run reads; they are saved with the
 * rules. A new rule takes its ruleid at once, and a new row the rule's ruleid and expression and
 * the type ITEM that the run reads. Built in komisipersales, whose classes it uses.
 */
public class FrmKomisiRule extends FrmMasterAbstract {

    private final KomisiSrepItem srepItem = (KomisiSrepItem) BTableProvider.createTable(KomisiSrepItem.class);

    public FrmKomisiRule() {
        super(BTableProvider.createTable(KomisiRule.class), "Aturan Komisi", "KM1001");
        final DataSet rule = table.getDataSet();
        final DataSet rows = srepItem.getDataSet();
        srepItem.Load();
        try {
            rows.addRowFilterListener((row, response) -> {
                if (row.getLong("ruleid") != rule.getLong("ruleid")) {
                    response.ignore();
                }
            });
        } catch (TooManyListenersException ex) {
            logger.error("", ex);
        }
        rows.refilter();
        rule.addNavigationListener(e -> {
            if (rule.getRowCount() > 0 && rule.isNull("ruleid")) {
                QueryDataSet q = new QueryDataSet();
                q.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        "SELECT nextval('komisirule_ruleid_seq') AS ruleid"));
                q.open();
                rule.setLong("ruleid", q.getLong("ruleid"));
            }
            rows.refilter();
        });
        rows.addDataChangeListener(new DataChangeListener() {
            public void dataChanged(DataChangeEvent e) {
                if (e.getID() == DataChangeEvent.ROW_ADDED) {
                    rows.setLong("ruleid", rule.getLong("ruleid"));
                    rows.setString("type", "ITEM");
                    rows.setString("expression", rule.getString("ruleexp"));
                }
            }

            public void postRow(DataChangeEvent e) {
            }
        });
        rows.getColumn("ruleid").setVisible(0);
        rows.getColumn("srepid").setItemEditor(new BCellEditor(new SPikSrep()));
        JBdbTable tblSrepItem = new JBdbTable();
        tblSrepItem.setDataSet(rows);
        JScrollPane scroll = new JScrollPane(tblSrepItem);
        scroll.setBorder(BorderFactory.createTitledBorder("Sales & Item"));
        scroll.setPreferredSize(new Dimension(600, 180));
        // The grid form keeps its own layout; both go into a new content pane.
        JPanel root = new JPanel(new BorderLayout());
        root.add(getContentPane(), BorderLayout.CENTER);
        root.add(scroll, BorderLayout.SOUTH);
        setContentPane(root);
    }

    @Override
    public void doSave() {
        try {
            srepItem.saveChanges();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Simpan Data !", ex, this, logger);
            return;
        }
        super.doSave();
    }

    @Override
    public void Refresh_CachedDataSet() {
        KomisiRuleList.getInstance().doLoadRule();
        srepItem.Load();
    }
}
