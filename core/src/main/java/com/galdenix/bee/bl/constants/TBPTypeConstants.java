/*
 * Type codes selecting all, a single BP id, or a BP group.
 */
package com.galdenix.bee.bl.constants;

public interface TBPTypeConstants {
    String BTYPE_ALL = "ALL";
    String BTYPE_BP  = "BPID";
    String BTYPE_BPGRP = "BPGRP";
}
