/*
 * Maps exported names to the class and reflected public method annotated with ExportedMethod. Only
 * methodNames fills the map, on first use, so clzMethod, findMethodClass and findMethod return
 * null until methodNames has run.
 */
package bridge

class AnnotatedMethodRegistry(val ExportModuleName: String, private val clzSet: Set<Class<*>>) {
    private val mClzMethods: MutableMap<String, Pair<Class<*>, java.lang.reflect.Method>> = mutableMapOf()

    fun clzMethod(methodName: String) = mClzMethods[methodName]

    fun findMethodClass(methodName: String): Class<*>? {
        val pair = clzMethod(methodName)
        return pair?.first
    }

    fun findMethod(methodName: String): java.lang.reflect.Method? {
        val pair = clzMethod(methodName)
        return pair?.second
    }

    fun methodNames(): org.json.JSONArray {
        val methods = org.json.JSONArray()
        // The scan runs only here; if no method carries the annotation, the map stays empty and
        // every later call scans again.
        if (mClzMethods.isEmpty()) scanAnnotatedMethods()
        mClzMethods.keys.forEach { methods.put(it) }
        return methods
    }

    // Registers every public method carrying ExportedMethod under each of its exported names
    private fun scanAnnotatedMethods() {
        for (c in clzSet) {
            for (method in c.methods) {
                method.getAnnotation(ExportedMethod::class.java)?.let { t ->
                    for (n in t.value) {
                        // A name exported more than once keeps whichever class and method the
                        // Set's iteration reaches last.
                        mClzMethods[n] = Pair(c, method)
                    }
                }
            }
        }
    }
}
