/*
 * Supplies the shared look of point-of-sale screens: HTML label strings that set part of the text
 * in italic color, fixed RGB colors, bold Dialog fonts, and two instance methods that apply these
 * to a BPOSTable header and to a BPOSBtn. Every color and font getter builds a new object on each
 * call.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;

import java.awt.Color;
import java.awt.Font;

public class CustomColor {
    
     /**
      * Orange italic second part; ("Total", "Rp") gives <html>Total<i><font color = "rgb(255, 163,
      * 0)"> Rp</font></i></html>.
      */
     public static String getCustomTextColor(String text1, String text2) { 
        String coloredText=""; 
        coloredText="<html>"+text1+"<i><font color = \"rgb(255, 163, 0)\"> "+text2+"</font></i></html>"; 
        return coloredText; 
    } 

      /**
       * Same layout as getCustomTextColor but the second part is near-white and preceded by two
       * spaces.
       */
      public static String getCustomTextColor2(String text1, String text2) { 
        String coloredText=""; 
        coloredText="<html>"+text1+"<i><font color = \"rgb(254,254,254)\">  "+text2+"</font></i></html>"; 
        return coloredText; 
    } 

      /**
       * Both parts are near-white and only the second is italic.
       */
      public static String getCustomTextColor3(String text1, String text2) { 
        String coloredText=""; 
        coloredText="<html>"+"<font color = \"rgb(254,254,254)\">   "+text1+" <i>"+text2+ "</font></i></html>"; 
        return coloredText; 
    } 
      public static String getCustomTextColor4(String text1, String text2) { 
        String coloredText=""; 
        // Both parts are orange and italic, joined by a space.
        coloredText="<html><i>"+"<font color = \"rgb(255, 163, 0)\">  "+text1+" "+text2+ "</font></i></html>"; 
        return coloredText; 
    } 

       public static String getCustomTextColorExit(String text1, String text2) { 
        String coloredText=""; 
        // Centers the two parts on separate lines, with the second orange and italic.
        coloredText="<html><center>"+text1+"<br><i><font color = \"rgb(255, 163, 0)\"> "+text2+"</center></font></i></html>"; 
        return coloredText; 
    } 
    
    public static Color getColorFFA300(){
        return new Color(255,163,0);
    }
     public static Color getColorCDCDCD(){
        return new Color(205,205,205);
    }
    
    public static Color getColorRollover(){
        return new Color(102,102,102);
    }

    public static Color getColorRounded(){
    return new Color(178, 178, 178);
    }
    
    public static Color getColorPressed(){
    return new Color (51, 51, 51);
    } 
    
    /**
     * Same RGB as getColorFFA300.
     */
    public static Color getFontOrange(){
        return new Color(255,163,0);
    }
        
    public static Font getFontDefault(){
        return new Font("Dialog",Font.BOLD,14);
    }

    public static Font getFontTxtField(){
        return new Font("Dialog",Font.BOLD,14);
    }

    public static Font getTitleDefault(){
        return new Font("Dialog",Font.BOLD,14);
    }

    public static Font getFontButton(){
        return new Font("Dialog",Font.BOLD,14);
    }
    public static Font getFontHeaderPOS(){
        return new Font("Dialog",Font.BOLD,12);
    }

    public static Font getFontHeaderTabel(){
        return new Font ("Dialog",Font.BOLD,14);
    }

     public static Font getFontCbo(){
        return new Font ("Dialog",Font.BOLD,14);
    }

    public static Font getFontDetailTabel(){
        return new Font("Dialog",Font.BOLD,14);
    }

    public static Font getFontTotal(){
        return new Font("Dialog",Font.BOLD,15);
    }

    public static Font getFontTextArea(){
        return new Font("Dialog",Font.BOLD,14);
    }
    
    /**
     * Orange 40-pixel header with white bold 14-point text and no row header; customHeader runs
     * after the header setters and before the body font is set.
     */
    public void setDefaultBA(BPOSTable table){
        table.setHeaderBackground(getColorFFA300());
        table.setHeightHeader(40);
        table.setRowHeaderVisible(false);
        table.setHeaderFont(getFontHeaderTabel());
        table.setHeaderFontColor(Color.WHITE);
        table.customHeader();
        table.setFont(getFontDetailTabel());
    }

    /**
     * Both kinds share rollover, pressed and rounded-border colors; primary buttons get an orange
     * face, the others white.
     */
    public void setdefaultButton(BPOSBtn btn, boolean primary){
        btn.setRolloverEnabled(true);
        btn.setRollOverColor(getColorRollover());
        btn.setPressedColor(getColorPressed());
        btn.setRoundedCorner(true);
        btn.setRoundBorderColor(getColorRounded());
        if (primary){
            btn.setDefaultColor(getColorFFA300());
        } else {
              btn.setDefaultColor(Color.white);
        }
        btn.setFont(getFontButton());
       
    }

}
