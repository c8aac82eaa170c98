/*
 * Turns presses on on-screen touch keys into calls on a VirtualKeyboardScreen: typed text goes to
 * updateScreen, and the backspace, enter, OK and cancel keys call backspaceOnScreen,
 * enterOnScreen, keyboardOK and keyboardCancel. The constructor builds every key, attaches one
 * shared handler object per kind of key, then keeps the top-level GroupLayout so the mode keys can
 * swap the two key panels in place. The handlers share shiftOn, written by the shift toggles and
 * read by the letter and two-character keys, and currentPanel, which tracks the shown panel. Until
 * a screen is set, key presses are dropped. Holding backspace runs a repeating task on a
 * one-thread scheduler that posts each delete to the Swing event thread.
 */
package com.galdenix.bee.ui;

import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchToggleButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel of touch buttons that sends typed text to a VirtualKeyboardScreen. It holds two key
 * layouts, letters (alfaPanel) and digits/symbols (numericPanel), and shows one at a time. Most
 * keys send their component name, not their visible label, so renaming a button changes what it
 * types.
 */
public class VirtualKeyboard extends JPanel {

    /**
     * The only output target of the keyboard. It stays null until setKeyboardScreen is called, and
     * the handlers look it up through getKeyboardScreen on every event rather than keeping their
     * own copy, so changing it affects the very next key press.
     */
    private VirtualKeyboardScreen keyboardScreen;
    /**
     * Each handler is created once per keyboard and shared by many buttons. As inner classes they
     * read this keyboard's shiftOn and keyboardScreen. Field initializers run before the
     * constructor body, so all of these exist by the time initListener adds them.
     */
    private ActionListener charListener = new CharKeyboardAction();
    private ActionListener nonCharListener = new NonCharKeyboardAction();
    /**
     * Despite its name, this handler serves only the two dual-character keys, btnChar1 and
     * btnChar2, which pick one of two characters by shift state. It is not tied to the shift
     * toggles themselves.
     */
    private ActionListener shiftCharListener = new ShiftKeyboardAction();
    private ActionListener switchListener = new SwitchPanelAction();
    /**
     * Typed as MouseListener because it is added with addMouseListener. An ActionListener fires
     * only once per click, while the repeating delete needs separate press and release events.
     */
    private MouseListener backspaceListener = new BackspaceAction();
    private ActionListener enterListener = new EnterAction();
    /**
     * OK and Cancel handlers only forward to the screen. The buttons they serve have no name that
     * either handler reads.
     */
    private ActionListener okListener = new OKAction();
    private ActionListener cancelListener = new CancelAction();
    /**
     * One listener serves both shift toggles and keeps them in step, so shiftOn reflects whichever
     * toggle was pressed last.
     */
    private ChangeListener shiftListener = new ShiftAction();
    /**
     * Tracks which of alfaPanel or numericPanel is in the layout now. switchPanel relies on it
     * matching what mainLayout really holds.
     */
    private JPanel currentPanel;
    /**
     * This is the layout of the keyboard panel itself, not of alfaPanel or numericPanel. It is the
     * layout that holds exactly one of those two panels at a time.
     */
    private GroupLayout mainLayout;
    /**
     * Read by the letter keys and the two-character keys. Only ShiftAction writes it, from the
     * toggle state.
     */
    private boolean shiftOn = false;
    /**
     * A single background daemon thread drives the repeating backspace. Its tasks hand the real
     * work back to the Swing event thread.
     */
    final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        // Called by the pool when it needs its worker, which happens on the first scheduled
        // backspace task. With a pool size of one, the backspace tasks from either button all run
        // on this single thread, one after another.
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // A daemon thread does not keep the JVM alive, so a scheduler that is never used again
            // does not stop the application from exiting.
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Creates new form VirtualKeyboard
     */
    public VirtualKeyboard() {
        // initComponents must run first: it creates every button that initListener wires up, and
        // it installs the GroupLayout that is cast below.
        initComponents();
        // The listeners attached here are fields whose initializers have already run, so none of
        // the add calls receives a null listener.
        initListener();
        // The cast holds because initComponents sets a GroupLayout on this panel. mainLayout is
        // what switchPanel uses to swap the two key panels.
        mainLayout = (GroupLayout) this.getLayout();
        // initComponents places only alfaPanel in the top-level layout, so the letter keys show
        // first and this must say so.
        currentPanel = alfaPanel;
    }

    /**
     * Assigns each key to a handler. Letter keys take the case-sensitive handler, digits and
     * symbols send their name unchanged, and the two dual keys pick one of two characters by shift
     * state.
     */
    private void initListener() {
        // Each of the twenty-six letter keys must carry a single-letter name, since the handler
        // sends getName in a chosen case. For example, btnQ has name "Q" and types "q" with shift
        // off and "Q" with shift on. Adding a letter key to nonCharListener instead would make it
        // always type the uppercase name.
        btnA.addActionListener(charListener);
        btnB.addActionListener(charListener);
        btnC.addActionListener(charListener);
        btnD.addActionListener(charListener);
        btnE.addActionListener(charListener);
        btnF.addActionListener(charListener);
        btnG.addActionListener(charListener);
        btnH.addActionListener(charListener);
        btnI.addActionListener(charListener);
        btnJ.addActionListener(charListener);
        btnK.addActionListener(charListener);
        btnL.addActionListener(charListener);
        btnM.addActionListener(charListener);
        btnN.addActionListener(charListener);
        btnO.addActionListener(charListener);
        btnP.addActionListener(charListener);
        btnQ.addActionListener(charListener);
        btnR.addActionListener(charListener);
        btnS.addActionListener(charListener);
        btnT.addActionListener(charListener);
        btnU.addActionListener(charListener);
        btnV.addActionListener(charListener);
        btnW.addActionListener(charListener);
        btnX.addActionListener(charListener);
        btnY.addActionListener(charListener);
        btnZ.addActionListener(charListener);
        
        // Digits and symbols ignore shift, so they go through the handler that sends the name as
        // it is.
        btn0.addActionListener(nonCharListener);
        btn1.addActionListener(nonCharListener);
        btn2.addActionListener(nonCharListener);
        btn3.addActionListener(nonCharListener);
        btn4.addActionListener(nonCharListener);
        btn5.addActionListener(nonCharListener);
        btn6.addActionListener(nonCharListener);
        btn7.addActionListener(nonCharListener);
        btn8.addActionListener(nonCharListener);
        btn9.addActionListener(nonCharListener);
        
        // For every symbol key here the name equals the visible text, so each key types exactly
        // what it shows. For example, btnCres1 has name "#" and types "#" whatever the shift
        // state.
        btnAnd.addActionListener(nonCharListener);
        btnAt.addActionListener(nonCharListener);
        btnColon.addActionListener(nonCharListener);
        btnComma.addActionListener(nonCharListener);
        btnCres1.addActionListener(nonCharListener);
        btnPlus.addActionListener(nonCharListener);
        btnEqual.addActionListener(nonCharListener);
        btnDash.addActionListener(nonCharListener);
        btnDolar.addActionListener(nonCharListener);
        btnDot.addActionListener(nonCharListener);
        btnDoubleQuote.addActionListener(nonCharListener);
        btnKurungBuka.addActionListener(nonCharListener);
        btnKurungTutup.addActionListener(nonCharListener);
        btnSemicolon.addActionListener(nonCharListener);
        btnSingleQuote.addActionListener(nonCharListener);
        btnSlash.addActionListener(nonCharListener);
        // The space keys have no label text; their name " " is what gets typed.
        btnSpace1.addActionListener(nonCharListener);
        btnSpace2.addActionListener(nonCharListener);
        btnTandaSeru.addActionListener(nonCharListener);
        btnTandaTanya.addActionListener(nonCharListener);
        
        // These keys carry two characters in their name and send one of them depending on shift.
        btnChar1.addActionListener(shiftCharListener);
        btnChar2.addActionListener(shiftCharListener);
        
        // All four mode keys flip between the panels whichever panel they sit on, so one toggle
        // handler serves them all.
        btn123_1.addActionListener(switchListener);
        btn123_2.addActionListener(switchListener);
        // The two .?123 keys sit on alfaPanel and the two ABC keys sit on numericPanel, so each
        // panel offers a key that leads to the other. None of these four names is read, since
        // SwitchPanelAction ignores which button fired.
        btnABC1.addActionListener(switchListener);
        btnABC2.addActionListener(switchListener);
        
        // Backspace uses a mouse listener, not an action listener, because it must know both press
        // and release to repeat while held.
        btnBS1.addMouseListener(backspaceListener);
        // Both backspace buttons share one listener object and therefore one stored future. They
        // sit on different panels, so only one of them can be visible at a time.
        btnBS2.addMouseListener(backspaceListener);
        
        // One enter key is on each panel, so enter is reachable in both layouts. Both go to the
        // same handler, and it does not look at which button fired.
        btnEnter.addActionListener(enterListener);
        btnEnter1.addActionListener(enterListener);
        
        // btnOK1 sits on alfaPanel and btnOK2 on numericPanel. Neither has a name, and OKAction
        // does not need one.
        btnOK1.addActionListener(okListener);
        btnOK2.addActionListener(okListener);
        
        // The cancel keys carry the names "Z" and "#", which match the names of btnZ and btnCres1.
        // CancelAction never reads a name, so these keys only cancel and never type those
        // characters.
        btnCancel1.addActionListener(cancelListener);
        btnCancel2.addActionListener(cancelListener);
        
        // A change listener, not an action listener, so that changing the selection in code
        // (switchOffShiftButton, or syncing the other toggle) also updates shiftOn.
        btnShift1.addChangeListener(shiftListener);
        // Both shift toggles are on alfaPanel; numericPanel has no shift key. switchPanel does not
        // touch shiftOn, so a shift state set before switching to the digits is still in effect
        // for the letters after switching back.
        btnShift2.addChangeListener(shiftListener);
    }

    /**
     * May return null before setKeyboardScreen is called. Every handler checks for that and then
     * does nothing.
     */
    public VirtualKeyboardScreen getKeyboardScreen() {
        return keyboardScreen;
    }

    /**
     * No check is made on the argument. Passing null makes every key a no-op again. A held
     * backspace looks the screen up on each tick, so it deletes on whichever screen is set at that
     * moment.
     */
    public void setKeyboardScreen(VirtualKeyboardScreen keyboardScreen) {
        this.keyboardScreen = keyboardScreen;
    }

    /**
     * Swaps the shown panel in the top-level layout. numericPanel first enters the layout here,
     * through replace. If currentPanel is neither panel, nothing happens.
     */
    private void switchPanel() {
        // Trace from a fresh keyboard: currentPanel is alfaPanel, so the first mode key press puts
        // numericPanel in its place, and the second press takes the else branch and puts alfaPanel
        // back.
        if (currentPanel == alfaPanel) {
            // GroupLayout.replace removes the old component from this container, adds the new one,
            // and gives it the old one's place in both the horizontal and vertical groups, so
            // numericPanel takes over the preferred-size slot alfaPanel had.
            mainLayout.replace(currentPanel, numericPanel);
            // This update must follow the replace. GroupLayout.replace throws
            // IllegalArgumentException when its first argument is not in the layout, so a stale
            // currentPanel would make the next switch fail.
            currentPanel = numericPanel;
        } else if (currentPanel == numericPanel) {
            mainLayout.replace(currentPanel, alfaPanel);
            // Restores the start state, so after any even number of switches the letter keys show
            // again.
            currentPanel = alfaPanel;
        }
    }
    
    /**
     * Makes shift one-shot after a character is typed. Clearing only one toggle is enough:
     * ShiftAction sees the change, clears the other toggle, and sets shiftOn to false.
     */
    private void switchOffShiftButton(){
        // Does nothing when neither toggle is selected, which is the case after any character
        // typed with shift off. Because ShiftAction keeps both toggles equal, the first branch is
        // taken whenever shift is on.
        if (btnShift1.isSelected()){
            btnShift1.setSelected(false);
        } else if (btnShift2.isSelected()){
            btnShift2.setSelected(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // numericPanel is laid out here but is not added to this panel at build time. switchPanel
        // puts it in place of alfaPanel.
        numericPanel = new com.galdenix.lib.cool.DropShadowPanel();
        // The keys are created here but placed only by the group definitions further down; the
        // order of these constructor calls has no effect on where a key appears.
        btnAnd = new TouchButton();
        btnKurungTutup = new TouchButton();
        btnSpace2 = new TouchButton();
        btnKurungBuka = new TouchButton();
        btnABC2 = new TouchButton();
        btnColon = new TouchButton();
        btnSemicolon = new TouchButton();
        btnABC1 = new TouchButton();
        btnDash = new TouchButton();
        btnSlash = new TouchButton();
        btn0 = new TouchButton();
        btnOK2 = new TouchButton();
        btnBS2 = new TouchButton();
        btnEnter1 = new TouchButton();
        btnDolar = new TouchButton();
        btnAt = new TouchButton();
        btnCres1 = new TouchButton();
        btnDot = new TouchButton();
        btnComma = new TouchButton();
        btnTandaTanya = new TouchButton();
        btn2 = new TouchButton();
        btn1 = new TouchButton();
        btn9 = new TouchButton();
        btn6 = new TouchButton();
        btnTandaSeru = new TouchButton();
        btn5 = new TouchButton();
        btn4 = new TouchButton();
        btnDoubleQuote = new TouchButton();
        btn3 = new TouchButton();
        btnSingleQuote = new TouchButton();
        btn7 = new TouchButton();
        btn8 = new TouchButton();
        btnPlus = new TouchButton();
        btnEqual = new TouchButton();
        btnCancel2 = new TouchButton();
        // alfaPanel is built in the same way as numericPanel, but it is the panel handed to the
        // top-level layout at the end of this method.
        alfaPanel = new com.galdenix.lib.cool.DropShadowPanel();
        btnK = new TouchButton();
        btnSpace1 = new TouchButton();
        btnH = new TouchButton();
        btn123_2 = new TouchButton();
        btnG = new TouchButton();
        // The shift keys are toggle buttons, so their selection persists between presses;
        // ShiftAction reads that selection rather than counting clicks.
        btnShift2 = new TouchToggleButton();
        btnD = new TouchButton();
        btn123_1 = new TouchButton();
        btnF = new TouchButton();
        btnA = new TouchButton();
        btnS = new TouchButton();
        btnOK1 = new TouchButton();
        btnP = new TouchButton();
        btnBS1 = new TouchButton();
        btnEnter = new TouchButton();
        btnJ = new TouchButton();
        btnL = new TouchButton();
        btnShift1 = new TouchToggleButton();
        btnZ = new TouchButton();
        btnX = new TouchButton();
        btnC = new TouchButton();
        btnV = new TouchButton();
        btnB = new TouchButton();
        btnN = new TouchButton();
        btnW = new TouchButton();
        btnQ = new TouchButton();
        btnO = new TouchButton();
        btnM = new TouchButton();
        btnY = new TouchButton();
        btnT = new TouchButton();
        btnChar2 = new TouchButton();
        btnR = new TouchButton();
        btnChar1 = new TouchButton();
        btnE = new TouchButton();
        btnU = new TouchButton();
        btnI = new TouchButton();
        btnCancel1 = new TouchButton();

        // The visible text and the sent name are set by separate calls. The typed output comes
        // only from setName, so changing setText alone changes how a key looks but not what it
        // types.
        btnAnd.setText("&"); // NOI18N
        btnAnd.setName("&"); // NOI18N
        // Every key asks for 71 by 61. The layouts add keys with minimum and maximum both set to
        // PREFERRED_SIZE, which pins them at exactly this size, so a key grows only where a layout
        // gives an explicit width such as 113, 225 or 302.
        btnAnd.setPreferredSize(new java.awt.Dimension(71, 61));

        btnKurungTutup.setText(")"); // NOI18N
        btnKurungTutup.setName(")"); // NOI18N
        btnKurungTutup.setPreferredSize(new java.awt.Dimension(71, 61));

        // No text is set, so the key shows blank. The name " " is what it types.
        btnSpace2.setName(" "); // NOI18N
        btnSpace2.setPreferredSize(new java.awt.Dimension(71, 61));

        btnKurungBuka.setText("("); // NOI18N
        btnKurungBuka.setName("("); // NOI18N
        btnKurungBuka.setPreferredSize(new java.awt.Dimension(71, 61));

        btnABC2.setText("ABC"); // NOI18N
        // The name "Q" here is never read: this key goes to SwitchPanelAction, which ignores the
        // source. It does not type a letter.
        btnABC2.setName("Q"); // NOI18N
        btnABC2.setPreferredSize(new java.awt.Dimension(71, 61));

        btnColon.setText(":"); // NOI18N
        btnColon.setName(":"); // NOI18N
        btnColon.setPreferredSize(new java.awt.Dimension(71, 61));

        btnSemicolon.setText(";"); // NOI18N
        btnSemicolon.setName(";"); // NOI18N
        btnSemicolon.setPreferredSize(new java.awt.Dimension(71, 61));

        btnABC1.setText("ABC"); // NOI18N
        btnABC1.setName("Q"); // NOI18N
        btnABC1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnDash.setText("-"); // NOI18N
        btnDash.setName("-"); // NOI18N
        btnDash.setPreferredSize(new java.awt.Dimension(71, 61));

        btnSlash.setText("/"); // NOI18N
        btnSlash.setName("/"); // NOI18N
        btnSlash.setPreferredSize(new java.awt.Dimension(71, 61));

        btn0.setText("0"); // NOI18N
        btn0.setName("0"); // NOI18N
        btn0.setPreferredSize(new java.awt.Dimension(71, 61));

        // No name is set on the OK keys; OKAction does not read one.
        btnOK2.setText("OK"); // NOI18N
        btnOK2.setPreferredSize(new java.awt.Dimension(71, 61));

        // The backspace keys show only an icon and get no name. BackspaceAction reacts to press
        // and release and does not read the name.
        btnBS2.setIcon(IconFactory.getIcon("close_pressed.png"));
        btnBS2.setPreferredSize(new java.awt.Dimension(71, 61));

        btnEnter1.setText("ENTER"); // NOI18N
        // The name is the two characters backslash and n. The enter keys go to EnterAction, which
        // does not read the name.
        btnEnter1.setName("\\n"); // NOI18N
        btnEnter1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnDolar.setText("$"); // NOI18N
        btnDolar.setName("$"); // NOI18N
        btnDolar.setPreferredSize(new java.awt.Dimension(71, 61));

        btnAt.setText("@"); // NOI18N
        btnAt.setName("@"); // NOI18N
        btnAt.setPreferredSize(new java.awt.Dimension(71, 61));

        btnCres1.setText("#"); // NOI18N
        btnCres1.setName("#"); // NOI18N
        btnCres1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnDot.setText("."); // NOI18N
        btnDot.setName("."); // NOI18N
        btnDot.setPreferredSize(new java.awt.Dimension(71, 61));

        btnComma.setText(","); // NOI18N
        btnComma.setName(","); // NOI18N
        btnComma.setPreferredSize(new java.awt.Dimension(71, 61));

        btnTandaTanya.setText("?"); // NOI18N
        btnTandaTanya.setName("?"); // NOI18N
        btnTandaTanya.setPreferredSize(new java.awt.Dimension(71, 61));

        btn2.setText("2"); // NOI18N
        btn2.setName("2"); // NOI18N
        btn2.setPreferredSize(new java.awt.Dimension(71, 61));

        btn1.setText("1"); // NOI18N
        btn1.setName("1"); // NOI18N
        btn1.setPreferredSize(new java.awt.Dimension(71, 61));

        btn9.setText("9"); // NOI18N
        btn9.setName("9"); // NOI18N
        btn9.setPreferredSize(new java.awt.Dimension(71, 61));

        btn6.setText("6"); // NOI18N
        btn6.setName("6"); // NOI18N
        btn6.setPreferredSize(new java.awt.Dimension(71, 61));

        btnTandaSeru.setText("!"); // NOI18N
        btnTandaSeru.setName("!"); // NOI18N
        btnTandaSeru.setPreferredSize(new java.awt.Dimension(71, 61));

        btn5.setText("5"); // NOI18N
        btn5.setName("5"); // NOI18N
        btn5.setPreferredSize(new java.awt.Dimension(71, 61));

        btn4.setText("4"); // NOI18N
        btn4.setName("4"); // NOI18N
        btn4.setPreferredSize(new java.awt.Dimension(71, 61));

        // The Java literal is a single double-quote character, so this key types one double quote.
        btnDoubleQuote.setText("\""); // NOI18N
        btnDoubleQuote.setName("\""); // NOI18N
        btnDoubleQuote.setPreferredSize(new java.awt.Dimension(71, 61));

        btn3.setText("3"); // NOI18N
        btn3.setName("3"); // NOI18N
        btn3.setPreferredSize(new java.awt.Dimension(71, 61));

        btnSingleQuote.setText("'"); // NOI18N
        btnSingleQuote.setName("'"); // NOI18N
        btnSingleQuote.setPreferredSize(new java.awt.Dimension(71, 61));

        btn7.setText("7"); // NOI18N
        btn7.setName("7"); // NOI18N
        btn7.setPreferredSize(new java.awt.Dimension(71, 61));

        btn8.setText("8"); // NOI18N
        btn8.setName("8"); // NOI18N
        btn8.setPreferredSize(new java.awt.Dimension(71, 61));

        btnPlus.setText("+"); // NOI18N
        btnPlus.setName("+"); // NOI18N
        btnPlus.setPreferredSize(new java.awt.Dimension(71, 61));

        btnEqual.setText("="); // NOI18N
        btnEqual.setName("="); // NOI18N
        btnEqual.setPreferredSize(new java.awt.Dimension(71, 61));

        btnCancel2.setText("CANCEL"); // NOI18N
        // The name "#" matches btnCres1's name, but this key is wired to CancelAction, so only
        // btnCres1 types "#".
        btnCancel2.setName("#"); // NOI18N
        btnCancel2.setPreferredSize(new java.awt.Dimension(71, 61));

        // The digit rows line up in a sequence of eleven 71-wide keys. The 113-wide enter key at
        // the end of row two keeps the right edge roughly even with the backspace column.
        javax.swing.GroupLayout numericPanelLayout = new javax.swing.GroupLayout(numericPanel);
        // numericPanel gets its own GroupLayout, separate from the one on the keyboard panel.
        // switchPanel moves the whole panel and never touches the keys inside it.
        numericPanel.setLayout(numericPanelLayout);
        // Parallel groups built with a second argument of false cannot resize, so their width is
        // fixed by their contents. In the third row a fixed 73-pixel gap after btnEqual leaves an
        // empty space about one key wide. btnABC1 may grow up to Short.MAX_VALUE, so it is the key
        // in the bottom row that can take up slack width.
        numericPanelLayout.setHorizontalGroup(
            numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numericPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(numericPanelLayout.createSequentialGroup()
                            .addComponent(btn1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btn0, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnBS2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(numericPanelLayout.createSequentialGroup()
                            .addComponent(btnDash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnSlash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnColon, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnSemicolon, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnKurungBuka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnKurungTutup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnDolar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnAnd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnAt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnEnter1, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(numericPanelLayout.createSequentialGroup()
                        .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(btnCres1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnCancel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(numericPanelLayout.createSequentialGroup()
                                .addComponent(btnABC1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSpace2, javax.swing.GroupLayout.PREFERRED_SIZE, 302, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnABC2, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnOK2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(numericPanelLayout.createSequentialGroup()
                                .addComponent(btnPlus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnEqual, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(73, 73, 73)
                                .addComponent(btnDot, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnComma, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnTandaTanya, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnTandaSeru, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSingleQuote, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnDoubleQuote, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addGap(0, 0, 0))
        );
        // The four rows are stacked with UNRELATED gaps and each row is baseline-aligned. The
        // closing container gap can grow up to Short.MAX_VALUE, so any extra height goes below the
        // bottom row rather than between keys.
        numericPanelLayout.setVerticalGroup(
            numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(numericPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btn1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn0, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBS2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSlash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnColon, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSemicolon, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnKurungBuka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnKurungTutup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDolar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAnd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEnter1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnCres1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnDot, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnComma, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnTandaTanya, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnTandaSeru, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnPlus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnEqual, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnDoubleQuote, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSingleQuote, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(numericPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnABC1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnSpace2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnCancel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnABC2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Letter names are uppercase single letters. CharKeyboardAction changes their case by
        // shift state, so the label and the sent text can differ in case.
        btnK.setText("K");
        btnK.setName("K"); // NOI18N
        btnK.setPreferredSize(new java.awt.Dimension(71, 61));

        // Both space keys send the same " " name through nonCharListener, so a space is typed from
        // either panel.
        btnSpace1.setName(" "); // NOI18N
        btnSpace1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnH.setText("H");
        btnH.setName("H"); // NOI18N
        btnH.setPreferredSize(new java.awt.Dimension(71, 61));

        // The name ".?123" is never read, because SwitchPanelAction ignores the source; it only
        // flips panels.
        btn123_2.setText(".?123"); // NOI18N
        btn123_2.setName(".?123"); // NOI18N
        btn123_2.setPreferredSize(new java.awt.Dimension(71, 61));

        btnG.setText("G");
        btnG.setName("G"); // NOI18N
        btnG.setPreferredSize(new java.awt.Dimension(71, 61));

        // No name is given here, and btnShift1 is named "Q". ShiftAction tells the two toggles
        // apart by object identity, not by name, so neither name affects shift.
        btnShift2.setText("SHIFT"); // NOI18N
        btnShift2.setPreferredSize(new java.awt.Dimension(71, 61));

        btnD.setText("D");
        btnD.setName("D"); // NOI18N
        btnD.setPreferredSize(new java.awt.Dimension(71, 61));

        btn123_1.setText(".?123"); // NOI18N
        btn123_1.setName(".?123"); // NOI18N
        btn123_1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnF.setText("F");
        btnF.setName("F"); // NOI18N
        btnF.setPreferredSize(new java.awt.Dimension(71, 61));

        btnA.setText("A");
        btnA.setName("A"); // NOI18N
        btnA.setPreferredSize(new java.awt.Dimension(71, 61));

        btnS.setText("S");
        btnS.setName("S"); // NOI18N
        btnS.setPreferredSize(new java.awt.Dimension(71, 61));

        btnOK1.setText("OK"); // NOI18N
        btnOK1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnP.setText("P");
        btnP.setName("P"); // NOI18N
        btnP.setPreferredSize(new java.awt.Dimension(71, 61));

        btnBS1.setIcon(IconFactory.getIcon("close_pressed.png"));
        btnBS1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnEnter.setText("ENTER"); // NOI18N
        btnEnter.setName("\\n"); // NOI18N
        btnEnter.setPreferredSize(new java.awt.Dimension(71, 61));

        btnJ.setText("J");
        btnJ.setName("J"); // NOI18N
        btnJ.setPreferredSize(new java.awt.Dimension(71, 61));

        btnL.setText("L");
        btnL.setName("L"); // NOI18N
        btnL.setPreferredSize(new java.awt.Dimension(71, 61));

        btnShift1.setText("SHIFT");
        btnShift1.setName("Q"); // NOI18N
        btnShift1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnZ.setText("Z");
        btnZ.setName("Z"); // NOI18N
        btnZ.setPreferredSize(new java.awt.Dimension(71, 61));

        btnX.setText("X");
        btnX.setName("X"); // NOI18N
        btnX.setPreferredSize(new java.awt.Dimension(71, 61));

        btnC.setText("C");
        btnC.setName("C"); // NOI18N
        btnC.setPreferredSize(new java.awt.Dimension(71, 61));

        btnV.setText("V");
        btnV.setName("V"); // NOI18N
        btnV.setPreferredSize(new java.awt.Dimension(71, 61));

        btnB.setText("B");
        btnB.setName("B"); // NOI18N
        btnB.setPreferredSize(new java.awt.Dimension(71, 61));

        btnN.setText("N");
        btnN.setName("N"); // NOI18N
        btnN.setPreferredSize(new java.awt.Dimension(71, 61));

        btnW.setText("W");
        btnW.setName("W"); // NOI18N
        btnW.setPreferredSize(new java.awt.Dimension(71, 61));

        btnQ.setText("Q");
        btnQ.setName("Q"); // NOI18N
        btnQ.setPreferredSize(new java.awt.Dimension(71, 61));

        btnO.setText("O");
        btnO.setName("O"); // NOI18N
        btnO.setPreferredSize(new java.awt.Dimension(71, 61));

        btnM.setText("M");
        btnM.setName("M"); // NOI18N
        btnM.setPreferredSize(new java.awt.Dimension(71, 61));

        btnY.setText("Y");
        btnY.setName("Y"); // NOI18N
        btnY.setPreferredSize(new java.awt.Dimension(71, 61));

        btnT.setText("T");
        btnT.setName("T"); // NOI18N
        btnT.setPreferredSize(new java.awt.Dimension(71, 61));

        // The HTML label stacks the two characters. The name gives the send order: first character
        // with shift, second without.
        btnChar2.setText("<html><center>?<br>.</center></html>");
        btnChar2.setName("?."); // NOI18N
        btnChar2.setPreferredSize(new java.awt.Dimension(71, 61));

        btnR.setText("R");
        btnR.setName("R"); // NOI18N
        btnR.setPreferredSize(new java.awt.Dimension(71, 61));

        // Same two-character rule as btnChar2: "!," sends "!" with shift on and "," with it off.
        btnChar1.setText("<html><center>!<br>,</center></html>");
        btnChar1.setName("!,"); // NOI18N
        btnChar1.setPreferredSize(new java.awt.Dimension(71, 61));

        btnE.setText("E");
        btnE.setName("E"); // NOI18N
        btnE.setPreferredSize(new java.awt.Dimension(71, 61));

        btnU.setText("U");
        btnU.setName("U"); // NOI18N
        btnU.setPreferredSize(new java.awt.Dimension(71, 61));

        btnI.setText("I");
        btnI.setName("I"); // NOI18N
        btnI.setPreferredSize(new java.awt.Dimension(71, 61));

        btnCancel1.setText("CANCEL"); // NOI18N
        // The name "Z" matches btnZ's name, but this key is wired to CancelAction, which never
        // reads it, so pressing it does not type a z.
        btnCancel1.setName("Z"); // NOI18N
        btnCancel1.setPreferredSize(new java.awt.Dimension(71, 61));

        // The bottom row widths (123 key 71, space 302, second 123 key 225) are fixed so that the
        // row spans the same width as the letter rows above.
        javax.swing.GroupLayout alfaPanelLayout = new javax.swing.GroupLayout(alfaPanel);
        // alfaPanel has four rows: Q to P with backspace, A to L with a 113-wide enter, then
        // shift, Z to M, the two dual keys and a second shift, and finally cancel, a mode key,
        // space, a second mode key and OK.
        alfaPanel.setLayout(alfaPanelLayout);
        // Bottom-row keys share parallel groups with the third row, which lines them up under the
        // keys above. btn123_1 may grow up to Short.MAX_VALUE inside a non-resizable group, so it
        // is stretched to the width of btnZ, btnX and the gap between them.
        alfaPanelLayout.setHorizontalGroup(
            alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, alfaPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(alfaPanelLayout.createSequentialGroup()
                        .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(btnShift1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnCancel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(alfaPanelLayout.createSequentialGroup()
                                .addComponent(btnZ, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(btn123_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(alfaPanelLayout.createSequentialGroup()
                                .addComponent(btnC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnV, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(btnSpace1, javax.swing.GroupLayout.PREFERRED_SIZE, 302, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(alfaPanelLayout.createSequentialGroup()
                                .addComponent(btnM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnChar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnChar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(btn123_2, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnShift2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnOK1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(alfaPanelLayout.createSequentialGroup()
                            .addComponent(btnQ, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnW, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnR, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnU, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnI, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnO, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnP, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnBS1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(alfaPanelLayout.createSequentialGroup()
                            .addComponent(btnA, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnS, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnD, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnG, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnH, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnJ, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnEnter, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0))
        );
        // As in numericPanel, rows are baseline-aligned with UNRELATED gaps. The two dual keys
        // form their own baseline group, top-aligned with the rest of the third row. This panel
        // ends with a fixed 12-pixel gap, whereas numericPanel ends with a gap that can grow.
        alfaPanelLayout.setVerticalGroup(
            alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(alfaPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnQ, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnW, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnR, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnU, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnI, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnO, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnP, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBS1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnA, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnS, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnD, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnG, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnH, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnJ, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEnter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnShift1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnZ, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnV, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnShift2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnChar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnChar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(alfaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btn123_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnSpace1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnCancel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btn123_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12))
        );

        // Only alfaPanel is added to the top level. switchPanel later replaces it in this same
        // GroupLayout instead of building a new one.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Both directions pin the child panel to its preferred size, so the keyboard's preferred
        // size is that of whichever key panel is currently in the layout. After a switch,
        // numericPanel's size applies.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(alfaPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(alfaPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>                        
    // Variables declaration                     
    private com.galdenix.lib.cool.DropShadowPanel alfaPanel;
    /**
     * Each key field is assigned once in initComponents and never replaced. The listeners added in
     * initListener and the identity checks in ShiftAction and switchPanel all rely on these
     * references staying the same objects.
     */
    private TouchButton btn0;
    private TouchButton btn1;
    private TouchButton btn123_1;
    private TouchButton btn123_2;
    private TouchButton btn2;
    private TouchButton btn3;
    private TouchButton btn4;
    private TouchButton btn5;
    private TouchButton btn6;
    private TouchButton btn7;
    private TouchButton btn8;
    private TouchButton btn9;
    private TouchButton btnA;
    private TouchButton btnABC1;
    private TouchButton btnABC2;
    private TouchButton btnAnd;
    private TouchButton btnAt;
    private TouchButton btnB;
    private TouchButton btnBS1;
    private TouchButton btnBS2;
    private TouchButton btnC;
    private TouchButton btnCancel1;
    private TouchButton btnCancel2;
    private TouchButton btnChar1;
    private TouchButton btnChar2;
    private TouchButton btnColon;
    private TouchButton btnComma;
    private TouchButton btnCres1;
    private TouchButton btnD;
    private TouchButton btnDash;
    private TouchButton btnDolar;
    private TouchButton btnDot;
    private TouchButton btnDoubleQuote;
    private TouchButton btnE;
    private TouchButton btnEnter;
    private TouchButton btnEnter1;
    private TouchButton btnEqual;
    private TouchButton btnF;
    private TouchButton btnG;
    private TouchButton btnH;
    private TouchButton btnI;
    private TouchButton btnJ;
    private TouchButton btnK;
    private TouchButton btnKurungBuka;
    private TouchButton btnKurungTutup;
    private TouchButton btnL;
    private TouchButton btnM;
    private TouchButton btnN;
    private TouchButton btnO;
    private TouchButton btnOK1;
    private TouchButton btnOK2;
    private TouchButton btnP;
    private TouchButton btnPlus;
    private TouchButton btnQ;
    private TouchButton btnR;
    private TouchButton btnS;
    private TouchButton btnSemicolon;
    /**
     * The only field that ShiftAction compares against besides btnShift2; both are toggles, unlike
     * every other key here.
     */
    private TouchToggleButton btnShift1;
    private TouchToggleButton btnShift2;
    private TouchButton btnSingleQuote;
    private TouchButton btnSlash;
    private TouchButton btnSpace1;
    private TouchButton btnSpace2;
    private TouchButton btnT;
    private TouchButton btnTandaSeru;
    private TouchButton btnTandaTanya;
    private TouchButton btnU;
    private TouchButton btnV;
    private TouchButton btnW;
    private TouchButton btnX;
    private TouchButton btnY;
    private TouchButton btnZ;
    private com.galdenix.lib.cool.DropShadowPanel numericPanel;
    // End of variables declaration                   

    class CharKeyboardAction implements ActionListener {

        /**
         * Sends the button's name in upper or lower case by shift state. For example, btnA ("A")
         * sends "a" with shift off and "A" with shift on.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The cast requires every button on this listener to be a JButton subclass. The
            // TouchButton keys wired in initListener are used this way.
            JButton button = (JButton) e.getSource();
            // Every key on this listener must have a name. getName returns null for a component
            // with no name set, and the case change below would then throw NullPointerException.
            String text = button.getName();
            // shiftOn is read here and written in ShiftAction, both on the Swing event thread,
            // since action and change events from buttons are delivered there.
            if (shiftOn){
                text = text.toUpperCase();
            } else {
                text = text.toLowerCase();
            }
            // Shift is released only when a screen received the character. With no screen set, the
            // key press is dropped and shift stays on.
            if (null != getKeyboardScreen()) {
                // The case was already chosen from shiftOn above, so clearing shift afterwards
                // does not alter this character; only the next key sees shift off.
                getKeyboardScreen().updateScreen(text);
                switchOffShiftButton();
            }
        }
    }
    
    /**
     * Serves the digits, the symbols and both space keys: twenty-one sources that all type their
     * name unchanged.
     */
    class NonCharKeyboardAction implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // The name is sent with no case change, so these keys give the same output whether
            // shift is on or off.
            JButton button = (JButton) e.getSource();
            // For a space key this is " ", the only text such a key ever sends, since it has no
            // visible label.
            String text = button.getName();
            // Without a screen the press is dropped. No shift handling is involved, so an active
            // shift survives a digit or symbol key.
            if (null != getKeyboardScreen()) {
                getKeyboardScreen().updateScreen(text);
            }
        }
    }
    
    /**
     * Used only by btnChar1 and btnChar2. Any characters past the second in a name are never sent.
     */
    class ShiftKeyboardAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Same JButton cast as the letter handler.
            JButton button = (JButton) e.getSource();
            // the button name holds the shifted character first, then the plain one
            String text = button.getName();
            // Needs a name of at least two characters: index 0 is used with shift on and index 1
            // with it off. A shorter name would throw ArrayIndexOutOfBoundsException.
            char[] texts = text.toCharArray();
            // Trace for btnChar2 with name "?.": shift on gives texts[0], so "?" is sent; shift
            // off gives texts[1], so "." is sent.
            if (shiftOn){
                text = String.valueOf(texts[0]);
            } else {
                text = String.valueOf(texts[1]);
            }  
            // As with letters, shift is released only after a screen has received the character.
            if (null != getKeyboardScreen()) {
                // As with letters, shift is released after the send, which makes the shifted
                // character a one-shot choice.
                getKeyboardScreen().updateScreen(text);
                switchOffShiftButton();
            }
        }
    }
    
    /**
     * One instance serves all four mode keys. It carries no state of its own; the direction comes
     * from currentPanel.
     */
    class SwitchPanelAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The same action serves the ABC and .?123 keys, since switchPanel always flips to the
            // other panel.
            switchPanel();
        }
    }
    
    /**
     * Backspace repeats while held. Pressing starts a fixed-rate task and releasing cancels it.
     * One instance serves both backspace buttons and stores a single future.
     */
    class BackspaceAction implements MouseListener {
        
        /**
         * Holds the task from the latest press. A new press overwrites it, so only that task is
         * cancelled on release.
         */
        ScheduledFuture<?> future;

        /**
         * A click is a press followed by a release on the same spot, and both of those are handled
         * below, so nothing is needed here.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
        }

        /**
         * The event's mouse button is not checked, so any button held on a backspace key starts
         * the repeat.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            // With no screen set, nothing is scheduled, so a release then finds either no future
            // or an earlier one to cancel.
            if (null != getKeyboardScreen()) {
                // repeat backspace every 200 ms while the button is held down
                Runnable runnable = new Runnable() {
                    // This runs on the scheduler thread, once per 200 ms tick, until the future is
                    // cancelled.
                    public void run() {
                        // The executor thread is not the Swing event thread, so each screen change
                        // is posted to the event thread with invokeLater.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // The screen is looked up when this runs on the event thread, not
                                // when the key was pressed.
                                getKeyboardScreen().backspaceOnScreen();
                            }
                        });
                    }
                };
                // The initial delay of 0 deletes one character right away on press. After that,
                // one character is removed every 200 ms until release, so holding for 1 second
                // gives about 6 deletes.
                future = executor.scheduleAtFixedRate(runnable, 0, 200, TimeUnit.MILLISECONDS);
            }
        }

        /**
         * Swing sends the release to the component that received the press, even if the pointer
         * has moved off it, so sliding off the key and letting go still stops the repeat.
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            // future is null until the first press with a screen set. Calling cancel again on a
            // future that is already cancelled has no effect, so repeated releases are harmless.
            if (null != future){
                // Cancelling stops further runs. A delete already posted with invokeLater can
                // still run once after release.
                future.cancel(true);
            }
        }

        /**
         * Entering or leaving the key does not stop the repeat; only the release does.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }
    
    /**
     * Enter goes through the screen's own enter handling and does not type the button name.
     */
    class EnterAction implements ActionListener {

        /**
         * Calls enterOnScreen instead of typing the key's name, so the "\\n" names on the enter
         * keys are never sent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            if (null != getKeyboardScreen()) {
                getKeyboardScreen().enterOnScreen();
            }
        }
    }
    
    /**
     * OK and Cancel pass to the screen and do nothing when no screen is set.
     */
    class OKAction implements ActionListener {

        /**
         * The screen decides what OK does; this handler only forwards the call.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            if (null != getKeyboardScreen()) {
                getKeyboardScreen().keyboardOK();
            }
        }
    }
    
    /**
     * Same pattern as OKAction, forwarding to keyboardCancel. The names set on the cancel keys are
     * ignored.
     */
    class CancelAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (null != getKeyboardScreen()) {
                getKeyboardScreen().keyboardCancel();
            }
        }
    }
    
    /**
     * Keeps the two shift toggles mirrored and copies their state into shiftOn.
     */
    class ShiftAction implements ChangeListener {

        /**
         * A ChangeListener on a button fires for every model change, such as armed, pressed and
         * rollover, not just selection. Each call only re-reads isSelected, and the inequality
         * checks below stop any repeated setSelected.
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            // The cast holds because this listener is only added to the two TouchToggleButton
            // shift keys.
            JToggleButton button = (JToggleButton)e.getSource();
            if (button == btnShift1){
                // Trace of a press on btnShift1: it becomes selected, shiftOn becomes true,
                // btnShift2 is still false, so it is set to true. That fires this method again for
                // btnShift2, which sets shiftOn to true and finds btnShift1 already true, so it
                // stops.
                shiftOn = button.isSelected();
                // setSelected on the other toggle fires this listener again. On that second call
                // the states already match, so this check stops it from looping.
                if (btnShift2.isSelected() != shiftOn){
                    btnShift2.setSelected(shiftOn);
                }
            } else if (button == btnShift2){
                // Same steps with the roles swapped. A press on btnShift2 sets shiftOn and then
                // brings btnShift1 into the same state.
                shiftOn = button.isSelected();
                // Mirror of the check above, so the sync stops after one extra change event.
                if (btnShift1.isSelected() != shiftOn){
                    btnShift1.setSelected(shiftOn);
                }
            }
        }
    }
}
