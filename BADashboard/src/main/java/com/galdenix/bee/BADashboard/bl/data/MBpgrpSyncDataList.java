/*
 * Wraps the mbpgrpsync list of MasterSyncData, which starts empty. setMitgrpsync is the method
 * that replaces it.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MBpgrpSyncDataList {
    
    private List<MasterSyncData> mbpgrpsync = new ArrayList<>();

    public List<MasterSyncData> getMbpgrpsync() {
        return mbpgrpsync;
    }

    public void setMitgrpsync(List<MasterSyncData> mbpgrpsync) {
        this.mbpgrpsync = mbpgrpsync;
    }

}
