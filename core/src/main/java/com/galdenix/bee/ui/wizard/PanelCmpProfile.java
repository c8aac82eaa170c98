/*
 * Collects a company's profile in a two-tab form: "Info" holds the name, address, postcode, city,
 * province, phone and fax, and "Setting" holds the fiscal year and tax fields. Listeners copy each
 * value into a shared wizard map, keyed by component name or by "cityid"/"stateid". They then call
 * validateAll, which posts at most one message to the injected Problems object. The map and
 * Problems come from setters and are null until set, so the wizard must inject them before
 * initValue, initControllerProblems or any user input. One static instance is handed out by
 * getInstance and replaced by Reset or Restart.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.bl.CityDefa;
import com.galdenix.bee.bl.StateDefa;
import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.bee.ui.myswing.JCboState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import static javax.swing.LayoutStyle.ComponentPlacement.RELATED;

import org.netbeans.spi.wizard.WizardController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard page for the company profile: each edit writes the field's value into the wizard map and
 * then re-runs validation, so the wizard's problem text always follows the latest input.
 */
public class PanelCmpProfile extends WizardPanel {

    /**
     * Class-level SLF4J logger, shared by every instance of the panel.
     */
    private static Logger logger = LoggerFactory
            .getLogger(PanelCmpProfile.class);

    /**
     * Set through setWizardController; within this class it is only handed back by
     * getWizardController.
     */
    private WizardController wizardController;
    /**
     * Raw map shared with the wizard. Every listener and initValue write into it without a null
     * check, except the clearing branch of the PKP-date listener.
     */
    private Map wizardMap;
    /**
     * Receives the first failing rule's message from validateAll, or null once every rule passes.
     */
    private Problems problems;
    /**
     * Shared instance handed out by getInstance; Reset and Restart replace it, so callers holding
     * an older reference keep a panel the wizard no longer uses.
     */
    private static PanelCmpProfile panelCmpProfile;

    /** Creates new form PanelCmpProfile */
    public PanelCmpProfile() {
        // Must run before initForm, because initForm attaches listeners to the fields created
        // here; with the order swapped they would still be null.
        initComponents();
        // Registers the listeners once per panel, so each new panel built by getInstance or
        // Restart gets its own set.
        initForm();

        // GroupLayout skips hidden components by default, so these rows take no space and the
        // Setting tab shows only the fiscal and tax rows.
        jdbLabel6.setVisible(false);
        jdbLabel7.setVisible(false);
        jdbLabel11.setVisible(false);
        jdbLabel12.setVisible(false);
        jdbLabel13.setVisible(false);

        // No listener is attached to these pickers, so their dates never reach the wizard map,
        // whether they are shown or not.
        jBDatePicker2.setVisible(false);
        jBDatePicker3.setVisible(false);
        jBDatePicker4.setVisible(false);
        jBDatePicker5.setVisible(false);
        jBDatePicker6.setVisible(false);
    }

    /**
     * Builds the panel lazily on first use. There is no locking, so this must only be called on
     * one thread, normally the Swing event thread.
     */
    public static PanelCmpProfile getInstance() {
        // The first call, or the first after Reset or Restart, builds a panel; every later call
        // returns that same object.
        if (panelCmpProfile == null) {
            // Building the panel loads the city and state datasets through initComponents, so the
            // first call costs more than later ones.
            panelCmpProfile = new PanelCmpProfile();
        }
        // The returned panel has no map or Problems object until the wizard sets them.
        return panelCmpProfile;
    }

    /**
     * Seeds the fiscal year with the current calendar year only when the field is empty, so a year
     * the user already typed is kept. The wizard map must be set before this runs, because the
     * value is also pushed into it.
     */
    public void initValue() {
        if (txtTahunFiskal.getText() == null || txtTahunFiskal.getText().length() == 0) {
            // Uses the default time zone and locale, so the year is the local one at the moment of
            // the call.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar.YEAR gives a four-digit year, e.g. 2024, which passes the length-4 check in
            // validateAll.
            txtTahunFiskal.setText("" + year);
            // setText fires no key event, so the keyReleased listener never sees this value;
            // without this put the map would lack the fiscal year until the user typed in the
            // field. validateAll is not called here, so the problem text changes only on the next
            // validation.
            getWizardMap().put(txtTahunFiskal.getName(), txtTahunFiskal.getText());
        }
    }

    /**
     * Clears only the shared reference; this panel's fields and listeners are left as they are.
     */
    public void Reset() {
        // After this, getInstance builds a new panel with empty fields and null map and Problems,
        // so the wizard must inject both again.
        panelCmpProfile = null;
    }

    /**
     * Swaps a fresh panel into the shared slot. The later calls act on this object, not the new
     * one; the new panel registers its own listeners in its constructor.
     */
    public void Restart() {
        // Direct assignment, not getInstance, so a new panel is always built even when one already
        // exists.
        panelCmpProfile = null;
        // The new panel starts with null map and Problems; its own constructor has already hidden
        // its period labels and pickers.
        panelCmpProfile = new PanelCmpProfile();

        // These calls act on this panel's widgets, which its own constructor had already hidden.
        jdbLabel6.setVisible(false);
        jdbLabel7.setVisible(false);
        jdbLabel11.setVisible(false);
        jdbLabel12.setVisible(false);
        jdbLabel13.setVisible(false);

        jBDatePicker2.setVisible(false);
        jBDatePicker3.setVisible(false);
        jBDatePicker4.setVisible(false);
        jBDatePicker5.setVisible(false);
        jBDatePicker6.setVisible(false);
    }

    /**
     * Registers one listener per input. Every handler calls getWizardMap() and
     * getWizardProblems(), so both must be set before the user can type or a NullPointerException
     * is thrown.
     */
    private void initForm() {

        // Every released key stores the text and re-runs validation, even a key such as an arrow
        // or Shift that changes nothing. Each validation includes the profile-name lookup.
        txtNama.addKeyListener(new KeyListener() {

            // Left empty; KeyListener requires all three methods to be present.
            public void keyPressed(KeyEvent e) {
            }

            // keyReleased is used because the field's text already holds the new character by
            // then; in keyPressed it would still hold the old text.
            public void keyReleased(KeyEvent e) {
                // The map key is the component name set in initComponents, e.g. "Nama Perusahaan";
                // renaming a component changes the key that later wizard steps read.
                getWizardMap().put(txtNama.getName(),
                                   txtNama.getText());
                // validateAll reads the fields, not the map, so the message depends on the field
                // text alone.
                validateAll();
            }

            // Left empty, like keyPressed.
            public void keyTyped(KeyEvent e) {
            }
        });

        txtAlamat.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                // Stored under "Alamat Perusahaan"; validateAll only requires it to be non-empty.
                getWizardMap().put(txtAlamat.getName(),
                                   txtAlamat.getText());
                // Re-validating here can also change a message about a field other than the
                // address, since validateAll always checks every rule from the top.
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Any characters are accepted; validateAll checks only that the postcode is not empty.
        txtKodePos.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                // Stored under "Kode Pos".
                getWizardMap().put(txtKodePos.getName(),
                                   txtKodePos.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Listens to every property change, not only selection, so this can fire for unrelated
        // property events; the null check below skips those where nothing is selected.
        jCboCity1.addPropertyChangeListener(new PropertyChangeListener() {

            // Runs on the event thread that fired the property change, and writes the map only
            // when a key is selected.
            public void propertyChange(PropertyChangeEvent evt) {
                // While no city is selected nothing is stored, so the map keeps the previous id
                // and name. validateAll still reports the missing city, since it reads the combo
                // directly.
                if (jCboCity1.getKeyValue() != null) {
                    // Two entries are stored: the key under "cityid" and the display name under
                    // the component name "Kota".
                    getWizardMap().put("cityid", jCboCity1.getKeyValue());
                    // The city name is looked up from the key through CityDefa; whatever it
                    // returns, null included, is stored under "Kota".
                    getWizardMap().put(jCboCity1.getName(),
                                       CityDefa.getInstance().getCityName(jCboCity1.
                            getKeyValue()));
                    // Called only after a selection, so a property event that leaves nothing
                    // selected does not refresh the problem text.
                    validateAll();
                }
            }
        });

        // The state combo uses an ItemListener, unlike the property listener on the city combo; an
        // item change fires for deselection as well as selection, and the null check drops the
        // deselected case.
        jCboState1.addItemListener(new ItemListener() {

            // Fires twice on a change from one state to another, once for the old item and once
            // for the new; both calls find a key here, so both store it.
            public void itemStateChanged(ItemEvent e) {
                if (jCboState1.getKeyValue() != null) {
                    // Same pair as for the city: the key under "stateid" and the name under
                    // "Propinsi".
                    getWizardMap().put("stateid", jCboState1.getKeyValue());
                    // The name is looked up from the key through StateDefa and stored under
                    // "Propinsi".
                    getWizardMap().put(jCboState1.getName(),
                                       StateDefa.getInstance().getStateName(jCboState1.
                            getKeyValue()));
                    // Called only inside the null check, so clearing the state does not refresh
                    // the problem text from this listener.
                    validateAll();
                }
            }
        });

        // Phone is required; validateAll reports it when empty.
        txtTelp.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                // Stored under "Telepon".
                getWizardMap().put(txtTelp.getName(),
                                   txtTelp.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Fax has no rule in validateAll, so it may stay empty.
        txtFax.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                // Stored under "Fax".
                getWizardMap().put(txtFax.getName(),
                                   txtFax.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Any text is stored in the map as typed; only validateAll enforces the four-character
        // length.
        txtTahunFiskal.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            // On each key the year is stored as typed: after typing "202" the map holds "202", and
            // validateAll reports the fiscal year until a fourth character is typed.
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtTahunFiskal.getName(),
                                   txtTahunFiskal.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Faktur pajak, NPWP and PKP are stored but never checked in validateAll, so they may be
        // left empty.
        txtFakturPajak.addKeyListener(new KeyListener() {

            // Stored under "Faktur Pajak".
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtFakturPajak.getName(),
                                   txtFakturPajak.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        txtNPWP.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                // Stored under "NPWP".
                getWizardMap().put(txtNPWP.getName(),
                                   txtNPWP.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        txtPKP.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                // Stored under "PKP".
                getWizardMap().put(txtPKP.getName(),
                                   txtPKP.getText());
                validateAll();
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // Only a non-null date is stored; clearing the picker removes the last date from the map.
        txtTglPKP.addPropertyChangeListener(new PropertyChangeListener() {

            // Runs for any property event of the picker, not just date changes; each event with a
            // date set rewrites the same text.
            public void propertyChange(PropertyChangeEvent evt) {
                if (txtTglPKP.getDate() != null) {
                    // Stored as text in dd/MM/yyyy form, e.g. 5 March 2024 becomes "05/03/2024".
                    // Anything that reads this key must parse it with the same pattern.
                    getWizardMap().put(txtTglPKP.getName(),
                                       new SimpleDateFormat("dd/MM/yyyy").format(txtTglPKP.getDate()).toString());
                    // No rule in validateAll reads this date; the call only refreshes the problem
                    // text.
                    validateAll();
                } else if (getWizardMap() != null) {
                    // The map check lets a cleared picker be handled before setWizardMap, and
                    // validateAll is not called here because no rule depends on the date.
                    getWizardMap().remove(txtTglPKP.getName());
                }
            }
        });

    }

    /**
     * Reports only the first failing rule, in the order listed, and clears the problem when all
     * pass. The order decides which message the user sees; for example, an empty address is not
     * reported while the name is still a duplicate.
     */
    private void validateAll() {
        // The empty name is checked first, so the lookup in checkProfileID only runs on a
        // non-empty name.
        if (txtNama.getText().length() == 0) {
            getWizardProblems().setProblem("Silahkan masukkan nama perusahaan !");
        } else if(!checkProfileID(txtNama.getText())){
            getWizardProblems().setProblem("Nama perusahaan sudah ada !");
        }else if (txtAlamat.getText().length() == 0) {
            getWizardProblems().setProblem("Silahkan masukkan alamat perusahaan !");
        } else if (txtKodePos.getText().length() == 0) {
            getWizardProblems().setProblem("Silahkan masukkan kodepos perusahaan !");
        } else if (jCboCity1.getKeyValue() == null) {
            getWizardProblems().setProblem("Silahkan masukkan kota perusahaan !");
        } else if (jCboState1.getKeyValue() == null) {
            getWizardProblems().setProblem("Silahkan masukkan propinsi perusahaan !");
        } else if (txtTelp.getText().length() == 0) {
            getWizardProblems().setProblem("Silahkan masukkan telp perusahaan !");
        } else if (txtTahunFiskal.getText().length() == 0 || txtTahunFiskal.
                   getText().length() != 4) {
            getWizardProblems().setProblem("Silahkan masukkan tahun fiskal perusahaan !");
        } else {
            // A null problem clears the message, which lets the wizard move on.
            getWizardProblems().setProblem(null);
        }
    }

    /**
     * Returns true when checkProfileID on the parser completes and false when it throws; any
     * exception type counts as an existing name, so other failures also show the "already exists"
     * message.
     */
    private boolean checkProfileID(String profile){
        // A new parser is built on every call; the meaning of the true argument lies in
        // ConfigParser.
        ConfigParser parser = new ConfigParser(true);
        String dbnamefix = null;
        try {
            // Only whether this throws matters; nothing it returns is read.
            parser.checkProfileID(profile);
          return true;
       } catch (Exception ex) {
          // The false result makes validateAll show the "already exists" message, whatever the
          // exception was.
          return false;

       }
    }

    /**
     * Runs the full validation once so the wizard shows the correct problem before the user edits
     * anything.
     */
    @Override
    public void initControllerProblems() {
        // Requires setWizardProblems to have run, and with a non-empty name it also performs the
        // profile-name lookup.
        validateAll();
    }

    public WizardController getWizardController() {
        // Returns whatever setWizardController stored, or null before that.
        return wizardController;
    }

    public void setWizardController(WizardController wizardController1) {
        // Stores the reference only; no listener is registered on the controller.
        wizardController = wizardController1;
    }

    @Override
    public Map getWizardMap() {
        // Read by every listener and by initValue on each use, so a map swapped in later takes
        // effect at once.
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap1) {
        // Must be called before initValue or any user input, since those write into the map
        // without a null check.
        wizardMap = wizardMap1;
    }

    @Override
    public Problems getWizardProblems() {
        // Every validateAll call posts its result through this object.
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems1) {
        // Must be set before initControllerProblems or the first edit, since validateAll calls
        // setProblem on it without a null check.
        problems = problems1;
    }

    /**
     * Builds both tabs: "Info" holds the address fields and "Setting" holds the fiscal and tax
     * fields.
     */
    private void initComponents() {
        // Created here but no button is added to it in this class.
        radioGroup = new ButtonGroup();
        // Holds the Info and Setting pages, added in that order, so "Info" is tab 0.
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jdbLabel1 = new JdbLabel();
        txtNama = new JdbTextField();
        jdbLabel2 = new JdbLabel();
        jdbLabel9 = new JdbLabel();
        txtKodePos = new JdbTextField();
        jdbLabel3 = new JdbLabel();
        txtTelp = new JdbTextField();
        jdbLabel4 = new JdbLabel();
        txtFax = new JdbTextField();
        jdbLabel18 = new JdbLabel();
        // The combos load their rows from the shared city and state datasets when the panel is
        // built.
        jCboCity1 = new JCboCity(CityDefa.getInstance().getDataSet());
        jdbLabel19 = new JdbLabel();
        // Like the city combo, the state combo reads its rows from StateDefa when it is built.
        jCboState1 = new JCboState(StateDefa.getInstance().getDataSet());
        txtAlamat = new JdbTextField();
        jPanel1 = new JPanel();
        jdbLabel5 = new JdbLabel();
        txtTahunFiskal = new JdbTextField();
        jdbLabel6 = new JdbLabel();
        jBDatePicker2 = new JBDatePicker();
        jdbLabel7 = new JdbLabel();
        jBDatePicker3 = new JBDatePicker();
        jdbLabel11 = new JdbLabel();
        jBDatePicker4 = new JBDatePicker();
        jdbLabel12 = new JdbLabel();
        jBDatePicker5 = new JBDatePicker();
        jdbLabel13 = new JdbLabel();
        jBDatePicker6 = new JBDatePicker();
        jdbLabel14 = new JdbLabel();
        txtFakturPajak = new JdbTextField();
        jdbLabel15 = new JdbLabel();
        txtNPWP = new JdbTextField();
        jdbLabel16 = new JdbLabel();
        txtPKP = new JdbTextField();
        jdbLabel17 = new JdbLabel();
        txtTglPKP = new JBDatePicker();

        // RGB 255, 255, 255 is white.
        jTabbedPane1.setBackground(new Color(255, 255, 255));
        // Style 1 is Font.BOLD at 11 points; the fields and labels below use style 0, Font.PLAIN.
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        // Each label lines up against its field.
        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Nama:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtNama.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Component names double as wizard map keys; see initForm.
        txtNama.setName("Nama Perusahaan");

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Alamat:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel9.setText("Kode Pos:");
        jdbLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtKodePos.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Stored under "Kode Pos" by its listener.
        txtKodePos.setName("Kode Pos");

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Telepon:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtTelp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "Telepon".
        txtTelp.setName("Telepon");

        jdbLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel4.setText("Fax:");
        jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtFax.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "Fax".
        txtFax.setName("Fax");

        jdbLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel18.setText("Kota:");
        jdbLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboCity1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // The "Kota" key holds the city's name; its key is stored separately under "cityid".
        jCboCity1.setName("Kota");

        jdbLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel19.setText("Propinsi:");
        jdbLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboState1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // The "Propinsi" key holds the state's name; its key goes under "stateid".
        jCboState1.setName("Propinsi");

        txtAlamat.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "Alamat Perusahaan".
        txtAlamat.setName("Alamat Perusahaan");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The labels share one column aligned on the trailing edge, so their right ends line up.
        // The fields fill a second column: name and address start at 290 and can grow, and the
        // postcode is fixed at 110. Fax, phone, state and city sit in a group that does not
        // stretch past its own size, and the city combo is fixed at 182. A 64-pixel gap follows
        // that group.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).
                addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().
                addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING).addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(RELATED).
                addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(txtNama, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE).
                addComponent(txtKodePos, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).

                addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false).addComponent(txtFax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).
                    addComponent(txtTelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).
                    addComponent(jCboState1, 0, 0,
                    Short.MAX_VALUE).
                    addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)).
                        addGap(64, 64, 64)).

                addComponent(txtAlamat, GroupLayout.DEFAULT_SIZE, 290,
                    Short.MAX_VALUE)).
                    addGap(25, 25, 25)));
        // One row per field, top to bottom: name, address, postcode, city, state, phone, fax. The
        // address is fixed at 75 pixels tall, and the fixed gaps of 7, 6 and 8 separate the first
        // rows. The bottom gap is at least 91 and absorbs any extra height.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).addComponent(txtNama, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).
                    addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(txtAlamat, GroupLayout.PREFERRED_SIZE, 75,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).
                        addGap(6, 6, 6).
                        addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(txtKodePos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).
                        addGap(8, 8, 8).
                        addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jdbLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(RELATED).
                        addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jCboState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jdbLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(RELATED).
                        addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(txtTelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(RELATED).
                        addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(txtFax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).
                        addContainerGap(91,
                    Short.MAX_VALUE)));
        // Tab 0.
        jTabbedPane1.addTab("Info", jPanel2);

        jdbLabel5.setText("Tahun Fiskal:");
        jdbLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtTahunFiskal.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "Tahun Fiskal", also written by initValue.
        txtTahunFiskal.setName("Tahun Fiskal");

        // This label and the four below it, with their pickers, are hidden by the constructor.
        jdbLabel6.setText("Periode Active:");
        jdbLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel7.setText("Periode Warning Before:");
        jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel11.setText("Periode Warning After:");
        jdbLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel12.setText("Periode Error Before:");
        jdbLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker5.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel13.setText("Periode Error After:");
        jdbLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel14.setText("Prefix No Seri Faktur Pajak:");
        jdbLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtFakturPajak.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "Faktur Pajak"; not validated.
        txtFakturPajak.setName("Faktur Pajak");

        jdbLabel15.setText("N.P.W.P:");
        jdbLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtNPWP.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "NPWP"; not validated.
        txtNPWP.setName("NPWP");

        jdbLabel16.setText("P.K.P:");
        jdbLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtPKP.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "PKP"; not validated.
        txtPKP.setName("PKP");

        jdbLabel17.setText("Tanggal P.K.P:");
        jdbLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtTglPKP.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Map key "Tgl PKP", holding the dd/MM/yyyy text.
        txtTglPKP.setName("Tgl PKP");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Each label is set trailing within a leading column, so labels of different widths end at
        // the same edge. The fiscal year field is fixed at 72 pixels and the PKP date picker at
        // 122; the other fields start at 122 and can grow. The right-hand gap is at least 95.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jdbLabel5, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel14, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel15, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel16, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel17, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel6, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel7, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel11, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel12, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel13, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(txtTahunFiskal, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).
                addComponent(txtFakturPajak, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(txtNPWP, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(txtPKP, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(txtTglPKP, GroupLayout.PREFERRED_SIZE, 122,
                    GroupLayout.PREFERRED_SIZE).
                    addComponent(jBDatePicker2, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(jBDatePicker3, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(jBDatePicker4, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(jBDatePicker5, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE).
                    addComponent(jBDatePicker6, GroupLayout.DEFAULT_SIZE, 122,
                    Short.MAX_VALUE)).
                        addContainerGap(95,
                    Short.MAX_VALUE)));
        // Rows run fiscal year, faktur, NPWP, PKP, PKP date, then the five hidden period rows; the
        // bottom gap is at least 77 and takes any extra height.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(txtTahunFiskal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(txtFakturPajak, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(txtNPWP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(txtPKP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(txtTglPKP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jBDatePicker3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jBDatePicker4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jdbLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jBDatePicker5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addPreferredGap(RELATED).
                addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                addComponent(jdbLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jBDatePicker6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).

                addContainerGap(77, Short.MAX_VALUE)));
        // Tab 1.
        jTabbedPane1.addTab("Setting", jPanel1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tabbed pane fills the panel between container gaps, with a preferred width of 401
        // that can grow.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addContainerGap().
                addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 401,
                    Short.MAX_VALUE).
                    addContainerGap()));
        // Vertically the pane prefers 355 pixels and can grow, with a container gap above and
        // below.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).
                addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().
                addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 355,
                    Short.MAX_VALUE).
                    addContainerGap()));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup radioGroup;
    /**
     * These five pickers are only created, styled, laid out and hidden; nothing else in the class
     * reads them.
     */
    private JBDatePicker jBDatePicker2;
    private JBDatePicker jBDatePicker3;
    private JBDatePicker jBDatePicker4;
    private JBDatePicker jBDatePicker5;
    private JBDatePicker jBDatePicker6;
    /**
     * Read by validateAll through getKeyValue and written to the map by its property listener.
     */
    private JCboCity jCboCity1;
    /**
     * Read by validateAll and written to the map by its item listener.
     */
    private JCboState jCboState1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel11;
    private JdbLabel jdbLabel12;
    private JdbLabel jdbLabel13;
    private JdbLabel jdbLabel14;
    private JdbLabel jdbLabel15;
    private JdbLabel jdbLabel16;
    private JdbLabel jdbLabel17;
    private JdbLabel jdbLabel18;
    private JdbLabel jdbLabel19;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel9;
    private JdbTextField txtAlamat;
    private JdbTextField txtFakturPajak;
    private JdbTextField txtFax;
    private JdbTextField txtKodePos;
    private JdbTextField txtNPWP;
    private JdbTextField txtNama;
    private JdbTextField txtPKP;
    /**
     * Filled by initValue with the current year when empty, then overwritten by whatever the user
     * types.
     */
    private JdbTextField txtTahunFiskal;
    private JdbTextField txtTelp;
    /**
     * A date picker despite the txt prefix; its value reaches the map as dd/MM/yyyy text.
     */
    private JBDatePicker txtTglPKP;
    // End of variables declaration//GEN-END:variables

}
