/*
 * Lets a manager hand a view the subject on which the view then emits its intents of type T.
 */
package com.kf.universal.pay.onecar.manager;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

/**
 * A view that publishes its intents to the subject its manager hands it.
 */
public interface IPublishSubject<T> {

    void setPublishSubject(@NonNull PublishSubject<T> publishSubject);
}
