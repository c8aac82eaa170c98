/*
 * Formats and parses BigDecimal cell values for a data set whose rows each name their own currency
 * symbol. Parsing trims the text and rounds to four decimal places. Formatting reads the symbol
 * from the data set's current row and prefixes it to the shared number pattern, keeping one
 * DecimalFormat per symbol in a cache.
 */
package com.galdenix.bee.bl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Res;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

public class CurrencyFormatter extends VariantFormatter implements Serializable {

    private DataSet dataSet;
    private String standarFormat;
    private String symbolColumnName;
    /**
     * This is the parse scale; a negative value skips rounding.
     */
    private int scale = 4;
    HashMap<String, NumberFormat> mapFormatter = new HashMap<String, NumberFormat>();

    public CurrencyFormatter(DataSet dataSet, String standarFormat, String symbolColumName) {
        this.dataSet = dataSet;
        this.standarFormat = standarFormat;
        this.symbolColumnName = symbolColumName;
    }

    @Override
    public int getVariantType() {
        return Variant.BIGDECIMAL;
    }

    @Override
    public void parse(String text, Variant result) 
    throws InvalidFormatException {
        // Null or blank text stores an unassigned null instead of zero.
        if (text != null && ((text = text.trim()).length() != 0)) {
            BigDecimal v;
            try {
                v = new BigDecimal(text);
                if (scale >= 0) {
                    // With HALF_UP at scale 4, "12.34565" becomes 12.3457 and "3" becomes 3.0000.
                    v = v.setScale(scale, java.math.RoundingMode.HALF_UP);
                }
                result.setBigDecimal(v);              
            } catch (NumberFormatException numberformatexception) {
                // When the exception message is just the text, a short error is thrown; otherwise
                // the bundle message and the cause's message are added.
                if (text.equals(numberformatexception.getMessage())) {
                    throw new InvalidFormatException(text);
                }
                throw new InvalidFormatException(Res.bundle.getString('\t') + ": " + text + ": " +
                        numberformatexception.getMessage());
            }
        } else {
            result.setUnassignedNull();
        }
    }

    @Override
    public String format(com.borland.dx.dataset.Variant value) {
        
        // The symbol comes from whatever row the data set's cursor is on, not from value. For
        // example, "Rp" with the pattern "#,##0.00" builds "Rp #,##0.00".
        String symbol = dataSet.getString(symbolColumnName);
        if (!mapFormatter.containsKey(symbol)) {
            mapFormatter.put(symbol, new DecimalFormat(String.format("%s %s", symbol, standarFormat)));
        }
        
        return mapFormatter.get(symbol).format(value.getBigDecimal());
    }
}
