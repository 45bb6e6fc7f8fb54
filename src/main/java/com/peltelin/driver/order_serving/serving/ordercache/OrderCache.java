/*
 * Process-wide singleton that keeps orders keyed by order id in a ConcurrentHashMap, plus a
 * separate current-order reference. Lookups, travel (tid) queries and field setters all go through
 * getOrder and the isInvalid guard, which skips null orders and orders with an empty id.
 * updateOrder keeps an order's local data across server refreshes and repoints the current order
 * when the same id arrives again; replaceOrders clears the map and feeds each entry through it.
 * Status and record changes, removals and replacements are also pushed to
 * AudioRecordServingCacheManager, and removeOrder drops the order's serving cache as well.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderCache {
    /**
     * Keyed by mOrderId; addOrder and updateOrder never store an order whose id is empty.
     */
    public final ConcurrentHashMap<String, NOrderInfo> orders = new ConcurrentHashMap<>();
    /**
     * Guards mCurrentOrder in getCurrentOrder and setCurrentOrder only; the map has its own
     * concurrency.
     */
    public final Object lock = new Object();
    /**
     * May point to an object that is not in the map, which is why some methods handle it
     * separately.
     */
    public NOrderInfo mCurrentOrder;

    public static OrderCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private OrderCache() {
    }

    /**
     * 获取当前订单
     */
    public NOrderInfo getCurrentOrder() {
        synchronized (lock) {
            return mCurrentOrder;
        }
    }

    /**
     * The order joined to the current order as its serial order, or null.
     */
    public NOrderInfo getSerialOrder() {
        NOrderInfo current = getCurrentOrder();
        // An empty serialOid makes getOrder return null, so no serial order is found.
        return current == null ? null : getOrder(current.serialOid);
    }

    /**
     * 清空所有订单的generalInterceptData
     */
    public void clearGeneralInterceptData() {
        // The current order is cleared first because it may not be one of the objects stored in
        // the map.
        NOrderInfo current = getCurrentOrder();
        if (current != null) {
            current.generalInterceptData = null;
        }
        for (NOrderInfo order : orders.values()) {
            if (order != null) {
                order.generalInterceptData = null;
            }
        }
    }

    /**
     * 指定行程是否存在活跃的订单
     *
     * @param tid 行程id
     * @return true：存在活跃订单；false：这个行程没有活跃订单
     */
    public boolean hasActiveOrderInTravel(String tid) {

        // An empty tid matches nothing rather than every order.
        if (StringUtil.isStringEmpty(tid)) {
            return false;
        }
        for (NOrderInfo order : orders.values()) {
            if (order == null) {
                continue;
            }

            if (order.isInTravel(tid) && order.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取指定id的订单，缓存中没有的话返回null
     */
    public NOrderInfo getOrder(String oid) {
        if (TextUtils.isEmpty(oid)) {
            return null;
        }
        return orders.get(oid);
    }

    /**
     * 添加一个新订单
     */
    public void addOrder(NOrderInfo order) {
        if (isInvalid(order)) {
            return;
        }
        // A later add with the same id replaces the earlier entry without carrying over its local
        // data, unlike updateOrder.
        orders.put(order.mOrderId, order);
    }

    /**
     * 判断是否存在连单订单数据
     */
    public boolean hasSerialOid(String oid) {
        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return false;
        }
        return !StringUtil.isStringEmpty(order.serialOid);
    }

    /**
     * 更新订单状态
     *
     * @param oid
     * @param status 新状态
     */
    public void updateOrderStatus(String oid, int status) {
        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return;
        }
        // The new status is written in place and then the same object is pushed to the recording
        // cache, so the recording cache sees the change.
        order.mStatus = status;
        //更新通话录音订单中心的数据
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(oid,order);
    }

    public final boolean isInvalid(NOrderInfo order) {
        return order == null || StringUtil.isStringEmpty(order.mOrderId);
    }

    /**
     * 更新订单，无效订单直接忽略
     */
    public void updateOrder(NOrderInfo newOrder) {
        if (isValid(newOrder)) {
            NOrderInfo oldOrder = orders.get(newOrder.mOrderId);
            // The server copy replaces the cached one, but mLocalOrderData exists only on the
            // device and would be lost without this carry-over.
            if (!isInvalid(oldOrder)) {
                // 保留本地的订单数据
                newOrder.mLocalOrderData = oldOrder.mLocalOrderData;
            }

            CommonNOrderInfo currentOrder = mCurrentOrder;
            // Matching is by id, so the current order follows the newer object and getCurrentOrder
            // does not return a stale copy.
            if (currentOrder != null && newOrder.mOrderId.equals(currentOrder.mOrderId)) {
                mCurrentOrder = newOrder;
            }
            orders.put(newOrder.mOrderId, newOrder);
        }
    }

    /**
     * 指定行程下是否有连单订单
     */
    public boolean isSerialOrder(String tid) {
        // Goes through getOrdersInTravel, so only orders that are in the travel and countable are
        // checked.
        for (NOrderInfo order : getOrdersInTravel(tid)) {
            if (!StringUtil.isStringEmpty(order.serialOid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取指定行程id下的订单数量
     */
    public int countOrdersInTravel(String tid) {
        return getOrdersInTravel(tid).size();
    }

    public boolean isCurrentOrderSerial(String serialOid) {
        NOrderInfo current = getCurrentOrder();
        if (current == null || StringUtil.isStringEmpty(serialOid)) {
            return false;
        }
        // True only when the current order names this same serial oid, compared null-safely.
        return StringUtil.isEqualNullSafe(current.serialOid, serialOid);
    }

    /**
     * 获取第一个和指定订单id不相同的有效订单
     *
     * @param excludeOid 需要排除的订单id
     * @return 第一个和指定订单id不相同的有效订单。如果没有则返回null
     */
    public NOrderInfo getOtherActiveOrder(String excludeOid) {
        if (StringUtil.isStringEmpty(excludeOid)) {
            return null;
        }
        for (NOrderInfo order : orders.values()) {
            if (isInvalid(order)) {
                continue;
            }

            // Compares getCurrentOid rather than mOrderId and does not check isActive. Map
            // iteration order is unspecified, so "first" means any matching order.
            if (!excludeOid.equals(order.getCurrentOid())) {
                return order;
            }
        }
        return null;
    }

    /**
     * 设置订单的计费plusData
     *
     * @param oid       订单id
     * @param plusData  plusData数据
     */
    public void setPlusData(String oid, String plusData) {
        NOrderInfo order = getOrder(oid);

        if (isInvalid(order)) {
            return;
        }

        // Written into local data, which updateOrder carries over when the server copy is
        // replaced.
        order.mLocalOrderData.mPlusData = (plusData);
    }

    /**
     * 设置订单的连单oid数据
     *
     * @param oid       订单id
     * @param serialOid 连单数据serialOid
     */
    public void setSerialOid(String oid, String serialOid) {
        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return;
        }
        order.serialOid = (serialOid);
    }

    /**
     * 判断订单缓存中是否有订单
     *
     * @return 如果订单缓存中有订单，返回true；否则返回false。
     */
    public boolean hasOrders() {
        return !orders.isEmpty();
    }

    /**
     * 获取指定订单id的文本
     *
     * @param oid 订单id
     */
    public String getOrderText(String oid) {
        NOrderInfo order = getOrder(oid);
        // An unknown or empty oid gives an empty string rather than null.
        return order != null ? order.getText() : "";
    }

    /**
     * 获取当前活跃订单
     */
    public NOrderInfo getActiveCurrentOrder() {
        NOrderInfo order = mCurrentOrder;
        if (order != null && order.isActive()) {
            return order;
        }
        return null;
    }

    /**
     * 获取第一个有效订单的oid，仅当该订单活跃时
     *
     * @return 第一个有效订单的oid；如果没有有效订单或该订单不活跃则返回null
     */
    public String getFirstActiveOrderId() {
        // Only the first valid order reached in map iteration is examined: if it is inactive the
        // result is null even when another order is active.
        for (NOrderInfo nOrderInfo : orders.values()) {
            if (isInvalid(nOrderInfo)) {
                continue;
            }
            if (nOrderInfo.isActive()) {
                return nOrderInfo.mOrderId;
            }
            return null;
        }
        return null;
    }

    /**
     * 清空缓存中的所有订单
     */
    public void clearOrders() {
        orders.clear();
    }

    /**
     * 从缓存中移除指定订单
     *
     * @param oid           订单id
     * @param isFinishedDel 交易结束主动删除
     */
    public void removeOrder(String oid, boolean isFinishedDel) {
        if (StringUtil.isStringEmpty(oid)) {
            return;
        }
        // The serving cache is dropped even when no order with this id was cached.
        orders.remove(oid);
        //删除订单对应的服务缓存
        ServingUtil.removeServingCache(oid);
        //更新通话录音订单中心的数据
        if(!isFinishedDel) {
            // Only orders removed for a reason other than a finished trade reset the recording
            // cache delay to zero.
            AudioRecordServingCacheManager.INSTANCE.initRecordCacheDelayDuration(oid,0L,false);
        }
    }

    /**
     * 替换现有订单
     *
     * @param list 新订单列表，可以为null
     */
    public void replaceOrders(ArrayList<NOrderInfo> list) {
        // A null or empty list leaves the cache empty and skips the recording cache setup.
        clearOrders();
        if (list != null && !list.isEmpty()) {
            for (NOrderInfo order : list) {
                if (isInvalid(order)) {
                    continue;
                }
                // Going through updateOrder rather than a direct put repoints the current order
                // when its id reappears. Local data is not kept, because the map was just cleared.
                updateOrder(order);
            }
            //保存录音需要的数据
            AudioRecordServingCacheManager.INSTANCE.initRecordCache(list);
        }
    }

    /**
     * Joins the ids of every order in the travel with commas; unlike getOrdersInTravel it does not
     * require isCountable.
     */
    public String getOrderIdsInTravel(String tid) {
        StringBuilder sb = new StringBuilder();
        if (StringUtil.isStringEmpty(tid)) {
            return sb.toString();
        }
        for (NOrderInfo order : orders.values()) {
            if (order == null) {
                continue;
            }
            if (order.isInTravel(tid)) {
                sb.append(order.mOrderId);
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing comma, e.g. "A,B," becomes "A,B"; with no match the result is an
            // empty string.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public final boolean isValid(NOrderInfo order) {
        return !isInvalid(order);
    }

    /**
     * 是否存在待处理的订单
     */
    public boolean hasPendingOrder() {
        // Returns early on an empty cache; otherwise the first pending order found ends the scan.
        if (!hasOrders()) {
            return false;
        }
        for (NOrderInfo order : orders.values()) {
            if (order.isPending()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取所有活跃订单
     */
    public ArrayList<NOrderInfo> getActiveOrders() {
        ArrayList<NOrderInfo> list = new ArrayList<>();
        for (NOrderInfo order : orders.values()) {
            if (isInvalid(order)) {
                continue;
            }
            if (order.isActive()) {
                list.add(order);
            }
        }
        return list;
    }

    public ArrayList<NOrderInfo> getOrdersInTravel(String tid) {
        ArrayList<NOrderInfo> list = new ArrayList<>();
        if (StringUtil.isStringEmpty(tid)) {
            return list;
        }
        for (NOrderInfo order : orders.values()) {
            if (order == null) {
                continue;
            }
            // Orders must be both in the travel and countable; countOrdersInTravel and
            // isSerialOrder depend on this filter.
            if (order.isInTravel(tid) && order.isCountable()) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * 获取指定订单的计费plusData
     *
     * @return 指定订单的计费plusData；如果订单不存在，返回null
     */
    public String getPlusData(String oid) {
        // Logs the start and the value read, and returns null when the order is missing or has no
        // id.
        AppLogger.getLogger().log("获取计费plusData——开始");

        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return null;
        }

        AppLogger.getLogger().log("计费plusData：" + order.mLocalOrderData.mPlusData);
        return order.mLocalOrderData.mPlusData;
    }

    /**
     * 设置当前订单
     */
    public void setCurrentOrder(NOrderInfo order) {
        synchronized (lock) {
            // Not checked for validity, so null clears the current order and getSerialOrder then
            // returns null.
            mCurrentOrder = order;
        }
    }

    public void setLateControl(String oid, OrderLateControl orderLateControl) {
        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return;
        }
        order.lateControl = orderLateControl;
    }

    /**
     * Like updateOrderStatus, it writes the field and then pushes the order to the recording
     * cache.
     */
    public void setRecordInfo(String oid, RecordInfo recordInfo) {
        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return;
        }
        order.mRecordInfo = recordInfo;
        //更新通话录音订单中心的数据
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(oid,order);
    }

    /**
     * The instance is created once, when the JVM initializes this holder class on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static final OrderCache INSTANCE = new OrderCache();

        private SingletonHolder() {
        }

        public static OrderCache getInstance() {
            return INSTANCE;
        }
    }
}
