/*
 * Encodes a decimal integer string using the HASHKEY read from Reg when the shared instance is
 * built. doUpdate drops that instance, so the next getInstance rereads the key.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Encodes a number by mapping each digit through the registered HASHKEY,
 * writing runs of the same digit as the code followed by the run length.
 */
public class Hashing implements InstanceObserver {

  private static Hashing me = null;
  private String hashkey;
  private boolean isMinus = false;

  public Hashing() {
    hashkey = Reg.getInstance().getValueString("HASHKEY");
  }

  public static synchronized Hashing getInstance() {
    if (me == null) {
      me = new Hashing();
      InstanceMgr.getInstance().addObserver(me);
    }
    return me;
  }

  /**
   * Digit d selects hashkey.charAt(d), so HASHKEY needs at least one more character than the
   * highest digit encoded.
   */
  private char getCode(char data) {
    int temp = Integer.parseInt("" + data);
    return hashkey.charAt(temp);
  }

  /**
   * Input is parsed as an int, so leading zeros vanish ("007" encodes like "7"), non-numeric text
   * throws NumberFormatException, and empty input returns an empty string. For 5007 the output is
   * code(5), code(0), 2, code(7). For -12 it is a minus sign followed by code(1), code(2).
   */
  public String doHash(String input) {
    StringBuffer buf = new StringBuffer();

    if (input.length() > 0) {
      int hpp = Integer.parseInt(input);
      if (hpp < 0) {
        hpp *= -1;
        isMinus = true;
      } else {
        isMinus = false;
      }
      String data = hpp + "";

      if (isMinus) {
        buf.append("-");
      }

      char temp = data.charAt(0);
      int count = 1;
      int i = 1;

      for (; (i < data.length()) && (i == data.length()) == false; i++) {
        if (temp != data.charAt(i)) {
          buf.append(getCode(temp));

          if (count > 1) {
            buf.append(count);
          }

          temp = data.charAt(i);
          count = 1;
        } else {
          count++;
        }
      }
      buf.append(getCode(temp));
      if (count > 1) {
        buf.append(count);
      }
    }
    return buf.toString();
  }

  @Override
  public void doUpdate() {
    me = null;
  }
}
