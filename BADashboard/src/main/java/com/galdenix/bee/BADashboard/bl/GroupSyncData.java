package com.galdenix.bee.BADashboard.bl;

/**
 * One sync job of ListGroupSyncData: the data builder, its batch type code, the endpoint it posts
 * to and the label shown in the progress log.
 */
public class GroupSyncData {

    private final DataSync dataSync;
    private final String type;
    private final String url;
    private final String ket;

    public GroupSyncData(DataSync dataSync, String type, String url, String ket) {
        this.dataSync = dataSync;
        this.type = type;
        this.url = url;
        this.ket = ket;
    }

    public DataSync getDataSync() {
        return dataSync;
    }

    public String getUrl() {
        return url;
    }

    public String getKet() {
        return ket;
    }
}
