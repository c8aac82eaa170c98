package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spTodo_Void extends BProcSimple {

  public spTodo_Void() {
    super(DM.getDM(), "spTodo_Void", "todono");
    initParams();
  }

}
