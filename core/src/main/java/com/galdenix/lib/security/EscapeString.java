package com.galdenix.lib.security;

/**
 * Makes any text safe to store in an XML or properties file and gives it back.
 * Characters outside printable ASCII, the XML special characters and '%' are written as %XXXX
 * (four hexadecimal digits); capturedString reverses escapeString.
 */
public class EscapeString {

    public static String escapeString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 0x20 || c > 0x7e || "%&<>\"'".indexOf(c) >= 0) {
                sb.append(String.format("%%%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String capturedString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 4 < text.length()) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                    continue;
                } catch (NumberFormatException ex) {
                    // not an escape: keep the text as it is
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
