// Stand-in for the common-interface library's permission manager: holds the provider of the permission dialog's texts.
package com.didi.commoninterfacelib.permission;

public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private volatile PermissionDescriptionProvider descriptionProvider;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void setDescriptionProvider(PermissionDescriptionProvider provider) {
        descriptionProvider = provider;
    }

    public PermissionDescriptionProvider getDescriptionProvider() {
        return descriptionProvider;
    }
}
