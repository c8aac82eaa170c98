/*
 * Two static logging hooks with empty bodies; calling them has no effect.
 */
package com.galdenix.bee.bl;

public class Logger {
    public static void log(Exception err){
    }
    public static void logErr(Exception err){
    }
}
