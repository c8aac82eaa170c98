/*
 * Runs one synchronisation on a private database connection. init schedules a one-shot timer task
 * that first loads data: it connects, checks the license, then runs the stored procedures that
 * prepare sync data and batches. It then posts every unposted batch as JSON to its group's URL.
 * Progress, log lines and the outcome go to the ProgresSyncListener, which must be set before
 * init. Stop raises a flag checked before each batch, cancels the running backend query from a
 * second connection and calls post.Cancel. finish saves the last sync date only on full success,
 * closes the connection and notifies the listener.
 */
package com.galdenix.bee.BADashboard.Sync.Util;

import com.galdenix.bee.BADashboard.Interface.ProgresSyncListener;
import com.galdenix.bee.BADashboard.bl.Batch;
import com.galdenix.bee.BADashboard.bl.GroupSyncData;
import com.galdenix.bee.BADashboard.bl.ListGroupSyncData;
import com.galdenix.bee.BADashboard.bl.Post;
import com.galdenix.bee.BADashboard.bl.StatusSync;
import com.galdenix.bee.BADashboard.bl.SyncReg;
import com.galdenix.bee.BADashboard.bl.procedure.spBatch_New;
import com.galdenix.bee.BADashboard.bl.procedure.spBatch_Update;
import com.galdenix.bee.BADashboard.bl.procedure.spSync_New;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncAction {
    private static Logger logger = LoggerFactory.getLogger(SyncAction.class);
    /**
     * One Timer per instance; each init schedules a single task that runs on this timer's thread.
     */
    private Timer timer;
    private spSync_New spSync;
    private spBatch_New spBatch;
    private Batch batch;
    private BDM bdm;
    private ListGroupSyncData list;
    /**
     * PostgreSQL backend process id of bdm's session, captured by setSessionID and targeted by
     * cancelSync.
     */
    private int pidSession;
    private QueryDataSet qds;
    private ProgresSyncListener progresSyncListener;
    /**
     * Set by Stop and reset to false at the start of doLoadData and doPost. It is checked once
     * after the license check and again before each batch.
     */
    private boolean stop;
    private Post post = new Post();
    private SyncReg reg;
    private spBatch_Update spBatchUpd;
    /**
     * Time taken when loading starts. It is both the date reported to the listener and the value
     * saved as the last sync.
     */
    private String lastSync;

    /**
     * Created fresh in doLoadData; setMsg appends one line per batch result, and the listener
     * receives the whole buffer at the end.
     */
    private StringBuffer logMsg;

    public SyncAction() {
        timer = new Timer();
    }

    public ProgresSyncListener getProgresSyncListener() {
        return progresSyncListener;
    }

    public void setProgresSyncListener(ProgresSyncListener progresSyncListener) {
        this.progresSyncListener = progresSyncListener;
    }

    /**
     * bdm is null until a load or post has begun, so cancelSync runs only once a sync connection
     * object exists.
     */
    public void Stop() {
        stop = true;

        if (bdm != null){
           cancelSync();
        }
        post.Cancel();
    }

    /**
     * pg_backend_pid returns the server process id serving bdm's connection. It is read right
     * after connecting so cancelSync can target that session from another connection.
     */
    private void setSessionID() {
        qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT pg_backend_pid() AS pid");

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();

        pidSession = qds.getInt("pid");

    }

    // Cancels the sync session's backend from a separate connection; terminates it if cancelling fails
    private void cancelSync() {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT pg_cancel_backend(" + pidSession + ")");

        // Helper connection with null getters and a no-op Database_Open, pointed at the default
        // database's URL and credentials, because the sync session is the one busy with the query
        // being cancelled.
        BDM bdmCancel = new BDM() {

            @Override
            protected void Database_Open() {

            }

            @Override
            public String getHostname() {
                return null;
            }

            @Override
            public String getUserName() {
                return null;
            }

            @Override
            public String getPassword() {
                return null;
            }

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public String getDbName() {
                return null;
            }


        };
        bdmCancel.getDatabase().setConnection(new ConnectionDescriptor(BDM.getDefault().getUrl(), BDM.getDefault().getUserName(), BDM.getDefault().getPassword(), false, "org.postgresql.Driver"));
        bdmCancel.getDatabase().openConnection();

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(bdmCancel.getDatabase(), sql.toString()));
        qds.open();

        // pg_cancel_backend returns false when the cancel signal could not be sent, and then
        // pg_terminate_backend ends the whole session. Either way the sync connection is closed
        // locally.
        if(!qds.getBoolean("pg_cancel_backend")){
            sql = new StringBuffer();
            sql.append("SELECT pg_terminate_backend(" + pidSession + ")");

            if (qds.isOpen()) {
            qds.close();
            }

            qds.setQuery(new QueryDescriptor(bdmCancel.getDatabase(), sql.toString()));
            qds.open();
            bdm.getDatabase().closeConnection();

        }else{
          bdm.getDatabase().closeConnection();
        }
       // The helper connection is closed last, after the sync connection.
       bdmCancel.getDatabase().closeConnection();
    }

    /**
     * The 10 ms delay moves the work onto the timer thread, and runnable.run() is called directly,
     * so no further thread is created. doPost handles its own errors, so exceptions caught here
     * come from loading and are reported with failed set to true.
     */
    public void init(final String licenseKey) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            doLoadData(licenseKey);
                            doPost();
                        } catch (Exception e) {
                            Exceptions.printStackTrace(e);
                            setErrorMassage(e);
                            finish(false, true);
                        }
                    }
                };
                runnable.run();
            }
        }, 10);
    }

    /**
     * A null or empty key falls back to the license key stored in the registry of the sync
     * connection. Any checkAll error is rethrown as a plain Exception carrying only its message.
     */
    private void doCheckLicense(String licenseKey) throws Exception {
        if (licenseKey == null || licenseKey.length() <= 0) {
            reg = new SyncReg(bdm);
            reg.Load();
            licenseKey = reg.getValueString(RegSyncID.Sync_LicenseKey);
        }
        try {
            SyncUtil.checkAll(bdm, post, licenseKey);
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * When the user has stopped and the message contains "Execution of procedure failed", the long
     * driver text is replaced by that short phrase, because stopping cancels the running
     * procedure. The listener gets the error line, the error and the accumulated log.
     */
    private void setErrorMassage(Exception e) {

        String err = e.getMessage();

        if ((stop) && (e.getMessage() != null) && (e.getMessage().contains("Execution of procedure failed"))
                ){
            err = "Execution of procedure failed !";
        }
        progresSyncListener.updateLogger(lastSync +  " Gagal: " + err);
        progresSyncListener.actionErrorMsg(new Exception(err), lastSync);
        progresSyncListener.logMsg(logMsg);
    }

    /**
     * Opens bdm with the default database's URL, credentials and the PostgreSQL driver, then
     * records the session pid. Both must happen before any cancel can target this session.
     */
    private void setConnection() {
        bdm.getDatabase().setConnection(new ConnectionDescriptor(BDM.getDefault().getUrl(), BDM.getDefault().getUserName(), BDM.getDefault().getPassword(), false, "org.postgresql.Driver"));
        bdm.getDatabase().openConnection();
        setSessionID();
    }

    /**
     * Anonymous BDM with null getters and a no-op Database_Open, so it opens nothing by itself.
     * setConnection supplies the connection, which gives the sync a session separate from the
     * default one.
     */
    private void setBDM() {
        bdm = new BDM() {

            @Override
            protected void Database_Open() {

            }

            @Override
            public String getHostname() {
                return null;
            }

            @Override
            public String getUserName() {
                return null;
            }

            @Override
            public String getPassword() {
                return null;
            }

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public String getDbName() {
                return null;
            }
        };
    }

    private void doLoadData(String licenseKey) throws Exception {
        lastSync = BHelp.getCurrentDateTime().toString();
        logMsg = new StringBuffer();

        stop = false;
        // Stopping is disabled while connecting and checking the license, and enabled only once
        // the check passes.
        progresSyncListener.setCanStop(false);

        setBDM();
        setConnection();

        doCheckLicense(licenseKey);
        progresSyncListener.setCanStop(true);

        progresSyncListener.updateLogger("Cek Lisensi sukses");

        // This is the only explicit stop check during loading. A stop during the procedures below
        // works through cancelSync, which makes execute throw.
        if (stop) {
            throw new Exception("Stop !");
        }

        progresSyncListener.updateProgresKet("Load Data");
        spSync = new spSync_New(bdm);
        spSync.execute(null);

        // Step 1 of the progress bar; doPost sets the range and continues from step 2.
        progresSyncListener.updateProgresValue(1);
        progresSyncListener.updateLogger("Load data sukses");

        progresSyncListener.updateProgresKet("Load Batch");
        spBatch = new spBatch_New(bdm);
        spBatch.execute(null);

        progresSyncListener.updateLogger("Load batch sukses");
        
        
    }

    /**
     * Public so it can run without a fresh load; it creates the BDM or reconnects only when one is
     * missing or closed.
     */
    public void doPost() {
        boolean failedpost = false;
        try {
            stop = false;

            if (bdm == null) {
                setBDM();
            }

            if (!bdm.getDatabase().isOpen()) {
                setConnection();
            }

            list = new ListGroupSyncData(bdm);
            list.generateList();

            batch = new Batch(bdm);
            batch.Load("isposted = false");

            spBatchUpd = new spBatch_Update(bdm);

            // The range is the unposted batch count plus the two load steps. With 5 batches the
            // maximum is 7, and successes move the value to 3, 4, 5, 6 and 7.
            progresSyncListener.updateProgresMaxVal(batch.getRowCount() + 2);
            progresSyncListener.updateProgresValue(2);

            reg = new SyncReg(bdm);
            reg.Load();

            String apikey = reg.getValueString(RegSyncID.Sync_ApiKey);

            int failedCount = 0;
            int count = 0;

            for (int i = 0; i < batch.getRowCount(); i++) {

                if (!stop) {

                    // failedCount counts consecutive failures, because it resets on each success.
                    // Fail, fail, success, fail leaves it at 1. Three failures in a row end the
                    // loop, and later batches are not attempted.
                    if (failedCount == 3) {
                        
                        failedpost = true;
                        break;

                    } else {

                        batch.getDataSet().goToRow(i);
                        long batchid = batch.getDataSet().getLong("batchid");
                        String type = batch.getDataSet().getString("type");

                        // The batch type selects the group whose data builder, URL and label are
                        // used. The builder generates data for this batchid and serialises it to
                        // JSON.
                        GroupSyncData groupSync = list.getMap().get(type);

                        progresSyncListener.updateProgresKet(groupSync.getKet());

                        groupSync.getDataSync().generateData(batchid);
                        String Json = groupSync.getDataSync().getJson();
                        String postStat = null;
                        try {
                            postStat = post.post(groupSync.getUrl(), apikey, Json);
                            // Success needs the response's status to be true. Only then does
                            // spBatchUpd run for this batchid and the progress value advance.
                            if (getStatusPost(postStat)){
                                failedCount = 0;
                                spBatchUpd.execute(batchid);
                                progresSyncListener.updateLogger(groupSync.getKet() + " sukses");
                                setMsg(groupSync.getKet() + " sukses");
                                progresSyncListener.updateProgresValue(count + 3);
                                count++;
                            }else{
                                failedCount++;
                                System.out.println(postStat);
                                System.out.println(Json);
                                progresSyncListener.updateLogger(groupSync.getKet() + " gagal, " + getDataPost(postStat));
                                setMsg(groupSync.getKet() + " gagal, " + getDataPost(postStat));
                                failedpost = true;
                            }
                        } catch (Exception ex) {
                            // Covers a failed post, an unparsable response and a failing batch
                            // update. A non-null postStat means a response arrived, and it is
                            // logged with the exception.
                            Exceptions.printStackTrace(ex);
                            failedCount++;
                            if (postStat != null){
                                System.out.println(postStat);
                                System.out.println(Json);
                                progresSyncListener.updateLogger(groupSync.getKet() + " gagal, " + ex + " " + postStat);
                                setMsg(groupSync.getKet() + " gagal, " + ex + " " + postStat);
                            }else{
                                progresSyncListener.updateLogger(groupSync.getKet() + " gagal, " + ex);
                                setMsg(groupSync.getKet() + " gagal, " + ex);
                            }
                            failedpost = true;
                        }
                    }
                } else {
                    // After Stop, the remaining batches are skipped and the run counts as failed.
                    failedpost = true;
                    break;
                }
            }
            
            // finish runs first: it saves lastSync only when no batch failed, and closes the
            // connection before the result messages go out.
            finish(failedpost, false);

            if (!failedpost) {
               progresSyncListener.updateLogger(lastSync +  " Sinkronisasi Berhasil, semua data berhasil disinkronisasi");
               progresSyncListener.actionSuccessMsg("Sinkronisasi Berhasil !",lastSync);
            } else {
                progresSyncListener.updateLogger(lastSync +  " Sinkronisasi gagal, beberapa data gagal disinkronisasi");
                progresSyncListener.actionErrorMsg(new Exception("Beberapa data gagal disinkronisasi"), lastSync);
            }
            progresSyncListener.logMsg(logMsg);
            
        } catch (Exception e) {
            // Errors outside the per-batch handling, such as in connecting or loading batches, end
            // the run with failed false and the current failedpost value.
            Exceptions.printStackTrace(e);
            setErrorMassage(e);
            finish(failedpost, false);
        }
    }
    
    /**
     * Parses the response with Gson into StatusSync and returns its status flag. A response that
     * is not valid JSON throws into the caller's catch.
     */
    private boolean getStatusPost(String response){
       StatusSync status = new Gson().fromJson(response, StatusSync.class); 
       
       if (status.isStatus()){
           return true;
       }else{
           return false; 
       }      
    }
    
    private void setMsg(String err){
      logMsg.append(err + " \n");
    }
    
    /**
     * Returns the data field of the parsed response, which is used as the failure reason in the
     * log.
     */
    private String getDataPost(String response){
       StatusSync status = new Gson().fromJson(response, StatusSync.class); 
       return status.getData();
    }
    
    /**
     * Saves the last sync date only when the connection is open and neither flag is set. A save
     * error is printed and does not stop the connection from closing. The listener is told even
     * when bdm was never created.
     */
    public void finish(boolean failedpost, boolean failed) {

        if (bdm != null) {
            if (bdm.getDatabase().isOpen()) {
                
                if (!failedpost && !failed) {
                    try {
                        SyncUtil.saveLastSync(bdm,lastSync);
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }                   
                }
                
                bdm.getDatabase().closeConnection();      
                
            }            
        }
        progresSyncListener.actionFinish(failedpost, failed);
    }

}
