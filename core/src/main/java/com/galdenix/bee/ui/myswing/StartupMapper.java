package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads startup.map once into lists and a map keyed "step-subStep", e.g. "2-1", so callers can
 * look up the HTML name for a wizard step.
 */
public class StartupMapper implements ResourceGetter {

    LocaleInstance locale = LocaleInstance.getInstance();

    private static Logger logger = LoggerFactory.getLogger(StartupMapper.class);

    public static StartupMapper singleton;

    HashMap<String, String> startupMap = new HashMap<>();
    /**
     * The stream is opened when the instance is built and is consumed and closed by the first
     * load, so the file can be read only once per instance.
     */
    InputStream fileMap = this.getClass().getResourceAsStream("/com/galdenix/bee/confui/startup.map");

    ArrayList<String> stepID = new ArrayList<>();
    ArrayList<String> stepSubID = new ArrayList<>();
    ArrayList<String> stepHTML = new ArrayList<>();

    String currentStepID;
    String currentStepSubID;
    String currentStepHTML;

    /**
     * Singleton way to obtain the Mapper
     * @return of the mapper
     */
    public static synchronized StartupMapper getInstance() {
        // Synchronized so that two threads cannot both build and load a mapper; later calls reuse
        // the one already loaded.
        if (singleton == null) {
            singleton = new StartupMapper();
            StartupMapper.singleton.loadMapFile();
        }
        return singleton;
    }

    /**
     * Handle the load of the Map File
     */
    private void loadMapFile() {
        try{
            this.processLineByLine();
        } catch (Exception ex) {
            // Any failure while reading, including a missing resource, is only logged, leaving the
            // mapper empty or partly filled.
            logger.error(this.getResourcesUI("ex.error"), ex);
        }
    }

    /**
     * load the .map file line by line
     *
     * @throws FileNotFoundException - file not found
     */
    private void processLineByLine() throws FileNotFoundException {
        //Ready to read
        Scanner scanner = new Scanner(fileMap);
        try {
            while (scanner.hasNextLine()) {
                processLine(scanner.nextLine());
            }
        } finally {
            scanner.close();
        }
    }

    /**
     * Read the map file line by line
     *
     * @param aLine - line var from processLineByLine method
     */
    private void processLine(String aLine) {
        Scanner scanner = new Scanner(aLine);
        scanner.useDelimiter(";");
        if (scanner.hasNext()) {
            currentStepID = scanner.next();
            // A blank line throws here, because hasNext() is false for an empty line but
            // substring(0, 1) needs a first character; lines starting with "#" are skipped.
            if(!currentStepID.substring(0, 1).equals("#")){ //is not Comment
                // A data line must hold three ";"-separated fields; fewer fields make next() throw
                // and stop the whole load.
                currentStepSubID = scanner.next();
                currentStepHTML = scanner.next();
                this.stepID.add(currentStepID);
                this.stepSubID.add(currentStepSubID);
                this.stepHTML.add(currentStepHTML);
                // A duplicate step and sub-step keeps the last HTML name in the map, while the
                // lists still keep both entries.
                this.startupMap.put(currentStepID + "-" + currentStepSubID, currentStepHTML);
            }
        }
        scanner.close();
    }

    /**
     * Get the HTML Map ID
     *
     * @param stepNo a step no
     * @param subStepNo a subStep No
     * @return HTML Name
     */
    public String getMapID(int stepNo, int subStepNo) {
        // Returns null when no line in the file matched this step and sub-step pair.
        String id = stepNo + "-" + subStepNo;
        return this.startupMap.get(id);
    }

    /**
     * the length of the map
     *
     * @return step length
     */
    public int getStepLength() {
        // Counts every data line, not distinct steps: lines 1;1, 1;2 and 2;1 give 3.
        return this.stepID.size();
    }

    /**
     * the length of the subStep
     *
     * @param stepNo a step no
     * @return sub Step Length
     */
    public int getSubStepLength(int stepNo) {
        int count = 0;
        for (int i = 0; i < stepID.size(); i++) {
            // Counts how many lines carry this step ID as text, so "01" in the file would not
            // match step 1.
            if (stepID.get(i).equalsIgnoreCase("" + stepNo)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }
}
