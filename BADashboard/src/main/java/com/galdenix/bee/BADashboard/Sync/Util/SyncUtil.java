/*
 * Registers, checks and reads a license against a remote service, and stores the answers as sync
 * registry rows. Each request builds a PBody object, turns it into JSON with Gson, posts it
 * through the given Post, and reads the reply back into an Output object. A reply with a false
 * status becomes an Exception carrying the server message, which also stops any later steps.
 * checkAll runs activation first and then checkOther, which fetches the expiry and the API key and
 * writes each non-null value through SyncReg. decodeJwt reads a token's payload, and cekUsrLogOut
 * sets the current user's islogin flag.
 */
package com.galdenix.bee.BADashboard.Sync.Util;

import com.galdenix.bee.BADashboard.bl.Post;
import com.galdenix.bee.BADashboard.bl.SyncReg;
import com.galdenix.bee.BADashboard.bl.UrlApi;
import com.galdenix.bee.BADashboard.bl.apidata.DecodeApiKeyData;
import com.galdenix.bee.BADashboard.bl.apidata.OutputActivateLicense;
import com.galdenix.bee.BADashboard.bl.apidata.OutputCheckLicense;
import com.galdenix.bee.BADashboard.bl.apidata.OutputGetApiKey;
import com.galdenix.bee.BADashboard.bl.apidata.PBodyActivateLicense;
import com.galdenix.bee.BADashboard.bl.apidata.PBodyCheckLicense;
import com.galdenix.bee.BADashboard.bl.apidata.PBodyGetApiKey;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.security.NetworkInfo;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;

public class SyncUtil {

    /**
     * Returns the reply's data field, which checkOther saves as the expiry date. The request
     * carries the key and a zone label taken from the JVM default time zone.
     */
    public static String checkLicense(Post post, String license_key) throws Exception {
        PBodyCheckLicense data = new PBodyCheckLicense();
        data.setLicense_key(license_key);

        // getRawOffset leaves out daylight saving. For example, 28800000 ms is 8 hours, so a UTC+8
        // default gives "WITA", and 32400000 ms (9 hours) gives "WIT". Every other offset, zero
        // included, keeps "WIB".
        final int offset = TimeZone.getDefault().getRawOffset();
        String timezonedata = "WIB";
        if (offset == 28800000) {
            timezonedata = "WITA";
        } else if (offset == 32400000) {
            timezonedata = "WIT";
        }

        data.setTimezone(timezonedata);

        String Json = new Gson().toJson(data);

        String Response = post.post(UrlApi.UrlCheckLicense, null, Json);

        // Gson turns an empty reply into null, so the isStatus call below would then throw a
        // NullPointerException instead of the server message.
        OutputCheckLicense outputCheckLicense = new Gson().fromJson(Response, OutputCheckLicense.class);
        if (!outputCheckLicense.isStatus()) {
            throw new Exception(outputCheckLicense.getMessage());
        }

        return outputCheckLicense.getData();
    }

    /**
     * The order matters: if activation throws, checkOther never runs. The database label always
     * comes from BDM.getDefault(), even when a different bdm is passed in for saving.
     */
    public static void checkAll(BDM bdm, Post post, String license_key) throws Exception {
        activateLicense(bdm, post, BDM.getDefault().getDbName(), license_key);
        checkOther(bdm, post, license_key);
    }

    public static void checkOther(BDM bdm, Post post, String license_key) throws Exception {
        // If checkLicense throws, the API key is never requested. A null expiry or key only skips
        // that one save.
        String expDate = checkLicense(post, license_key);
        if (expDate != null) {
            saveExpDate(bdm, expDate);
        }

        String apiKey = getApiKey(post, license_key);
        if (apiKey != null) {
            saveApiKey(bdm, apiKey);
        }
    }

    /**
     * Loads the registry row for the given RegSyncID, overwrites its syncregval and saves it. The
     * three save methods below work the same way and differ only in the id.
     */
    public static void saveLicenseKey(BDM bdm, String license_key) throws Exception {
        SyncReg reg = new SyncReg(bdm);
        reg.LoadID(RegSyncID.Sync_LicenseKey);
        reg.getDataSet().setString("syncregval", license_key);
        reg.saveChanges();
    }

    public static void saveLastSync(BDM bdm, String lastSync) throws Exception {
        SyncReg reg = new SyncReg(bdm);
        reg.LoadID(RegSyncID.Sync_LastDate);
        reg.getDataSet().setString("syncregval", lastSync);
        reg.saveChanges();
    }

    public static void saveExpDate(BDM bdm, String expdate) throws Exception {
        SyncReg reg = new SyncReg(bdm);
        reg.LoadID(RegSyncID.Sync_ExpDate);
        reg.getDataSet().setString("syncregval", expdate);
        reg.saveChanges();
    }

    public static void saveApiKey(BDM bdm, String apiKey) throws Exception {
        SyncReg reg = new SyncReg(bdm);
        reg.LoadID(RegSyncID.Sync_ApiKey);
        reg.getDataSet().setString("syncregval", apiKey);
        reg.saveChanges();
    }

    /**
     * Returns apikey_db from a successful reply. A false status throws with the server message, so
     * a caller never gets a null key for a rejected license.
     */
    public static String getApiKey(Post post, String license_key) throws Exception {

        PBodyGetApiKey data = new PBodyGetApiKey();
        data.setLicense_key(license_key);
        String Json = new Gson().toJson(data);

        String Response = post.post(UrlApi.UrlGetApikey, null, Json);
        OutputGetApiKey outputGetApiKey = new Gson().fromJson(Response, OutputGetApiKey.class);

        if (outputGetApiKey.isStatus()) {
            return outputGetApiKey.getApikey_db();
        } else {
            throw new Exception(outputGetApiKey.getMessage());
        }
    }

    /**
     * Rejects a null or empty key before any network call. The request sends the database label,
     * the key and this machine's MAC address.
     */
    public static void activateLicense(BDM bdm, Post post, String ketDB, String License) throws Exception {
        if (License == null || "".equals(License)) {
            throw new Exception("License key tidak ada");
        }

        PBodyActivateLicense data = new PBodyActivateLicense();
        data.setKet_db(ketDB);
        data.setLicense_key(License);
        data.setMac_addr(NetworkInfo.getMACAddress());
        String json = new Gson().toJson(data);

        String Response = post.post(UrlApi.UrlActivateLicense, null, json);
        OutputActivateLicense rspnActivateLicense = new Gson().fromJson(Response, OutputActivateLicense.class);

        if (rspnActivateLicense.isStatus()) {
            // With a null bdm the server is still told about the activation, but the key is not
            // stored locally.
            if(bdm != null) saveLicenseKey(bdm, License);
            return;
        } else {
            throw new Exception(rspnActivateLicense.getMessage());
        }
    }

    /**
     * Accepts only a token with exactly three dot-separated parts and returns null for any other
     * shape. A null Token throws at split. Only the body is parsed into DecodeApiKeyData; the
     * header is just printed.
     */
    public static DecodeApiKeyData decodeJwt(String Token) {
        String jwtToken = Token;
        // split takes a regex, so the dot must be escaped. An unescaped dot would match every
        // character and leave no parts.
        String[] split_string = jwtToken.split("\\.");
        if (split_string.length == 3) {
            String base64EncodedHeader = split_string[0];
            String base64EncodedBody = split_string[1];
            String base64EncodedSignature = split_string[2];

            // The true argument selects the URL-safe alphabet used by the token parts.
            Base64 base64Url = new Base64(true);
            // The bytes are turned into text using the platform default charset.
            String header = new String(base64Url.decode(base64EncodedHeader));
            System.out.println("JWT Header : " + header);

            String body = new String(base64Url.decode(base64EncodedBody));
            System.out.println("JWT Body : " + body);

            DecodeApiKeyData data = new Gson().fromJson(body, DecodeApiKeyData.class);
            return data;
        }
        return null;
    }
    
    /**
     * Reads the islogin flag for the user id from BAuthMgr and sets it to true only when it is
     * false. Only the row the dataset is positioned on after open is checked.
     */
    public static void cekUsrLogOut(){
        QueryDataSet qds = new QueryDataSet();
        String sql = "SELECT islogin FROM usr " + 
                     "WHERE usrid="+BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID());
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        try {
            if(!qds.getBoolean("islogin")){
                qds.setBoolean("islogin", true);
                qds.saveChanges();
            }
        } finally {
            qds.close();
        }
    }

}
