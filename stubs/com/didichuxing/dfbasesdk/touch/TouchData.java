// Stand-in for the face SDK base's touch sample (one recorded touch on the check page); data only.
package com.didichuxing.dfbasesdk.touch;

public class TouchData {
}
