/*
 * Locate option bit flags, combinable with bitwise OR. START_MASK 102 is NEXT|PRIOR|FIRST|LAST
 * (2+4+32+64), PRIOR_FAST is PRIOR|FAST (132) and NEXT_FAST is NEXT|FAST (130).
 */
package com.galdenix.lib.dx;

public interface LocateOption
{
    public static int PARTIAL = 1;
    public static int NEXT = 2;
    public static int PRIOR = 4;
    public static int CASE_SENSITIVE = 8;
    public static int FIRST = 32;
    public static int LAST = 64;
    public static int FAST = 128;
    public static int DETAIL = 256;
    public static int START_MASK = 102;
    public static int PRIOR_FAST = 132;
    public static int NEXT_FAST = 130;
}
