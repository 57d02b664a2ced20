package com.bravavel.customer.rx

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Emits initialValue to each subscriber right after its listener is set; skipInitialValue() gives
 * the same events without it.
 */
abstract class InitialValueObservable<T : Any> : Observable<T>() {

    protected abstract val initialValue: T

    protected abstract fun subscribeListener(observer: Observer<in T>)

    final override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(initialValue)
    }

    fun skipInitialValue(): Observable<T> = object : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            subscribeListener(observer)
        }
    }
}
