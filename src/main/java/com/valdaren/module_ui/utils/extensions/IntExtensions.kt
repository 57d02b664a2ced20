package com.valdaren.module_ui.utils.extensions

import android.content.res.Resources

/** dp to px with the system density. */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
