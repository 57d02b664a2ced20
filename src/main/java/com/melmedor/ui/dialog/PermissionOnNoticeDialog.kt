/*
 * Shows a modal two-button notice built from layout_permission_on_notice_dialog that touching
 * outside cannot dismiss. Each button first dismisses the dialog and then runs its own callback.
 * Every key press goes to onKey without calling the base Dialog key handling.
 */
package com.melmedor.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.widget.TextView
import com.bravavel.customer.R

class PermissionOnNoticeDialog(
    context: Context,
    private val onAgree: () -> Unit,
    private val onKey: () -> Unit,
    private val onCancel: () -> Unit
) : Dialog(context, R.style.common_dialog) {

    private var mContext: Context = context

    init {
        setContentView(R.layout.layout_permission_on_notice_dialog)
        initView()
    }

    private fun initView() {
        setCanceledOnTouchOutside(false)
        // Both ids must exist in the layout. If one is missing, findViewById returns null and the
        // non-null TextView assignment throws while the dialog is being constructed.
        val mTvCancel: TextView = findViewById(R.id.agreement_dialog_tv_cancel)
        val mTvAgree: TextView = findViewById(R.id.agreement_dialog_tv_agree)
        mTvCancel.setOnClickListener {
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
