/*
 * Singleton facade for cell-tower scanning. Every ICellManager call goes to an impl object that
 * the v3 CellManager.create factory builds. init must run first: impl is null until
 * initDefaultImpl assigns it, and the forwarding methods call through it without a null check.
 * Assigning and reading impl both synchronize on the singleton, so getImpl sees the impl set by
 * the latest init.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 基站获取委托类
 */
public class CellManager implements ICellManager {

    public ICellManager impl;

    private CellManager() {

    }

    public static class SingletonHolder {
        public static final CellManager INSTANCE = new CellManager();

        private SingletonHolder() {}
    }

    public static CellManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        // impl is replaced with the result of create before init is passed on, so the new impl is
        // the one that receives init.
        initDefaultImpl(context);
        getImpl().init(context);
    }

    @Override
    public int getCellCount() {
        return getImpl().getCellCount();
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        return getImpl().setEnabled(enabled);
    }

    @Override
    public void startScan() {
        getImpl().startScan();
    }

    @Override
    public void stopScan() {
        getImpl().stopScan();
    }

    @Override
    public void destroy() {
        getImpl().destroy();
    }

    @Override
    public List<Cgi> getCgiList() {
        return getImpl().getCgiList();
    }

    // 用于刷新基站数据
    @Override
    public void refresh() {
        getImpl().refresh();
    }

    // 清楚基站信息
    @Override
    public void reset() {
        getImpl().reset();
    }

    @Override
    public String getDeviceId() {
        return getImpl().getDeviceId();
    }

    /**
     * 设置默认实现类, 如若无其他修改, 则不应改变
     *
     * @param context 用户上下文
     */
    public final synchronized void initDefaultImpl(@NonNull final Context context) {
        LogHelper.log("initDefaultImpl CellManager V3");
        // Written with its full name because that class has the same simple name as this one.
        impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager.create(context);
    }

    public final synchronized ICellManager getImpl() {
        return impl;
    }
}
