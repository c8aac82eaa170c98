/*
 * Runs the host screen: a table layout view with one scene per host location row, chosen from a
 * top toggle bar, plus bottom toggle buttons that swap the main area between the dine-in scenes
 * and the delivery, take-away, reservation and cash-n-carry panels. The constructor order matters:
 * initComponents creates the widgets, initPanel builds the scenes keyed by location id and shows
 * the first, then the EventBus subscriptions and bottom bar are set up, and initBukaTutupKasir
 * reads the open Posses record to set the button text and enable or disable the panels. Table
 * changes arrive as EventBus events that repaint the affected HostNode and write its status back
 * into the Host dataset. Focus changes inside a scene publish a HostInfo for the chosen table, and
 * the fields lastHostNode, prevHostNode, currentScene and currentBillType carry state between
 * these handlers.
 */
package com.galdenix.bee.window.screen;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.abstraction.BillTypePublisher;
import com.galdenix.bee.window.abstraction.ScenePair;
import com.galdenix.bee.window.dialog.BukaTutupKasirDialog;
import com.galdenix.bee.window.event.AfterRefreshDineInEvent;
import com.galdenix.bee.window.event.BillMoveEvent;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.EditLayoutEvent;
import com.galdenix.bee.window.event.PossesEvent;
import com.galdenix.bee.window.event.RefreshCashNCarryEvent;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.event.RemoveResizeBorderEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.bee.window.panel.ActionPanel;
import com.galdenix.bee.window.panel.PanelCashNCarry;
import com.galdenix.bee.window.panel.PanelDelivery;
import com.galdenix.bee.window.panel.PanelTakeAway;
import com.galdenix.bee.window.panel.ReservationPanel;
import com.galdenix.bee.window.util.HostUtils;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchToggleButton;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.hospitality.bl.data.ChangeStatusBarEvent;
import com.galdenix.hospitality.bl.data.HostImageConstant;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.hospitality.visual.event.HostStatusUpdateEvent;
import com.galdenix.hospitality.visual.graph.HostLayoutScene;
import com.galdenix.hospitality.visual.node.HostNode;
import com.galdenix.hospitality.visual.node.HostNodeFactory;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.presto.plugin.bl.HostLocation;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.netbeans.api.visual.model.ObjectSceneEvent;
import org.netbeans.api.visual.model.ObjectSceneEventType;
import org.netbeans.api.visual.model.ObjectSceneListener;
import org.netbeans.api.visual.model.ObjectState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen registered under the name HOST_SCREEN; postView drives the first display and the
 * refreshes on later visits.
 */
public class HostScreen extends Screen {

  //<editor-fold defaultstate="collapsed" desc=" Members ">
  private static Logger logger = LoggerFactory.getLogger(HostScreen.class);
  private static TouchButton button = new TouchButton();
  /**
   * True until postView runs once, so actionPanel1 binds its key strokes only on the first show.
   */
  private boolean first = true;
  /**
   * Subscriber instances are held in fields and handed to EventBus.subscribe in initListener; that
   * EventBus keeps plain subscriptions by weak reference, so these fields keep them alive as long
   * as the screen.
   */
  private HostStatusSubcriber subcriber = new HostStatusSubcriber();
  private BillMoveSubscriber billMoveSubscriber = new BillMoveSubscriber();
  private PossesStatusSubscriber possesStatusSubscriber = new PossesStatusSubscriber();
  private AfterRefreshDineInSubscriber afterRefreshDineInSubscriber = new AfterRefreshDineInSubscriber();
  private RefreshDineInSubscriber refreshDineInSubscriber = new RefreshDineInSubscriber();
  private BillTypeSubscriber billTypeSubscriber = new BillTypeSubscriber();
  private RemoveResizeBorderSubscriber removeResizeBorderSubScriber = new RemoveResizeBorderSubscriber();
  /**
   * One listener shared by every HostLayoutScene built in initPanel; of its callbacks only
   * focusChanged does any work.
   */
  private FocusListener listener = new FocusListener();
  /**
   * lastHostNode is the table most recently focused or moved to, prevHostNode the one before it;
   * HostStatusSubcriber repaints prevHostNode when an event reports a move.
   */
  private HostNode lastHostNode, prevHostNode;
  /**
   * Search key for Locate on the hostcode column; each handler rebuilds it against the current
   * Host dataset before locating.
   */
  private DataRow locateRow;
  /**
   * Keeps the bottom toggle buttons mutually exclusive.
   */
  private ButtonGroup bottomBarGroup = new ButtonGroup();
  /**
   * Shared by every bottom button; the button's name (DI, DL, TA, RS or CC, set in
   * createBottomButtonBar) is the mode passed to switchView.
   */
  private Action viewAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      final JToggleButton button = (JToggleButton) e.getSource();
      switchView(button.getName());
    }
  };
  /**
   * The non-dine-in panels are built once here and only swapped in and out of panelHost by
   * switchView.
   */
  private PanelDelivery panelDeli = new PanelDelivery();
  private PanelTakeAway panelTakeAway = new PanelTakeAway();
  private ReservationPanel reservationPanel = new ReservationPanel();

  private PanelCashNCarry panelCashNCarry = new PanelCashNCarry();
  
  /**
   * Component currently placed in panelHost; GroupLayout.replace needs the component that is
   * really there, so this must always match it.
   */
  private JPanel currentPanel;
  /**
   * panelHost's GroupLayout, taken in initPanel; not the screen's own layout created in
   * initComponents.
   */
  private GroupLayout layout;
  private BukaTutupKasirDialog bukaTutupKasirDialog;
  /**
   * "OPEN" or "CLOSE" from initBukaTutupKasir, or the status carried by the last PossesEvent;
   * handed to the dialog when the button is pressed.
   */
  private String currentPossesStatus;
  /**
   * Read once at construction; only decides the button's enabled state in initBukaTutupKasir,
   * which postView later overrides by authorization.
   */
  private boolean posses_enabled = Reg.getInstance().getValueBoolean("POSSES_ENABLED");
  /**
   * Posses record loaded in initBukaTutupKasir; isAktifKasir reads its current row.
   */
  private Posses poss = new Posses();
  /**
   * Reused by initOldLocationDimension and saveLocationDimension; each call reloads it with its
   * own hostlocationid filter, so no row is kept between calls.
   */
  private HostLocation location = new HostLocation();
  
  /**
   * Saved panelScene size parsed from the "width,height" dimension column, 0 when none is saved;
   * passed to every scene's resetBound on resize.
   */
  private int oldWidth = 0, oldHeight = 0;
  /**
   * Scene shown in panelScene; null until switchScene first swaps a scene in.
   */
  private HostLayoutScene currentScene;
  /**
   * Location id to its scene and the panel wrapping the scene view; filled once in initPanel and
   * read by save, edit and removeResizeBorder.
   */
  private Map<Long, ScenePair<HostLayoutScene, JPanel>> hostLocationMap;
  private GroupLayout sceneLayout;
  /**
   * Starts as panelSceneDummy; switchScene replaces it with the selected location's panel.
   */
  private JPanel currentScenePanel;
  private GroupLayout editorLayout;
  /**
   * Bar currently shown in panelEditor: panelEditorMain normally, panelEditorSub while editing the
   * layout.
   */
  private JPanel currentPanelEditor;
  /**
   * Bottom button for the first RESTO_ENB entry, set only if that entry is a known module;
   * postView clicks it once and then clears it.
   */
  private TouchToggleButton firstButton;
  /**
   * Set by PossesStatusSubscriber just before calling changeBukaTutupKasirButton so the status it
   * received is not published again; cleared at the end of that method.
   */
  private boolean possesSubscribe;
  /**
   * Mode code of the visible view; changed only by BillTypeSubscriber from the BillTypeEvent that
   * switchView publishes.
   */
  private String currentBillType = "DI";
  /**
   * True until switchScene swaps in its first scene, so the initial click in initPanel does not
   * publish RefreshDineInEvent.
   */
  private boolean firstLoading = true;
  //</editor-fold>
  
  public HostScreen() {

    // initComponents must run first: initPanel and initPanelSub read the GroupLayouts it creates.
    initComponents();
    initPanel();
    initPanelSub();
    // Entering edit mode announces EditLayoutEvent(true), shows the save/cancel bar and puts every
    // scene into editing.
    editLayoutButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        EventBus.publish(new EditLayoutEvent(true));
        switchEditorPanel(panelEditorSub, true);
      }
    });
    
    // Leaving edit mode without saving restores the main bar and stops editing on every scene
    // before announcing EditLayoutEvent(false).
    buttonCancelSave.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        switchEditorPanel(panelEditorMain, false);
        EventBus.publish(new EditLayoutEvent(false));
      }
    });
    
    // Save writes the node positions of every scene, then the current panelScene size for every
    // location id, then shows a confirmation; with no scenes built nothing happens.
    buttonSave.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (null != hostLocationMap) {
          Collection<ScenePair<HostLayoutScene, JPanel>> values = hostLocationMap.values();
          for (ScenePair<HostLayoutScene, JPanel> scenePair : values) {
            HostUtils.saveLocation(Host.getInstance(), scenePair.getL().getHostNodeList());
          }
          Set<Long> keySet = hostLocationMap.keySet();
          for (Long locationId : keySet) {
            // Every location gets the same panelScene bounds, since all scenes are shown in that
            // one panel; each call also leaves edit mode and publishes EditLayoutEvent(false), so
            // with three locations the event goes out three times.
            saveLocationDimension(locationId);
          }
          MessageManager.showMessageDialog("Save Layout", "SAVED, OK!");
        }
      }
    });
    
    // Subscriptions start after initPanel, so the handlers find the scenes and their node lists
    // already built.
    initListener();
    createTopButtonBar();
    createBottomButtonBar();
    // Last step: decides OPEN or CLOSE for the till and sets the button text and panel enabled
    // state to match.
    initBukaTutupKasir();
  }

  /**
   * Swaps the bar only when it differs, because GroupLayout.replace requires the old component to
   * be in the layout; the editing flag is pushed to every scene either way.
   */
  private void switchEditorPanel(JPanel panelEditor, boolean isEditingLayout) {
    if (currentPanelEditor != panelEditor) {
      editorLayout.replace(currentPanelEditor, panelEditor);
      currentPanelEditor = panelEditor;
    }
    if (null != hostLocationMap) {
      Collection<ScenePair<HostLayoutScene, JPanel>> values = hostLocationMap.values();
      for (ScenePair<HostLayoutScene, JPanel> scenePair : values) {
        scenePair.getL().triggerEditing(isEditingLayout);
      }
    }
  }
  
  /**
   * The button's enabled state follows POSSES_ENABLED here; postView later overwrites it with the
   * authorization result.
   */
  private void initBukaTutupKasir() {
    if (posses_enabled)
      BukaTutupKasirButton.setEnabled(true);
    else
      BukaTutupKasirButton.setEnabled(false);
    try {
      // Looks for this cashier's started but not yet ended Posses record, matching posid against
      // the configured kode kasir.
      poss.Load("posid = '" + ConfMgr.getConfig().getKodeKasir()
              + "' and starttime is not null and endtime is null");
      // A row with an empty possesno falls to the else branch and gives CLOSE, the same result as
      // no row at all.
      if (poss.getDataSet().getRowCount() > 0 && !poss.getString("possesno").equalsIgnoreCase("")) {
        if (!poss.getString("possesno").equalsIgnoreCase("")) {
          String lastPossesNo = poss.getString("possesno");
          // The found possesno is registered as the active one before the status is decided.
          ActivePossesMgr.getInstance().setCurrentActivePosses(lastPossesNo);
          if (!isAktifKasir()) {
            currentPossesStatus = "CLOSE";
            changeBukaTutupKasirButton(currentPossesStatus);
          } else {
            currentPossesStatus = "OPEN";
            changeBukaTutupKasirButton(currentPossesStatus);
          }
        }
      }
      else {
        currentPossesStatus = "CLOSE";
        changeBukaTutupKasirButton(currentPossesStatus);
      }
      
    } catch (Exception ex) {
      logger.error("Error Load Posses", ex);
      currentPossesStatus = "CLOSE";
      changeBukaTutupKasirButton(currentPossesStatus);
    }
  }
  
  /**
   * True when the current row's endtime is null or an empty string; any other value counts as
   * ended.
   */
  private boolean isAktifKasir() {
    if (poss.getString("endtime") == null)
      return true;
    else if (poss.getString("endtime").length() == 0)
      return true;
    else
      return false;
  }
  
  /**
   * The main bar is what initComponents placed in panelEditor, so it is the starting editor
   * component.
   */
  private void initPanelSub() {
    editorLayout = (GroupLayout) panelEditor.getLayout();
    currentPanelEditor = panelEditorMain;
  }
  
  /**
   * For each HostLocation row: a toggle button in the top bar whose action command is the location
   * id, a HostLayoutScene holding that location's host nodes, a resize hook and a wrapper panel,
   * all stored in hostLocationMap; then the first button is clicked to show the first scene.
   */
  private void initPanel() {
    layout = (GroupLayout) panelHost.getLayout();
    sceneLayout = (GroupLayout) panelScene.getLayout();
    currentScenePanel = panelSceneDummy;
    Host host = Host.getInstance();
    DataSet ds = HostLocation.getInstance().getDataSet();
    // Read from whichever row the dataset is on before the loop, so one saved size serves as
    // oldWidth and oldHeight for all scenes.
    initOldLocationDimension(ds.getLong("hostlocationid"));
    hostLocationMap = new HashMap<>();
    int rowCount = ds.getRowCount();
    TouchToggleButton initialButton = null;
    for (int i = 0; i < rowCount; i++) {
      // Moves the dataset cursor so the getLong and getString calls below read row i.
      ds.goToRow(i);
      final Long id = ds.getLong("hostlocationid");
      TouchToggleButton hostButton = new TouchToggleButton(ds.getString("hostlocationdesc"));
      // The id travels as a string in the action command and is parsed back by the listener below.
      hostButton.setActionCommand(String.valueOf(id));
      hostLocationGroup.add(hostButton);
      panelTopButtonBar.add(hostButton);
      final HostLayoutScene hostLayoutScene = new HostLayoutScene(id);
      hostLayoutScene.setHostNodeList(HostNodeFactory.createHostNodeList(host, id));
      // Only focus changes are delivered, which are what FocusListener acts on.
      hostLayoutScene.addObjectSceneListener(listener,
              new ObjectSceneEventType[]{
                ObjectSceneEventType.OBJECT_FOCUS_CHANGED});
      // Registered on the screen itself, one per location, so each resize rescales every scene,
      // hidden ones too, from the saved old size to the new panelScene size.
      addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
          Rectangle bounds = panelScene.getBounds();
          hostLayoutScene.resetBound((int) bounds.getWidth(), (int) bounds.getHeight(),
                  oldWidth, oldHeight);
        }
      });
      // Wrapping the scene view in one panel lets switchScene swap it into panelScene as a single
      // component.
      JPanel hostPanel = new JPanel(new BorderLayout());
      hostPanel.add(hostLayoutScene.createView(), BorderLayout.CENTER);
      ScenePair<HostLayoutScene, JPanel> pair = new ScenePair<HostLayoutScene, JPanel>(hostLayoutScene, hostPanel);
      hostLocationMap.put(id, pair);
      hostButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          switchScene(Long.valueOf(e.getActionCommand()));
        }
      });
      if (i == 0)
        initialButton = hostButton;
    }
    if (null != initialButton) {
      // Shows the first location through the normal switchScene path; with no location rows there
      // is no button and panelSceneDummy stays in place.
      initialButton.doClick();
    }
    panelScene.setBorder(BorderFactory.createTitledBorder(null,
            "DAFTAR MEJA", TitledBorder.CENTER, TitledBorder.DEFAULT_JUSTIFICATION));

    panelDeli.setBorder(BorderFactory.createTitledBorder(null,
            "DAFTAR DELIVERY", TitledBorder.CENTER, TitledBorder.DEFAULT_JUSTIFICATION));
    panelTakeAway.setBorder(BorderFactory.createTitledBorder(null,
            "DAFTAR TAKE AWAY", TitledBorder.CENTER, TitledBorder.DEFAULT_JUSTIFICATION));
    reservationPanel.setBorder(BorderFactory.createTitledBorder(null,
            "DAFTAR RESERVASI", TitledBorder.CENTER, TitledBorder.DEFAULT_JUSTIFICATION));
    
    panelCashNCarry.setBorder(BorderFactory.createTitledBorder(null,
        "DAFTAR CASH N CARRY", TitledBorder.CENTER, TitledBorder.DEFAULT_JUSTIFICATION));
    
    bukaTutupKasirDialog = new BukaTutupKasirDialog(FrameViewManager.getDefault().
            getMainFrameView().getFrame(), true);
    // initComponents placed panelScene inside panelHost, so it is the component switchView
    // replaces first.
    currentPanel = panelScene;
  }
  
  /**
   * Clicking the location already shown changes nothing; clicking another swaps its panel in and
   * makes its scene current.
   */
  private void switchScene(Long sceneId) {
    ScenePair<HostLayoutScene, JPanel> pair = hostLocationMap.get(sceneId);
    JPanel r = pair.getR();
    if (currentScenePanel != r) {
      sceneLayout.replace(currentScenePanel, r);
      currentScenePanel = r;
      currentScene = pair.getL();
      // The first swap only clears firstLoading; later swaps reload the tables through
      // RefreshDineInEvent, but only while dine-in is the active view.
      if (!firstLoading && "DI".equals(currentBillType))
        EventBus.publish(new RefreshDineInEvent());
      else
        firstLoading = false;
    }
  }
  
  /**
   * Stores the current panelScene size in the location's dimension column; a 800 by 600 panel is
   * saved as "800,600".
   */
  private void saveLocationDimension(Long locationId) {
    try {
      location.Load(String.format("hostlocationid=%d", locationId));
      Rectangle bounds = panelScene.getBounds();
      location.setString("dimension", String.format("%d,%d", bounds.width, bounds.height));
      location.saveChanges();
      switchEditorPanel(panelEditorMain, false);
      EventBus.publish(new EditLayoutEvent(false));
    } catch (Exception ex) {
      logger.error("Error Save Layout", ex);
    }
  }
  
  /**
   * Parses the location's dimension column; "800,600" gives oldWidth 800 and oldHeight 600, while
   * a null or empty value leaves both at 0.
   */
  private void initOldLocationDimension(Long locationId) {
    try {
      location.Load(String.format("hostlocationid=%d", locationId));
      String dimension = location.getString("dimension");
      // The reset happens after Load, so a failing Load leaves the earlier values, and "800" alone
      // sets oldWidth 800, then fails on split[1] with oldHeight still 0.
      oldWidth = 0;
      oldHeight = 0;
      if (null != dimension && dimension.length() > 0) {
        String[] split = location.getString("dimension").split(",");
        oldWidth = Integer.parseInt(split[0]);
        oldHeight = Integer.parseInt(split[1]);
      }
    } catch (Exception ex) {
      logger.error("Error Load Location", ex);
    }
  }

  /**
   * Each event type has its own subscriber; all of them update this screen's widgets or shared
   * fields.
   */
  private void initListener() {
    EventBus.subscribe(HostStatusEvent.class, subcriber);
    EventBus.subscribe(BillMoveEvent.class, billMoveSubscriber);
    EventBus.subscribe(PossesEvent.class, possesStatusSubscriber);
    EventBus.subscribe(AfterRefreshDineInEvent.class, afterRefreshDineInSubscriber);
    EventBus.subscribe(RefreshDineInEvent.class, refreshDineInSubscriber);
    EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
    EventBus.subscribe(RemoveResizeBorderEvent.class, removeResizeBorderSubScriber);
  }

  /**
   * RESTO_ENB is a comma list of modules; entries are trimmed and compared ignoring case, buttons
   * appear in list order, and unknown entries are skipped, so "DINEIN, delivery" gives DINE IN
   * then DELIVERY.
   */
  private void createBottomButtonBar() {
    String resto_enb = Reg.getInstance().getValueString("RESTO_ENB");

    String[] modulArr = resto_enb.split(",");
    for (int i = 0; i < modulArr.length; i++) {
      if ("DINEIN".equalsIgnoreCase(modulArr[i].trim())) {
        TouchToggleButton localButton = new TouchToggleButton();
        localButton.setAction(viewAction);
        localButton.setText("DINE IN");
        localButton.setName("DI");
        panelBottomButtonBar.add(localButton);
        bottomBarGroup.add(localButton);
        // firstButton is set only when the matching entry is at index 0; "XYZ,DINEIN" leaves it
        // null and postView then clicks nothing.
        if (i == 0)
          firstButton = localButton;
      } else if ("DELIVERY".equalsIgnoreCase(modulArr[i].trim())) {
        TouchToggleButton localButton = new TouchToggleButton();
        localButton.setAction(viewAction);
        localButton.setText("DELIVERY");
        localButton.setName("DL");
        panelBottomButtonBar.add(localButton);
        bottomBarGroup.add(localButton);
        if (i == 0)
          firstButton = localButton;
      } else if ("TAKEAWAY".equalsIgnoreCase(modulArr[i].trim())) {
        TouchToggleButton localButton = new TouchToggleButton();
        localButton.setAction(viewAction);
        localButton.setText("TAKE AWAY");
        localButton.setName("TA");
        panelBottomButtonBar.add(localButton);
        bottomBarGroup.add(localButton);
        if (i == 0)
          firstButton = localButton;
      } else if ("RESERVATION".equalsIgnoreCase(modulArr[i].trim())) {
        TouchToggleButton localButton = new TouchToggleButton();
        localButton.setAction(viewAction);
        localButton.setText("RESERVASI");
        localButton.setName("RS");
        panelBottomButtonBar.add(localButton);
        bottomBarGroup.add(localButton);
        if (i == 0)
          firstButton = localButton;
      } else if ("CASHNCARRY".equalsIgnoreCase(modulArr[i].trim())) {
        TouchToggleButton localButton = new TouchToggleButton();
        localButton.setAction(viewAction);
        localButton.setText("CASH N CARRY");
        localButton.setName("CC");
        panelBottomButtonBar.add(localButton);
        bottomBarGroup.add(localButton);
        if (i == 0)
          firstButton = localButton;
      }
    }
  }

  private void createTopButtonBar() {
  }

  /**
   * Puts the panel for the mode into panelHost when it is not already there and sets the status
   * bar text, then publishes the mode as the bill type; an unknown mode swaps nothing but still
   * hides the top bar and publishes.
   */
  private void switchView(String mode) {
    if ("DI".equals(mode)) {
      if (panelScene != currentPanel) {
        layout.replace(currentPanel, panelScene);
        currentPanel = panelScene;
      }
      EventBus.publish(new ChangeStatusBarEvent("F1: Refresh Meja"));
    } else if ("DL".equals(mode)) {
      if (panelDeli != currentPanel) {
        layout.replace(currentPanel, panelDeli);
        currentPanel = panelDeli;
      }
      EventBus.publish(new ChangeStatusBarEvent(""));
    } else if ("TA".equals(mode)) {
      if (panelTakeAway != currentPanel) {
        layout.replace(currentPanel, panelTakeAway);
        currentPanel = panelTakeAway;
      }
      EventBus.publish(new ChangeStatusBarEvent(""));
    } else if ("RS".equals(mode)) {
      if (reservationPanel != currentPanel) {
        layout.replace(currentPanel, reservationPanel);
        currentPanel = reservationPanel;
      }
      EventBus.publish(new ChangeStatusBarEvent(""));
    } else if ("CC".equals(mode)) {
      if (panelCashNCarry != currentPanel) {
        layout.replace(currentPanel, panelCashNCarry);
        currentPanel = panelCashNCarry;
      }
      // the list was loaded when the screen was built, before the session was known
      EventBus.publish(new RefreshCashNCarryEvent());
      EventBus.publish(new ChangeStatusBarEvent(""));
    }
    // The location buttons only apply to the dine-in scenes.
    panelTopButtonBar.setVisible("DI".equals(mode));
    BillTypePublisher.getInstance().getBillTypeEventListener().setBillType(mode);
    // currentBillType is not set here; it follows through BillTypeSubscriber receiving this event.
    EventBus.publish(new BillTypeEvent(mode));
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    hostLocationGroup = new javax.swing.ButtonGroup();
    panelEditorSub = new javax.swing.JPanel();
    buttonCancelSave = new TouchButton();
    buttonSave = new TouchButton();
    actionPanel1 = new ActionPanel();
    panelHost = new javax.swing.JPanel();
    panelScene = new javax.swing.JPanel();
    panelSceneDummy = new javax.swing.JPanel();
    panelEditor = new javax.swing.JPanel();
    panelEditorMain = new javax.swing.JPanel();
    editLayoutButton = new TouchButton();
    BukaTutupKasirButton = new TouchButton();
    panelBottomButtonBar = new javax.swing.JPanel();
    panelTopButtonBar = new javax.swing.JPanel();

    panelEditorSub.setName("panelEditorSub"); // NOI18N
    panelEditorSub.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 1, 0));

    buttonCancelSave.setText("Batal Edit");
    buttonCancelSave.setName("buttonCancelSave"); // NOI18N
    panelEditorSub.add(buttonCancelSave);

    buttonSave.setText("Save Layout");
    buttonSave.setName("buttonSave"); // NOI18N
    buttonSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonSaveActionPerformed(evt);
      }
    });
    panelEditorSub.add(buttonSave);

    actionPanel1.setName("actionPanel1"); // NOI18N

    panelHost.setName("panelHost"); // NOI18N

    panelScene.setName("panelScene"); // NOI18N

    panelSceneDummy.setName("panelSceneDummy"); // NOI18N

    // Placeholder with a zero-size gap; switchScene replaces it with the first location's panel.
    javax.swing.GroupLayout panelSceneDummyLayout = new javax.swing.GroupLayout(panelSceneDummy);
    panelSceneDummy.setLayout(panelSceneDummyLayout);
    panelSceneDummyLayout.setHorizontalGroup(
      panelSceneDummyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    panelSceneDummyLayout.setVerticalGroup(
      panelSceneDummyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    javax.swing.GroupLayout panelSceneLayout = new javax.swing.GroupLayout(panelScene);
    panelScene.setLayout(panelSceneLayout);
    panelSceneLayout.setHorizontalGroup(
      panelSceneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(panelSceneDummy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    panelSceneLayout.setVerticalGroup(
      panelSceneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(panelSceneDummy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    // panelHost holds a single component, initially panelScene, which switchView replaces.
    javax.swing.GroupLayout panelHostLayout = new javax.swing.GroupLayout(panelHost);
    panelHost.setLayout(panelHostLayout);
    panelHostLayout.setHorizontalGroup(
      panelHostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(panelScene, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    panelHostLayout.setVerticalGroup(
      panelHostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(panelScene, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    panelEditor.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    panelEditor.setName("panelEditor"); // NOI18N

    panelEditorMain.setName("panelEditorMain"); // NOI18N
    panelEditorMain.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 1, 0));

    editLayoutButton.setText("Edit Layout");
    editLayoutButton.setName("editLayoutButton"); // NOI18N
    panelEditorMain.add(editLayoutButton);

    // Initial text only; changeBukaTutupKasirButton sets the real text from the till status during
    // construction.
    BukaTutupKasirButton.setText("Buka Kasir");
    BukaTutupKasirButton.setName("BukaTutupKasirButton"); // NOI18N
    BukaTutupKasirButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        BukaTutupKasirButtonActionPerformed(evt);
      }
    });
    panelEditorMain.add(BukaTutupKasirButton);

    javax.swing.GroupLayout panelEditorLayout = new javax.swing.GroupLayout(panelEditor);
    panelEditor.setLayout(panelEditorLayout);
    panelEditorLayout.setHorizontalGroup(
      panelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(panelEditorLayout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(panelEditorMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    panelEditorLayout.setVerticalGroup(
      panelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(panelEditorMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    panelBottomButtonBar.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    panelBottomButtonBar.setName("panelBottomButtonBar"); // NOI18N
    panelBottomButtonBar.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 1, 0));

    panelTopButtonBar.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    panelTopButtonBar.setName("panelTopButtonBar"); // NOI18N
    panelTopButtonBar.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 1, 0));

    // This local is the screen's own layout; the field named layout is panelHost's, set in
    // initPanel.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(panelHost, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(panelBottomButtonBar, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
          .addComponent(panelTopButtonBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(actionPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(panelEditor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(panelEditor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(panelTopButtonBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(actionPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 752, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addComponent(panelHost, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGap(0, 0, 0)
            .addComponent(panelBottomButtonBar, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))))
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Opens the dialog with the status last set by initBukaTutupKasir or PossesStatusSubscriber.
   */
  private void BukaTutupKasirButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BukaTutupKasirButtonActionPerformed
    bukaTutupKasirDialog.open(currentPossesStatus);
  }//GEN-LAST:event_BukaTutupKasirButtonActionPerformed

  private void buttonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonSaveActionPerformed
  }//GEN-LAST:event_buttonSaveActionPerformed

  public String getScreenName() {
    return "HOST_SCREEN";
  }

  /**
   * Reloads all hosts and publishes one HostStatusUpdateEvent per row with its code, id, status
   * code and bill number; failures are logged and stop the loop.
   */
  @Override
  public void reloadScreen() {
    try {

      Host.getInstance().Load();
      Host host = Host.getInstance();
      int rowcount = host.getDataSet().getRowCount();
      for (int i = 0; i < rowcount; i++) {
        host.getDataSet().goToRow(i);
        EventBus.publish(new HostStatusUpdateEvent(host.getDataSet().getString("hostcode"),
                host.getDataSet().getLong("hostid"), host.getDataSet().getString("hoststatuscode"),
                host.getDataSet().getString("billno")));
      }
    } catch (Exception ex) {
      logger.error("Error Loading Host", ex);
    }
  }

  /**
   * Each visit re-applies the authorization to both buttons; only the first visit clicks
   * firstButton, which runs switchView and reloads host statuses, and clearing it keeps later
   * visits on the view the user chose.
   */
  @Override
  public void postView() {
    if (first) {
      actionPanel1.initKeyStroke();
      first = false;
    }

    if (null != editLayoutButton) { 
      editLayoutButton.setEnabled(BAuthMgr.getDefault().getAuth("991002", "ENB"));
    }
    
    if (null != BukaTutupKasirButton) { 
      BukaTutupKasirButton.setEnabled(BAuthMgr.getDefault().getAuth("140501", "ENB"));
    }
    
    if (null != firstButton) {
      firstButton.doClick();
      reloadScreen();
      firstButton = null;
    } else if ("CC".equals(currentBillType)) {
      // back from an order, a bill or a payment: the list shows the bill's new status and total
      EventBus.publish(new RefreshCashNCarryEvent());
    }
    
    // Set last, so it replaces any status text switchView published on the first visit.
    EventBus.publish(new ChangeStatusBarEvent("F10 : Refresh Meja"));
  }

  /**
   * The properties are ignored; this behaves like the plain postView.
   */
  @Override
  public void postView(Properties pro) {
    postView();
  }

  /**
   * For a move event the table repainted is prevHostNode, the origin recorded by
   * BillMoveSubscriber, otherwise lastHostNode; the image is chosen from the new status and
   * whether the host has a non-empty up bill number, and the status is also written into the Host
   * dataset row.
   */
  private class HostStatusSubcriber implements EventSubscriber<HostStatusEvent> {

    @Override
    public void onEvent(HostStatusEvent event) {
      boolean isMoveHost = event.isMoveHost();
      if (isMoveHost) {
        // On a move the focus is put back on the destination table before the origin is repainted.
        if (null != currentScene && null != lastHostNode) {
          currentScene.setFocusedWidget(lastHostNode.getWidget());
        }
      }
      HostNode hostNode = isMoveHost ? prevHostNode : lastHostNode;
      if (hostNode != null) {
        String upBillNumber = OpenBillList.getInstance().
                getUpBillNumber(hostNode.getHostId(), true);
        hostNode.getWidget().setImage(IconFactory.getIcon(
                HostImageConstant.getBackgroundImage(event.getHostStatus(),
                (upBillNumber != null && upBillNumber.length() > 0))).getImage());
        hostNode.setHostStatusCode(event.getHostStatus());
        String key = hostNode.getHostCode();
        locateRow = new DataRow(Host.getInstance().getDataSet(), "hostcode");
        locateRow.setString("hostcode", key);
        // Locate.FIRST moves the dataset cursor to the first row with this hostcode, and setString
        // edits that row; when none matches, the dataset is left unchanged.
        if (Host.getInstance().getDataSet().locate(locateRow, Locate.FIRST)) {
          Host.getInstance().getDataSet().setString("hoststatuscode",
                  event.getHostStatus());
        }
      }
    }
  }

  /**
   * Looks up the table by host code in the current scene only; a table on another location is not
   * repainted, but its dataset row is still updated.
   */
  private class BillMoveSubscriber implements EventSubscriber<BillMoveEvent> {

    @Override
    public void onEvent(BillMoveEvent event) {
      String key = event.getHostCode();
      HostNode hostNode = currentScene.getHostNode(key);
      if (hostNode != null) {
        String upBillNumber = OpenBillList.getInstance().
                getUpBillNumber(hostNode.getHostId(), true);
        hostNode.getWidget().setImage(IconFactory.getIcon(
                HostImageConstant.getBackgroundImage(event.getHostStatus(),
                (upBillNumber != null && upBillNumber.length() > 0))).getImage());
        hostNode.setHostStatusCode(event.getHostStatus());
      }
      locateRow = new DataRow(Host.getInstance().getDataSet(), "hostcode");
      locateRow.setString("hostcode", key);

      if (Host.getInstance().getDataSet().locate(locateRow, Locate.FIRST)) {
        Host.getInstance().getDataSet().setString("hoststatuscode", event.
                getHostStatus());
      }
      // Shifts the history even when no node was found, so lastHostNode can become null while
      // prevHostNode keeps the previous table.
      prevHostNode = lastHostNode;
      lastHostNode = hostNode;
    }
  }

  /** Reloads the hosts' status and bills, then focuses the last table again. */
  private class RefreshDineInSubscriber implements EventSubscriber<RefreshDineInEvent> {

    @Override
    public void onEvent(RefreshDineInEvent event) {
      reloadScreen();
      EventBus.publish(new AfterRefreshDineInEvent());
    }
  }

  /**
   * Only for dine-in: clears focus and then focuses the node in the current scene whose host id
   * equals lastHostNode's, matching by id because removeResizeBorder replaces the node objects.
   */
  private class AfterRefreshDineInSubscriber implements EventSubscriber<AfterRefreshDineInEvent> {
    
    @Override
    public void onEvent(AfterRefreshDineInEvent event) {
      if (lastHostNode != null && currentScene != null) {
        if (currentBillType.equals("DI")) {
          currentScene.setFocusedObject(null);
          for (int i = 0; i < currentScene.getHostNodeList().size(); i++) {
            HostNode hostNode = currentScene.getHostNodeList().get(i);
            if (hostNode.getHostId() == lastHostNode.getHostId()) {
              currentScene.setFocusedObject(hostNode);
            }
          }
        }
      }
    }
  }
  /**
   * Only focusChanged acts: the table losing focus is repainted from its status and up bill and
   * becomes prevHostNode, the table gaining focus turns gray, becomes lastHostNode and is
   * published as a HostInfo.
   */
  private class FocusListener implements ObjectSceneListener {

    @Override
    public void objectAdded(ObjectSceneEvent event, Object addedObject) {
    }

    @Override
    public void objectRemoved(ObjectSceneEvent event, Object removedObject) {
    }

    @Override
    public void objectStateChanged(ObjectSceneEvent event, Object changedObject, ObjectState previousState, ObjectState newState) {
    }

    @Override
    public void selectionChanged(ObjectSceneEvent event, Set<Object> previousSelection, Set<Object> newSelection) {
    }

    @Override
    public void highlightingChanged(ObjectSceneEvent event, Set<Object> previousHighlighting, Set<Object> newHighlighting) {
    }

    @Override
    public void hoverChanged(ObjectSceneEvent event, Object previousHoveredObject, Object newHoveredObject) {
    }

    @Override
    public void focusChanged(ObjectSceneEvent event, Object previousFocusedObject, Object newFocusedObject) {
      if (previousFocusedObject != null) {
        HostNode hostNode = (HostNode) previousFocusedObject;
        String upBillNumber = OpenBillList.getInstance().
                getUpBillNumber(hostNode.getHostId(), true);

        hostNode.getWidget().setImage(IconFactory.getIcon(
                HostImageConstant.getBackgroundImage(
                hostNode.getHostStatusCode(),
                (upBillNumber != null && upBillNumber.length() > 0))).getImage());
        prevHostNode = hostNode;
      }
      if (newFocusedObject != null) {
        HostNode hostNode = (HostNode) newFocusedObject;
        hostNode.getWidget().getImageWidget().setBackground(Color.gray);
        lastHostNode = hostNode;
        HostInfo info = new HostInfo(hostNode.getHostCode(), hostNode.getHostDesc());
        info.setHostId(hostNode.getHostId());
        info.setHostStatus(hostNode.getHostStatusCode());
        String hostStatus = info.getHostStatus();
        // Bill and up bill numbers are looked up only when the status is not "KSNG"; otherwise the
        // HostInfo goes out without them.
        if (!"KSNG".equals(hostStatus)) {
          String billNumber = OpenBillList.getInstance().getBillNumber(info.getHostId(), true);
          String upBillNumber = OpenBillList.getInstance().getUpBillNumber(info.getHostId(), true);
          info.getBillInfo().setBillNumber(billNumber);
          info.getBillInfo().setUpBillNo(upBillNumber);
        }
        EventBus.publish(info);
      }
    }
  }

  /**
   * The flag is set before the call so changeBukaTutupKasirButton does not publish the same
   * PossesEvent back to this subscriber.
   */
  private class PossesStatusSubscriber implements EventSubscriber<PossesEvent> {
    @Override
    public void onEvent(PossesEvent t) {
      possesSubscribe = true;
      changeBukaTutupKasirButton(t.getPossesStatus());
      currentPossesStatus = t.getPossesStatus();
    }
  }
  
  private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent> {
    @Override
    public void onEvent(BillTypeEvent t) {
      // The only place currentBillType changes after construction.
      currentBillType = t.getBillType();
    }
  }
  
  private class RemoveResizeBorderSubscriber implements EventSubscriber<RemoveResizeBorderEvent> {
    @Override
    public void onEvent(RemoveResizeBorderEvent event) {
      removeResizeBorder();
    }
  }
  
  /**
   * Any status other than "OPEN", compared ignoring case and including null, is treated as closed:
   * the text switches and the scene, action panel and bottom bar are disabled.
   */
  private void changeBukaTutupKasirButton(String possesStatus) {
    if ("OPEN".equalsIgnoreCase(possesStatus)) {
      BukaTutupKasirButton.setText("Tutup Kasir");
      panelScene.setEnabled(true);
      BUtil.setEnabledPanel(actionPanel1, true);
      BUtil.setEnabledPanel(panelBottomButtonBar, true);
    } else {
      BukaTutupKasirButton.setText("Buka Kasir");
      panelScene.setEnabled(false);
      BUtil.setEnabledPanel(actionPanel1, false);
      BUtil.setEnabledPanel(panelBottomButtonBar, false);
    }
    
    // Only announce the status when it did not come from a PossesEvent itself
    if (!possesSubscribe) {
      EventBus.publish(new PossesEvent(possesStatus));
    }
    // Cleared every time so the next call made directly, not from a PossesEvent, publishes again.
    possesSubscribe = false;
  }
  
  /**
   * Rebuilds every scene's node list from the Host data; lastHostNode and prevHostNode still point
   * to the old node objects afterwards.
   */
  public void removeResizeBorder() {
    if (null != hostLocationMap) {
      Host host = Host.getInstance();
      Set<Map.Entry<Long, ScenePair<HostLayoutScene, JPanel>>> entrySet = hostLocationMap.entrySet();
      for (Map.Entry<Long, ScenePair<HostLayoutScene, JPanel>> entry : entrySet) {
        Long id = entry.getKey();
        ScenePair<HostLayoutScene, JPanel> value = entry.getValue();
        value.getL().setHostNodeList(HostNodeFactory.createHostNodeList(host, id));
      }
    }
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private TouchButton BukaTutupKasirButton;
  private ActionPanel actionPanel1;
  private TouchButton buttonCancelSave;
  private TouchButton buttonSave;
  private TouchButton editLayoutButton;
  private javax.swing.ButtonGroup hostLocationGroup;
  private javax.swing.JPanel panelBottomButtonBar;
  private javax.swing.JPanel panelEditor;
  private javax.swing.JPanel panelEditorMain;
  private javax.swing.JPanel panelEditorSub;
  private javax.swing.JPanel panelHost;
  /**
   * Both the dine-in view that switchView swaps and the panel whose bounds are saved as each
   * location's dimension.
   */
  private javax.swing.JPanel panelScene;
  /**
   * Stays in panelScene only until the first location scene is shown.
   */
  private javax.swing.JPanel panelSceneDummy;
  private javax.swing.JPanel panelTopButtonBar;
  // End of variables declaration//GEN-END:variables
  
}
