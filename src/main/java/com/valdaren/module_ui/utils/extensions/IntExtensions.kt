package com.valdaren.module_ui.utils.extensions

import com.blankj.utilcode.util.SizeUtils

/** dp to px with the system density. */
fun Int.dp2px(): Int = SizeUtils.dp2px(toFloat())
