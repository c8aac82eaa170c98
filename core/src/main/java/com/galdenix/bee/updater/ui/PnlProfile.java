/*
 * A wizard step that shows the configurator's profiles as check boxes and keeps the ticked ones in
 * a list. That list is put into the wizard map under "Profile" and mirrored in ProfileManager.
 * fillTableProfile places the first five boxes on the panel and any further boxes in a popup
 * opened by a "Lainnya" link button, then swaps the finished panel in for pnlProf. NewAdapter
 * handles every click, adding or removing a Profile built from the profile's Config, and jmlProf
 * counts them so validateAll reports a problem while it is zero. A box named "DataBase Template"
 * sets ProfileManager's template flag instead.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.Profile;
import com.galdenix.bee.updater.conf.Config;
import com.galdenix.bee.updater.conf.Configurator;
import com.galdenix.bee.updater.conf.ConfiguratorMgr;
import com.galdenix.bee.updater.mgr.ProfileManager;
import com.galdenix.bee.updater.myswing.BLinkButton;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlProfile extends WizardPanel {

  private static final Logger logger = LoggerFactory.getLogger(PnlProfile.class);
  private Map wizardMap;
  private Problems problems;
  private static PnlProfile pnlProfile;
  /**
   * Holds the overflow check boxes; emptied at the start of every fillTableProfile call.
   */
  private final JPopupMenu popupMenu;
  /**
   * Set by fillTableProfile and read by NewAdapter for Config lookups, so the table must be filled
   * before any box is clicked.
   */
  private Configurator configurator;
  /**
   * Taken from the layout that initComponents installs; fillTableProfile needs it to replace
   * pnlProf.
   */
  private final GroupLayout groupLayout;
  /**
   * The same list object is put into the wizard map on each click, so the map always holds the
   * current selection.
   */
  private final List<Profile> myProf = new ArrayList<Profile>();
  /**
   * Number of ticked profiles, raised and lowered by NewAdapter; zero makes validateAll report a
   * problem.
   */
  private int jmlProf = 0;
  private boolean showPopupOnAction;

  /**
   * Creates new form PnlProfile
   */
  public PnlProfile() {
    initComponents();
    this.groupLayout = (GroupLayout) this.getLayout();
    this.popupMenu = new JPopupMenu();
  }

  public static PnlProfile getInstance() {
    if (pnlProfile == null) {
      pnlProfile = new PnlProfile();
    }

    return pnlProfile;
  }

  private void validateAll() {
    if (jmlProf == 0) {
      getWizardProblems().setProblem("Pilih salah satu profil !");
    } else {
      getWizardProblems().setProblem(null);
    }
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
    return problems;
  }

  @Override
  public void setWizardProblems(Problems problems) {
    this.problems = problems;
  }

  public void fillTableProfile() {
    this.popupMenu.removeAll();

    final JPanel innerPanel = new JPanel();
    innerPanel.setOpaque(false);

    double f = TableLayout.FILL;
    double p = TableLayout.PREFERRED;
    // Columns are a filling one and three of 20 pixels; rows are six preferred rows and a filling
    // one, with boxes in rows 0 to 4 and the link button in row 6.
    double[][] size = {
      {f, 20, 20, 20},
      {p, p, p, p, p, p, f}
    };
    innerPanel.setLayout(new TableLayout(size));
    configurator = ConfiguratorMgr.getDefaultConfigurator();
    String[] item = configurator.getProfileList();
    NewAdapter adapter = new NewAdapter();
    int count = item.length;
    int remain = count;
    // At most five boxes go on the panel, e.g. 8 profiles give count 5 and remain 3, while 4
    // profiles give count 4 and remain 0.
    if (count > 5) {
      count = 5;
      remain -= count;
    } else {
      remain = 0;
    }

    for (int i = 0; i < count; i++) {
      JCheckBox jc = new JCheckBox(item[i]);
      // setSelected fires no ActionEvent, so NewAdapter does not run for this pre-ticked box and
      // it is not added to myProf until clicked.
      if (i == 0) {
        jc.setSelected(true);
      }
      jc.setName(item[i]);
      jc.addActionListener(adapter);
      jc.setOpaque(false);
      // TableLayout constraints are "column, row", so box i goes in column 0, row i.
      innerPanel.add(jc, String.format("%d, %d",0, i));
    }
    if (remain > 0) {
      BLinkButton btn = new BLinkButton("Lainnya");
      btn.setName("Lain");
      btn.addActionListener(adapter);
      innerPanel.add(btn, "0, 6");

      JPanel panel = new JPanel();
      // The popup panel takes the current size of the panel it will sit beside.
      panel.setSize(pnlProf.getSize());
      panel.setBorder(new LineBorder(Color.BLACK));
      double[][] sizePanel = {{f, 20,20,20}, {p}};
      TableLayout tblLayout = new TableLayout(sizePanel);
      panel.setLayout(tblLayout);
      for (int i = 0; i < remain; i++) {
        // Adds one preferred row per extra box; overflow items start at index 5 of the profile
        // list.
        tblLayout.insertRow(i+1, p);
        JCheckBox jc = new JCheckBox(item[i + 5]);
        jc.setName(item[i + 5]);
        jc.addActionListener(adapter);
        jc.setOpaque(false);
        panel.add(jc, String.format("%d, %d",0, i));
      }
      popupMenu.add(panel);
    }
    // The field is pointed at the new panel so a later refill replaces this panel rather than the
    // original one.
    groupLayout.replace(pnlProf, innerPanel);
    pnlProf = innerPanel;
  }

  /**
   * One listener serves the link button and every check box, telling them apart by component name.
   */
  class NewAdapter implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      Component c = (Component) e.getSource();
      showPopupOnAction = c.getName().equals("Lain");
      if (showPopupOnAction) {
        // Opens the overflow popup just below the link button.
        popupMenu.show(c, 0, c.getHeight());
      } else {
        JCheckBox jc = (JCheckBox) e.getSource();
        Config conf = null;
          // The template box has no Config, so the lookup is skipped for it.
          if(!"DataBase Template".equalsIgnoreCase(jc.getName())){
            conf = configurator.getConfigByProfile(jc.getName());
          }
        if (jc.isSelected()) {
          if(!"DataBase Template".equalsIgnoreCase(jc.getName())){
            // A profile with no Config is neither added nor counted.
            if (conf != null) {
              Profile p = new Profile(conf.getId(), conf.getDbName(), conf.getHostName(), conf.getUserName(), conf.getPassword());
              myProf.add(p);
              ProfileManager.getDefault().addObject(p);
              jmlProf++;
            }
          }else{
            ProfileManager.getDefault().setAlterTemplate(true);
          }
        } else {
          if(!"DataBase Template".equalsIgnoreCase(jc.getName())){
            if(null != conf){
              // Removes the profile whose id matches, ignoring case, from both myProf and
              // ProfileManager.
              delMyProf(conf.getId());
              jmlProf--;
            }
          }else{
            ProfileManager.getDefault().setAlterTemplate(false);
          }
        }
        // Republishes the list and rechecks the count after every box change.
        getWizardMap().put("Profile", myProf);
        validateAll();
      }
    }
  }

  /**
   * Removes every entry whose id matches ignoring case, from the local list and from
   * ProfileManager.
   */
  private void delMyProf(String id) {
        for(int i=0;i<myProf.size();i++){
            if(myProf.get(i).getId().equalsIgnoreCase(id)){
                Profile p= myProf.get(i);
                myProf.remove(p);
                ProfileManager.getDefault().removeObject(p);
            }
        }
    }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    pnlProf = new JPanel();

    setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
    jLabel1.setText("Daftar Profil");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel2.setText("Pilih salah satu profil yang akan diupdate :");

    // An empty 376 by 100 panel that holds the space until fillTableProfile replaces it.
    pnlProf.setOpaque(false);

    GroupLayout pnlProfLayout = new GroupLayout(pnlProf);
    pnlProf.setLayout(pnlProfLayout);
    pnlProfLayout.setHorizontalGroup(
      pnlProfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 376, Short.MAX_VALUE)
    );
    pnlProfLayout.setVerticalGroup(
      pnlProfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 100, Short.MAX_VALUE)
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pnlProf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabel2)
          .addComponent(jLabel1))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addGap(30, 30, 30)
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlProf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(116, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration//GEN-BEGIN:variables
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel pnlProf;
  // End of variables declaration//GEN-END:variables
}
