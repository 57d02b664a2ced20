/*
 * Shows a LoadingAnimatedView as a white box, 100 by 100 in dp and centred, inside a transparent,
 * untitled window sized to its content. showDialog shows the dialog only when it is not already
 * showing, then runs an optional block on it, such as loadingText or cancelable, and returns the
 * same dialog so calls can be chained.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.valdaren.module_ui.R

class LoadingDialog @JvmOverloads constructor(context: Context): Dialog(context, R.style.Loading_Dialog) {
    var mLoadingAnimatedView = LoadingAnimatedView(context)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 透明窗口背景
        window?.let {
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00FFFFFF")))
        }
        mLoadingAnimatedView.setBackgroundColor(Color.WHITE)

        setContentView(mLoadingAnimatedView)
        mLoadingAnimatedView.apply {
            // The view gets layoutParams only once setContentView has attached it, so this block
            // must run after that call. The cast fails if the content parent supplies another
            // type.
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER
            lp.width = 100.dp
            lp.height = 100.dp
            layoutParams = lp
        }
    }

    fun showDialog(func: (LoadingDialog.() -> Unit)? = null):LoadingDialog {
        // Calling showDialog again on a visible dialog just reruns the block, for example to
        // change the text.
        if (!isShowing) {
            this.show()
        }
        func?.let {
            it.invoke(this)
        }
        return this
    }

    fun loadingText(loadingText:String?){
        mLoadingAnimatedView.updateTitle(loadingText)
    }

    fun cancelable(isCancelable:Boolean){
        setCancelable(isCancelable)
    }
}
