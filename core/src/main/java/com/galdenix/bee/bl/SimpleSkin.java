/*
 * Builds an in-memory list of look-and-feel choices for a UI selector, with the class name in
 * skinid and a display name in skindesc. The list is filled entirely in the constructor. First
 * come the look-and-feels the running JVM reports as installed, then a fixed run of 29 entries.
 * getInstance keeps one shared copy and registers it with InstanceMgr. doUpdate clears that copy,
 * so the list is rebuilt, including a fresh installed-look-and-feel query, on the next getInstance
 * call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import javax.swing.UIManager;

import org.slf4j.LoggerFactory;

public class SimpleSkin extends BSimpleData implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SimpleSkin.class);
  LocaleInstance l = LocaleInstance.getInstance();
  private static SimpleSkin skin = null;

  public SimpleSkin() {
    // Unlike the table-backed classes, this passes no DM connection, only the dataset name and key
    // column, so the rows never come from a database.
    super("skin", "skinid");
    Column cols[] = new Column[]{
      new Column("skinid", getResourcesBL("col.skinid"),
      Variant.STRING), new Column("skindesc", getResourcesBL("col.skindesc"),
      Variant.STRING)
    };
    // The dataset must be created and opened before rows can be added below.
    createDataSet(cols);
    dataset.open();
    // A single DataRow is refilled and passed to addRow for every entry; column index 0 is skinid
    // and index 1 is skindesc, matching the cols order above.
    DataRow row = new DataRow(dataset);
    UIManager.LookAndFeelInfo skinDefault[] =
            UIManager.getInstalledLookAndFeels();
    // Installed look-and-feels come first, in the order UIManager reports them. For example, if
    // the JVM reports 4, the dataset ends with 4 + 29 = 33 rows.
    for (int i = 0; i < skinDefault.length; i++) {
      row.setString(0, skinDefault[i].getClassName());
      row.setString(1, skinDefault[i].getName());
      dataset.addRow(row);
    }

    // Fixed entries follow the installed ones. Whether each class can actually be loaded is not
    // checked here; a caller applying the chosen skinid depends on it being on the classpath.
    row.setString(0, "org.jvnet.substance.SubstanceLookAndFeel");
    row.setString(1, "Substance Default");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceBusinessLookAndFeel");
    row.setString(1, "Substance Business");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceBusinessBlueSteelLookAndFeel");
    row.setString(1, "Substance Business Blue Steel");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceBusinessBlackSteelLookAndFeel");
    row.setString(1, "Substance Business Black Steel");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceCremeLookAndFeel");
    row.setString(1, "Substance Creme");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceCremeCoffeeLookAndFeel");
    row.setString(1, "Substance Creme Coffe");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceSaharaLookAndFeel");
    row.setString(1, "Substance Sahara");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceModerateLookAndFeel");
    row.setString(1, "Substance Moderate");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");
    row.setString(1, "Substance Office Silver 2007");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceNebulaLookAndFeel");
    row.setString(1, "Substance Nebula");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceNebulaBrickWallLookAndFeel");
    row.setString(1, "Substance Nebula Brick Wall");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceAutumnLookAndFeel");
    row.setString(1, "Substance Autumn");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceMistAquaLookAndFeel");
    row.setString(1, "Substance Mist Aqua");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceRavenGraphiteLookAndFeel");
    row.setString(1, "Substance Raven Graphite");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceRavenGraphiteGlassLookAndFeel");
    row.setString(1, "Substance Raven Graphite Glass");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceRavenLookAndFeel");
    row.setString(1, "Substance Raven");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceMagmaLookAndFeel");
    row.setString(1, "Substance Magma");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceChallengerDeepLookAndFeel");
    row.setString(1, "Substance Challenger Deep");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceEmeraldDuskLookAndFeel");
    row.setString(1, "Substance Emeral Dusk");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceOfficeBlue2007LookAndFeel");
    row.setString(1, "Substance Office Blue 2007");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceGreenMagicLookAndFeel");
    row.setString(1, "Substance Green Magic");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceMangoLookAndFeel");
    row.setString(1, "Substance Mango");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceFindingNemoLookAndFeel");
    row.setString(1, "Substance Finding Nemo");
    dataset.addRow(row);
    row.setString(0, "org.jvnet.substance.skin.SubstanceFieldOfWheatLookAndFeel");
    row.setString(1, "Substance Field Of Wheat");
    dataset.addRow(row);
    // The last five entries use non-Substance class names and short display names.
    row.setString(0, "com.easynth.lookandfeel.EaSynthLookAndFeel");
    row.setString(1, "Easynth");
    dataset.addRow(row);
    row.setString(0, "com.birosoft.liquid.LiquidLookAndFeel");
    row.setString(1, "Liquid");
    dataset.addRow(row);
    row.setString(0, "de.muntjak.tinylookandfeel.TinyLookAndFeel");
    row.setString(1, "Tiny");
    dataset.addRow(row);
    // These two final entries store a short name in skinid instead of a full class name, identical
    // to their skindesc, so whatever consumes skinid must handle that form separately.
    row.setString(0, "Plastic3D");
    row.setString(1, "Plastic3D");
    dataset.addRow(row);
    row.setString(0, "PlasticXP");
    row.setString(1, "PlasticXP");
    dataset.addRow(row);

  }

  /**
   * Synchronized so only one list is built; the constructor fills all rows, so no Load call is
   * needed.
   */
  public static synchronized SimpleSkin getInstance() {
    if (skin == null) {
      skin = new SimpleSkin();
      InstanceMgr.getInstance().addObserver(skin);
    }
    return skin;
  }

  @Override
  public void doUpdate() {
    // Holders of the old instance keep it; only later getInstance calls build a new list.
    skin = null;
  }

  @Override
  public String getResourcesUI(String key) {
    // Every lookup passes this class to LocaleInstance, so keys resolve per class within the UI,
    // BL or Lib message set.
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
