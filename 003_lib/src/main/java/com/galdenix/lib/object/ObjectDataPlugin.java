/*
 * Records a registration code for a named plugin in user Preferences and resolves localized
 * messages through LocaleInstance. The preference key comes from the plugin name: runs of
 * whitespace become underscores, the result is upper-cased and "_PLUGKEY" is appended, so "My
 * Plugin" maps to "MY_PLUGIN_PLUGKEY". The constructor stores the given code under that key only
 * when the key is still absent, and getRegistrationPluginCode later reads the same key back.
 */
package com.galdenix.lib.object;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.util.HashMap;
import java.util.prefs.Preferences;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectDataPlugin implements ResourceGetter {

	private static Logger logger = LoggerFactory.getLogger(ObjectDataPlugin.class);	
	
    private static final Preferences prefs = Preferences.userNodeForPackage(ObjectDataPlugin.class);    
    private static final String SCKY_ALGO="SCKY_ALGO";
    private static final String SCKY_ENC="SCKY_ENC";
    private static final String SCKY_FORMAT="SCKY_FORMAT";
    private static final String ENC_MTD="DESede";
	private static final String PLUG_KEY="PLUGKEY";
	
	private static HashMap<String,ObjectDataPlugin> mapInstance = new HashMap();
    
	private LocaleInstance l = LocaleInstance.getInstance();
	private Base64 base64 = new Base64();
    private String pluginname;
    private String plugincode;
    
    
    public ObjectDataPlugin(String pluginname, String code){
        init(pluginname, code);
    }
    
	/**
	 * @return the pluginname
	 */
	public String getPluginName() {
		return pluginname;
	}

	/**
	 * @param pluginname the pluginname to set
	 */
	public void setPluginName(String pluginname) {
		this.pluginname = pluginname;
	}
	
	/**
	 * 
	 * @return the stored registration code of the plugin, or an empty string
	 */
	
	public String getRegistrationPluginCode() {
		// Builds the key exactly as init does, so a name changed through setPluginName after
		// construction reads a different key. An absent key yields the empty string.
		String plugkeyname = getPluginName().replaceAll("\\s+", "_").toUpperCase();
		String regPluginCode = prefs.get(plugkeyname+
				"_"+PLUG_KEY, "");

		return regPluginCode;
	}

	@Override
	public String getResourcesUI(String key) {
		// getClass() is the runtime class, so a subclass resolves messages against its own class
		// rather than this one.
		return l.getMessageUI(getClass(),key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(),key);
	}

	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(),key);
	}
	
    private void init (String pluginname, String code){
    	setPluginName(pluginname);
    	String plugkeyname = getPluginName().replaceAll("\\s+", "_").toUpperCase();
    	
    	try {
            // The first stored code wins, and later constructions with another code leave it
            // unchanged. A null code stores nothing, so a later construction can still record one.
            if(prefs.get(plugkeyname+
    				"_"+PLUG_KEY, null)==null){
            	if (code != null) {
		            prefs.put(plugkeyname+
		    				"_"+PLUG_KEY,code);
            	}
            }
		} catch (Exception ex) {
			// Any preference failure is logged and swallowed, so construction still completes.
			logger.error("",ex);
		}
    }
}
