/*
 * Registered under the alias globalapi, which loadServices uses as its map key; domain changes are
 * logged with the new suffix.
 */
package e50;

import android.os.Bundle;

import com.didiglobal.domainservice.IDomainService;

import annotations.Registration;
import storage.LogUtil;

/**
 * api 域名服务，收到域名变化时记录日志
 */
@Registration(value = {IDomainService.class}, alias = "globalapi")
public class ApiDomainService implements IDomainService {
    @Override
    public void onNotifyDomainChanged(String domainSuffix) {
        LogUtil.setName("ApiDomainService receive doman changed() domainSuffix = " + domainSuffix);
    }

    // Switch events are ignored by this service.
    @Override
    public void onNotifyDomainSwitchEvent(int switchEventType, Bundle args) {

    }

}
