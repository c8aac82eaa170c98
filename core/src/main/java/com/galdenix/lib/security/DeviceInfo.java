/*
 * Reads identifying hardware facts by running operating-system tools and parsing their text
 * output. Each public getter picks a command and a parser by OS: wmic output goes to windowsParse,
 * dmidecode output to linuxParse and system_profiler output to macParse. Each ParseException
 * becomes an IOException with the same message. getDeviceID joins the Windows manufacturer, model
 * and serial number, falling back to the MAC address when any of them fails.
 */
package com.galdenix.lib.security;

import com.galdenix.lib.OSInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.StringTokenizer;

public class DeviceInfo {

    /**
     * Prints the device ID, or the stack trace if reading it fails.
     */
    public static void main(String[] args) {
        try {
            System.out.println(getDeviceID());
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
    }
	
    public static String getDeviceID() 
        throws IOException 
    {
        // Only Windows yields a value and every other OS gets null; ChallengeCode and
        // PCSecurityCode call it only on Windows.
        if (OSInfo.isWindows()) {
            try {
                // Spaces are removed from manufacturer and model but not from the serial. For
                // example, 'Maker A', 'Model 1' and 'S9' give 'MakerAModel1S9'.
                return 
                    getManufacturer().replace(" ", "") + 
                    getModel().replace(" ", "") + 
                    getSerialNumber();
            } catch (Exception ex) {
                // Any exception from the three reads, including a wrapped ParseException, switches
                // to the MAC address instead of failing.
                return 
                    NetworkInfo.getMACAddress();
            }
        }
		
        return null;
    }

    public static String getSerialNumber() 
        throws IOException 
    {
        try {
            if (OSInfo.isWindows()) {
                // windowsParse expects the first output line to be exactly this header text,
                // ignoring case.
                return windowsParse("SerialNumber", getWindowsSerialNumber());
            } else if (OSInfo.isLinux()) {
                // linuxParse uses the label only in its error message and takes the first
                // non-empty line.
                return linuxParse("Serial Number", getLinuxSerialNumber());
            } else if (OSInfo.isMac()) {
                // On macOS the serial number and the model both come from the same system_profiler
                // report, picked out by their line labels.
                return macParse("Serial Number (system)", getMacSPHardwareDataType());
            } else {
                throw  new IOException("unknown operating system: " + OSInfo.getOSName());
            }
            
        } catch(ParseException ex) {
            // Rethrown as IOException so callers handle one checked type; the message still quotes
            // the raw output.
            throw  new IOException(ex.getMessage());
        }
    }

    public static String getManufacturer() 
        throws IOException
    {
        try {
            if (OSInfo.isWindows()) {
                return windowsParse("Manufacturer", getWindowsManufacturer());
            } else if (OSInfo.isLinux()) {
                return linuxParse("Manufacturer", getLinuxManufacturer());
            } else if (OSInfo.isMac()) {
                // No manufacturer is read on macOS; null is returned rather than an exception.
                return null;
            } else {
                throw  new IOException("unknown operating system: " + OSInfo.getOSName());
            }
            
        } catch(ParseException ex) {
            throw  new IOException(ex.getMessage());
        }
    }

    public static String getModel() 
        throws IOException
    {
        try {
            if (OSInfo.isWindows()) {
                return windowsParse("Model", getWindowsModel());
            } else if (OSInfo.isLinux()) {
                return linuxParse("Model", getLinuxModel());
            } else if (OSInfo.isMac()) {
                return macParse("Model Identifier", getMacSPHardwareDataType());
            } else {
                throw  new IOException("unknown operating system: " + OSInfo.getOSName());
            }
            
        } catch(ParseException ex) {
            throw  new IOException(ex.getMessage());
        }
    }
    
    /**
     * Reads until end of stream, which comes when the process closes its output, then closes the
     * stream. Each byte becomes one char, so only single-byte characters come through intact.
     */
    private static String getOutputText(InputStream stdoutStream) 
        throws IOException
    {
        StringBuilder buffer = new StringBuilder();
        while (true) {
            int c = stdoutStream.read();
            if (c == -1) {
                break;
            }
            buffer.append((char)c);
        }
        String outputText = buffer.toString();
        stdoutStream.close();
        
        return outputText;
    }


    private static String getWindowsSerialNumber()
        throws IOException
    {
        Process p;
	
        // Only standard output is read; the process is neither waited on nor checked for its exit
        // status.
        p = Runtime.getRuntime().exec("wmic bios get serialnumber");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }

    private static String getWindowsManufacturer()
        throws IOException
    {
        Process p;
	
        p = Runtime.getRuntime().exec("wmic computersystem get manufacturer");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }

    private static String getWindowsModel()
        throws IOException
    {
        Process p;
	
        p = Runtime.getRuntime().exec("wmic computersystem get model");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }
    
    /**
     * Accepts the output only if its first line, trimmed, equals the label; the next non-empty
     * line is the value. For example, 'SerialNumber' followed by 'ABC123' yields 'ABC123', while
     * any other first line throws.
     */
    private static String windowsParse(String type, String value) 
        throws ParseException
    {
        
        StringTokenizer tokenizer = new StringTokenizer(value,"\n");
        String lastValue = null;
        String line;
        boolean val = false;
        int count = 0;
        
        while ((lastValue == null) && tokenizer.hasMoreTokens()) {
            
            count ++;
            // Tokens are split on LF only, so trimming also removes the CR at the end of each line
            // when the output uses CR LF.
            line = tokenizer.nextToken().trim();
            
            if ((line != null) && (line.length() > 0)) {
                if ((count == 1) && (line.equalsIgnoreCase(type))) {
                    val = true;
                } else if (val) {
                    lastValue = line;
                    break;
                } 
            }
            
            // Still false here means the first line was not the header or was blank, so scanning
            // stops at once.
            if (!val) {
                break;
            }
            
        }
        if (lastValue != null) {
            return lastValue;
        }
        
        ParseException ex = new ParseException("cannot read " + type + " from [" + value + "]", 0);
        
        throw ex;
    }

    private static String getLinuxSerialNumber()
        throws IOException
    {
        Process p;
	
        // If the command prints nothing, linuxParse finds no line and throws ParseException.
        p = Runtime.getRuntime().exec("sudo dmidecode -s system-serial-number");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }

    private static String getLinuxManufacturer()
        throws IOException
    {
        Process p;
	
        p = Runtime.getRuntime().exec("sudo dmidecode -s system-manufacturer");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }

    private static String getLinuxModel()
        throws IOException
    {
        Process p;
	
        p = Runtime.getRuntime().exec("sudo dmidecode -s system-version");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }
    
    /**
     * Returns the first non-empty trimmed line of the output.
     */
    private static String linuxParse(String type, String value) 
        throws ParseException
    {
        
        StringTokenizer tokenizer = new StringTokenizer(value,"\n");
        String lastValue = null;
        String line;

        while ((lastValue == null) && tokenizer.hasMoreTokens()) {
            
            line = tokenizer.nextToken().trim();
            
            if ((line != null) && (line.length() > 0)) {
                lastValue = line;
            } 
        }
        if (lastValue != null) {
            return lastValue;
        }
        
        ParseException ex = new ParseException("cannot read " + type + " from [" + value + "]", 0);
        
        throw ex;
    }

    private static String getMacSPHardwareDataType()
        throws IOException
    {
        Process p;
	
        p = Runtime.getRuntime().exec("system_profiler SPHardwareDataType");
	
        InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
        return getOutputText(stdoutStream);
    }
    
    /**
     * Returns the text after the first line that contains 'type:'. For example, 'Model Identifier:
     * ABC' gives 'ABC'.
     */
    private static String macParse(String type, String value) 
        throws ParseException
    {
        
        StringTokenizer tokenizer = new StringTokenizer(value,"\n");
        String lastValue = null;
        String line;

        while ((lastValue == null) && tokenizer.hasMoreTokens()) {
            
            line = tokenizer.nextToken().trim();
            
            if ((line != null) && (line.length() > 0)) {
                int index = line.indexOf(type + ":");
                if (index >= 0) {
                    // Adding 2 skips the colon and one following character, and trim drops any
                    // further spaces.
                    lastValue = line.substring(index + type.length() + 2).trim();
                }
            } 
        }
        if (lastValue != null) {
            return lastValue;
        }
        
        ParseException ex = new ParseException("cannot read " + type + " from [" + value + "]", 0);
        
        throw ex;
    }

}
