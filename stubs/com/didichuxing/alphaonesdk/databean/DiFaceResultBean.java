// Stand-in for the on-device detection SDK's face result of a frame: the face flag (-1 no face, 0 a good face, others a reason) and its quality score.
package com.didichuxing.alphaonesdk.databean;

public class DiFaceResultBean {
    public int face_flag = -1;
    public float quality_score;
}
