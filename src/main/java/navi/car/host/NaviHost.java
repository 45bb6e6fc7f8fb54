/*
 * Contract a host implements to report readiness and supply its host and engine configurations.
 */
package navi.car.host;

import com.didi.hawiinav.core.engine.car.EngineConfig;

import hostconfig.HostConfig;

public interface NaviHost {
    /**
     * 是否准备好
     */
    boolean isReady();

    /**
     * 获取宿主配置
     */
    HostConfig getHostConfig();

    /**
     * 获取导航引擎配置
     */
    EngineConfig getEngineConfig();
}
