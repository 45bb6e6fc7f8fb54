/*
 * Passes domain events on to every IDomainService that the service locator finds. loadServices
 * must run first, because it fills the alias-keyed map that notifyAllDomainChanged,
 * notifySwitchEvent and notifyServiceDomainChanged read in discovery order. Reads and writes of
 * the suffix go straight to DomainSuffixCache, so applyDomainSwitch only notifies services and
 * does not store the suffix.
 */
package e50;

import android.content.Context;
import android.os.Bundle;

import com.didiglobal.domainservice.IDomainService;

import servicelocator.ServiceLocator;
import storage.LogUtil;
import annotations.Registration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 域名配置管理的manager，用来管理调用
 */
public class DomainServiceManager {

    /**
     * Shared instance; the field is public and not final, so getInstance returns whatever it holds
     * at the time of the call.
     */
    public static DomainServiceManager INSTANCE = new DomainServiceManager();
    /**
     * Insertion order is kept, so services are notified in the order loadServices added them; a
     * later service with an alias already present replaces the earlier one.
     */
    public Map<String, IDomainService> services = new LinkedHashMap<>();

    public static DomainServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * 发送切换准备事件
     *
     * @param args 附带的参数
     */
    public void notifySwitchPrepare(Bundle args) {
        notifySwitchEvent(SwitchEvent.EVENT_SWITCH_PREPARE, args);
    }

    /**
     * 向所有服务发送切换事件
     *
     * @param switchEventType 事件类型
     * @param args            附带的事件参数
     */
    public void notifySwitchEvent(int switchEventType, Bundle args) {
        // Each key is looked up again in the map; before loadServices has run, the loop does
        // nothing.
        for (String key : services.keySet()) {
            services.get(key).onNotifyDomainSwitchEvent(switchEventType, args);
        }
    }

    /**
     * 尝试更新域名配置
     *
     * @param context 上下文
     * @param suffix  新域名
     * @return 域名是否更新成功
     */
    public boolean setDomainSuffix(Context context, String suffix) {
        return DomainSuffixCache.updateDomainSuffix(context, suffix);
    }

    public String getDomainSuffix(Context context) {
        return DomainSuffixCache.getDomainSuffix(context);
    }

    public String readDomainSuffix(Context context, String defaultValue) {
        return DomainSuffixCache.readDomainSuffix(context, defaultValue);
    }

    /**
     * 通知指定名称的服务域名已变化
     */
    public void notifyServiceDomainChanged(String domain, String name) {
        // A name with no registered service is ignored without any log.
        if (services.containsKey(name)) {
            services.get(name).onNotifyDomainChanged(domain);
        }
    }

    public void loadServices() {
        int unknownServices = 0;
        for (IDomainService service : ServiceLocator.getServices(IDomainService.class)) {
            LogUtil.setName("found domainservice: " + service);
            Registration registration = service.getClass().getAnnotation(Registration.class);
            // Services without @Registration are named by their position, e.g. a third service
            // found without the annotation becomes unknown2.
            String name = registration != null ? registration.alias() : "unknown" + unknownServices;
            // the counter advances for every service, named or not
            unknownServices++;
            services.put(name, service);
        }
    }

    public final void applyDomainSwitch(Context context, String suffix, Bundle args) {
        // Services learn the new domain before the success event is sent.
        notifyAllDomainChanged(suffix);
        notifySwitchEvent(SwitchEvent.EVENT_SWITCH_SUCCESS, args);
    }

    /**
     * 通知所有服务域名已变化
     *
     * @param domain 新域名
     */
    public void notifyAllDomainChanged(String domain) {
        // 循环通知每一个注册通知域名变化的逻辑
        for (String key : services.keySet()) {
            services.get(key).onNotifyDomainChanged(domain);
        }
    }

}
