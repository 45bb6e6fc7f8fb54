// Stand-in for the navigation engine's guidance event (handed on as is; no fields are read).
package navengine;

public class NaviEventInfo {
}
