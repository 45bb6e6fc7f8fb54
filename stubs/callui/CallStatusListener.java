// Stand-in for the call UI SDK's status listener contract: told when a security call's status changes.
package callui;

public interface CallStatusListener {
    void onCallStatusChanged(String phoneId, Integer phoneType, Integer callStatus, String oid);
}
