/*
 * Smallest view contract shared by login activities and fragments: a single liveness check.
 */
package com.didi.unifylogin.base.view.ability;

public interface ILoginBaseView {

    boolean isAlive();

}
