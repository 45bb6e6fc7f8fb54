/*
 * Implements a key-value store on a multi-process MMKV instance, behind the KVStorage interface.
 * On construction it imports the SharedPreferences file of the same name and then clears that
 * file. Writes go under keys passed through SharedPreferencesStorage.encodeKey, and strings are
 * also passed through encodeValue. Reads try the encoded key first and fall back to the plain key,
 * so imported entries still resolve. Objects are Java-serialized to Base64 strings on top of
 * putString and getString, and each setX method calls putX and returns this for chaining.
 */
package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import com.didi.sdk.business.api.KVStorageApi.KVStorage
import com.didi.sdk.tools.utils.closeQuietly
import com.didichuxing.foundation.util.TypeResolver
import com.tencent.mmkv.MMKV
import fp.Logger2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal class MmkvStorage(name: String, context: Context, private val systemLog: Boolean) : KVStorage {
    private val storage: MMKV

    init {
        // MULTI_PROCESS_MODE lets several processes open the same named instance.
        storage = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE)
        // Runs on every construction, after storage is assigned, because the import needs the MMKV
        // instance.
        migrateFromSharedPreferences(storage, name, context)
    }

    override fun clear() {
        storage.clear()
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        // The inner plain-key read becomes the default of the encoded-key read, so the encoded key
        // wins, then the plain key, then defValue. For example, if the plain key holds true, the
        // encoded key is absent and defValue is false, the result is true.
        return storage.getBoolean(SharedPreferencesStorage.encodeKey(key), storage.getBoolean(key, defValue))
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return storage.getFloat(SharedPreferencesStorage.encodeKey(key), storage.getFloat(key, defValue))
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return storage.getInt(SharedPreferencesStorage.encodeKey(key), storage.getInt(key, defValue))
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return storage.getLong(SharedPreferencesStorage.encodeKey(key), storage.getLong(key, defValue))
    }

    override fun getString(key: String?, defValue: String?): String? {
        var result = defValue

        val saveKey = SharedPreferencesStorage.encodeKey(key)
        // contains also checks the plain form of its argument, so this is true when saveKey itself
        // is stored.
        if (contains(saveKey)) {
            val value = storage.getString(saveKey, null)
            // A null decode leaves result at defValue.
            val resultValue = if (value != null) SharedPreferencesStorage.decodeValue(value) else null
            if (resultValue != null) {
                result = resultValue
            }
        } else if (contains(key)) {
            // A value stored under the plain key is moved to the encoded key
            val resultValue = storage.getString(key, null)
            // The plain entry is removed and rewritten through putString under the encoded key, so
            // the next read takes the first branch. This call returns the raw plain value.
            remove(key)
            putString(key, resultValue)
            if (resultValue != null) {
                result = resultValue
            }
        }

        return result
    }

    override fun putObject(key: String?, value: Any?) {
        if (value == null) {
            // A null object goes to putString instead of being removed here.
            putString(key, null)
            return
        }

        var baos: ByteArrayOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            oos.writeObject(value)
            oos.flush()
            // The bytes are Base64-encoded with DEFAULT flags, which getObject uses again to
            // decode.
            putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT))
        } catch (e: Exception) {
            // On any failure nothing is written, so an earlier value under the key stays.
            Logger2.error(TAG, "MmkvStorage Failed to putObject(\$key)", e, systemLog)
        } finally {
            closeQuietly(baos)
            closeQuietly(oos)
        }
    }

    override fun putParcelable(key: String?, value: Parcelable?) {
        if (value != null) {
            // Parcelables go straight to MMKV encode, without encodeValue. A null value removes
            // only the encoded key.
            storage.encode(SharedPreferencesStorage.encodeKey(key), value)
        } else {
            storage.remove(SharedPreferencesStorage.encodeKey(key))
        }
    }

    override fun setLong(key: String?, value: Long): KVStorage {
        putLong(key, value)
        return this
    }

    override fun getObject(key: String?, defValue: Any?): Any? {
        var result = defValue

        var ois: ObjectInputStream? = null
        try {
            val objectString = getString(key, null)
            // A missing or empty string returns defValue without touching the streams.
            if (TextUtils.isEmpty(objectString)) {
                return result
            }
            val base64Bytes = Base64.decode(objectString, Base64.DEFAULT)
            if (base64Bytes == null) {
                return result
            }
            val bais = ByteArrayInputStream(base64Bytes)
            ois = ObjectInputStream(bais)
            // readObject returns whatever class was serialized, so the caller must cast it.
            result = ois.readObject()
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to getObject(\$key)", e, systemLog)
        } finally {
            closeQuietly(ois)
        }

        return result
    }

    override fun setInt(key: String?, value: Int): KVStorage {
        putInt(key, value)
        return this
    }

    override fun setBoolean(key: String?, value: Boolean): KVStorage {
        putBoolean(key, value)
        return this
    }

    override fun setParcelable(key: String?, value: Parcelable?): KVStorage {
        putParcelable(key, value)
        return this
    }

    // MMKV writes immediately, so the commit always reports success
    override fun commit(callback: KVStorage.Callback?) {
        callback?.onResult(true)
    }

    override fun getParcelable(key: String?, defValue: Parcelable?): Parcelable? {
        // The class passed to decodeParcelable comes from defValue, so its runtime type determines
        // what is decoded.
        val actualType = TypeResolver.resolveType(defValue)
        val saveKey = SharedPreferencesStorage.encodeKey(key)
        return when {
            // The encoded key is checked before the plain key, following the same order as the
            // other getters.
            storage.containsKey(saveKey) -> @Suppress("UNCHECKED_CAST") storage.decodeParcelable(
                saveKey,
                TypeResolver.getRawType(actualType) as Class<out Parcelable>
            ) ?: defValue

            storage.containsKey(key) -> @Suppress("UNCHECKED_CAST") storage.decodeParcelable(
                key,
                TypeResolver.getRawType(actualType) as Class<out Parcelable>
            ) ?: defValue

            else -> defValue
        }
    }

    override fun contains(key: String?): Boolean {
        // True if either the encoded or the plain form of the key is stored.
        return storage.contains(SharedPreferencesStorage.encodeKey(key)) || storage.contains(key)
    }

    override fun setObject(key: String?, value: Any?): KVStorage {
        putObject(key, value)
        return this
    }

    override fun setFloat(key: String?, value: Float): KVStorage {
        putFloat(key, value)
        return this
    }

    override fun setString(key: String?, value: String?): KVStorage {
        putString(key, value)
        return this
    }

    private fun migrateFromSharedPreferences(mmkv: MMKV, name: String, context: Context) {
        val spStorage = SharedPreferencesStorage(name, context, false, systemLog)
        // Imported entries keep their original, unencoded keys, which is why every reader falls
        // back to the plain key.
        mmkv.importFromSharedPreferences(spStorage.sp)
        // Clearing after the import means a later construction finds nothing left to copy.
        spStorage.clear()
    }

    override fun putBoolean(key: String?, value: Boolean) {
        storage.putBoolean(SharedPreferencesStorage.encodeKey(key), value)
    }

    override fun putFloat(key: String?, value: Float) {
        storage.putFloat(SharedPreferencesStorage.encodeKey(key), value)
    }

    override fun putInt(key: String?, value: Int) {
        storage.putInt(SharedPreferencesStorage.encodeKey(key), value)
    }

    override fun putLong(key: String?, value: Long) {
        storage.putLong(SharedPreferencesStorage.encodeKey(key), value)
    }

    override fun putString(key: String?, value: String?) {
        storage.putString(
            SharedPreferencesStorage.encodeKey(key),
            SharedPreferencesStorage.encodeValue(value)
        )
    }

    override fun remove(key: String?) {
        // Both the plain and the encoded entry are removed, so no older form can reappear through
        // the getters' fallbacks.
        storage.remove(key)
            .remove(SharedPreferencesStorage.encodeKey(key))
            .commit()
    }

    companion object {
        const val TAG = "MmkvStorage"
    }
}
