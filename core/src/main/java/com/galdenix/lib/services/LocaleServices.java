package com.galdenix.lib.services;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LocaleServices {

    public static NumberFormat getNumberFormat() {
        DecimalFormat numberFormat = new DecimalFormat();
        String pattern = numberFormat.toPattern();
        String decimalSeparator = numberFormat.getDecimalFormatSymbols().getDecimalSeparator()+"";
        int indexOfDecimalSeparator = pattern.indexOf(decimalSeparator);

        if(indexOfDecimalSeparator >= 0){
            int length = pattern.substring(indexOfDecimalSeparator+1, pattern.length()).length();

            if(length < 4){
                int addition = 4 - length;

                StringBuilder buf = new StringBuilder();

                for (int i = 0; i < addition; i++) {
                    buf.append("#");
                }

                pattern = pattern + buf.toString();
            }

            numberFormat.applyPattern(pattern);
        }

        return numberFormat;
    }

}
