/*
 * Runs as the Tinker delegate for the app and holds state shared across the process. Before
 * onCreate, onBaseContextAttached installs MultiDex and Tinker. onCreate then records the
 * singleton and context and starts crash reporting, HTTP, sharing, image loading, maps, chat and
 * the X5 web core, and it reads the distribution channel last. Login data is cached in fields that
 * are loaded lazily through LoginUserInfoUtil and saved back through it. Contact, user-name and
 * logout calls are passed to DemoHelper. A static block sets the pull-to-refresh header and footer
 * for every SmartRefreshLayout.
 */
package com.bralevo.broker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.bralevo.broker.bean.Address;
import com.bralevo.broker.bean.KoclaLoginInfo;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.utils.ImageTools;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.ToastCommom;
import com.loopj.android.http.AsyncHttpClient;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerApplicationLike;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MyApplication extends TinkerApplicationLike {

	private static final String TAG="MyApplication";
	
	public static ToastCommom toastCommom;//提示
	public static String province;//省份
	public static String city;//城市
	public static String cityId;//城市ID
	public static String latitude;//纬度
	public static String longitude;//经度
	/**
	 * onCreate overwrites this with the "messageState" value from the msgWarningState preferences,
	 * and it falls back to true when nothing is stored.
	 */
	public static boolean message_state_switch = true;//默认开启
	public static boolean HuanXinLoginOk = false;//环信是否已经登录
	public static boolean isHXInitSuccess = false;//环信sdk初始化是否成功
	public static String currentUserNick = "";//当前用户的昵称
	public static int width = 0;//屏幕宽度
	public static int height = 0;//屏幕高度
	
	
	/**
	 * Returns null until onCreate has run, because instance is assigned only there.
	 */
	public static MyApplication getInstance() {
		return instance;
	}
	public static Context getApplicationContext() {
		return applicationContext;
	}


	private static MyApplication instance;
	/**
	 * Taken from the wrapped Application in onCreate, because this delegate is not itself a
	 * Context.
	 */
	public static Context applicationContext;

	/**
	 * Stays null until onCreate creates it, so callers must not use it earlier.
	 */
	public AsyncHttpClient asyncHttpClient = null;
	/** 用户缓存 **/
	private LoginUser loginUser = null;
	/** 登录信息 */
	private KoclaLoginInfo mKoclaLoginInfo = null;
	/** 地址 **/
	private Address my_address = null;

	// 操作类型
	public int caoZuoLeiXing = -1;// 默认空，

	/**
	 * The Tinker loader supplies these arguments, and they are forwarded to the superclass
	 * unchanged.
	 */
	public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
						 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
	}

	@Override
	public void onCreate() {
		super.onCreate();//必须调用
		instance = this;
		// getApplication() returns the real Application this object wraps, and its context is what
		// every SDK below receives.
		applicationContext = getApplication().getApplicationContext();
		/***** 腾讯bugly-----------------------------------*/
		Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true);
		asyncHttpClient = new AsyncHttpClient();
		// The value is in milliseconds, so 30000 gives a 30-second timeout.
		asyncHttpClient.setTimeout(30000);// 设置超时
		toastCommom = ToastCommom.createToastConfig();
		ShareSDK.initSDK(applicationContext);
		ImageTools.initImageLoader(applicationContext);
		/** 初始化百度地图------------------- */
		SDKInitializer.initialize(applicationContext);
		//存放消息开关状态
		message_state_switch = applicationContext.getSharedPreferences("msgWarningState", applicationContext.MODE_PRIVATE).getBoolean("messageState", true);
		
        // This must run before getContactList, getUserName, setUserName or logout is called, since
        // those dereference mDemoHelper.
        mDemoHelper = DemoHelper.getInstance();
        mDemoHelper.init(applicationContext);
        
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The callback only logs the X5 result, and nothing later in onCreate depends on it.
        QbSdk.initX5Environment(applicationContext, cb);
		/******************获取渠道***************************/
		initChannel();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onBaseContextAttached(Context base) {
		super.onBaseContextAttached(base);
		// MultiDex is installed here, before onCreate, so that classes in secondary dex files can
		// be loaded when onCreate initialises the SDKs.
		MultiDex.install(base);
		// 安装tinker-----------微信热更新
		Beta.installTinker(this);
	}

	/**
	 * Exposes lifecycle-callback registration on the wrapped Application, since this delegate
	 * cannot register callbacks itself.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
 	public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
		getApplication().registerActivityLifecycleCallbacks(callbacks);
	}

	static {
		// Runs once when the class loads, so both creators are in place before any
		// SmartRefreshLayout needs a default header or footer.
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			@Override
			public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
				//全局设置主题颜色
				layout.setPrimaryColorsId(R.color.white, android.R.color.black);
				return new ClassicsHeader(context).setTextSizeTitle(12).setTextSizeTime(10).setDrawableArrowSize(20);
			}
		});
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@Override
			public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
				//指定为经典Footer，默认是 BallPulseFooter
				return new ClassicsFooter(context).setDrawableSize(18).setTextSizeTitle(12);
			}
		});
	}

	/**
	 * 设置渠道
	 */
	private void initChannel(){

		//获取渠道
		String channel = WalleChannelReader.getChannel(applicationContext);
		// When stringEnable rejects the channel, neither Umeng nor Bugly is given a channel here.
		if (StringUtils.stringEnable(channel)){
			MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(applicationContext, AnalyticsConfig.getAppkey(applicationContext), channel));
			Bugly.setAppChannel(applicationContext, channel);
			// Reads the channel back from AnalyticsConfig and logs it, which shows the value Umeng
			// actually holds.
			String cur_channel = AnalyticsConfig.getChannel(applicationContext);
			Log.d(TAG, "cur_channel---" + cur_channel);
		}
}

	@SuppressWarnings("unused")
	private void initBugly() {
		PackageManager packageManager = applicationContext.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 0);

			CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(applicationContext.getApplicationContext());

			userStrategy.setAppPackageName(packageInfo.packageName);
			userStrategy.setAppVersion(packageInfo.versionName);
			CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true,userStrategy);// bugly
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cache is loaded from storage on first use, and if storage returns null the load is
	 * retried on the next call.
	 */
	public LoginUser getLoginUser() {
		if (loginUser == null) {
			loginUser = LoginUserInfoUtil.getLoginUser(applicationContext);
		}
		return loginUser;
	}

	/**
	 * A null argument is not saved but still clears the cache, so the next getLoginUser reloads
	 * the stored user.
	 */
	public void setLoginUser(LoginUser loginUser) {
		if (loginUser != null) {
			LoginUserInfoUtil.saveLoginUser(applicationContext, loginUser);
		}
		this.loginUser = loginUser;
	}

	/** 获取登录信息 */
	public KoclaLoginInfo getKoclaLoginInfo() {
		// Loads lazily in the same way as getLoginUser.
		if (mKoclaLoginInfo == null) mKoclaLoginInfo = LoginUserInfoUtil.getKoclaLoginInfo(applicationContext);
		return mKoclaLoginInfo;
	}

	/** 设置登录信息 */
	public void setKoclaLoginInfo(KoclaLoginInfo koclaLoginInfo) {	
		// Unlike setLoginUser, this passes the value to storage even when it is null.
		LoginUserInfoUtil.saveKoclaInfo(applicationContext, koclaLoginInfo);
		mKoclaLoginInfo = koclaLoginInfo;
	}
	/**
	 * The address is kept only in memory, with no storage behind it, so it starts as null in each
	 * new process.
	 */
	public Address getAddress() {
		return my_address;
	}
	public void setAddress(Address add) {
		my_address = add;
	}

    /******************************************************************************************/
    /*                        H X-----------------HUANXIN------------------HX                */
    /******************************************************************************************/

    public Map<String, EaseUser> getContactList() {
        // Forwards to DemoHelper, which owns the contact map.
        return mDemoHelper.getContactList();
    }

    public void setContactList(Map<String, EaseUser> contactList) {
        mDemoHelper.setContactList(contactList);
    }

    private DemoHelper mDemoHelper;

    public String getUserName() {
        return mDemoHelper.getCurrentUsernName();
    }

    public void setUserName(String username) {
        mDemoHelper.setCurrentUserName(username);
    }

	//退出登出 ，环信的流程
    public void logout(EMCallBack emCallBack) {
    	//退出登录
        mDemoHelper.logout(false,emCallBack);
    }

	/******************************************************************************************/
	/*                        储存注册的手机号---------REGPHONE----------                       */
	/******************************************************************************************/
    
    public final String PREF_USERNAME = "username";
    
    /**
     * 获取注册手机号
     */
    public String getRegisterPhone(){
        // Relies on getLoginUser returning a user, and a null there would throw.
        return getLoginUser().getRegisterPhone();
    }
    /**
     * 存储注册手机
     * @param registerPhone 注册手机号
     */
    public void setRegisterPhone(String registerPhone){
        // Changes only the cached LoginUser object, and nothing is saved unless setLoginUser is
        // called afterwards.
        getLoginUser().setRegisterPhone(registerPhone);
    }
}
