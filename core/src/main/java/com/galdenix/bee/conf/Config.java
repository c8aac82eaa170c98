/*
 * Holds one database connection entry: profile, id, database name, host, user name and password.
 * Whether the password is changed on construction through EscapeString and Encrypt depends on
 * which constructor is used.
 */
package com.galdenix.bee.conf;

import com.galdenix.lib.security.Encrypt;
import com.galdenix.lib.security.EscapeString;

public class Config {

    private String profile = "";
    private String id = "";
    private String dbname = "";
    private String host = "";
    private String username = "";
    private String password = "";
	/**
	 * Key text passed to Encrypt by the password-handling constructors and by getPassNewProfile.
	 */
	private String keys = "ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * The stored password is the given one after EscapeString.capturedString and then Encrypt; the
     * first assignment is overwritten.
     */
    public Config(String id, String dbname, String host, String username, String password) {
        this.id = id;
        this.dbname = dbname;
        this.host = host;
        this.username = username;
        this.password = password;
        password = EscapeString.capturedString(password);
        password = new Encrypt(password, this.keys).encrypt();
        this.password = password;
    }

    /**
     * Stores every value unchanged, including the password.
     */
    public Config(String profile, String id, String dbname, String host, String username, String password) {
        this.profile = profile;
        this.id = id;
        this.dbname = dbname;
        this.host = host;
        this.username = username;
        this.password = password;
    }

	/**
	 * Runs the steps in the reverse order from the five-argument constructor: Encrypt first, then
	 * EscapeString.escapeString.
	 */
	public Config(String password) {
		this.password = password;
		this.password = new Encrypt(password, this.keys).encrypt();
		this.password = EscapeString.escapeString(this.password);
	}

	public String getProfile() {
        return profile;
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

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
    
	/**
	 * Applies to the stored password the same steps the five-argument constructor uses, so a raw
	 * file password comes out in that constructor's form.
	 */
	public String getPassNewProfile() {
		String realPass = EscapeString.capturedString(password);
		realPass = new Encrypt(realPass, this.keys).encrypt();
		return realPass;
	}
}
