/*
 * Builds a touch-screen login form with a user-id field, a password field and an on-screen keypad.
 * The keypad buttons share actions that act on whichever of the two fields currently has focus.
 * LOGIN, or Enter in the password field, looks up a LoginService and passes it the user id and
 * password. CANCEL publishes a LoginServiceCanceledEvent on the EventBus. The panel also
 * subscribes to UserInfo events and uses them to pre-fill the user id and move the cursor to the
 * password field.
 */
package com.galdenix.bee.window.migpanel;

import com.galdenix.core.services.LoginService;
import com.galdenix.core.services.listener.LoginServiceCanceledEvent;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.ui.touch.TouchPasswordField;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.hospitality.bl.data.UserInfo;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.openide.util.Lookup;

public class MigLoginPanel extends RoundedPanel implements EventSubscriber<UserInfo> {

  private TouchTextField txtUserId;
  private TouchPasswordField txtPassword;

  public MigLoginPanel() {
    initForm();
    initListener();
  }

  private void initForm() {
    // With wrap 3, the twelve keypad keys fill four rows of three: 1-3, 4-6, 7-9, then TAB, 0 and
    // clear. CANCEL starts the fifth row and LOGIN spans the rest of it. The labels and fields use
    // "newline, span" so that each takes a whole row.
    setLayout(new MigLayout("insets 10 15 20 20, wrap 3"));
    add(createLabel("MASUKKAN USERNAME"), "newline, span, growx");
    txtUserId = createTextField();
    add(txtUserId, "newline, span, growx");
    add(createLabel("MASUKKAN PASSWORD"), "newline, span, growx");
    txtPassword = createPasswordField();
    add(txtPassword, "newline, span, growx");

    String buttonSize = "height 65!";
    TouchButton button = createTextButton("1");
    add(button, buttonSize);
    button = createTextButton("2");
    add(button, buttonSize);
    button = createTextButton("3");
    add(button, buttonSize);
    button = createTextButton("4");
    add(button, buttonSize);
    button = createTextButton("5");
    add(button, buttonSize);
    button = createTextButton("6");
    add(button, buttonSize);
    button = createTextButton("7");
    add(button, buttonSize);
    button = createTextButton("8");
    add(button, buttonSize);
    button = createTextButton("9");
    add(button, buttonSize);

    // The text is set after setAction because setAction copies the action's properties onto the
    // button, and this action has no name.
    button = new TouchButton();
    button.setAction(tabAction);
    button.setText("TAB");
    add(button, buttonSize);

    button = createTextButton("0");
    add(button, buttonSize);

    button = new TouchButton();
    button.setAction(clearAllAction);
    button.setIcon(IconFactory.getIcon("cancel_32.png"));
    add(button, buttonSize);

    button = new TouchButton();
    button.setAction(cancelAction);
    button.setText("CANCEL");
    add(button, buttonSize);

    button = new TouchButton();
    button.setAction(loginAction);
    button.setText("LOGIN");
    button.setIcon(IconFactory.getIcon("log_in_32.png"));
    add(button, "span, grow");
  }

  /**
   * Each digit key gets its icon from the digit, so "7" uses 7_32.png. The command is set after
   * setAction so the action's properties do not overwrite it, and textingAction reads it back to
   * know which digit to append.
   */
  private TouchButton createTextButton(String actionCommand) {
    TouchButton button = new TouchButton();
    button.setAction(textingAction);
    button.setIcon(IconFactory.getIcon(String.format("%s_32.png", actionCommand)));
    button.setActionCommand(actionCommand);
    return button;
  }

  private TouchLabel createLabel(String text) {
    TouchLabel label = new TouchLabel();
    label.setHorizontalAlignment(JTextField.CENTER);
    label.setText(text);
    return label;
  }

  private TouchPasswordField createPasswordField() {
    TouchPasswordField passwordField = new TouchPasswordField();
    passwordField.setHorizontalAlignment(JTextField.CENTER);
    return passwordField;
  }

  private TouchTextField createTextField() {
    TouchTextField textField = new TouchTextField();
    textField.setHorizontalAlignment(JTextField.CENTER);
    return textField;
  }

  private void initListener() {
    // Registering here lets onEvent receive every UserInfo published on the bus, from any part of
    // the program.
    EventBus.subscribe(UserInfo.class, this);
    txtUserId.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
          txtPassword.requestFocus();
        }
      }
    });
    txtPassword.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
          // A null event is passed, which works because loginAction never reads its event.
          loginAction.actionPerformed(null);
        }
      }
    });
  }

  private String getUserId() {
    return txtUserId.getText();
  }

  /**
   * Turns the password field's char array into a String so it can be appended to and passed to the
   * login service.
   */
  private String getPassword() {
    char[] pass = txtPassword.getPassword();
    String password = new String(pass);
    return password;
  }

  /**
   * Appends the pressed key's command to the focused field, so "12" becomes "123" after pressing
   * 3. When neither field has focus, the key press changes nothing.
   */
  private Action textingAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();
      if (txtUserId.hasFocus()) {
        txtUserId.setText(txtUserId.getText() + command);
      } else if (txtPassword.hasFocus()) {
        String password = getPassword();
        password = password + command;
        txtPassword.setText(password);
      }
    }
  };

  /**
   * Clears only the focused field. The other field keeps its text.
   */
  private Action clearAllAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      if (txtUserId.hasFocus()) {
        txtUserId.setText("");
      } else if (txtPassword.hasFocus()) {
        txtPassword.setText("");
      }
    }
  };

  private Action loginAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // The LoginService is looked up on every press rather than cached, so whatever
      // implementation is registered at that moment is used.
      LoginService loginService = Lookup.getDefault().lookup(LoginService.class);
      loginService.doLogin(getUserId(), getPassword());
      // Both fields are emptied once doLogin returns, whatever the outcome of the login.
      txtUserId.setText("");
      txtPassword.setText("");
    }
  };

  private Action tabAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      switchTabulation();
    }
  };

  private Action cancelAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      EventBus.publish(new LoginServiceCanceledEvent());
    }
  };

  /**
   * Keeps the user id carried by the event, wipes any typed password and moves focus to the
   * password field so the next keypad presses go there.
   */
  @Override
  public void onEvent(UserInfo event) {
    txtUserId.setText(event.getUserId());
    txtPassword.setText("");
    txtPassword.requestFocus();
  }

  /**
   * Any focus request on the panel first clears both fields and then puts the cursor in the
   * user-id field.
   */
  @Override
  public void requestFocus() {
    txtUserId.setText(null);
    txtPassword.setText(null);
    txtUserId.requestFocus();
  }

  /**
   * TAB switches focus between the two fields. If neither field owns focus, nothing moves.
   */
  private void switchTabulation() {
    if (txtUserId.isFocusOwner()) {
      txtPassword.requestFocus();
    } else if (txtPassword.isFocusOwner()) {
      txtUserId.requestFocus();
    }
  }

}
