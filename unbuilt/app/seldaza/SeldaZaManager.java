/*
 * Keeps a per-user local store of recommended POI addresses in a greenDAO database and keeps it in
 * step with a server through batch uploads. Initialization reads two preference flags to choose a
 * plain or encrypted database file, opens it, and moves rows from the older table into the newer
 * one before marking the manager initialized. Inserts and deletes are then queued as async-session
 * transactions on the new table, using a status column (0, 1, 2) that batch syncs read and settle
 * after the server answers. Composed lists reach a PoiListCallback on the main thread through the
 * shared handler, and static forwarders let anonymous inner classes reach instance state.
 */
package app.seldaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.security.wireless.adapter.SecurityWrapper;
import com.google.gson.Gson;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecNewDao;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import poihelper.DataInitTracker;
import poihelper.ParamConverter;
import ee0.DrariTixHelper;

import util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callback.ResultCallback;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import app.database.DaoMaster;
import database.DaoSession;
import app.poi.ApiClient;
import poi.DbEncryptUtil;
import app.poi.Logger2;

import signtype.Callback2;

import poistore.PoiStorage;

/**
 * Poi数据本地管理类
 */

public class SeldaZaManager {
    /**
     * Session and DAOs stay null until initDaoSession succeeds; public methods check them and
     * return early, or pass data through unchanged, when initialization has not happened or
     * failed.
     */
    public DaoSession daoSession;
    public PoiBaseLibDataBaseEntityForRecDao recDao;
    public PoiBaseLibDataBaseEntityForRecNewDao recNewDao;
    /**
     * Set by the first init call that passes a non-null context and reused by the preference,
     * DrariTixHelper and ApiClient calls; syncPoiListForRec returns at once while it is null.
     */
    public Context context;
    public DaoMaster.DevOpenHelper devOpenHelper;
    public static final String TAG = "DrariTixLibDataManger";
    /**
     * Bound to the main looper, so dispatchPoiList can tell whether it already runs on the main
     * thread and post there otherwise.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Serves both as the name passed to SecurityWrapper.getSecretKey and as the key used directly
     * when that lookup throws or when the backup encrypted file is opened.
     */
    public static final String REC_DB_KEY = "REC_DB_KEY_VALUE";
    /**
     * The shown code only ever writes true here, so once the plain database has been chosen, later
     * inits keep using it.
     */
    public static final String KEY_USED_NO_ENCRYPT_DATABASE = "KEY_USED_NO_ENCRYPT_DATABASE"; // 是否已使用非加密方式创建表
    public static final String DEFAULT_DB_NAME = "poi_base_lib_task_data_default.db"; // 非加密库名
    public static final String ENCRYPT_DB_NAME = "poi_base_lib_task_data_encrypt.db"; // 加密库名
    // 解密失败后改用的加密库名
    public static final String ENCRYPT_DB_NAME_BACKUP = "poi_base_lib_task_data_encrypt_default.db";
    /**
     * Set after an encrypted open fails; the next init reads it and goes straight to
     * ENCRYPT_DB_NAME_BACKUP with the fixed key instead of retrying the primary file.
     */
    public static final String KEY_DATABASE_ENCRYPT_ERROR = "KEY_DATABASE_ENCRYPT_ERROR";

    public static final String BUSINESS_CAR_HAILING = "car_hailing"; // 打车业务
    public static final String LANG_ZH_CN = "zh-CN"; // 语言码


    /**
     * Receives a composed POI list; dispatchPoiList makes sure it is called on the main thread.
     */
    public interface PoiListCallback {
        void onPoiListReady(ArrayList<RpcPoi> list);
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, normally on the first
     * getInstance call, relying on JVM class-initialization locking rather than explicit
     * synchronization.
     */
    public static class InstanceHolder {
        public static SeldaZaManager INSTANCE = new SeldaZaManager();
    }

    public SeldaZaManager() {
    }

    public static SeldaZaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 使用空userId初始化
     * @param context
     */
    public void init(@NonNull Context context) {
        initWithContext(context, "");
    }

    public void initWithContext(@NonNull Context context, String userId) {
        // Repeated calls after a successful open return here; a call after a failed open finds
        // recDao null and tries to create the database again.
        if (this.context != null && recDao != null) {
            Logger2.info(TAG, "DrariTixLibDataManger init repeat return");
            return;
        }
        try {
            // A null context is not stored, and the getSharedPreferences call below then throws
            // into the catch, so callers must pass a non-null context.
            if (context != null) {
                this.context = context;
            }
            // Second guard: returns when an earlier initDaoSession has completed even if the first
            // check did not match.
            if (initialized) {
                return;
            }
            // Both flags live in a private preferences file named after this class; together they
            // decide which database file and key createDataBase uses.
            SharedPreferences sharedPreferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
            boolean hasUsedNoEncryptDatabase = sharedPreferences.getBoolean(KEY_USED_NO_ENCRYPT_DATABASE, false);
            boolean oldDBUseDefaultError = sharedPreferences.getBoolean(KEY_DATABASE_ENCRYPT_ERROR, false);
            // Failures are tracked and logged rather than thrown, so callers learn of a failed
            // init only through the null DAOs.
            createDataBase(userId, hasUsedNoEncryptDatabase, oldDBUseDefaultError);
        } catch (Exception e) {
            DataInitTracker.trackDataInitError(e.getMessage());
            e.printStackTrace();
            Logger2.info(TAG, "DrariTixLibDataManger init exception1: " + e.getMessage());
        }
    }

    // 是否初始化完成
    public boolean initialized;

    // 创建和打开数据库
    public final void createDataBase(String userId, boolean hasUsedNoEncryptDatabase, boolean isEncryptError) {
        Logger2.info(TAG, "createDataBase isEncryptError：" + isEncryptError);
        try {
            // Plain mode is sticky: when the preference is already true, or
            // DbEncryptUtil.isNoEncrypt(userId) says so, the unencrypted file is opened and the
            // preference is written so later inits skip the encryption check.
            if (hasUsedNoEncryptDatabase || DbEncryptUtil.isNoEncrypt(userId)) {
                Logger2.info(TAG, "DrariTixLibDataManger use no encrypt database");
                devOpenHelper = new DaoMaster.DevOpenHelper(context, DEFAULT_DB_NAME, null);
                initDaoSession(devOpenHelper.getReadableDb());
                // 记录已使用非加密方式创建表
                SharedPreferences sharedPreferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(KEY_USED_NO_ENCRYPT_DATABASE, true).apply();
            } else {
                // Encrypted path: after a recorded decrypt failure, the backup file name is used
                // with the fixed REC_DB_KEY; otherwise the primary file is opened with the key
                // returned by SecurityWrapper.
                devOpenHelper = new DaoMaster.DevOpenHelper(context, isEncryptError ? ENCRYPT_DB_NAME_BACKUP : ENCRYPT_DB_NAME, null);
                String key = REC_DB_KEY;
                if (!isEncryptError) {
                    // If the key lookup throws, key keeps the REC_DB_KEY value and the open
                    // continues with it.
                    try {
                        key = SecurityWrapper.getSecretKey(REC_DB_KEY);
                    } catch (Exception e) {
                        DataInitTracker.trackDataInitError(e.getMessage());
                        Logger2.info(TAG, "DrariTixLibDataManger init getSecretKey exception: " + e.getMessage());
                    }
                }
                // An open that fails here throws, which sends control to the outer catch and its
                // one retry.
                initDaoSession(devOpenHelper.getEncryptedReadableDb(key));
            }
        } catch (Exception e) {
            DataInitTracker.trackDataInitError("isEncryptError：" + isEncryptError + "_" + e.getMessage());
            e.printStackTrace();
            Logger2.info(TAG, "DrariTixLibDataManger init createDataBase exception: " + e.getMessage());
            // 打开加密数据库失败，记录错误并改用备用加密库重建
            if (!isEncryptError) {
                Logger2.info(TAG, "解密失败，重建数据库");
                SharedPreferences sharedPreferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(KEY_DATABASE_ENCRYPT_ERROR, true).apply();
                createDataBase(userId, hasUsedNoEncryptDatabase, true);
            }
        }
    }

    // 初始化数据库
    public final void initDaoSession(Database db) {
        // Tables are created on db before any DAO is obtained, so the migration and queries below
        // have a schema to run against.
        PoiBaseLibDataBaseEntityForRecNewDao.createAllTables(db, true);
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        recDao = daoSession.getRecDao();
        recNewDao = daoSession.getRecNewDao();
        // Migration runs after both DAOs exist and before initialized is set, so any old-table
        // rows are queued for copying on every successful open.
        backupRecData();
        Logger2.info(TAG, "DrariTixLibDataManger init Success");
        // Set last: if anything above throws, initialized stays false and the next init attempts
        // creation again.
        initialized = true;
    }

    // 将旧表中各用户的推荐地址迁移到新表，然后清空旧表
    public final void backupRecData() {
        if (daoSession == null || recDao == null) return;
        try {
            // Reads every old row only to collect the distinct user ids; an empty table ends the
            // migration here.
            List<RecPoiRow> recList = recDao.queryBuilder().list();
            if (CollectionUtils.isEmpty(recList)) {
                Logger2.info(TAG, "DrariTixLibDataManger backupDrariTixLibDataBaseEntityForRec recList is empty return");
                return;
            }
            final Set<String> userIds = new HashSet<>();
            for (RecPoiRow row: recList) {
                userIds.add(row.getUserId());
            }
            // Copying and the final delete share one async transaction that runs off the calling
            // thread; the catch below covers only the synchronous read and the queueing.
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (String uid: userIds) {
                        // Per user, only rows with AddressType 2 are copied, newest SaveTime first
                        // and at most 100. Example: a user with 130 such rows has the 100 newest
                        // copied.
                        List<RecPoiRow> endCarList = recDao.queryBuilder().where(PoiBaseLibDataBaseEntityForRecDao.Properties.User_id.eq(uid),
                                PoiBaseLibDataBaseEntityForRecDao.Properties.AddressType.eq(2))
                                .orderDesc(PoiBaseLibDataBaseEntityForRecDao.Properties.SaveTime).limit(100).list();
                        List<RecPoiNewEntity> convertList = convertRows(endCarList);
                        Logger2.info(TAG, "DrariTixLibDataManger backupDrariTixLibDataBaseEntityForRec endCarList: " + convertList.size());
                        recNewDao.insertInTx(convertList);
                    }
                    // Clears the whole old table after copying, including rows of other address
                    // types and rows beyond the 100 per user.
                    recDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将旧表转换成新表的RecPoiNewEntity
    public final List<RecPoiNewEntity> convertRows(List<RecPoiRow> recList) {
        // Returns an empty list, never null, for null or empty input.
        List<RecPoiNewEntity> resultList = new ArrayList<>();
        if (CollectionUtils.isEmpty(recList)) {
            return resultList;
        }
        if (!CollectionUtils.isEmpty(recList)) {
            for (RecPoiRow row : recList) {
                RecPoiNewEntity newData = new RecPoiNewEntity();
                newData.setPoiId(row.getPoiId());
                newData.setCityId(row.getCityId());
                newData.setSaveTime(row.getSaveTime());
                // Every migrated row is tagged car_hailing with lang zh-CN, and recordPoiId is set
                // to the source poi id.
                newData.setBusinessType(SeldaZaManager.BUSINESS_CAR_HAILING);
                newData.setPoiInfo(row.getPoiInfo());
                newData.setUpdateTime(row.getStatus());
                newData.setAddressType(row.getAddressType());
                newData.setBusinessId(row.getBusinessId());
                newData.setUserId(row.getUserId());
                newData.setRecordPoiId(row.getPoiId());
                newData.setLang(LANG_ZH_CN);
                // Status follows the current history-sync flag: 1 when
                // DrariTixHelper.isSupportHistory is true, otherwise 0, which the sync methods
                // upload as pending.
                if (DrariTixHelper.isSupportHistory(context)) {
                    newData.setStatus(1);
                } else {
                    newData.setStatus(0);
                }
                // The POI JSON is rebuilt from the stored poi data; when that yields no POI or no
                // base_info, poiJson stays unset but the row is still added.
                RpcPoi rpcPoi = PoiStorage.getPoi(context, row.getPoiData());
                if (rpcPoi != null && rpcPoi.base_info != null) {
                    // Before serializing, the left icon in extend_info is replaced and the
                    // base_info tags are cleared, so the stored JSON reflects the mutated RpcPoi.
                    if (rpcPoi.extend_info != null) {
                        rpcPoi.extend_info.poi_left_icon = "https://img.example/static/poi/history_icon.png";
                    }
                    if (rpcPoi.base_info != null && rpcPoi.base_info.poi_tag != null) {
                        rpcPoi.base_info.poi_tag.clear();
                    }
                    newData.setPoiJson(new Gson().toJson(rpcPoi));
                }
                resultList.add(newData);
            }
        }
        return resultList;
    }

    /**
     * Runs the query on the caller's thread, which is the async-session thread when called from
     * insertRecPoiAsync, and hands the possibly null result straight to the callback.
     */
    public final void invokeInsertRecPoi(ResultCallback<ArrayList<RpcPoi>, Void> insertCallback, int cityId, int addressType, String userId, String businessId) {
        ArrayList<RpcPoi> rpcPoi = queryRecPoiList(cityId, addressType, userId, businessId);
        insertCallback.invoke(rpcPoi);
    }

    // 检查推荐点是否需要批量同步
    public void checkRecInfoByAddress(AddressParam addressParam, boolean checkEncrypt) {
        // Converts the address with ParamConverter and defers to checkBatchUpdateRecInfo.
        checkBatchUpdateRecInfo(ParamConverter.toPoiSelectParam(addressParam), checkEncrypt);
    }

    public void checkBatchUpdateRecInfo(final PoiSelectParam poiSelectParam, final boolean checkEncrypt) {
        // A false checkEncrypt makes the whole check a no-op.
        if (!checkEncrypt || poiSelectParam == null || daoSession == null || recNewDao == null) {
            return;
        }
        daoSession.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // getUid is preferred; the public userId field is the fallback when it is empty.
                String userId = poiSelectParam.getUid();
                if (TextUtils.isEmpty(userId)) {
                    userId = poiSelectParam.userId;
                }
                // 查询出是否有待同步的数据（状态为待删除或待同步）
                long rowNumbers = getRecNewDao(SeldaZaManager.this).queryBuilder().where(
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.in(2, 0),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId)
                ).buildCount().count();
                // Any row in status 0 or 2 for this user triggers an upload with switchMode true,
                // no callback and checkEncrypt false, so the history preference is left unchanged
                // whatever the server answers.
                if (rowNumbers > 0) {
                    Logger2.info(TAG, "DrariTixLibDataManger checkBatchUpdateRecInfoSync result: " + rowNumbers);
                    syncPoiListForRec(poiSelectParam, true, null, false);
                }
            }
        });
    }

    // 同步至Server
    public void syncPoiListForRecDefault(PoiSelectParam poiSelectParam, final boolean switchMode, final Callback2<HttpResultBase> callback) {
        // Public entry point with checkEncrypt true, so the outcome of this sync also updates the
        // send-history preference.
        syncPoiListForRec(poiSelectParam, switchMode, callback, true);
    }

    public final void syncPoiListForRec(PoiSelectParam poiSelectParam, final boolean switchMode,  final Callback2<HttpResultBase> callback, final boolean checkEncrypt) {
        if (context == null) return;
        // requestScene is fixed to search_history; if the converted userId is empty, nothing is
        // sent.
        final BatchUpdateParam batchUpdateParam = ParamConverter.toBatchUpdateParam(poiSelectParam);
        batchUpdateParam.requestScene = "search_history";
        if (TextUtils.isEmpty(batchUpdateParam.userId)) return;
        // With switchMode on, the payload carries every row in status 0 or 2 for the user; with it
        // off, only searchSwitch 0 is sent and local rows are not touched.
        if (switchMode) {
            batchUpdateParam.searchSwitch = 1;
            if (recNewDao != null) {
                List<RecPoiNewEntity> recList = recNewDao.queryBuilder().where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(batchUpdateParam.userId),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.in(0, 2)).list();
                batchUpdateParam.poi_info = RecPoiMapper.toPoiInfoJson(recList);
            }
        } else {
            batchUpdateParam.searchSwitch = 0;
        }
        Logger2.info(TAG, "DrariTixLibDataManger syncPoiListForRec batchUpdateParam: " + batchUpdateParam + " syncSwitch: " + switchMode);
        ApiClient.getInstance(context).batchUpdate(batchUpdateParam, new Callback2<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                // Only errno 0 counts as success; any other errno takes the same preference path
                // as a network failure, but the callback still receives onSuccess with the result.
                if (httpResultBase.errno == 0) {
                    if (switchMode) {
                        if (getRecNewDao(SeldaZaManager.this) == null) return;
                        // 将状态为存储的数据设置为已同步数据
                        List<RecPoiNewEntity> storeRows = getRecNewDao(SeldaZaManager.this).queryBuilder().where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(batchUpdateParam.userId),
                                PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.eq(0)).list();
                        // Success settles the sync: status 0 rows become 1 and status 2 rows are
                        // deleted for this user.
                        for (RecPoiNewEntity row: storeRows) {
                            row.setStatus(1);
                        }
                        getRecNewDao(SeldaZaManager.this).updateInTx(storeRows);
                        // 将状态为删除的数据删除
                        List<RecPoiNewEntity> deleteRows = getRecNewDao(SeldaZaManager.this).queryBuilder().where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(batchUpdateParam.userId),
                                PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.eq(2)).list();
                        getRecNewDao(SeldaZaManager.this).deleteInTx(deleteRows);

                        // Preferences are updated only after the local rows have been settled.
                        updateNoEncryptPref(checkEncrypt, true);
                    } else {
                        updateNoEncryptPref(checkEncrypt, false);
                    }
                }  else {
                    updateEncryptErrorPref(checkEncrypt, switchMode);
                }
                // The caller's callback runs after the local updates and preference changes in
                // both outcomes.
                if (callback != null) {
                    callback.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                updateEncryptErrorPref(checkEncrypt, switchMode);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public final void updateNoEncryptPref(boolean checkEncrypt, boolean isOpenSwitch) {
        // Stores the switch value the server accepted as the send-history flag; ignored when
        // checkEncrypt is false.
        if (!checkEncrypt) return;
        if (isOpenSwitch) {
            DrariTixHelper.setSupportSendHistory(context, true);
        } else {
            DrariTixHelper.setSupportSendHistory(context, false);
        }
    }

    // 同步失败时按原开关反向设置
    public final void updateEncryptErrorPref(boolean checkEncrypt, boolean switchMode) {
        // After a failed sync, the flag is set to the opposite of the requested switch. Example: a
        // failed attempt to turn sync on (switchMode true) stores false.
        if (!checkEncrypt) {
            return;
        }
        if (switchMode) {
            DrariTixHelper.setSupportSendHistory(context, false);
        } else {
            DrariTixHelper.setSupportSendHistory(context, true);
        }
    }

    // 异步查询推荐地址并回调
    public void insertRecPoiAsync(final int cityId, final int addressType, final String userId, final String businessId, final ResultCallback<ArrayList<RpcPoi>, Void> insertCallback) {
        // Nothing is queued without a session or a callback, so in that case the callback is never
        // invoked.
        if (daoSession == null || insertCallback == null) return;
        daoSession.startAsyncSession().runInTx(() -> invokeInsertRecPoi(insertCallback, cityId, addressType, userId, businessId));
    }

    /**
     *  单独存储推荐地址
     * @param rpcPoi
     * @param cityId
     * @param addressType
     * @param userId
     */
    public void insertRecPoi(final RpcPoi rpcPoi, final int cityId, final int addressType, final String userId, final String businessId) {
        // Validation mirrors queryRecPoiList: a non-empty businessId is required, car_hailing
        // rejects addressType 1, 5 is stored as 2, and any other type than 1 or 2 is dropped.
        if (TextUtils.isEmpty(businessId)) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec businessId isEmpty return");
            return;
        }
        if (rpcPoi == null || rpcPoi.base_info == null) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec rpcPoi == null return");
            return;
        }
        if (BUSINESS_CAR_HAILING.equals(businessId) && addressType == 1) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec carHailing address start return");
            return;
        }
        int type = addressType;
        if (type == 5) {
            type = 2;
        }
        if (type != 1 && type != 2) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec addressType not valid addressType: " + type);
            return;
        }
        // The sync flag is read on the calling thread before the transaction is queued, so the new
        // row's status reflects the flag at call time.
        boolean syncStatus = DrariTixHelper.isSupportHistory(context);
        Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec cityId: " + cityId
                + " addressType: " + type + " userId: " + userId+ " syncStatus: " + syncStatus);

        // The POI is adjusted for the business before the null-DAO check, so that work happens
        // even when nothing gets stored.
        final RpcPoi adjusted = RecPoiMapper.adjustPoiForBusiness(rpcPoi, businessId);
        if (daoSession == null || recNewDao == null) {
            return;
        }
        final int recType = type;
        // Order matters inside the transaction: deleting an existing row with the same poi id
        // first keeps duplicates out of the trim count, and trimming before the insert leaves room
        // for the new row.
        daoSession.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                RpcPoiBaseInfo info = adjusted.base_info;
                deleteRecByKeyStatic(SeldaZaManager.this, businessId, recType, userId, info != null ? info.poi_id : "");
                trimOverDataRecStatic(SeldaZaManager.this, businessId, recType, userId);
                final RecPoiNewEntity recPoiNewEntity = RecPoiMapper.toRecEntity(adjusted, userId, recType, businessId, syncStatus);
                if (recNewDao != null && recPoiNewEntity != null) {
                    try {
                        long result = recNewDao.insert(recPoiNewEntity);
                        Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec result: " + result);
                    } catch (Exception e) {
                        Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec exception: " + e.getMessage());
                    }
                }
            }
        });
    }

    // 清理溢出的推荐地址
    public final void trimOverDataRec(String businessId, int type, String userId) {
        if (recNewDao != null) {
            try {
                // Ranks status 0 and 1 rows by SaveTime descending; offset 99 with limit 100
                // selects ranks 100 to 199. Example: 150 rows means 51 are deleted and 99 kept,
                // and the following insert brings the count to 100.
                List<RecPoiNewEntity> overDataList = recNewDao.queryBuilder().where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(businessId),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.AddressType.eq(type),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.in(1, 0))
                        .orderDesc(PoiBaseLibDataBaseEntityForRecNewDao.Properties.SaveTime).offset(99).limit(100).list();
                if (!CollectionUtils.isEmpty(overDataList)) {
                    Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec overData size: " + overDataList.size());
                    recNewDao.deleteInTx(overDataList);
                }
            } catch (Exception e) {
                Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec overData exception: " + e.getMessage());
            }
        }
    }

    // 删除相同传参的推荐记录
    public static void deleteRecByKeyStatic(SeldaZaManager recManager, String businessId, int type, String userId, String poiId) {
        // Static bridge called from the anonymous transaction in insertRecPoi.
        recManager.deleteRecByPoiId(businessId, type, userId, poiId);
    }

    // 删除相同传参的推荐记录
    public final void deleteRecByPoiId(String businessId, int type, String userId, String poiId) {
        if (recNewDao != null) {
            try {
                // Deletes every row that matches business, type, user and poi id, whatever its
                // status, including status 2 rows still waiting for a sync.
                recNewDao.queryBuilder().where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(businessId),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.AddressType.eq(type),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId),
                        PoiBaseLibDataBaseEntityForRecNewDao.Properties.Poi_id.eq(poiId)).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec repeat exception: " + e.getMessage());
            }
        }
    }

    // 推荐地址查询
    public ArrayList<RpcPoi> queryRecPoiList(int cityId, int addressType, String userId, String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec businessId isEmpty return");
            // Null, not an empty list, signals every rejection, a missing DAO, an empty result or
            // a query error, so callers must null-check.
            return null;
        }
        if (BUSINESS_CAR_HAILING.equals(businessId) && addressType == 1) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec carHailing address start return");
            return null;
        }
        int type = addressType;
        if (type == 5) {
            type = 2;
        }
        if (type != 1 && type != 2) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec addressType not valid addressType: " + type);
            return null;
        }
        if (daoSession == null || recNewDao == null) {
            return null;
        }
        try {
            QueryBuilder<RecPoiNewEntity> queryBuilder = recNewDao.queryBuilder();
            // Returns at most the 15 newest status 0 or 1 rows for this city, so status 2 rows
            // left by a soft delete never appear.
            queryBuilder.where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(businessId),
                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.AddressType.eq(type),
                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId),
                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.City_id.eq(cityId),
                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.in(1, 0))
                    .orderDesc(PoiBaseLibDataBaseEntityForRecNewDao.Properties.SaveTime).limit(15);
            List<RecPoiNewEntity> endCarList = queryBuilder.list();
            if (!CollectionUtils.isEmpty(endCarList)) {
                return RecPoiMapper.toRpcPoiList(endCarList);
            }
        } catch (Exception e) {
            Logger2.info(TAG, "DrariTixLibDataManger insertSingBasePoiForRec exception e:" + e.getMessage());
        }
        return null;
    }
    // 删除某业务下的推荐地址
    public void deletePoiListForRecByBusinessId(String userId, final String businessId) {
        // Removes every row for this business and user, of any status and address type, without
        // telling the server.
        if (TextUtils.isEmpty(businessId)) {
            Logger2.info(TAG, "DrariTixLibDataManger deletePoiListForRecByBusinessId businessId is empty");
            return;
        }
        Logger2.info(TAG, "DrariTixLibDataManger deletePoiListForRecByBusinessId deletePoiList: " + businessId);
        try {
            if (daoSession != null && recNewDao != null) {
                daoSession.startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        recNewDao.queryBuilder().where(
                                PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(businessId),
                                PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    }
                });
            }
        } catch (Exception e) {
            Logger2.info(TAG, "DrariTixLibDataManger deletePoiListForRecByBusinessId exception: " + e.getMessage());
        }
    }

    // 删除推荐地址
    public void deletePoiListForRecByKey(RpcPoiBaseInfo poiInfo, final String userId, final int type, final String businessId) {
        // 检查有效性
        if (TextUtils.isEmpty(businessId)) {
            Logger2.info(TAG, "DrariTixLibDataManger deletePoiListForRecByKey businessId is empty return");
            return;
        }
        // A null POI or an empty poi id makes the call a no-op.
        if (poiInfo == null || TextUtils.isEmpty(poiInfo.poi_id)) {
            return;
        }
        Logger2.info(TAG, "DrariTixLibDataManger deletePoiListForRecByKey deletePoiList--" + poiInfo.poi_id);
        try {
            if (daoSession != null && recNewDao != null) {
                daoSession.startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        // With history sync on, matching rows are deleted outright. With it off,
                        // status 1 rows are kept as status 2 so that a later switchMode upload
                        // includes them in poi_info, and rows in status 0 or 2 are deleted
                        // locally.
                        if (DrariTixHelper.isSupportHistory(context)) {
                            recNewDao.queryBuilder().where(
                                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(businessId),
                                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.Poi_id.eq(poiInfo.poi_id),
                                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.AddressType.eq(type),
                                            PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId))
                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                        } else {
                            List<RecPoiNewEntity> list = recNewDao.queryBuilder().where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(businessId),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.Poi_id.eq(poiInfo.poi_id),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.AddressType.eq(type),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId)).list();
                            for (RecPoiNewEntity entity: list) {
                                if (entity.getStatus() == 1) {
                                    entity.setStatus(2);
                                    recNewDao.update(entity);
                                } else {
                                    recNewDao.delete(entity);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.info(TAG, "DrariTixLibDataManger deletePoiListForRecByKey deletePoiList-fail -e.getMessage()" + e.getMessage());
        }
    }

    public void composeForRecListWithLocal(ArrayList<RpcPoi> recList, int cityId, int addressType, String userId, @NonNull final PoiListCallback callback) {
        if (callback == null) {
            return;
        }
        // addressType 1 skips local merging entirely and hands back the given list.
        if (addressType == 1) {
            dispatchPoiList(callback, recList);
            return;
        }
        // 5 is merged as 2, matching how insertRecPoi stores it.
        if (addressType == 5) {
            addressType = 2;
        }
        final int type = addressType;
        Logger2.info(TAG, "DrariTixLibDataManger composeForRecListWithLocal cityId: " + cityId + " addressType: " + type + " userId: " + userId);
        // Without a database, the remote list is delivered unchanged, still through the
        // main-thread dispatch.
        if (daoSession == null || recNewDao == null) {
            dispatchPoiList(callback, recList);
            return;
        }
        daoSession.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                final ArrayList<RpcPoi> localList = new ArrayList<>();
                try {
                    QueryBuilder<RecPoiNewEntity> queryBuilder = recNewDao.queryBuilder();
                    // Local rows are always read from car_hailing whatever the caller's business:
                    // the newest 15 with status 0 or 1.
                    queryBuilder.where(PoiBaseLibDataBaseEntityForRecNewDao.Properties.Business_id.eq(BUSINESS_CAR_HAILING),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.City_id.eq(cityId),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.AddressType.eq(type),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.User_id.eq(userId),
                                    PoiBaseLibDataBaseEntityForRecNewDao.Properties.Status.in(1, 0))
                            .orderDesc(PoiBaseLibDataBaseEntityForRecNewDao.Properties.SaveTime).limit(15);
                    List<RecPoiNewEntity> endCarList = queryBuilder.list();
                    localList.addAll(RecPoiMapper.toRpcPoiList(endCarList));
                } catch (Exception e) {
                    Logger2.info(TAG, "DrariTixLibDataManger composeWithGetRecPoiList exception: " + e.getMessage());
                }
                // An empty remote list returns the local list, which may itself be empty.
                if (CollectionUtils.isEmpty(recList)) {
                    Logger2.info(TAG, "DrariTixLibDataManger composeWithGetRecPoiList recPoiList empty return local");
                    notifyPoiListReadyStatic(SeldaZaManager.this, callback, localList);
                    return;
                }
                if (CollectionUtils.isEmpty(localList)) {
                    Logger2.info(TAG, "DrariTixLibDataManger composeWithGetRecPoiList local empty return recPoi");
                    notifyPoiListReadyStatic(SeldaZaManager.this, callback, recList);
                    return;
                }
                // Local entries come first, then the remote ones not already present. Example:
                // local [A, B] and remote [B, C] give [A, B, C].
                ArrayList<RpcPoi> resultList = new ArrayList<>();
                resultList.addAll(localList);
                // 本地列表已包含的推荐点不再重复添加
                recLoop:
                for (int i = 0; i < recList.size(); i++) {
                    for(int j = 0;j < localList.size(); j++) {
                        // A remote entry is skipped only when both entries are valid and their poi
                        // ids match; invalid remote entries and those with an empty poi_id are
                        // always appended.
                        if (!recList.get(i).isValid() || !localList.get(j).isValid()
                                || TextUtils.isEmpty(recList.get(i).base_info.poi_id) || !recList.get(i).base_info.poi_id.equals(localList.get(j).base_info.poi_id)) {
                            continue;
                        }
                        continue recLoop;
                    }
                    resultList.add(recList.get(i));
                }
                Logger2.info(TAG, "DrariTixLibDataManger composeWithGetRecPoiList resultList: " + resultList.size());
                notifyPoiListReadyStatic(SeldaZaManager.this, callback, resultList);
            }
        });
    }

    public static void notifyPoiListReadyStatic(SeldaZaManager recManager, PoiListCallback callback, ArrayList<RpcPoi> list) {
        recManager.dispatchPoiList(callback, list);
    }

    public final void dispatchPoiList(final PoiListCallback callback, final ArrayList<RpcPoi> list) {
        if (callback == null) return;
        Looper looper = handler.getLooper();
        // Compares the current thread with the handler's main-looper thread and calls directly
        // there, posting otherwise, so the callback always runs on the main thread.
        if (Thread.currentThread() == looper.getThread()) {
            callback.onPoiListReady(list);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPoiListReady(list);
                }
            });
        }
    }

    /**
     * Static forwarders like this one expose the manager's fields and methods through an explicit
     * reference; getRecNewDao is how the sync callback reaches the DAO.
     */
    public static PoiBaseLibDataBaseEntityForRecDao getRecDao(SeldaZaManager recManager) {
        return recManager.recDao;
    }

    public static PoiBaseLibDataBaseEntityForRecNewDao getRecNewDao(SeldaZaManager recManager) {
        return recManager.recNewDao;
    }

    /**
     * Takes and returns a raw List; its elements must be RecPoiRow, or the loop in convertRows
     * fails with a ClassCastException.
     */
    public static List convertRowsStatic(SeldaZaManager recManager, List list) {
        return recManager.convertRows(list);
    }

    public static void syncPoiListForRecStatic(SeldaZaManager recManager, PoiSelectParam poiSelectParam, boolean switchMode, Callback2 callback, boolean checkEncrypt) {
        recManager.syncPoiListForRec(poiSelectParam, switchMode, callback, checkEncrypt);
    }

    public static void updateNoEncryptPrefStatic(SeldaZaManager recManager, boolean checkEncrypt, boolean isOpenSwitch) {
        recManager.updateNoEncryptPref(checkEncrypt, isOpenSwitch);
    }

    public static void updateEncryptErrorPrefStatic(SeldaZaManager recManager, boolean checkEncrypt, boolean switchMode) {
        recManager.updateEncryptErrorPref(checkEncrypt, switchMode);
    }

    public static Context getContext(SeldaZaManager recManager) {
        return recManager.context;
    }

    /**
     * Forwarder used by the transaction in insertRecPoi to trim before inserting.
     */
    public static void trimOverDataRecStatic(SeldaZaManager recManager, String businessId, int type, String userId) {
        recManager.trimOverDataRec(businessId, type, userId);
    }
}
