/*
 * Banner entry for the banner widget, carrying navigation and ordering fields besides its image.
 */
package com.valdaren.module_ui.model

import com.valdaren.module_ui.widget.banner.SimpleBannerInfo

class CommonBannerInfo : SimpleBannerInfo(){
    var duration = 0
    var gotoType = 0
    var position = 0
    var name: String? = ""
    var imageSource: String = ""
    var sort: String? = ""
    var gotoSource: String = ""
    /**
     * The widget's image URL comes straight from imageSource.
     */
    override fun getXBannerUrl(): String {
        return imageSource
    }
}
