/*
 * Marker type for SReq browse forms, adding nothing to BrowseForm.
 */
package com.galdenix.bee.sreq.ui.abstraction.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseForm;

public interface BrowseSReqForm extends BrowseForm {
}
