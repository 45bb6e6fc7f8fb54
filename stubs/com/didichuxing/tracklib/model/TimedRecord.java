// Stand-in: TODO
package com.didichuxing.tracklib.model;

public class TimedRecord {
}
