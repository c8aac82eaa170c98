/*
 * Table objects are created through BTableProvider as the fields initialize, and the constructor
 * then passes each target table's generator its matching view from the shared ListDsvTemplate
 * instance. Constructing the object does all the work, and there are no other methods.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.bee.bl.datagenerator.bl.BP;
import com.galdenix.bee.bl.datagenerator.bl.BPAcc;
import com.galdenix.bee.bl.datagenerator.bl.BPBPType;
import com.galdenix.bee.bl.datagenerator.bl.BPBPTypeTemplate;
import com.galdenix.bee.bl.datagenerator.bl.BPTemplate;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class CopyBP {

    BPTemplate bpTemplate = (BPTemplate) BTableProvider.createTable(BPTemplate.class);
    BP bp = (BP) BTableProvider.createTable(BP.class);
    BPBPTypeTemplate bPBPTypeTemplate = (BPBPTypeTemplate) BTableProvider.createTable(BPBPTypeTemplate.class);
    BPBPType bpbptype = (BPBPType) BTableProvider.createTable(BPBPType.class);
    ListDsvTemplate cp = ListDsvTemplate.getInstance();
    BPAcc bpAcc = (BPAcc) BTableProvider.createTable(BPAcc.class);

    public CopyBP() {

        bpAcc.new_ValueGenerator(cp.getDsvBPAcc());
            // Only the bp generator call and the template load are wrapped in try blocks. Their
            // errors are printed and construction goes on, while a runtime exception from the
            // bpAcc or bpbptype calls leaves the constructor.
            try {
                bp.new_ValueGenerator(cp.getDsvBP());
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }

        try {
            // The template is loaded before the bpbptype generator runs, and a failed load is only
            // printed, so the generator call still happens.
            bPBPTypeTemplate.Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        bpbptype.new_ValueGenerator(cp.getDsvBPBPType());


        bpAcc.new_ValueGenerator(cp.getDsvBPAcc());
    }
}
