/*
 * Background job that keeps a local copy of the promo list, refreshes it from a remote JSON list
 * and decides whether promos are shown today. doInBackground runs the steps in a fixed order: load
 * promo.json from the FileInfo directory, merge the downloaded list into it by target and version,
 * update today's show count, build picture labels, write the list back, and notify the listener.
 * Writing back after the labels are built saves the cacheLocation paths set by picture downloads.
 * Displaying the labels is handed to FrmAds on the Swing thread.
 */
package com.galdenix.adsutil.worker;

import com.galdenix.adsutil.model.Image;
import com.galdenix.adsutil.model.Promo;
import com.galdenix.adsutil.ui.FrmAds;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.version.BeeVersion;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.openide.util.Exceptions;

public class PromoCheckWorker extends SwingWorker {

    /**
     * Upper-cased product name; whether it contains "UKM" decides if "ukm" or "premium" promos
     * apply.
     */
    private final String beeVersion = BeeVersion.getPRODUK().toUpperCase();
    private List<Promo> cachedPromo;
    private final String fileName = FileInfo.getInstance().getPath() + File.separator + "promo.json";
    private final FrmAds frmAds;
    private PromoCheckWorkerDoneListener listener;
    private final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Maximum number of runs per calendar day on which promos are displayed.
     */
    private static final int MAX_SHOW_ADS = 3;

    public PromoCheckWorker(FrmAds frmAds) {
        this.frmAds = frmAds;
    }

    public void setListener(PromoCheckWorkerDoneListener listener) {
        this.listener = listener;
    }

    /**
     * A missing file, or one Gson reads as null such as an empty file, leaves an empty list, so
     * later steps need no null checks.
     */
    private void loadCachedPromo() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Promo>>() {
        }.getType();
        try {
            cachedPromo = gson.fromJson(new FileReader(fileName), type);
        } catch (FileNotFoundException ex) {
            cachedPromo = new ArrayList<>();
        }
        if (null == cachedPromo) {
            cachedPromo = new ArrayList<>();
        }
    }
    
    /**
     * Overwrites promo.json with the whole in-memory list; a write failure is only logged.
     */
    private void recachedPromo() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String toJson = gson.toJson(cachedPromo);
        try {
            FileWriter fileWriter = new FileWriter(fileName);
            fileWriter.write(toJson);
            fileWriter.close();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Only a 200 response with a body is parsed. Any exception, including a bad version number, is
     * logged and stops merging the remaining promos; promos already merged stay in the cache.
     */
    private void checkAvailablePromo() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(
                    new HttpGet("http://www.promo-host.example/wp-content/uploads/promo/promo.json"));
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpResponse.getEntity();
            if (200 == statusCode && null != entity) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                StringBuilder textBuilder = new StringBuilder();
                String line;
                // Lines are joined without separators, which JSON parsing tolerates.
                while ((line = rd.readLine()) != null) {
                    textBuilder.append(line);
                }
                Gson gson = new Gson();
                Type type = new TypeToken<List<Promo>>() {
                }.getType();
                List<Promo> promoList = gson.fromJson(textBuilder.toString(), type);
                for (Promo promo : promoList) {
                    checkAndUpdateCachedPromo(promo);
                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // A newer version replaces cached promos of the same target; an equal or older one is ignored.
    private void checkAndUpdateCachedPromo(Promo newPromo) {
        String target = newPromo.getTarget();
        Integer newVersion = Integer.parseInt(newPromo.getVersion());
        // When the cache is empty, found starts true, so the first incoming promo is stored
        // without the target check below. decideToShowPromo filters by target again before showing
        // anything.
        boolean found = cachedPromo.isEmpty();
        List<Promo> tobeUpdatedPromo = new ArrayList<>();
        for (Promo promo : cachedPromo) {
            String oldTarget = promo.getTarget();
            // Versions are decimal integer strings; a non-numeric one throws NumberFormatException
            // to the caller.
            Integer oldVersion = Integer.parseInt(promo.getVersion());
            if (target.equals(oldTarget)) {

                // For example, a cached "all" promo at version 2 with incoming version 3 is marked
                // for removal. An incoming version 2 returns immediately and leaves the cache
                // unchanged.
                if (newVersion.compareTo(oldVersion) > 0) {

                    found = true;
                    tobeUpdatedPromo.add(promo);
                } else if (newVersion.compareTo(oldVersion) <= 0) {
                    return;
                }
            }
        }

        // A target not yet cached is added only if it applies to this product.
        if (!found) {
            if ("all".equals(target)) {
                found = true;
            } else if ("ukm".equals(target) && beeVersion.contains("UKM")) {
                found = true;
            } else if ("premium".equals(target) && !beeVersion.contains("UKM")) {
                found = true;
            }
        }
        if (found) {
            for (Promo promo : tobeUpdatedPromo) {
                cachedPromo.remove(promo);
            }
            cachedPromo.add(newPromo);
        }
    }

    private void decideToShowPromo() {
        boolean showAds = false;
        int counter = 1;
        SystemProperties sysProp = SystemProperties.getDefault();
        // Stored as "date:count" to limit how often ads are shown per day
        String adsCounter = sysProp.getSystemProperty("ads.counter");
        String currentDate = formatter.format(new Date());
        if (null != adsCounter) {
            String[] split = adsCounter.split(":");
            String date = split[0];
            String showCounter = split[1];
            // The count continues only on the same day. A different date, a missing property or an
            // unparseable count starts again at 1. For instance, a stored count of 3 for today
            // gives 4, which exceeds MAX_SHOW_ADS.
            if (date.equals(currentDate)) {
                try {
                    counter = Integer.parseInt(showCounter);
                    counter++;
                } catch (Exception e) {
                }
            }
        }
        // Saved on every run, even when nothing ends up shown.
        sysProp.putSystemProperty("ads.counter", String.format("%s:%d", currentDate, counter));
        sysProp.persistProperties();
        List<Promo> tobeShownPromo = new ArrayList<>();
        for (Promo promo : cachedPromo) {
            String target = promo.getTarget();
            if ("all".equals(target)) {
                tobeShownPromo.add(promo);
                showAds = true;
            } else if ("ukm".equals(target) && beeVersion.contains("UKM")) {
                tobeShownPromo.add(promo);
                showAds = true;
            } else if ("premium".equals(target) && !beeVersion.contains("UKM")) {
                tobeShownPromo.add(promo);
                showAds = true;
            }
        }
        // Labels are built before the daily limit is checked, so pictures are downloaded and
        // cached even on runs that show nothing. Images that yield no picture are skipped.
        List<JLabel> labels = new ArrayList<>();
        for (Promo promo : tobeShownPromo) {
            List<Image> promoImages = promo.getImages();
            for (Image image : promoImages) {
                JLabel imageLabel = image.createImageLabel();
                if (null != imageLabel) {
                    labels.add(imageLabel);
                }
            }
        }
        
        if (showAds && counter <= MAX_SHOW_ADS) {
            // Swing components are touched only on the event thread. The frame is added to the
            // main frame and made visible if it is not already.
            SwingUtilities.invokeLater(() -> {
                for (JLabel promoLabel : labels) {
                    frmAds.addToPanel(promoLabel);
                }
                ScreenManager.getMainFrame().addInternalFrame(frmAds.getFormComponent());
                if (!frmAds.getFormComponent().isVisible()) {
                    frmAds.getFormComponent().setVisible(true);
                }
            });
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        loadCachedPromo();
        checkAvailablePromo();
        decideToShowPromo();
        recachedPromo();
        // Runs on the background thread, possibly before the queued Swing task has added the
        // labels.
        if (null != listener) {
            listener.workerDone();
        }
        return null;
    }

    /**
     * Callback fired after doInBackground finishes its steps; FrmAds uses it to create the card
     * rotation.
     */
    public static interface PromoCheckWorkerDoneListener {

        void workerDone();
    }
}
