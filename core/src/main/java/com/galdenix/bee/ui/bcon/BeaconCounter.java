/*
 * Decides on each triggerBeacon call whether to send the beacon through a BasicHTTPBeacon. It
 * keeps a per-day send count in SystemProperties under bcon.date and bcon.counter. A missing or
 * unparsable stored date, or one other than today, starts a new day: the date and a zero count are
 * written, then one send is tried. On the same day, the stored count is checked against
 * maximumCounter before sending, and each successful send writes the count plus one. HTTP, URI and
 * I/O failures are logged, not rethrown.
 */
package com.galdenix.bee.ui.bcon;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.ui.exception.HTTPErrorException;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.security.SecurityCodeService;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeaconCounter {

    private static Logger logger = LoggerFactory.getLogger(BeaconCounter.class);
    private static BeaconCounter singleton;
    private final static String BEACON_DATE = "bcon.date";
    private final static String BEACON_COUNTER = "bcon.counter";
    private int maximumCounter;
    /**
     * The same yyyy-MM-dd pattern both writes bcon.date and parses it back, so the two must stay
     * in step.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    BasicHTTPBeacon basicBeacon = new BasicHTTPBeacon();

    /**
     * Sets the daily limit to 10 and builds the beacon path once, at construction, from the
     * product value and the security code.
     */
    public BeaconCounter(){
        setMaximumCounter(10);
        basicBeacon.setBaseURL("telemetry.example");
        basicBeacon.setPathURL(String.format("beacon/life/%s/%s", BLConst.getPRODUK(), SecurityCodeService.getSecurityCode().getCode()));
    }
    
    /**
     * Lazily creates one shared instance. The method is synchronized so that two threads calling
     * it first cannot build two instances. The constructor is still public, so other instances can
     * exist.
     */
    public synchronized static BeaconCounter getInstance() {
        if (singleton == null) {
            singleton = new BeaconCounter();
        }
        return singleton;
    }
    
    public void triggerBeacon(){
        // The stored counter belongs to the stored date; a new day starts it over
        boolean isEqual = false;
        String beaconDate = SystemProperties.getDefault().getSystemProperty(BEACON_DATE);
        if (beaconDate!=null&&beaconDate.length()>0){
            try {
                // Only a stored date equal to today, per DateDif.isEqual, keeps the stored count.
                // An unparsable date counts as a different day.
                isEqual = DateDif.isEqual(formatter.parse(beaconDate),BHelp.getCurrentDate());
            } catch (ParseException ex) {
                isEqual = false;
            } 
        }
        int currentCounter = 0;
        if (isEqual){
            String beaconCounter = SystemProperties.getDefault().getSystemProperty(BEACON_COUNTER);
            if (beaconCounter!=null&&beaconCounter.length()>0){
                try{
                    // A missing or non-numeric stored count is treated as 0.
                    currentCounter = Integer.parseInt(beaconCounter);
                }catch(NumberFormatException ex){
                    currentCounter = 0;
                }
            }
            try {
                // The test is "at most", not "below": with the limit of 10, stored counts 0
                // through 10 still send, so a day's count can reach 11. A failed send leaves the
                // count as it was, so the next trigger tries again.
                if (currentCounter <= getMaximumCounter()) {
                    basicBeacon.executeGet();
                    SystemProperties.getDefault().putSystemProperty(BEACON_COUNTER, String.format("%d", currentCounter+1));
                }
            } catch (HTTPErrorException ex) {
                logger.error("Trigerring Beacon Error", ex);
            } catch (URISyntaxException ex) {
                logger.error("Trigerring Beacon Error", ex);
            } catch (IOException ex) {
                logger.error("Trigerring Beacon Error", ex);
            }
        }else{
            // The date is stored before the send, so even a failed send opens the new day. The
            // counter is reset to 0 there and written as 1 only if the send succeeds.
            SystemProperties.getDefault().putSystemProperty(BEACON_DATE, formatter.format(BHelp.getCurrentDate()));
            SystemProperties.getDefault().putSystemProperty(BEACON_COUNTER, String.format("%d", currentCounter));
            try {
                basicBeacon.executeGet();
                SystemProperties.getDefault().putSystemProperty(BEACON_COUNTER, String.format("%d", currentCounter+1));
            } catch (HTTPErrorException ex) {
                logger.error("Trigerring Beacon Error", ex);
            } catch (URISyntaxException ex) {
                logger.error("Trigerring Beacon Error", ex);
            } catch (IOException ex) {
                logger.error("Trigerring Beacon Error", ex);
            }
        }
        
    }

    public int getMaximumCounter() {
        return maximumCounter;
    }

    public void setMaximumCounter(int maximumCounter) {
        this.maximumCounter = maximumCounter;
    }
}
