/*
 * Shows a chat message carrying a TestAttachment: bindContentView writes the attachment model's
 * sourceName into the name view that inflateContentView looks up. The lateinit views must be
 * assigned by inflateContentView first, or reading them throws. Tapping the item opens a React
 * Native page with the model's sourceName and classifyCode when the current app is "YYYS", and
 * shows a toast otherwise.
 */
package com.bravavel.module_imui.viewholder

import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.TestAttachment
import ydk.navigation.Navigation
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

open class TestViewHolder(adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>) : ChatMsgViewHolderBase(adapter) {
    private lateinit var testIcon: SimpleDraweeView
    private lateinit var testName: TextView


    override fun getContentResId(): Int {
        return R.layout.chat_message_item_test
    }

    override fun inflateContentView() {
        testIcon = findViewById(R.id.chat_message_item_test_icon)
        testName = findViewById(R.id.chat_message_item_test_name)
    }

    override fun bindContentView() {
        layoutDirection()
        // The cast throws ClassCastException if the attachment is not a TestAttachment, so this
        // holder only suits such messages.
        var testAttachment = message.attachment as TestAttachment
        var testModel = testAttachment.testModel

        testName.text=testModel.sourceName
    }

    override fun onItemClick() {


       // Any other value, including null, reaches the toast branch.
       if (NIMClient.getCurrentApp()=="YYYS"){
           var parameter=Bundle()
           var testAttachment = message.attachment as TestAttachment
           var testModel = testAttachment.testModel

           parameter.putString("sourceName", testModel.sourceName)
           parameter.putString("classifyCode", testModel.classifyCode)
           Navigation.openRNPage(context, "SelfQuestionScreen", parameter)
       }else{
           ToastUtils.showShort("客户端不支持查看，请去管理后台查看")
       }

    }

    private fun layoutDirection() {

    }

}
