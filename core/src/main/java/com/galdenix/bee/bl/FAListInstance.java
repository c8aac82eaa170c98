/*
 * Caches one loaded FA per item type in a static map keyed by the requested type string. The first
 * request for a type creates and loads it, unfiltered for ALL and filtered on faitype for any
 * other key. doUpdate clears the map so later calls reload.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;

import java.util.HashMap;

import org.slf4j.LoggerFactory;

public class FAListInstance implements InstanceObserver {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(FAListInstance.class);
    private static HashMap<String,FA> mapFA = new HashMap<String,FA>();
    public final static String FA_BB = "BB";
    public final static String FA_FB = "FB";
    public final static String FA_ALL = "ALL";

    public synchronized static FA getInstance(String FAIType) {
        if (!mapFA.containsKey(FAIType)){
            mapFA.put(FAIType, new FA());
            if (FAIType.equals(FA_ALL)){
              mapFA.get(FAIType).Load();
            }
            else{
              mapFA.get(FAIType).Load(String.format("faitype=%s",BHelp.QuoteSingle(FAIType)));
            }

        }
        return mapFA.get(FAIType);
    }

    public void doUpdate() {
        mapFA.clear();
    }
}
