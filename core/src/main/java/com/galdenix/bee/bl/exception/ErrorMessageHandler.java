/*
 * Converts a raw error text for the retry dialog, replacing known network failures with a fixed
 * connection-check message.
 */
package com.galdenix.bee.bl.exception;

public class ErrorMessageHandler {
    public static String ConvertErrorMessage(String errormsg) {
        String EError = errormsg;
        
        // Matching is a case-sensitive substring search, so "Read time out" passes through
        // unchanged, and a null errormsg throws NullPointerException here.
        if(         EError.contains("read time out")            ||      EError.contains("socket time out")      ||
                    EError.contains("SocketTimeoutException")   ||      EError.contains("UnknownHostException") ||
                    EError.contains("Network is unreachable")   ){
                    
            EError = "Tidak dapat terhubungan internet, silahkan cek koneksi internet anda.\n"+
                 "Coba retry atau silakan coba lagi nanti.";
        }
        
        return EError;
    }
}
