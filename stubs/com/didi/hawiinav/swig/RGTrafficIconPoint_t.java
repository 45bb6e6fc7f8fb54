// Stand-in for the navigation engine's native struct RGTrafficIconPoint_t as plain data.
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_t {
}
