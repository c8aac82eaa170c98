/*
 * Spells a string out character by character as code words, either as one plain line or as HTML
 * for Swing components. Both static methods look each character up in a fixed table that covers
 * the hyphen, the digits and the upper and lower case ASCII letters, with lower case letters
 * mapped to lower case words. The HTML form treats hyphens as group separators. The resource
 * getters are instance methods keyed by this class, and the spelling methods do not use them.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.util.HashMap;

public class SpellUtil implements ResourceGetter{
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Keys are single-character strings, so each char is converted with "" + c before lookup, and
     * the hyphen entry is written only as the separator marker in the HTML form.
     */
    private static final HashMap<String, String> PHONETICAL_ALPHABET = 
            new HashMap<String, String>() {
        {
            put("-", "[strip]");
            put("0", "Nol");
            put("1", "Satu");
            put("2", "Dua");
            put("3", "Tiga");
            put("4", "Empat");
            put("5", "Lima");
            put("6", "Enam");
            put("7", "Tujuh");
            put("8", "Delapan");
            put("9", "Sembilan");
            put("A", "Alfa");
            put("B", "Bravo");
            put("C", "Charlie");
            put("D", "Delta");
            put("E", "Echo");
            put("F", "Fanta");
            put("G", "Golf");
            put("H", "Hotel");
            put("I", "India");
            put("J", "Juliet");
            put("K", "Kilo");
            put("L", "London");
            put("M", "Mama");
            put("N", "Nano");
            put("O", "Oscar");
            put("P", "Papa");
            put("Q", "Quebec");
            put("R", "Romeo");
            put("S", "Sierra");
            put("T", "Tango");
            put("U", "Uniform");
            put("V", "Victor");
            put("W", "Whiskey");
            put("X", "X-ray");
            put("Y", "Yankee");
            put("Z", "Zulu");
            put("a", "alfa");
            put("b", "bravo");
            put("c", "charlie");
            put("d", "delta");
            put("e", "echo");
            put("f", "fanta");
            put("g", "golf");
            put("h", "hotel");
            put("i", "india");
            put("j", "juliet");
            put("k", "kilo");
            put("l", "london");
            put("m", "mama");
            put("n", "nano");
            put("o", "oscar");
            put("p", "papa");
            put("q", "quebec");
            put("r", "romeo");
            put("s", "sierra");
            put("t", "tango");
            put("u", "uniform");
            put("v", "victor");
            put("w", "whiskey");
            put("x", "x-ray");
            put("y", "yankee");
            put("z", "zulu");
        }
    };

    public static String spellString(String stringToSpell) {
        String retval = "";
        int length = stringToSpell.length();
        for (int i = 0; i < length; i++) {
            // Every word, including the last, is followed by a space, so "A1" gives "Alfa Satu ".
            retval += (PHONETICAL_ALPHABET.get("" + stringToSpell.charAt(i))) + " ";
        }
        return retval;
    }
    public static String spellStringHTMLFormat(String stringToSpell) {
        StringBuilder retval = new StringBuilder("<html>");
        retval.append("<font size=\"2\">");
        // split drops trailing empty groups, so "AB-" yields one group and no separator, while a
        // leading hyphen yields an empty first group that prints only the marker and a line break.
        String[] keys = stringToSpell.split("-");
        int counter = 0;
        for (String key : keys){
            int length = key.length();
            counter++;
            for (int i = 0; i < length; i++) {
                String phonetical = PHONETICAL_ALPHABET.get("" + key.charAt(i));
                // Letters get their first character underlined and the rest plain, as in
                // "<u>A</u>lfa", while digits are appended whole.
                if (Character.isLetter(key.charAt(i))){
                    String stringToAppend = String.format("<u>%s</u>%s", 
                            phonetical.substring(0, 1),
                            phonetical.substring(1));
                    retval.append(stringToAppend).append(" ");
                }else{
                    retval.append(phonetical).append(" ");
                }
            }
            // For example, "AB-12" gives "<u>A</u>lfa <u>B</u>ravo [strip]<br>Satu Dua <br>"
            // inside the html and font tags, one group per line.
            if (counter < keys.length){
                retval.append(PHONETICAL_ALPHABET.get("-"));
            }
            retval.append("<br>");
        }
        retval.append("</font>");
        retval.append("</html>");
        return retval.toString();
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
