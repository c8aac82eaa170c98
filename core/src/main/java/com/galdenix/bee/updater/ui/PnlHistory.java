/*
 * Wizard page that shows past updates as plain text. readHistory parses update-history.xml from
 * the FileInfo directory with UpdateXMLReader and writes one block per history entry into the text
 * area. The constructor builds the components but does not load the history. The page never
 * reports a problem, so it never holds the wizard back.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.FileUpdate;
import com.galdenix.bee.updater.bl.HistoryFileUpdate;
import com.galdenix.bee.updater.bl.UpdateXMLReader;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlHistory extends WizardPanel {

    private static final Logger logger = LoggerFactory.getLogger(PnlHistory.class);
    private static PnlHistory pnlHistory;
    private Map wizardMap;
    private Problems problems;
    /**
     * Day, month and four-digit year separated by dashes, used for both dates of each entry.
     */
    private final DateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");

    public PnlHistory() {
        initComponents();
    }

    /**
     * Creates the panel on the first call and returns that same panel on every later call.
     */
    public static PnlHistory getInstance() {
        if (pnlHistory == null) {
            pnlHistory = new PnlHistory();
        }
        return pnlHistory;
    }

    /**
     * Clears the area first, so if reading or formatting throws, the exception reaches the caller
     * and the area stays empty instead of showing old text. Each entry adds its update date, last
     * update date and version. Then comes one indented "  * name Keterangan: note" line per file
     * and a blank line. An empty history leaves the area empty.
     */
    public void readHistory() throws Exception {
        txtHistory.setText("");
        StringBuilder his = new StringBuilder();
        UpdateXMLReader up = new UpdateXMLReader();
        // The path is the FileInfo directory, its separator and the file name, e.g. "data" and "/"
        // give "data/update-history.xml".
        up.readXML(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "update-history.xml");
        List<HistoryFileUpdate> myHisList = up.getMyHistoryFileUpdate();
        for (HistoryFileUpdate myHis : myHisList) {
            his.append("Tgl Update : ").append(df1.format(myHis.getNewUpdate())).append("\n");
            his.append("Tgl Terakhir Update : ").append(df1.format(myHis.getLastUpdate())).append("\n");
            his.append("Versi : ").append(myHis.getVersion()).append("\n");
            his.append("File-file yang diupdate : \n");
            List<FileUpdate> myFile = myHis.getMyFile();
            for (FileUpdate myFile1 : myFile) {
                his.append("  * ").append(myFile1.getName()).append(" Keterangan: ").append(myFile1.getNote()).append("\n");
            }
            his.append("\n");
        }
        txtHistory.setText(his.toString());
    }

    private void validateAll() {
        // The problem is cleared on every call, since this page has no condition to meet.
        getWizardProblems().setProblem(null);
    }

    @Override
    public void initControllerProblems() {
        validateAll();
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    @Override
    public Problems getWizardProblems() {
        return this.problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtHistory = new JTextArea();

        setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
        jLabel1.setText("History");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("History Update :");

        // 20 columns and 5 rows only set the area's preferred size; the layout below gives the
        // scroll pane 363 by 155 pixels preferred and lets it grow.
        txtHistory.setColumns(20);
        txtHistory.setRows(5);
        jScrollPane1.setViewportView(txtHistory);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addComponent(jLabel2))
                .addContainerGap())
        );
        // Title, an 18-pixel gap, the small label, then the scroll pane, which takes any extra
        // height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                .addContainerGap())
        );

    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTextArea txtHistory;
}
