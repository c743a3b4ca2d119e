/*
 * Shared app-wide values: the server and share addresses, the WeChat app id, result codes for
 * server calls, the local storage key and the drawable URI prefix.
 */
package com.yu.info;

import com.yu.utils.MyApplication;

public class Constants {

	public static final String SERVERIP = "http://203.0.113.10:8399/app/";
	public static final String SHAEAR_URL = "http://www.share.example/app/web/qycShare/share.html";
	public static final String WXID = "YOUR_WECHAT_APP_ID";




	public static final int CODE_OK = 1;//服务器响应成功返回码
	public static final int CODE_ERROR = 2;//服务器响应失败返回码
	public static final int CODE_NONET = 3;//网络错误返回码
	public static final String APPINFO = "appinfo";//存储到本地，保存全局变量类
	/**
	 * Built when the class is first initialized, so MyApplication.getContext() must already return
	 * a context by then. Reading the int or string constants alone does not trigger this, because
	 * the compiler inlines them.
	 */
	public static final String LOAD_DRA = "android.resource://"+ MyApplication.getContext().getPackageName()+"/drawable/";//本地drawable资源路径前缀
}
