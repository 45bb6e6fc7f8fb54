/*
 * A given clazz is used directly and className is then not loaded; any exception, such as a
 * missing class or field or an instance field read without an object, yields null.
 */
package reflection

/**
 * 反射读取字段
 */
object ReflectHelper {

    /** 类 [className]（或 [clazz]）的静态字段值；读取失败为 null */
    @JvmStatic
    fun getFieldValue(className: String, clazz: Class<*>?, fieldName: String): Any? = try {
        val type = clazz ?: Class.forName(className)
        val field = type.getDeclaredField(fieldName)
        field.isAccessible = true
        field.get(null)
    } catch (e: Exception) {
        null
    }
}
