// Stand-in for the navigation SDK's JSON result model handed to the navigation listener (no members are read).
package com.didi.navi.outer.json;

public class JsonResult {
}
