package com.bravavel.module_imui.message.actions

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bravavel.module_imui.R
import com.valdaren.api.provider.ProvidePlatformImApiServer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lists the agent's saved quick replies (客服快捷回复, page-quick-reply); the chosen one fills the
 * text field through ChatProxy.setQuickReply.
 */
class QuickReplyAction : BaseAction(R.drawable.chat_message_plus_quick_reply, R.string.chat_input_panel_quick_reply) {

    override fun onClick() {
        val params = hashMapOf<String, Any>("pageNo" to 1, "pageSize" to 100)
        ProvidePlatformImApiServer.provideCustomerServer().pageQuickReply(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                showReplies(model.data?.entities?.mapNotNull { it.content } ?: emptyList())
            }, {
                Toast.makeText(activity, "获取快捷回复失败", Toast.LENGTH_SHORT).show()
            })
    }

    private fun showReplies(replies: List<String>) {
        if (activity.isFinishing) return
        if (replies.isEmpty()) {
            Toast.makeText(activity, "暂无快捷回复", Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(titleId)
            .setItems(replies.toTypedArray()) { _, which -> container.proxy.setQuickReply(replies[which]) }
            .show()
    }
}
