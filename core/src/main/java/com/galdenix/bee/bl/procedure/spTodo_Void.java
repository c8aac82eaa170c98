package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spTodo_Void extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spTodo_Void.class);
    public spTodo_Void() {
        super(BDM.getDefault(), "spTodo_Void", "todono");
        initParams();
    }    

}
