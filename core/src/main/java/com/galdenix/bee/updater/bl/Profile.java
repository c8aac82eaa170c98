package com.galdenix.bee.updater.bl;

import com.galdenix.bee.updater.conf.ConfigConstants;
import com.galdenix.lib.security.Encrypt;
import com.galdenix.lib.security.EscapeString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection profile; the stored password is kept encoded and decoded only on request.
 */
public class Profile implements ConfigConstants {
    
    private static final Logger logger = LoggerFactory.getLogger(Profile.class);
    private final String id, dbname, host, user, pass;

    public Profile(String id, String dbname, String host, String user, String pass) {
        this.id = id;
        this.dbname = dbname;
        this.host = host;
        this.user = user;
        this.pass = pass;
    }

    public String getId() {
        return id;
    }

    public String getDbname() {
        return dbname;
    }

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    /**
     * Never returns the stored value, always the decoded one.
     */
    public String getPass() {
        return getDecryptedPass();
    } 
    
    public String getDecryptedPass() {
        // Unescapes the stored text first, then runs it through Encrypt; a new Encrypt is created
        // on every call. The key is the one the program's profile store (conf.Config) encodes with.
        String realPass = EscapeString.capturedString(pass);
        realPass = new Encrypt(realPass, "ENCRYPTION_KEY_PLACEHOLDER").encrypt();
        
        return realPass;
    }
}
