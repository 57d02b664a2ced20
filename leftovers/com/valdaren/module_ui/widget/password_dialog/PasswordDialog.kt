/*
 * A full-width dialog pinned to the bottom of the screen for entering a payment password. The
 * layout's PayPwdView is linked to the PwdInputMethodView keypad and reports a finished entry back
 * to this dialog through PayPwdView.InputCallBack. onFinish then dismisses the dialog and passes
 * the entered string to the listener set with setPaySuccessCallBack. The close icon dismisses
 * without calling the listener.
 */
package com.valdaren.module_ui.widget.password_dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.valdaren.module_ui.R

class PasswordDialog : Dialog, PayPwdView.InputCallBack {
    interface InputCallBack {
        fun onInputFinish(result: String?)
    }

    private var inputCallBack: InputCallBack? = null

    constructor(context: Context) : super(context, R.style.bottom_dialog) {
        init()
    }

    fun init() {
        setContentView(R.layout.layout_password_dialog)
        // Throws if the dialog has no window.
        val window: Window = window!!
        //获取window的属性
        val params: WindowManager.LayoutParams = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawableResource(R.color.transparent_99)
        initView()
    }

    private fun initView() {
        val payPwdView: PayPwdView = findViewById<PayPwdView>(R.id.password_ppv)
        payPwdView.setInputMethodView(findViewById<PwdInputMethodView>(R.id.password_pimv))
        payPwdView.setInputCallBack(this)
        val closeView: ImageView = findViewById<ImageView>(R.id.password_iv)
        closeView.setOnClickListener(View.OnClickListener { dismiss() })
    }

    /**
     * 支付回调
     *
     * @param inputCallBack
     */
    fun setPaySuccessCallBack(inputCallBack: InputCallBack) {
        this.inputCallBack = inputCallBack
    }

    override fun onFinish(result: String) {
        dismiss()
        // With no listener registered, the result is dropped. Because dismiss is called first, the
        // dialog is already closing when the listener runs.
        if (null != inputCallBack) inputCallBack!!.onInputFinish(result)
    }
}
