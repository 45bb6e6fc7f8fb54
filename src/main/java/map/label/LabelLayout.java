/*
 * Sets the direction and grouping of map labels. layout always runs layoutGroups first. That step
 * wraps each item in a LabelNode, sorts them, chains touching nodes into groups through next, and
 * flips directions per group with resolveCollisions, calling apply on every item if anything
 * changed. Then, only when clustering is requested and the fence is not an absorb fence,
 * clusterLabels sorts in the opposite order and calls update on the nodes near each head.
 * alternateDirections is a separate pass over items in their natural order.
 */
package map.label;

import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.layout.LabelItem;
import kr.LabelNode;
import layout.MarkerLabel;
import map.fence.FenceOverlay;

/**
 * 承载标签视觉处理算法
 *<br/>
 * 文件名：LabelLayout.java
 */
public class LabelLayout {

    /**
     * Threshold passed to isWithinDistance in clusterLabels, while the collision and grouping
     * steps pass 0 instead.
     */
    public static final double CLUSTER_DISTANCE = 10f;

    /**
     * 调整相互重叠或超出边界的标签方向
     */
    public static boolean resolveCollisions(List<LabelNode> nodeList, int width) {
        // Repeats passes over the nodes in list order until a pass changes nothing, or until the
        // count runs out. For n nodes, count starts at n+1, so there are at most n+1 passes. For
        // example, 3 nodes give passes at count 3, 2, 1 and 0. An empty list runs one empty pass
        // and returns false.
        LabelNode prev;
        int dirChanged;
        int count = nodeList.size() + 1;
        boolean modified = false;
        do {
            count--;
            prev = null;
            dirChanged = 0;
            for (LabelNode node : nodeList) {
                LabelItem item = node.getItem();
                //超出左右边界时调整方向
                if(!node.visited && item.getX()<0.0f) {
                    node.getItem().setDirection(1);
                    dirChanged++;
                    node.visited = true;
                    modified = true;
                } else if(!node.visited && item.getX()+item.getWidth()>width) {
                    node.getItem().setDirection(0);
                    node.visited = true;
                    dirChanged++;
                    modified = true;
                }

                
                // Any neighbouring pair within distance 0 counts as a change on every pass, so the
                // pass cap is what ends the loop if such pairs remain.
                if(prev!=null && prev.isWithinDistance(node, 0f)) {
                	if(node.visited) {
                		// The node's direction was fixed by an edge, so the unfixed previous node
                		// is flipped to the other side instead.
                		if(!prev.visited) {
                			if(prev.getItem().getDirection()==0)
                				prev.getItem().setDirection(1);
                			else
                				prev.getItem().setDirection(0);
                		} else {
                			prev.visited = true;
                		}
                		
                	} else {
                		// Neither direction is fixed, so the pair is split with the previous node
                		// at 0 and the current one at 1.
                		prev.getItem().setDirection(0);
                		node.getItem().setDirection(1);
                	}
                	
                	dirChanged++;
                	modified = true;
                }

                prev = node;
            }

        } while (dirChanged>0 && count>0);
        return modified;
    }

    /**
     * Sorts the caller's list in place by LabelItem's natural order, then gives each item that
     * overlaps its predecessor the opposite of that predecessor's already updated direction. For
     * example, A at 0, B overlapping A becomes 1, and C overlapping B becomes 0.
     */
    public static void alternateDirections(List<LabelItem> nodeList) {
        if(nodeList==null || nodeList.isEmpty()) {
            return;
        }

        Collections.sort(nodeList);

        LabelItem prev = null;
        for (LabelItem item : nodeList) {
            if (prev != null) {
                if (overlaps(prev, item)) {
                    item.updateDirection(prev.getDirection() == 0 ? 1 : 0);
                }
            }
            prev = item;
        }
    }

    /**
     * 点标记聚合
     */
    public static void clusterLabels(List<LabelItem> nodeList) {
        // Null or empty input is ignored.
        if(nodeList!=null && !nodeList.isEmpty()) {

            //find neighbors of each marker and create cluster list
            List<LabelNode> orderedList = new ArrayList<LabelNode>();
            for(LabelItem label : nodeList) {
                orderedList.add(new LabelNode(label));
            }

            //sort by weight_level
            Collections.sort(orderedList, new Comparator<LabelNode>() {
                @Override
                public int compare(LabelNode lhs, LabelNode rhs) {
                    LabelItem a = lhs.getItem();
                    LabelItem b = rhs.getItem();
                    if(a instanceof MarkerLabel && b instanceof MarkerLabel) {
                        if(((MarkerLabel)b).isPinned() && !((MarkerLabel)a).isPinned())
                            return 1;
                        else if(((MarkerLabel)a).isPinned() && !((MarkerLabel)b).isPinned())
                            return -1;

                        if(((MarkerLabel)a).getInfo().base_info.weight>((MarkerLabel)b).getInfo().base_info.weight) {
                            return -1;
                        } else if(((MarkerLabel)a).getInfo().base_info.weight<((MarkerLabel)b).getInfo().base_info.weight) {
                            return 1;
                        }

                    }
                    return 0;
                }
            });

            for(int i=0; i<orderedList.size(); i++) {
                List<LabelNode> nodes = new ArrayList<LabelNode>();
                LabelNode start = orderedList.get(i);
                nodes.add(start);
                // Only nodes whose next is still null are used here. next is set on the head, so a
                // node that already heads a group is neither rescanned nor absorbed. start.next
                // ends up pointing at the last node matched.
                if(start.next==null) {
                    for(int k = i+1; k<orderedList.size(); k++) {
                        LabelNode node = orderedList.get(k);
                        if(node.next!=null) continue;
                        if(start.isWithinDistance(node,CLUSTER_DISTANCE)) {
                            start.next = node;
                            nodes.add(node);
                        }
                    }
                }

                // Every member after the head gets update(). The head is the earliest in sort
                // order, so it is the pinned or heavier marker, and it is left as is.
                if(nodes.size()>1) {
                    for(int m=1; m<nodes.size(); m++) {
                        LabelItem subnode = nodes.get(m).getItem();
                        if(subnode instanceof MarkerLabel)
                            ((MarkerLabel)subnode).update();
                    }
                }
            }
        }
    }

    /**
     * @param nodeList marker list
     */

    public static void layoutGroups(List<LabelItem> nodeList, int width) {
        if(nodeList==null || nodeList.isEmpty())
            return;

        List<LabelNode> orderedList = new ArrayList<LabelNode>();
        for(LabelItem label : nodeList) {
            orderedList.add(new LabelNode(label));
        }

        //sort by weight_level
        Collections.sort(orderedList, new Comparator<LabelNode>() {
            @Override
            public int compare(LabelNode lhs, LabelNode rhs) {
                LabelItem a = lhs.getItem();
                LabelItem b = rhs.getItem();
                if(a instanceof MarkerLabel && b instanceof MarkerLabel) {
                    if(((MarkerLabel)b).isPinned() && !((MarkerLabel)a).isPinned())
                        return -1;//do not care about others
                    else if(((MarkerLabel)a).isPinned() && !((MarkerLabel)b).isPinned())
                        return 1;//do not care about others

                    if(((MarkerLabel)a).getInfo().base_info.weight>((MarkerLabel)b).getInfo().base_info.weight) {
                        return 1;
                    } else if(((MarkerLabel)a).getInfo().base_info.weight<((MarkerLabel)b).getInfo().base_info.weight) {
                        return -1;
                    }

                }
                return 0;
            }
        });
        boolean modified = false;
        for(int k=0; k<orderedList.size(); k++) {
            List<LabelNode> cluster = new ArrayList<LabelNode>();
            LabelNode start = orderedList.get(k);
            LabelNode node = start;
            cluster.add(start);
            // node advances to each new member, so later candidates are tested against the last
            // one added, not the head. If B touches A and C touches only B, all three join.
            if(start.next==null) {
                for(int i=k+1; i<orderedList.size(); i++) {
                    LabelNode end = orderedList.get(i);
                    if(end.next!=null) continue;
                    if(end.isWithinDistance(node,0f)) {
                        node.next = end;
                        node = end;
                        cluster.add(end);
                    }
                }

                // Even one-node groups go through resolveCollisions, so their edge check still
                // runs. Results are ORed, so one change anywhere is enough.
                modified |= resolveCollisions(cluster, width);
            }
        }

        // apply is called on all nodes, or on none, depending on whether any group changed.
        if(modified) {
            for(LabelNode node : orderedList) {
                node.getItem().apply();
            }
        }
    }

    /**
     * Directions are settled before clustering, and clustering is skipped when cluster is false or
     * isAbsorbFence reports true for the fence.
     */
    public static void layout(List<LabelItem> nodeList, int width, FenceInfo fenceInfo, boolean cluster) {
        layoutGroups(nodeList, width);
        if(!FenceOverlay.isAbsorbFence(fenceInfo)
                && cluster) {
            //cluster overlapping markers
            clusterLabels(nodeList);
        }
    }

    /**
     * Only a's half width and half height are used, so the test is not symmetric. With a 20 wide,
     * b 40 wide and x values 15 apart, overlaps(a,b) is false (15 < 10 fails) but overlaps(b,a) is
     * true (15 < 20).
     */
    public static boolean overlaps(LabelItem a, LabelItem b) {
        return Math.abs(a.getX()-b.getX())<a.getWidth()/2f && Math.abs(a.getY()-b.getY())<a.getHeight()/2f;
    }
}
