// Stand-in for the common-interface library's permission texts: what the permission dialog shows for each permission.
package com.didi.commoninterfacelib.permission;

public interface PermissionDescriptionProvider {
    String getPermissionDescription(String permission);

    String getConfirmText();

    String getCancelText();
}
