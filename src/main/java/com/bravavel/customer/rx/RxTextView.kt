/*
 * Adds an after-text-change event stream to TextView; Java callers find it in the facade class
 * RxTextView.
 */
@file:JvmName("RxTextView")
@file:JvmMultifileClass

package com.bravavel.customer.rx

import android.widget.TextView

fun TextView.afterTextChangeEvents(): InitialValueObservable<TextViewAfterTextChangeEvent> = TextViewAfterTextChangeEventObservable(this)
