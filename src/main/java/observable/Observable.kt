/*
 * Declares a value holder whose observers can be added and removed.
 */
package observable

interface Observable<T> {
    fun getValue(): T?
    fun addObserver(observer: Observer)
    fun removeObserver(observer: Observer)

}
