/*
 * Adds a click stream to View, backed by ViewClickObservable; Java sees it in RxView.
 */
@file:JvmName("RxView")
@file:JvmMultifileClass

package com.bravavel.customer.rx

import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
