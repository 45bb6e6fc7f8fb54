/*
 * Single-method callback that receives one result of type O; as a fun interface it can be written
 * as a lambda.
 */
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
