/*
 * A touch-screen login form with a user ID field, a password field and an on-screen keypad. The
 * digit, backspace, clear and TAB keys edit whichever of the two fields holds focus. LOGIN passes
 * both values to the LoginService found through Lookup and then empties the fields, CANCEL
 * publishes a LoginServiceCanceledEvent, and KELUAR exits the application. The panel also
 * subscribes to UserInfo on the EventBus, and each such event fills in the user ID, clears the
 * password and moves focus to the password field. Focus is the state that links the keys to the
 * fields, so the panel steers it when it gains focus itself and through doView.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.core.services.LoginService;
import com.galdenix.core.services.listener.LoginServiceCanceledEvent;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.ui.touch.TouchPasswordField;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.hospitality.bl.data.UserInfo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.jdesktop.application.Application;
import org.openide.util.Lookup;

/**
 * The panel is its own EventBus subscriber for UserInfo. It registers from the constructor through
 * initListener, so it starts receiving events as soon as it is built.
 */
public class LoginPanel extends RoundedPanel implements EventSubscriber<UserInfo> {
    /**
     * One Action is shared by all ten digit keys. The digit comes from each button's action
     * command, set in initComponents, so the Action itself holds no digit.
     */
    Action textingAction=new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // For touchButton1 the command is "7", and for touchButton11 it is "0".
            String command=e.getActionCommand();
            // Only the focused field is edited, and if neither field holds focus the press is
            // ignored. Example: user ID "12" plus a press of the "7" key gives "127".
            if(txtUserId.hasFocus()){
                txtUserId.setText(txtUserId.getText()+command);
            }else if(txtPassword.hasFocus()){
                // The password field hands out its content as a char array, so the text is turned
                // into a String, extended by the digit and written back whole.
                String password=getPassword();
                password+=command;
                txtPassword.setText(password);
            }
        }
    };
    
    /**
     * The backspace key removes the last character from whichever field holds focus.
     */
    Action clearAction=new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if(txtUserId.hasFocus()){
                String text=txtUserId.getText();
                // Empty and one-character text both end up empty. The zero-length case has to be
                // caught here because substring(0, -1) would throw
                // StringIndexOutOfBoundsException. Example: "1234" becomes "123" and "1" becomes
                // "".
                if(text.length()==1 || text.length() == 0){
                    text="";
                }else{
                    text=text.substring(0,text.length()-1);
                }
                txtUserId.setText(text);
            }else if(txtPassword.hasFocus()){
                // The password follows the same rule: "ab" becomes "a", while "a" and "" both
                // become "".
                String password=getPassword();
                if(password.length()==1 || password.length() == 0){
                    password="";
                }else{
                    password=password.substring(0,password.length()-1);
                }
                txtPassword.setText(password);
            }
        }
    };
    
    /**
     * Empties only the focused field, and the other field keeps its content.
     */
    Action clearAllAction=new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if(txtUserId.hasFocus()){
                txtUserId.setText("");
            }else if(txtPassword.hasFocus()){
                txtPassword.setText("");
            }
        }
    };
    
    /**
     * The service is looked up again at every press instead of being kept in a field. Once doLogin
     * returns, both fields are emptied, so no entered password is left on screen after an attempt.
     */
    Action loginAction=new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            LoginService loginService = Lookup.getDefault().lookup(LoginService.class);
            loginService.doLogin(getUserId(), getPassword());
            txtUserId.setText("");
            txtPassword.setText("");
        }
    };
    
    /**
     * Moves focus between the user ID and password fields through switchTabulation.
     */
    Action tabAction=new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            switchTabulation();
        }
    };
    
    /**
     * Cancel only publishes an event, so whatever subscribes to LoginServiceCanceledEvent decides
     * what happens next. The typed text in both fields is left as it is.
     */
    Action cancelAction=new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            EventBus.publish(new LoginServiceCanceledEvent());
        }
    };
    
    
    /**
     * initComponents runs first so that txtUserId and txtPassword exist before the UserInfo
     * subscription makes onEvent callable and before the focus listener can fire.
     */
    public LoginPanel() {
        initComponents();
        initListener();
    }
    
    private void initListener(){
        // From here on, every UserInfo published on the EventBus is handed to onEvent.
        EventBus.subscribe(UserInfo.class, this);
        // When the panel itself receives focus, it passes focus on to the user ID field so that
        // keypad input has a field to land in.
        addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                txtUserId.requestFocus();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
    }
    
    private String getUserId(){
        return txtUserId.getText();
    }
    
    /**
     * Builds a fresh String from the char array on each call. It is used by the keypad actions to
     * rebuild the text and by loginAction to send the password.
     */
    private String getPassword(){
        char[] pass=txtPassword.getPassword();
        String password=new String(pass);
        return password;
    }
    
    /**
     * Lets callers move focus to the user ID field, which is where keypad input is meant to start.
     */
    public void doView(){
        txtUserId.requestFocus();
    }
    
    /**
     * Toggles focus: from user ID to password, or from password to user ID. If neither field owns
     * focus, nothing changes, and the keypad keys will then also do nothing until a field is
     * focused.
     */
    private void switchTabulation(){
        if(txtUserId.isFocusOwner()){
            txtPassword.requestFocus();
        }else if(txtPassword.isFocusOwner()){
            txtUserId.requestFocus();
        }
    }

    /**
     * Creates, configures and lays out every child component. It is called once from the
     * constructor, before any Action can fire, and every Action relies on the fields created here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        touchLabelUser = new TouchLabel();
        touchLabelPassword = new TouchLabel();
        txtPassword = new TouchPasswordField();
        touchButton1 = new TouchButton();
        touchButton2 = new TouchButton();
        touchButton3 = new TouchButton();
        touchButton4 = new TouchButton();
        touchButton5 = new TouchButton();
        touchButton6 = new TouchButton();
        touchButton7 = new TouchButton();
        touchButton8 = new TouchButton();
        touchButton9 = new TouchButton();
        touchButton10 = new TouchButton();
        touchButton11 = new TouchButton();
        touchButton12 = new TouchButton();
        touchButton13 = new TouchButton();
        touchButton14 = new TouchButton();
        jPanel1 = new JPanel();
        txtUserId = new TouchTextField();
        btnTabulation = new TouchButton();
        touchButton15 = new TouchButton();

        touchLabelUser.setHorizontalAlignment(SwingConstants.CENTER);
        touchLabelUser.setText("MASUKKAN USER ID");
        touchLabelUser.setName("touchLabelUser");

        touchLabelPassword.setHorizontalAlignment(SwingConstants.CENTER);
        touchLabelPassword.setText("MASUKKAN PASSWORD");
        touchLabelPassword.setName("touchLabelPassword");

        txtPassword.setHorizontalAlignment(JTextField.CENTER);
        txtPassword.setName("txtPassword");

        // setAction copies the Action's own properties onto the button, and this Action has no
        // name, icon or command. The icon and the action command must therefore be set after it,
        // or setAction would overwrite them.
        touchButton1.setAction(textingAction);
        touchButton1.setIcon(IconFactory.getIcon("7_32.png"));
        touchButton1.setActionCommand("7");
        touchButton1.setName("touchButton1");

        touchButton2.setAction(textingAction);
        touchButton2.setIcon(IconFactory.getIcon("8_32.png"));
        touchButton2.setActionCommand("8");
        touchButton2.setName("touchButton2");

        touchButton3.setAction(textingAction);
        touchButton3.setIcon(IconFactory.getIcon("9_32.png"));
        touchButton3.setActionCommand("9");
        touchButton3.setName("touchButton3");

        touchButton4.setAction(textingAction);
        touchButton4.setIcon(IconFactory.getIcon("4_32.png"));
        touchButton4.setActionCommand("4");
        touchButton4.setName("touchButton4");

        touchButton5.setAction(textingAction);
        touchButton5.setIcon(IconFactory.getIcon("5_32.png"));
        touchButton5.setActionCommand("5");
        touchButton5.setName("touchButton5");

        touchButton6.setAction(textingAction);
        touchButton6.setIcon(IconFactory.getIcon("6_32.png"));
        touchButton6.setActionCommand("6");
        touchButton6.setName("touchButton6");

        // The keypad is numbered from the top row down, so touchButton7 to touchButton9 carry 1, 2
        // and 3, while touchButton1 to touchButton3 carry 7, 8 and 9.
        touchButton7.setAction(textingAction);
        touchButton7.setIcon(IconFactory.getIcon("1_32.png"));
        touchButton7.setActionCommand("1");
        touchButton7.setName("touchButton7");

        touchButton8.setAction(textingAction);
        touchButton8.setIcon(IconFactory.getIcon("2_32.png"));
        touchButton8.setActionCommand("2");
        touchButton8.setName("touchButton8");

        touchButton9.setAction(textingAction);
        touchButton9.setIcon(IconFactory.getIcon("3_32.png"));
        touchButton9.setActionCommand("3");
        touchButton9.setName("touchButton9");


        // The two clear keys get no action command, because clearAllAction and clearAction never
        // read it.
        touchButton10.setAction(clearAllAction);
        touchButton10.setIcon(IconFactory.getIcon("cancel_32.png"));
        touchButton10.setName("touchButton10");

        touchButton11.setAction(textingAction);
        touchButton11.setIcon(IconFactory.getIcon("0_32.png"));
        touchButton11.setActionCommand("0");
        touchButton11.setName("touchButton11");

        touchButton12.setAction(clearAction);
        touchButton12.setIcon(IconFactory.getIcon("clear_32.png"));
        touchButton12.setName("touchButton12");

        // Unlike the keypad keys, the exit key uses a plain listener rather than an Action,
        // forwarding to touchButton13ActionPerformed.
        touchButton13.setIcon(IconFactory.getIcon("shut_down_32.png"));
        touchButton13.setText("KELUAR");
        touchButton13.setName("touchButton13");
        // KELUAR, LOGIN and CANCEL all get a preferred size of 170 by 51 pixels.
        touchButton13.setPreferredSize(new Dimension(170, 51));
        touchButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                touchButton13ActionPerformed(evt);
            }
        });

        // The label is set after setAction for the same reason as the icons: setAction would
        // otherwise reset it to the Action's empty name.
        touchButton14.setAction(loginAction);
        touchButton14.setIcon(IconFactory.getIcon("log_in_32.png"));
        touchButton14.setText("LOGIN");
        touchButton14.setName("touchButton14");
        touchButton14.setPreferredSize(new Dimension(170, 51));

        // jPanel1 is a transparent spacer with no children. Its own GroupLayout gives it a
        // preferred size of 375 by 49 that may grow, and the main layout places it between the
        // TAB/LOGIN row and the bottom buttons.
        jPanel1.setName("jPanel1");

        jPanel1.setOpaque(false);
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 375, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
        );

        txtUserId.setHorizontalAlignment(JTextField.CENTER);
        txtUserId.setName("txtUserId");

        // The TAB key's label is set after setAction so that it is not cleared.
        btnTabulation.setAction(tabAction);
        btnTabulation.setText("TAB");
        btnTabulation.setName("btnTabulation");

        btnTabulation.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnTabulationActionPerformed(evt);
            }
        });

        // The CANCEL label likewise follows setAction so that it survives.
        touchButton15.setAction(cancelAction);
        touchButton15.setText("CANCEL");
        touchButton15.setName("touchButton15");
        touchButton15.setPreferredSize(new Dimension(170, 51));

        // The panel lays itself out with GroupLayout.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the spacer sits at the right with a 6-pixel margin. Below it is a column
        // of label, field, label and field at a preferred width of 357 that can stretch, then the
        // keypad rows 7-8-9, 4-5-6 and 1-2-3 with 3-pixel gaps. The fourth row has the clear-all
        // key followed by a non-resizable group that stacks the 0 and backspace keys over LOGIN,
        // and LOGIN's maximum of Short.MAX_VALUE lets it widen to that group's width. TAB shares
        // the first column, CANCEL and KELUAR sit 11 pixels apart, and a trailing gap of 0 to
        // Short.MAX_VALUE takes up any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                .addComponent(jPanel1,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
                .addGap(6, 6, 6)
            )
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchLabelUser,GroupLayout.DEFAULT_SIZE,357,Short.MAX_VALUE)
                    .addComponent(txtUserId,GroupLayout.DEFAULT_SIZE,357,Short.MAX_VALUE)
                    .addComponent(touchLabelPassword,GroupLayout.DEFAULT_SIZE,357,Short.MAX_VALUE)
                    .addComponent(txtPassword,GroupLayout.DEFAULT_SIZE,357,Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(touchButton1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchButton2,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchButton3,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                            )
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(touchButton4,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchButton5,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchButton6,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                            )
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(touchButton7,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchButton8,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchButton9,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                            )
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(touchButton10,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(touchButton11,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(touchButton12,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                    )
                                    .addComponent(touchButton14,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
                                )
                            )
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(touchButton15,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addGap(11, 11, 11)
                                .addComponent(touchButton13,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                            )
                            .addComponent(btnTabulation,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                        )
                        .addGap(0, 0, Short.MAX_VALUE)
                    )
                )
                
                
                    
                
                .addContainerGap()
            )
        );
        // Vertically, from the top: user label, user field, a 12-pixel gap, password label and
        // password field. Then come four keypad rows 3 pixels apart, the TAB and LOGIN row, and
        // the spacer. A gap of at least 63 pixels then absorbs any extra height, so CANCEL and
        // KELUAR stay 28 pixels above the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(touchLabelUser,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtUserId,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(touchLabelPassword,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPassword,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchButton1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton2,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton3,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                )
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchButton4,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton5,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton6,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                )
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchButton7,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton8,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton9,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                )
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(touchButton10,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton11,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton12,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                )
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnTabulation,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton14,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,63,Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchButton13,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton15,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                )
                .addGap(28, 28, 28)
            )
        );
    }

    /**
     * Exits through the application framework's singleton, so the framework carries out its own
     * exit handling.
     */
    private void touchButton13ActionPerformed(ActionEvent evt) {
        Application.getInstance().exit();
    }

    private void btnTabulationActionPerformed(ActionEvent evt) {
        switchTabulation();
    }

    // Variables declaration - do not modify
    private TouchButton btnTabulation;
    private JPanel jPanel1;
    /**
     * touchButton11 is the 0 key, touchButton10 clears the focused field, touchButton12 deletes
     * one character, touchButton13 exits, touchButton14 logs in and touchButton15 cancels.
     */
    private TouchButton touchButton1;
    private TouchButton touchButton10;
    private TouchButton touchButton11;
    private TouchButton touchButton12;
    private TouchButton touchButton13;
    private TouchButton touchButton14;
    private TouchButton touchButton15;
    private TouchButton touchButton2;
    private TouchButton touchButton3;
    private TouchButton touchButton4;
    private TouchButton touchButton5;
    private TouchButton touchButton6;
    private TouchButton touchButton7;
    private TouchButton touchButton8;
    private TouchButton touchButton9;
    private TouchLabel touchLabelPassword;
    private TouchLabel touchLabelUser;
    /**
     * These two fields are the only targets of every keypad Action and of onEvent.
     */
    private TouchPasswordField txtPassword;
    private TouchTextField txtUserId;

    /**
     * Runs for each UserInfo published on the EventBus. The user ID is taken from the event, any
     * password already typed is discarded, and focus moves to the password field so that the next
     * keypad digits go there.
     */
    @Override
    public void onEvent(UserInfo event) {
        txtUserId.setText(event.getUserId());
        txtPassword.setText("");
        txtPassword.requestFocus();
    }
}
