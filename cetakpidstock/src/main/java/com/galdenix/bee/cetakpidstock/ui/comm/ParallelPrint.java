package com.galdenix.bee.cetakpidstock.ui.comm;

import com.galdenix.bee.ui.comm.CommPortOpen;

import java.io.IOException;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JFrame;

/**
 * Sends the design built by the CX400DesignerCustom to the port opened by CommPortOpen.
 */
public class ParallelPrint extends CommPortOpen {

   protected static String inputFileName;
   private CX400DesignerCustom cx400;

   public static void main(String args[]) throws IOException,
                                                NoSuchPortException,
                                                PortInUseException,
                                                UnsupportedCommOperationException{
      // cx400 is never set on this path, so converse() hits null at prepareDesign (the port is
      // closed all the same).
      new ParallelPrint(null).converse();
   }

   public ParallelPrint(JFrame f) throws IOException,
                                         NoSuchPortException,
                                         PortInUseException,
                                         UnsupportedCommOperationException{
      super(f);
   }

   /**
    * setCx400 must be called first. The port and stream are closed at the end, even when the print
    * fails, so each instance can print only once.
    */
   public void converse() throws IOException {
      try {
         cx400.prepareDesign();

         // The design is split on newlines and each command is sent without its line break, so
         // commands run on directly from one to the next.
         String[] commandCode = cx400.getRptDesign().toString().split("\n");
         for (int i = 0; i < commandCode.length; i++) {
            os.print(commandCode[i]);
         }
      } finally {
         os.close();
         thePort.close();
      }
   }

   public CX400DesignerCustom getCx400() {
      return cx400;
   }

   public void setCx400(CX400DesignerCustom cx400) {
      this.cx400 = cx400;
   }

}
