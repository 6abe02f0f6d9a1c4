package com.bralevo.broker.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * 定义Holder要做的事情，类似于RecyclerView.ViewHolder， 但我弱化了ViewHolder的item概念
 */
public interface Holder<T> {
	
	/**
	 * 创建View
	 * 
	 * @param context
	 * @return
	 */
	public View createView(Context context);

	/**
	 * 绑定数据
	 * 
	 * @param context
	 *            上下文 可用于Glide加载图片
	 * @param position
	 *            数据位置
	 * @param data
	 *            数据
	 */
	public void UpdateUI(Context context, int position, T data);

}
