/*
 * Shows a news or article card message by casting the attachment to NewsAttachment and filling the
 * title and cover image. It also shows a type indicator only for resourceType 2. A tap, allowed
 * only when the app id is "YYYS", opens a React Native detail page for resourceType 1 or a video
 * player intent for resourceType 2. inflateContentView must assign the lateinit views before
 * bindContentView uses them.
 */
package com.bravavel.module_imui.viewholder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.utils.ImageUtils
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.NewsAttachment
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import ydk.navigation.Navigation
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class NewsHolder constructor(
    adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>
) : ChatMsgViewHolderBase(adapter) {

    private lateinit var newsIcon: SimpleDraweeView
    private lateinit var newsTitle: TextView
    private lateinit var newsType: ImageView

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_news
    }

    override fun inflateContentView() {
        newsIcon = findViewById(R.id.chat_message_item_news_icon)
        newsTitle = findViewById(R.id.chat_message_item_news_name)
        newsType = findViewById(R.id.chat_message_item_news_type)
    }

    override fun bindContentView() {
        layoutDirection()
        val newsModel = (message.attachment as NewsAttachment).newsModel
        newsTitle.text = newsModel.title
        val resourceType = newsModel.resourceType
        // Both branches set visibility explicitly because recycled holders would otherwise keep
        // the indicator state from a previously bound message.
        if (resourceType == 2) {
            newsType.visibility = View.VISIBLE
        }else{
            newsType.visibility = View.GONE
        }
        val coverImg = newsModel.coverImg
        // A null or empty cover URL uses the placeholder drawable. Otherwise the URL is converted
        // with ImageUtils.toWebp(coverImg, 50).
        if (coverImg.isNullOrEmpty()) {
            ImageLoader.loadDrawable(newsIcon, R.mipmap.ic_test_logo)
        } else {
            ImageLoader.loadImage(newsIcon, ImageUtils.toWebp(coverImg, 50))
        }
    }

    override fun onItemClick() {
        // Any app id other than "YYYS" shows the toast instead of navigating.
        if (NIMClient.getCurrentApp() == "YYYS") {
            val bundle = Bundle()
            val newsModel = (message.attachment as NewsAttachment).newsModel
            // For type 1, kid goes into the bundle as a Long. For type 2, it goes into the intent
            // as a String. Any other resourceType makes the tap do nothing, with no toast.
            if (newsModel.resourceType == 1) {
                bundle.putLong("kid", newsModel.kid)
                Navigation.openRNPage(context, "CircleDynamicDetails", bundle)
            } else if (newsModel.resourceType == 2) {
                val intent = Intent("nutrition.page.videoplayer.simple")
                intent.putExtra("kid", newsModel.kid.toString())
                // A null context skips the launch. A missing handler for the action makes
                // startActivity throw ActivityNotFoundException.
                context?.startActivity(intent)
            }
        } else {
            ToastUtils.showShort("客户端不支持查看，请去管理后台查看")
        }
    }

    private fun layoutDirection() {

    }
}
