// Stand-in for XBanner's banner-data interface (not the real library): what a model shown by
// com.stx.xhb.xbanner.XBanner offers, its picture (any object the adapter understands) and title.
package widget.banner.lib.base.entity;

public interface BannerItem {
    Object getXBannerUrl();

    String getXBannerTitle();
}
