package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A worker that performs login process.
 */
public class LoginWorker extends SwingWorker<Boolean, Void> implements ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(LoginWorker.class);
    private ArrayList<LoginProcessListener> alListener = new ArrayList<>();
    private BDM dm = BDM.getDefault();
    private LocaleInstance l = LocaleInstance.getInstance();
    private String userID;
    /**
     * Kept as passed in; this class never clears the array.
     */
    private char[] password;
    
    /**
     * Create a worker specified by initial username and password.
     * 
     * @param userID the user id
     * @param password the user's password
     */
    public LoginWorker(String userID, char[] password) {
        this.userID = userID;
        this.password = password;
    }
    
    /**
     * Add to the listener collection.
     * 
     * @param listener the listener to be added.
     */
    public void addLoginProcessListener(LoginProcessListener listener) {
        // Null listeners are ignored, so the notify loops never meet null.
        if (listener != null) {
            alListener.add(listener);
        }
    }
    
    /**
     * Remove from the listener collection.
     * 
     * @param listener the listener to be removed. 
     */
    public void removeLoginProcessListener(LoginProcessListener listener) {
        if (listener != null) {
            alListener.remove(listener);
        }
    }
    
    /**
     * Notify all registered listeners that the process is canceled
     */
    private void notifyCancel() {
        for (LoginProcessListener listener : alListener) {
            listener.notifyProcessCanceled();
        }
    }
    
    /**
     * Notify all registered listeners that the process is succeed.
     */
    private void notifySucceed() {
        for(LoginProcessListener listener : alListener) {
            listener.notifyProcessSucceed();
        }
    }
    
    /**
     * Notify all registered listeners that the process is failed.
     */
    private void notifyFailed() {
        for (LoginProcessListener listener : alListener) {
            listener.notifyProcessFailed();
        }
    }

    /**
     * Empty hook that runs before login.
     */
    private void initDM() {
    }
    

    @Override
    protected void done() {
        try {
            if (this.get().equals(Boolean.TRUE)) {
                notifySucceed();
            } else {
                notifyFailed();
            }
        } catch (InterruptedException ex) {
            logger.error(null, ex);
        } catch (ExecutionException ex) {
            logger.error(null, ex);
        } catch (CancellationException ex) {
            notifyCancel();
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        Boolean retval = Boolean.FALSE;
        try {
            initDM();
            BAuthMgr.getDefault().login(userID, password);
            retval = Boolean.TRUE;
        } catch (Exception e) {
                logger.error(getResourcesUI("ex.login"), e);
        }
        return retval;
    }

    @Override
    public String getResourcesUI(String key) {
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
