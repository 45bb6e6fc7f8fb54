/*
 * Only declarations: implementers supply these three members along with everything LabelItem
 * declares.
 */
package layout;

import com.sdk.poibase.model.RpcPoi;

import app.layout.LabelItem;

/**
 * The label of a POI marker: the POI it names, whether it is pinned (kept over others), and the
 * redraw of a label folded into a cluster.
 */
public interface MarkerLabel extends LabelItem {

    boolean isPinned();

    RpcPoi getInfo();

    /** Called when the label has been folded into a neighbour's cluster. */
    void update();
}
