// Stand-in: TODO
package com.didichuxing.alphaonesdk.databean;

public class DetectModel {
}
