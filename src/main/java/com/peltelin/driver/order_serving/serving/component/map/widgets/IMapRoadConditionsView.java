/*
 * Contract for a road-condition bar: callers move its car marker with setCarPercent, switch gray
 * mode, size it, and show or hide it.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;

/**
 * 路况条：显示全程拥堵分段和车辆已走的比例
 */
public interface IMapRoadConditionsView {

    void destroy();

    boolean isViewVisible();

    void setGrayMode(boolean bGray);

    void resetCarPosition();

    void setCarPercent(float percent);

    void setViewHeight(int height);

    int getActuallyHeight();

    Context getAppContext();

    void show();

    void hide();
}
