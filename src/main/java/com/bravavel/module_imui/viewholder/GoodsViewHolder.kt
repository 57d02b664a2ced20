/*
 * Shows a product card message by casting the attachment to GoodsAttachment and filling the name,
 * formatted price and image. A tap opens the "GoodInfo" React Native page with the product kid,
 * but only when the current app id is "YYYS"; otherwise a toast is shown. The lateinit view fields
 * are assigned in inflateContentView, which must run before bindContentView.
 */
package com.bravavel.module_imui.viewholder

import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.utils.ImageUtils
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.GoodsAttachment
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import java.text.DecimalFormat
import ydk.navigation.Navigation
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class GoodsViewHolder constructor(
    adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>
) : ChatMsgViewHolderBase(adapter) {

    private lateinit var goodsIcon: SimpleDraweeView
    private lateinit var goodsName: TextView
    private lateinit var goodsPrice: TextView

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_goods
    }

    override fun inflateContentView() {
        goodsIcon = findViewById(R.id.chat_message_item_goods_icon)
        goodsName = findViewById(R.id.chat_message_item_goods_name)
        goodsPrice = findViewById(R.id.chat_message_item_goods_price)
    }

    override fun bindContentView() {
        layoutDirection()
        // This hard cast fails at runtime if the attachment is a different type.
        val goodsModel = (message.attachment as GoodsAttachment).goodsModel
        goodsName.text = goodsModel.productName
        // The "0.00" pattern always gives two decimals and at least one integer digit.
        val decimalFormat = DecimalFormat("0.00")
        // price is in cents
        val format = decimalFormat.format(goodsModel.price / 100.0)
        goodsPrice.text = String.format("￥%s", format)
        val mainPic = goodsModel.mainPic
        // A null or empty image URL uses the placeholder drawable. Otherwise the URL goes through
        // ImageUtils.toWebp with 50.
        if (mainPic.isNullOrEmpty()) {
            ImageLoader.loadDrawable(goodsIcon, R.mipmap.ic_test_logo)
        } else {
            ImageLoader.loadImage(goodsIcon, ImageUtils.toWebp(mainPic, 50))
        }
    }

    override fun onItemClick() {
        // Only the exact app id "YYYS" opens the product page.
        if (NIMClient.getCurrentApp() == "YYYS") {
            val bundle = Bundle()
            val goodsModel = (message.attachment as GoodsAttachment).goodsModel
            // kid is stored as a Long under "kid" in the bundle passed to the React Native page.
            bundle.putLong("kid", goodsModel.kid)
            Navigation.openRNPage(context, "GoodInfo", bundle)
        } else {
            ToastUtils.showShort("客户端不支持查看，请去管理后台查看")
        }
    }

    private fun layoutDirection() {

    }
}
