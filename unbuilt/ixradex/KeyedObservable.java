/*
 * Abstract subclass of hundredfortysixykupqaxzb_2 that carries a key set once at construction and
 * returned by getKey.
 */
package ixradex;

import jh0.hundredfortysixykupqaxzb_2;

import nh0.hundredfortysixcbqpdmuw_2;

public abstract class KeyedObservable<K,T> extends hundredfortysixykupqaxzb_2<T> {
    public final K key;

    public KeyedObservable(@hundredfortysixcbqpdmuw_2 K key){
        this.key = key;
    }

    @hundredfortysixcbqpdmuw_2
    public K getKey() {
        return key;
    }
}
