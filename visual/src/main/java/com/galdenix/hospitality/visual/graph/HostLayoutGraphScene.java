/*
 * Subclass of the core background scene that adds edge source and target anchor hooks. Each hook
 * throws UnsupportedOperationException when called.
 */
package com.galdenix.hospitality.visual.graph;

import com.galdenix.core.visual.graph.BackgroundGraphScene;

public class HostLayoutGraphScene extends BackgroundGraphScene {

    @Override
    protected void attachEdgeSourceAnchor(Object edge, Object oldsourceNode, Object sourceNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void attachEdgeTargetAnchor(Object edge, Object oldTargetNode, Object targetNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
