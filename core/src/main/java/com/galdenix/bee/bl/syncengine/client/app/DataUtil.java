package com.galdenix.bee.bl.syncengine.client.app;

import com.galdenix.bee.bl.BusinessGrp;
import com.galdenix.bee.bl.syncengine.client.api.ApiProvider;

import org.json.JSONObject;

/**
 * Fills local catalogues from the activation server.
 */
public class DataUtil {

    public static final String URL_BIDANG_USAHA = "http://cpanel.company.example/api/site/bidangusaha";

    /**
     * Loads the business-field catalogue (bidang usaha) from the server into BusinessGrp; when
     * the server cannot be reached or answers badly, the built-in catalogue is loaded and the
     * error is thrown.
     */
    public static void downloadDataBidangUsaha() throws Exception {
        ApiProvider apiProvider = ApiProvider.getInstance();
        apiProvider.setRequestGet(URL_BIDANG_USAHA);
        try {
            BusinessGrp.getInstance().addData(new JSONObject(apiProvider.execute()));
        } catch (Exception ex) {
            BusinessGrp.getInstance().addData();
            throw ex;
        }
    }
}
