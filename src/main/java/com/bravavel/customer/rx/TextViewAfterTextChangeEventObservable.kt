/*
 * Turns TextWatcher afterTextChanged callbacks into an observable stream. Each subscription gets
 * its own Listener, which is registered on the TextView and emits one event per change. It is
 * removed from the view when that subscription is disposed.
 */
package com.bravavel.customer.rx

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewAfterTextChangeEventObservable(private val view: TextView) : InitialValueObservable<TextViewAfterTextChangeEvent>() {

    override fun subscribeListener(observer: Observer<in TextViewAfterTextChangeEvent>) {
        val listener = Listener(view, observer)
        // onSubscribe comes before registration, so the observer holds the disposable before any
        // event can arrive.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override val initialValue: TextViewAfterTextChangeEvent
        get() = TextViewAfterTextChangeEvent(view, view.editableText)

    private class Listener(private val view: TextView,
                           private val observer: Observer<in TextViewAfterTextChangeEvent>) : MainThreadDisposable(), TextWatcher {

        override fun afterTextChanged(s: Editable) {
            observer.onNext(TextViewAfterTextChangeEvent(view, s))
        }

        override fun onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, where removing the watcher
            // from the view is allowed.
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
