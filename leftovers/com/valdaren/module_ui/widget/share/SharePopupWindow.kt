/*
 * Shows a full-screen popup with a four-column grid of share targets and sends each tap to a share
 * platform, a clipboard copy, a QR-code promise or a report action, then closes. Builder-style
 * setters store the share model, promise, callbacks and QR visibility, and show() runs the
 * caller's block before displaying the window. Each share returns an Observable from the YdkShare
 * module, and one shared observer turns its result into the stored success, cancel or error
 * lambda. That lambda receives the tapped position saved in mShareTo. The click handler's branches
 * rely on fixed indexes into mData, so the list order set in initRecyclerView and shouldHideQRCode
 * must match them.
 */
package com.valdaren.module_ui.widget.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.react.bridge.Promise
import com.valdaren.module_ui.R
import com.valdaren.module_ui.widget.popup.basepopup.BasePopupWindow

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import ydk.core.Ydk
import ydk.share.ShareModel
import ydk.share.YdkShare

class SharePopupWindow : BasePopupWindow, View.OnClickListener {

    private var mShareRv: RecyclerView
    /**
     * Index of the last tapped grid item, set before a share starts so that the later callback
     * reports the position that began it.
     */
    private var mShareTo: Int = 0
    private var mCancelTv: TextView
    private var mShareModel: ShareModel? = null
    private var mEventName: String = ""
    private var mPlatformType: String? = null
    private var mIsFromReact: Boolean = false
    private var mPromise: Promise? = null
    private var mYDKShare: YdkShare
    private lateinit var mAdapter: ShareAdapter

    /**
     * Not in the grid at first; shouldHideQRCode puts it in at index 5 or takes it out.
     */
    private val mQRShareData = ShareBean("二维码", R.mipmap.ic_share_qr_code)
    /**
     * The order fixes click positions 0 to 3, which the listener maps to the platform keys passed
     * to share.
     */
    private var mData = arrayListOf(
            ShareBean("朋友圈", R.mipmap.ic_share_friend_circle),
            ShareBean("微信好友", R.mipmap.ic_share_wechat),
            ShareBean("QQ好友", R.mipmap.ic_share_qq),
            ShareBean("QQ空间", R.mipmap.ic_share_q_zone)
    )
    private var mDataBottom = arrayListOf(
            ShareBean("复制链接", R.mipmap.ic_share_link),
            ShareBean("举报", R.mipmap.ic_jubao)
    )

    /**
     * initRecyclerView must run here, because shouldHideQRCode uses the lateinit mAdapter and
     * would fail if it were not yet set.
     */
    constructor(ctx: Context) : super(ctx) {
        mYDKShare = Ydk.getModule(YdkShare::class.java)
        mShareRv = contentView.findViewById(R.id.share_rv)
        mCancelTv = contentView.findViewById(R.id.share_tv_cancel)
        setPopupWindowFullScreen(true)
        initRecyclerView()
        mCancelTv.setOnClickListener(this)
    }

    /**
     * Defaults to true, so the grid starts with six items: the four platforms, copy link at 4 and
     * report at 5.
     */
    private var mShouldHideQRCode = true

    private fun initRecyclerView() {
        //合并两个集合
        mData.addAll(mDataBottom)

        mAdapter = ShareAdapter(mData)
        mShareRv.layoutManager = GridLayoutManager(mShareRv.context, 4, GridLayoutManager.VERTICAL, false)
        mShareRv.adapter = mAdapter
        mAdapter.onItemClickListener = this@SharePopupWindow.let {
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                var observable: Observable<HashMap<*, *>>? = null

                mShareTo = position

                when (position) {
                    0 -> {//朋友圈
                        observable = mYDKShare.share(context, "weChatMoment", mShareModel)
                    }
                    1 -> {//微信好友
                        observable = mYDKShare.share(context, "weChat", mShareModel)
                    }
                    2 -> {//QQ好友
                        observable = mYDKShare.share(context, "qq", mShareModel)
                    }
                    3 -> {//QQ空间
                        observable = mYDKShare.share(context, "qZone", mShareModel)
                    }
                    4 -> {//复制链接
                        // A null model or url copies an empty string, and the toast still shows.
                        copyText(mShareModel?.url ?: "")
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                    }
                    5 -> {//二维码（隐藏二维码时为举报）
                        // When the QR item is hidden, position 5 is report; when it is shown,
                        // tapping it only resolves the stored promise with null.
                        if (mShouldHideQRCode) {
                            report()
                        } else {
                            mPromise?.resolve(null)
                        }
                    }
                    6 -> {//举报
                        report()
                    }
                }

                if (mIsFromReact) {
                    observable?.subscribe(nativeShareObserver)
                } else {
                    observable?.subscribe(nativeShareObserver)
                }
                // Runs after every tap, whether or not a share began; share results arrive later
                // through the observer.
                dismiss()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.share_tv_cancel -> dismiss()
        }
    }

    private fun report() {
        val bundle = Bundle().apply {
            val source = Bundle().apply {
                putString("uri", "http://forms.example/report")
            }
            putBundle("source", source)
            putString("headerTitle", "举报")
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.share_pop_up)
    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 360)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 360)
    }

    /**
     * The block runs with this popup as receiver before showPopupWindow, so setters called inside
     * it take effect before display.
     */
    fun show(func: SharePopupWindow.() -> Unit): SharePopupWindow {
        this.func()
        showPopupWindow()
        return this
    }

    private val mShareCallbacks = HashMap<String, (Int) -> Unit>()
    /**
     * Stores only the lambdas that are not null, under the fixed keys the observer reads, so
     * passing null keeps a callback set earlier.
     */
    fun setShareCallback(success: ((Int) -> Unit)? = null, cancel: ((Int) -> Unit)? = null, error: ((Int) -> Unit)? = null): SharePopupWindow {
        success?.let { mShareCallbacks.put("successCallback", it) }
        cancel?.let { mShareCallbacks.put("cancelCallback", it) }
        error?.let { mShareCallbacks.put("errorCallback", it) }
        return this
    }

    /**
     * One instance serves every share; onNext and onError both end by calling track.
     */
    private val nativeShareObserver = object : Observer<HashMap<*, *>> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: HashMap<*, *>) {
            mShareCallbacks["successCallback"]?.invoke(mShareTo)
            track()
        }

        override fun onError(e: Throwable) {
            // Only an Exception whose message is exactly "cancel" counts as a cancel; any other
            // failure goes to the error callback.
            if (e is Exception && e.message == "cancel") {
                mShareCallbacks["cancelCallback"]?.invoke(mShareTo)
            } else {
                mShareCallbacks["errorCallback"]?.invoke(mShareTo)
            }
            track()
        }

    }

    fun promise(promise: Promise): SharePopupWindow {
        this.mPromise = promise
        return this
    }

    fun platformType(platformType: String): SharePopupWindow {
        this.mPlatformType = platformType
        return this
    }

    fun shareModel(shareModel: ShareModel): SharePopupWindow {
        this.mShareModel = shareModel
        return this
    }

    fun dismissOnTouchOutside(dismiss: Boolean): SharePopupWindow {
        setOutSideDismiss(dismiss)
        return this
    }

    fun from(isFromReact: Boolean): SharePopupWindow {
        mIsFromReact = isFromReact
        return this
    }

    /**
     * Example: while hidden, the list has six items; calling with false finds no QR item, inserts
     * it at 5 and pushes report to 6, and a second false call changes nothing because of the
     * contains check.
     */
    fun shouldHideQRCode(hide: Boolean) {
        mShouldHideQRCode = hide
        if (mShouldHideQRCode && mData.contains(mQRShareData)) {
            mData.remove(mQRShareData)
        } else if (!mShouldHideQRCode && !mData.contains(mQRShareData)) {
            mData.add(5, mQRShareData)
        }
        mAdapter.notifyDataSetChanged()
    }

    fun eventName(eventName: String) {
        this.mEventName = eventName
    }

    /**
     * Puts the text on the system clipboard as plain text with an empty label.
     */
    private fun copyText(text: String) { //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.primaryClip = mClipData
    }

    private fun track() {
        if (mEventName.isNotEmpty()) {
        }
    }
}
