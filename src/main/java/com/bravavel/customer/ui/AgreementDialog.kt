/*
 * Shows the consent dialog for the user agreement and privacy policy, and outside touches do not
 * close it. The content text carries two clickable full titles, each opening the React Native
 * WebView page at a path under the configured web base URL. Cancel clicks, agree clicks and key
 * presses are routed to the callbacks passed in.
 */
package com.bravavel.customer.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.bravavel.customer.R
import com.valdaren.network.NetworkConfig
import ydk.core.YdkConfigManager
import ydk.navigation.Navigation

/**
 * onAgree runs on agree, onKey on every key press, and onCancel after the dialog is dismissed on
 * cancel.
 */
class AgreementDialog(context: Context, private val onAgree: () -> Unit,
                      private val onKey: () -> Unit,
                      private val onCancel: () -> Unit) : Dialog(context, R.style.common_dialog) {
    /**
     * Kept so the span click handlers can open React Native pages.
     */
    private var mContext = context

    init {
        // The layout is set before initView so its findViewById calls can find the three
        // TextViews.
        setContentView(R.layout.layout_agreement_dialog)
        initView()
    }


    private fun initView() {
        // This blocks only outside touches; key handling is left to onKeyDown.
        setCanceledOnTouchOutside(false)

        val tvContent = findViewById<TextView>(R.id.agreement_dialog_tv_content)
        val tvCancel = findViewById<TextView>(R.id.agreement_dialog_tv_cancel)
        val tvAgree = findViewById<TextView>(R.id.agreement_dialog_tv_agree)

        tvCancel.setOnClickListener {
            // The dialog is dismissed first, so onCancel runs with it already closed.
            dismiss()
            onCancel.invoke()
        }
        // Unlike cancel, this does not dismiss; closing the dialog is left to onAgree.
        tvAgree.setOnClickListener {
            onAgree.invoke()
        }

        // The config is read once, when the view is built; both span handlers later use this
        // instance's webBaseUrl.
        val networkConfig = YdkConfigManager.getConfig(NetworkConfig::class.java)

        // The short titles 《用户协议》 and 《隐私政策》 in the first sentence get no spans; only the full
        // titles near the end are found by indexOf and made clickable.
        val text =
            "欢迎使用“营养e生客服端”，我们将通过《用户协议》和《隐私政策》帮助您了解我们搜集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。 \n" +
                    "我们需要收集您的设备信息、位置信息、健康信息等个人信息；您可以访问、更正、删除您和管理个人信息的权利。 " +
                    " \n\n" + "阅读完整版 " + "《营养e生客服端用户服务协议》" + " 和 " + "《营养e生客服端隐私政策》"

        val spannable = SpannableString(text)
        val userAgreement = object : ClickableSpan() {

            override fun onClick(widget: View) {

                val bundle = Bundle()
                val source = Bundle().apply {
                    // The page address goes in a nested source bundle under uri; headerTitle sits
                    // at the top level of the outer bundle.
                    putString("uri", networkConfig.webBaseUrl + "/userCustomerService")
                }

                bundle.putBundle("source", source)
                bundle.putString(
                    "headerTitle",
                    "“营养e生客服端”用户协议"
                )
                Navigation.openRNPage(mContext, "WebView", bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the default link underline is not applied; only the
                // color changes.
                ds.color = Color.parseColor("#3874F5")
            }
        }

        // The title must appear verbatim in text; otherwise indexOf gives -1 and setSpan throws.
        spannable.setSpan(
            userAgreement,
            text.indexOf("《营养e生客服端用户服务协议》"),
            text.indexOf("《营养e生客服端用户服务协议》")
                    + "《营养e生客服端用户服务协议》".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Built like userAgreement; only the path and the header title differ.
        val secretAgreement = object : ClickableSpan() {

            override fun onClick(widget: View) {
                val bundle = Bundle()
                val source = Bundle().apply {
                    putString("uri", networkConfig.webBaseUrl + "/privacyCustomerService")
                }

                bundle.putBundle("source", source)
                bundle.putString(
                    "headerTitle",
                    "“营养e生客服端”隐私政策"
                )
                Navigation.openRNPage(mContext, "WebView", bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#3874F5")
            }
        }
        spannable.setSpan(
            secretAgreement,
            text.indexOf("《营养e生客服端隐私政策》"),
            text.indexOf("《营养e生客服端隐私政策》")
                    + "《营养e生客服端隐私政策》".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        //设置高亮的背景颜色
        tvContent.highlightColor = Color.parseColor("#ffffff")
        tvContent.text = spannable
    }


    /**
     * Every key, back included, calls onKey, and the event is reported as not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        onKey.invoke()
        // Because super.onKeyDown is never called, back is not tracked, so pressing back does not
        // cancel the dialog.
        return false
    }
}
