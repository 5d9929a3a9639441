/*
 * Collects shared constants with no behaviour: integer result and type codes, string keys whose
 * values repeat their own names, list paging defaults, and one-character codes for the login
 * source.
 */
package com.albelix.botostar.util;

public class Constant {
	public static final int SUCCES = 0;// 成功
	public static final int FAIL = -1;// 失败

	public static final int INFO_TAG = 21;// 选择标签
	public static final String FRESH_USERINFO_HEAD = "refresh_info_headview";
	public static final String FRESH_USERINFO_NAME = "refresh_info_name";

	public static final String mo_type = "android";

	// 根据不同情况区分的一下的变量
	public static final int TYPE_INTRUDUCE = 12;// 简介
	public static final int TYPE_SUPPLEMENT = 13;// 补充
	public static final int TYPE_TAG = 14;// 标签

	public static final String THIRD_WEIBO = "WEIBO";
	public static final String THIRD_WX = "WX";
	public static final String THIRD_TENCENT = "TENCENT";

	public static final String PUBLISH_INTRUDUCE = "PUBLISH_INTRUDUCE";

	// 取消发布
	public static final String RemovePublish = "RemovePublish";

	/**
	 * The value equals the constant's name, as with the other string keys, so renaming the field
	 * alone leaves the stored key unchanged.
	 */
	public static final String autologin = "autologin";

	// 返回上页Activity刷新数据
	public static final String Order_CarSelectActivity_fresh = "Order_CarSelectActivity_fresh";

	public static final int LIST_PAGE = 1;// LIST页
	public static final int LIST_SIZE = 20;// LIST每页条数

	/**
	 * These source codes are Strings rather than ints, so they must be compared with equals, not
	 * ==.
	 */
	public static final String form_phone = "0";// 手机
	public static final String form_sina = "1";// 新浪微博
	public static final String form_wx = "2";// 微信
	public static final String form_qq = "3";// QQ

	public static final String TeacherMainTab = "TeacherMainTab";
	public static final String TeacherMainCaoGao = "TeacherMainCaoGao";

}
