/*
 * Loading dialog configured through a lambda passed to showDialog, which sets its text,
 * cancelability and dismiss callback. show() runs onCreate, which binds the text view, so
 * showDialog shows the dialog before applying the lambda; otherwise loadingText would touch an
 * uninitialized view.
 */
package com.valdaren.module_ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

/**
 * 网络加载中... Dialog
 */
class LoadingJuHuaDialog(ctx: Context) : Dialog(ctx, R.style.Loading_juhua_dialog) {

    private lateinit var mLoadingText: TextView

    private var onDismiss: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_dialog_layout)

        mLoadingText = findViewById(R.id.loading_tv)

        setCanceledOnTouchOutside(false)
        // Calls whichever callback onDismiss last stored, so it can be set after creation.
        setOnDismissListener {
            onDismiss?.invoke()
        }
    }

    /**
     * 显示 Dialog
     */
    fun showDialog(func: LoadingJuHuaDialog.() -> Unit): LoadingJuHuaDialog {
        if (!this.isShowing) this.show()
        this.func()
        return this
    }

    fun loadingText(text: String) {
        // An empty string hides the text view rather than showing blank text.
        if (text.isEmpty()) {
            mLoadingText.visibility = View.GONE
        } else {
            mLoadingText.visibility = View.VISIBLE
            mLoadingText.text = text
        }
    }

    fun cancelable(isCancelable: Boolean) {
        this.setCancelable(isCancelable)
    }

    fun onDismiss(func: () -> Unit) {
        onDismiss = func
    }
}
