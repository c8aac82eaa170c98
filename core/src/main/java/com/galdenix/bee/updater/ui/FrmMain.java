package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.HistoryFileUpdate;
import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.bee.updater.bl.UpdateXMLReader;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The updater's main window: a wizard of four steps (update file, database profiles, options,
 * progress) that share one map of values. The current problem of a step shows at the bottom and
 * keeps the Next button from going on.
 */
public class FrmMain extends JFrame {

    private static final Logger logger = LoggerFactory.getLogger(FrmMain.class);
    private final Map<String, Object> wizardMap = new HashMap<>();
    private final WizardPanel[] steps;
    private final CardLayout cards = new CardLayout();
    private final JPanel pnlCards = new JPanel(cards);
    private final JLabel lblProblem = new JLabel(" ");
    private final JButton btnHistory = new JButton("History");
    private final JButton btnBack = new JButton("< Back");
    private final JButton btnNext = new JButton("Next >");
    private final JButton btnCancel = new JButton("Cancel");
    private int step;
    private boolean profilesFilled;

    public FrmMain() {
        super("Bee Updater");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        initWizardMap();

        Problems problems = Problems.getInstance();
        problems.setLabelProblem(lblProblem);
        steps = new WizardPanel[]{PnlBrowseFile.getInstance(), PnlProfile.getInstance(),
            PnlOption.getInstance(), PnlProgress.getInstance()};
        for (int i = 0; i < steps.length; i++) {
            steps[i].setWizardMap(wizardMap);
            steps[i].setWizardProblems(problems);
            pnlCards.add(steps[i], String.valueOf(i));
        }
        PnlHistory.getInstance().setWizardMap(wizardMap);
        PnlHistory.getInstance().setWizardProblems(problems);
        PnlPrivacy.getInstance().setWizardMap(wizardMap);
        PnlPrivacy.getInstance().setWizardProblems(problems);
        PnlBrowseFile.getInstance().setPrivacyListener(() -> showPanel(PnlPrivacy.getInstance(), "Syarat dan Ketentuan"));
        PnlProgress.getInstance().setSqlListener(() -> {
            btnCancel.setText("Close");
            btnCancel.setEnabled(true);
        });

        lblProblem.setForeground(Color.RED);
        lblProblem.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnHistory);
        pnlButtons.add(btnBack);
        pnlButtons.add(btnNext);
        pnlButtons.add(btnCancel);
        JPanel pnlSouth = new JPanel(new BorderLayout());
        pnlSouth.add(lblProblem, BorderLayout.CENTER);
        pnlSouth.add(pnlButtons, BorderLayout.SOUTH);
        pnlCards.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        getContentPane().add(pnlCards, BorderLayout.CENTER);
        getContentPane().add(pnlSouth, BorderLayout.SOUTH);

        btnHistory.addActionListener(e -> showHistory());
        btnBack.addActionListener(e -> goTo(step - 1));
        btnNext.addActionListener(e -> next());
        btnCancel.addActionListener(e -> dispose());

        goTo(0);
        setSize(640, 480);
        setLocationRelativeTo(null);
    }

    /**
     * The installed version and the date of the last update come from the last record of the
     * update history; without one, the version is the "version" key of bee.properties and the
     * last update is the start of time.
     */
    private void initWizardMap() {
        String version = SystemProperties.getDefault().getSystemProperty("version");
        Date lastUpdate = new Date(0);
        File history = new File(FileInfo.getInstance().createPath("update-history.xml"));
        if (history.exists()) {
            try {
                UpdateXMLReader reader = new UpdateXMLReader();
                reader.readXML(history.getPath());
                List<HistoryFileUpdate> list = reader.getMyHistoryFileUpdate();
                if (!list.isEmpty()) {
                    HistoryFileUpdate last = list.get(list.size() - 1);
                    version = last.getVersion();
                    lastUpdate = last.getNewUpdate();
                }
            } catch (Exception ex) {
                logger.error("cannot read " + history, ex);
            }
        }
        wizardMap.put("version", version != null ? version : "");
        wizardMap.put("lastUpdate", lastUpdate);
    }

    private void goTo(int index) {
        step = index;
        cards.show(pnlCards, String.valueOf(index));
        steps[index].initControllerProblems();
        btnBack.setEnabled(index > 0 && index < steps.length - 1);
        btnNext.setEnabled(index < steps.length - 1);
        btnHistory.setEnabled(index < steps.length - 1);
        btnCancel.setEnabled(index < steps.length - 1);
    }

    /**
     * Leaves the step only when it shows no problem, and prepares the next one; when preparing
     * fails, the reason shows as the step's problem.
     */
    private void next() {
        String problem = lblProblem.getText();
        if (problem != null && !problem.trim().isEmpty()) {
            return;
        }
        try {
            switch (step) {
                case 0:
                    // the profile list is built once: its ticks are kept when the user comes back
                    if (!profilesFilled) {
                        PnlProfile.getInstance().fillTableProfile();
                        profilesFilled = true;
                    }
                    break;
                case 1:
                    PnlOption.getInstance().doUnzip(wizardMap.get("SrcPath").toString());
                    break;
                case 2:
                    goTo(3);
                    PnlProgress.getInstance().initForm();
                    return;
                default:
                    return;
            }
            goTo(step + 1);
        } catch (Exception ex) {
            // A file that is no update package (or one this computer cannot take) leaves the
            // wizard on its step with the reason as the step's problem.
            logger.error("", ex);
            Problems.getInstance().setProblem(ex.getMessage() != null ? ex.getMessage() : ex.toString());
        }
    }

    private void showHistory() {
        try {
            PnlHistory.getInstance().readHistory();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        showPanel(PnlHistory.getInstance(), "History");
    }

    private void showPanel(JPanel panel, String title) {
        JDialog dialog = new JDialog(this, title, true);
        dialog.getContentPane().add(panel);
        dialog.setSize(560, 420);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        dialog.getContentPane().remove(panel);
        dialog.dispose();
        steps[step].initControllerProblems();
    }
}
