// Stand-in for XBanner's SimpleBannerInfo (com.stx.xhb.xbanner.entity), vendored under module_ui.
package com.valdaren.module_ui.widget.banner;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
