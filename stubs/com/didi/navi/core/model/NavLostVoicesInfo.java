// Stand-in for the navigation engine's report of voice prompts that could not be played.
package com.didi.navi.core.model;

public class NavLostVoicesInfo {
}
