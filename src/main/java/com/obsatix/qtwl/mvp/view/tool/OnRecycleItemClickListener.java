/*
 * Callback for item taps: onItemClick reports a position, and onItemBtnClick adds one of the
 * CLICK_TYPE codes 1 to 5 to tell controls apart.
 */
package com.obsatix.qtwl.mvp.view.tool;

public interface OnRecycleItemClickListener {
	public static final int CLICK_TYPE1 = 1;
	public static final int CLICK_TYPE2 = 2;
	public static final int CLICK_TYPE3 = 3;
	public static final int CLICK_TYPE4 = 4;
	public static final int CLICK_TYPE5 = 5;

	public void onItemBtnClick(int position, int type);

	public void onItemClick(int position);
	

}
