/*
 * Binds stored procedure spSret_VoidPoin on the default BDM with field sretno; SretTransPoin uses
 * it for voids.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSret_VoidPoin extends BProcSimple{

    public spSret_VoidPoin() {
        super(BDM.getDefault(), "spSret_VoidPoin","sretno");
        initParams();
    }

    }
