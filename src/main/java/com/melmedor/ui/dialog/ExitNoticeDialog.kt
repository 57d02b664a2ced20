package com.melmedor.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.widget.TextView
import com.bravavel.customer.R

/**
 * Two-button notice: cancel runs onCancel and agree runs onAgree. The layout must contain
 * agreement_dialog_tv_cancel and agreement_dialog_tv_agree, or findViewById returns null and
 * initView throws.
 */
class ExitNoticeDialog @JvmOverloads constructor(
    context: Context,
    private val onAgree: () -> Unit,
    private val onKey: () -> Unit,
    private val onCancel: () -> Unit,
    private val layout: Int = R.layout.layout_exit_notice_dialog
) : Dialog(context, R.style.common_dialog) {

    private var mContext: Context = context

    init {
        setContentView(layout)
        initView()
    }

    private fun initView() {
        setCanceledOnTouchOutside(false)
        val mTvCancel: TextView = findViewById(R.id.agreement_dialog_tv_cancel)
        val mTvAgree: TextView = findViewById(R.id.agreement_dialog_tv_agree)
        mTvCancel.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback already sees it
            // closed.
            dismiss()
            onCancel()
        }
        mTvAgree.setOnClickListener {
            dismiss()
            onAgree()
        }
    }

    // Every key press is reported to onKey; the event is not consumed.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        onKey()
        return false
    }

}
