/*
 * Quartz job that checks for a hardware dongle through the JSDX HID provider and compares its
 * security code with the one from SecurityCodeService. When the dongle is absent or the codes
 * differ, a blocking dialog lets the user retry or quit. Retries repeat the check until it passes
 * or the program exits.
 */
package com.galdenix.bee.ui.schedule;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.hidprovider.HidProvider;
import com.galdenix.lib.hidprovider.HidProviderService;
import com.galdenix.lib.hidprovider.exception.HidProviderException;
import com.galdenix.lib.security.DongleSecurityCode;
import com.galdenix.lib.security.SecurityCodeService;

import javax.swing.JOptionPane;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DongleCheck implements Job {

    private static Logger logger =
            LoggerFactory.getLogger(DongleCheck.class);

    @Override
    public void execute(JobExecutionContext jec) throws JobExecutionException {
        HidProvider hidProvider = HidProviderService.getHidProvider("JSDX");
        try {
            // If getHid throws HidProviderException, this is treated as a missing dongle, the same
            // as a code mismatch.
            hidProvider.getHid();
            DongleSecurityCode dongleSecurityCode = new DongleSecurityCode();
            if(!SecurityCodeService.getSecurityCode().getCode().equals(dongleSecurityCode.getCode())){
                reValidateDongle();
            }            
        } catch (HidProviderException ex) {            
            reValidateDongle();
        }        
    }

    /**
     * Runs the same check as execute and is used for retries. A failing retry reopens the dialog,
     * so each retry nests one call deeper.
     */
    private void checkDongle(){
        HidProvider hidProvider = HidProviderService.getHidProvider("JSDX");
        try {
            hidProvider.getHid();
            DongleSecurityCode dongleSecurityCode = new DongleSecurityCode();
            if(!SecurityCodeService.getSecurityCode().getCode().equals(dongleSecurityCode.getCode())){
                reValidateDongle();
            }            
        } catch (HidProviderException ex) {            
            reValidateDongle();
        }              
    }

    private void reValidateDongle() {
        Object[] options = {"Validasi Dongle", "Tutup Program"};
        int n = JOptionPane.showOptionDialog(ScreenManager.getParent(),
                "<html><center>Dongle tidak terpasang." +
                "</center><br>Silahkan pasang kembali dongle untuk melanjutkan program</html>",
                "Perhatian", 
                JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[0]);
        // The first button returns 0, which equals YES_OPTION, so it retries. The second button
        // (1) or closing the dialog (-1) exits with status 1.
        if (n == JOptionPane.YES_OPTION) {
                checkDongle();            
        }
        else{
            System.exit(1);
        }
    }
            
}
