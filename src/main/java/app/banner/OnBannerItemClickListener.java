/*
 * Callback for a banner tap, given the item and its unpadded list index.
 */
package app.banner;

public interface OnBannerItemClickListener<T extends BannerItem> { 
	 
    void onPagerClick(T item, int clickedPos);
}
