// Stand-in for the navigation engine's native guidance callback base class: the core calls nothing back.
package com.didi.hawiinav.swig;

public class rg_api_callback {
}
