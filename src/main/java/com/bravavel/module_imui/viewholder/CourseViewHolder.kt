/*
 * Shows a course card message by casting the message attachment to CourseAttachment and filling
 * the title, lecturer name and icon from its course model. A tap opens a course screen through an
 * implicit intent whose action depends on resourceType. This happens only when the current app id
 * is "YYYS"; any other app just shows a toast. Views are bound in inflateContentView, which must
 * come before bindContentView because the fields are lateinit.
 */
package com.bravavel.module_imui.viewholder

import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.utils.ImageUtils
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.CourseAttachment
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class CourseViewHolder constructor(
    adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>
) : ChatMsgViewHolderBase(adapter) {

    private lateinit var courseIcon: SimpleDraweeView
    private lateinit var courseName: TextView
    private lateinit var lecturerName: TextView

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_course
    }

    override fun inflateContentView() {
        courseIcon = findViewById(R.id.chat_message_item_course_icon)
        courseName = findViewById(R.id.chat_message_item_course_name)
        lecturerName = findViewById(R.id.chat_message_item_course_lecturer)
    }

    override fun bindContentView() {
        layoutDirection()
        // This is a hard cast, so a message whose attachment is not a CourseAttachment fails at
        // runtime here.
        val courseModel = (message.attachment as CourseAttachment).courseModel
        courseName.text = courseModel.title
        lecturerName.text = courseModel.lecturerName
        val lecturerIconImg = courseModel.lecturerIconImg
        // A null or empty image URL falls back to the bundled placeholder drawable. Otherwise the
        // URL is passed through ImageUtils.toWebp with 50 before loading.
        if (lecturerIconImg.isNullOrEmpty()) {
            ImageLoader.loadDrawable(courseIcon, R.mipmap.ic_test_logo)
        } else {
            ImageLoader.loadImage(courseIcon, ImageUtils.toWebp(lecturerIconImg, 50))
        }
    }

    override fun onItemClick() {
        // Navigation happens only when getCurrentApp() returns exactly "YYYS". Every other value,
        // including null, shows the toast instead.
        if (NIMClient.getCurrentApp() == "YYYS") {
            val courseModel = (message.attachment as CourseAttachment).courseModel

            //3是直播
            if (courseModel.resourceType == 3) {
                // The live branch sends kid as a String.
                val intent = Intent("nutrition.page.live.detail")
                intent.putExtra("kid", courseModel.kid.toString())
                // If context is null the tap does nothing. If no activity handles the action,
                // startActivity throws ActivityNotFoundException.
                context?.startActivity(intent)
            } else {
                val intent = Intent("nutrition.page.lession.detail")
                // Here kid keeps its own type instead of being converted to a String as in the
                // live branch, so the receiving screen must read the extra accordingly.
                intent.putExtra("kid", courseModel.kid)
                context?.startActivity(intent)
            }
        } else {
            ToastUtils.showShort("客户端不支持查看，请去管理后台查看")
        }

    }

    private fun layoutDirection() {

    }
}
