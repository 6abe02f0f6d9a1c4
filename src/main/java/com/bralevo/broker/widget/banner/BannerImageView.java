package com.bralevo.broker.widget.banner;

import java.util.List;

/**
 * 首页轮播图bean
 * 
 * 类属性
 * @param code : 0
 * @param list : 轮播图列表
 * @param message : 
 */
public class BannerImageView {

	public String code;
	public List<ListBean> list;
	public String message;

	public static class ListBean {
		/**
		 * lunBoGuangGaoId : 0,
         * biaoTi : test1,
         * lianJieLeiXing : 0,
         * waiBuUrl : string,
		 * tuPianUrl : 图片地址
		 */

		public String lunBoGuangGaoId;
		public String biaoTi;
		/**
		 * Read as a number, unlike the id which stays a string; only the value the server sends
		 * gives it meaning.
		 */
		public int lianJieLeiXing;
		public String waiBuUrl;
		public String tuPianUrl;
	}
}
