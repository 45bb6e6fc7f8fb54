/*
 * Puts a value of unknown type into an Android Bundle by choosing the put method from the value's
 * runtime type. The order of the checks matters: String, ArrayList, Integer, Boolean and Float are
 * all Serializable, so they must be tested before the general Serializable branch.
 */
package app.util6;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BundleUtil {

    public static void putAny(Bundle args, String key, Object object) {
        if (object instanceof String) {
            args.putString(key, (String) object);
        } else if (object instanceof ArrayList<?>) {
            // The cast is unchecked, so an ArrayList of any element type is stored as a string
            // list without its contents being checked.
            args.putStringArrayList(key, (ArrayList<String>) object);
        } else if (object instanceof String[]) {
            args.putStringArray(key, (String[]) object);
        } else if (object instanceof Integer) {
            // The boxed value goes through its text and back, for example 42 becomes "42" and then
            // 42.
            args.putInt(key, Integer.parseInt(object.toString()));
        } else if (object instanceof Boolean) {
            args.putBoolean(key, Boolean.parseBoolean(object.toString()));
        } else if (object instanceof Float) {
            args.putFloat(key, Float.parseFloat(object.toString()));
        } else if (object instanceof Serializable) {
            // Other Serializable types, such as Long or Double, land here and are stored as
            // serialized values.
            args.putSerializable(key, (Serializable) object);
        } else if (object instanceof Parcelable) {
            args.putParcelable(key, (Parcelable) object);
        } else {
            // Null fails every instanceof test and ends up here, stored as the string "null".
            args.putString(key, String.valueOf(object));
        }
    }

}
