package com.bralevo.broker.widget.banner;

/**
 * Banner 自定义对象工厂 用户自定义对象只需要继承Holder
 */

public interface CBViewHolderCreator<Holder> {
	/**
	 * 创建ViewHolder
	 * 
	 * @return
	 */
	public Holder createHolder();
}
