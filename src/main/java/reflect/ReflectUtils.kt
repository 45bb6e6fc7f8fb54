/*
 * Reads a named field from an object by reflection, logging and returning null if the lookup or
 * read fails.
 */
package reflect

import java.lang.reflect.Field

fun getFieldSafe(obj: Any, fieldName: String, isPrivate: Boolean = false): Any? {
    return try {
        // getDeclaredField searches only the runtime class itself, so inherited fields are not
        // found and end in the catch.
        val field: Field = obj.javaClass.getDeclaredField(fieldName)
        // Without this flag a private field throws on get, so the call returns null.
        if (isPrivate){
            field.isAccessible = true
        }
        field.get(obj)
    } catch (e: Exception) {
        ShootFragment.logError("getFieldSafe error on $obj $fieldName")
        null
    }
}
