/*
 * Turns a sequence number into a serial of three dash-separated groups, and back again. Each group
 * is four characters of a hash derived from the product name plus number, followed by a slice of
 * the uppercase hex form of the number plus NUM_START. getNoUrut reads the slices back, rebuilds
 * the serial and accepts it only if it matches. The product name and the SN array live on the
 * shared instance and are overwritten by each call.
 */
package com.galdenix.lib.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Class ini untuk membuat Serial Number (SN) dari nomor urut.
 */
public class GenerateSN {
    private final int NUM_START = 141;
    private String PRODUK = "BITS_SOFT";
    private Random rnd = new Random();
    private String SN[] = new String[3];
    private static GenerateSN generate;
    
    public static GenerateSN getInstance(){
        if ( generate == null){
            generate = new GenerateSN();
        }
        return generate;
    }
    
    public int getNoUrut(String Produk, String SerialNumber){
        try {        
            SN = SerialNumber.split("-");
            // Reversal reads the tails of groups three, two and one in that order: 4, 7 and 5 give
            // hex 475, which is 1141, minus 141 gives 1000.
            String idUrut = SN[2].substring(4, SN[2].length()) + SN[1].substring(4, SN[1].length()) + SN[0].substring(4, SN[0].length());
            int StartUrut = Integer.parseInt(idUrut,16);
            int urut = StartUrut - NUM_START;
            // A hash failure makes Generate return null; the comparison then throws and is caught,
            // so the result is -1.
            if (!Generate(Produk,urut).equalsIgnoreCase(SerialNumber)){
                return -1;
            }
            return urut;
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean isValidSN(String Produk, String SerialNumber){
        int retval = getNoUrut(Produk, SerialNumber);
        if(retval < 0){
            return false;
        }else{
            return true;
        }
    }
    
    public void setProdukName(String produk){
        this.PRODUK = produk;
    }
    
    public String Generate(String Produk, int urut){
    	setProdukName(Produk);
        return Generate(urut);
    }
        
    public String Generate(int urut){
        try {            
            String idUrut = Integer.toHexString(NUM_START+urut).toUpperCase();
            int panjang = idUrut.length();            
            
            String dummy = PRODUK + urut;
            String sn = Hash.getMD5_Hash(dummy);
           
            // Hex digits are handed out from the right. With urut 1000, 1141 is 475, with index 1
            // and remain 0, so the groups end in 5, 7 and 4. With urut 0, 8D gives index 0, so
            // both digits go to the third group.
            int index = panjang / 3;
            int remain = panjang % 3;
            
            SN[0] = Hash.getSHA_1_Hash(sn).toUpperCase();
            SN[0] = SN[0].substring(0, 4) + idUrut.substring(panjang-(1*index), panjang);            
            
            SN[1] = Hash.getMD5_Hash(sn).toUpperCase();            
            SN[1] = SN[1].substring(5, 9) + idUrut.substring(panjang-(2*index), (panjang-(1*index)));
            
            SN[2] = Hash.getSHA_1_Hash(sn).toUpperCase();
            SN[2] = SN[2].substring(10, 14) + idUrut.substring(panjang-(3*index)-remain, (panjang-(2*index)));
                    
        } catch (NoSuchAlgorithmException ex) {
            return null;            
        }catch(UnsupportedEncodingException ex){
            return null;
        }

        return getSerialNumber();
    }
    
    private String getSerialNumber(){
        return (SN[0] + "-" + SN[1] + "-" + SN[2]);
    }
}
