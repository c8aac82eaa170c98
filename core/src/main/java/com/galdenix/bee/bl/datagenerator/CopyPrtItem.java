/*
 * Constructing the object creates a template and a target table for each of ItGrp, Model and Brand
 * through BTableProvider. It then runs each target table's generator with its matching view from
 * the shared ListDsvTemplate instance.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.bee.bl.datagenerator.bl.Brand;
import com.galdenix.bee.bl.datagenerator.bl.BrandTemplate;
import com.galdenix.bee.bl.datagenerator.bl.ItGrp;
import com.galdenix.bee.bl.datagenerator.bl.ItGrpTemplate;
import com.galdenix.bee.bl.datagenerator.bl.Model;
import com.galdenix.bee.bl.datagenerator.bl.ModelTemplate;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class CopyPrtItem {

    ItGrpTemplate itgrpTemplate = (ItGrpTemplate) BTableProvider.createTable(ItGrpTemplate.class);
    ItGrp itgrp = (ItGrp) BTableProvider.createTable(ItGrp.class);
    ModelTemplate modelTemplate = (ModelTemplate) BTableProvider.createTable(ModelTemplate.class);
    Model model = (Model) BTableProvider.createTable(Model.class);
    BrandTemplate brandTemplate = (BrandTemplate) BTableProvider.createTable(BrandTemplate.class);
    Brand brand = (Brand) BTableProvider.createTable(Brand.class);
    ListDsvTemplate cp = ListDsvTemplate.getInstance();

    public CopyPrtItem() {
        // The three generator calls share one try block, so an exception from itgrp skips model
        // and brand, and one from model skips brand. The error is printed and the constructor
        // still returns normally.
        try {
            itgrp.New_ValueGenerator(cp.getDsvItGrp());
            model.New_ValueGenerator(cp.getDsvModel());
            brand.New_ValueGenerator(cp.getDsvBrand());
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }


    }
}
