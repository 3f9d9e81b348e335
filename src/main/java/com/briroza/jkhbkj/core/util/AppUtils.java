/*
 * Static Android helpers with no shared state. They build page URLs, read manifest meta-data and
 * preferences, pick a device identifier, convert screen units, parse dates, show toasts from any
 * thread, open links in another installed app, check share tokens and links, format prices, scale
 * bitmaps, hash with MD5 and build RxJava countdowns. Methods that need a Context but take none
 * get it from BaseApplication.getAppContext(). getUniqueId walks getDeviceId, then
 * getSerialNumber, then getBuildInfo, and openTaobaoUrl parses the text and hands the Uri to
 * openTaobaoUri, which checks isPackageInstalled and reports through showToast.
 */
package com.briroza.jkhbkj.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.callback.CountdownCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	/**
	 * The v parameter is the current time in milliseconds, so this and the three URL builders
	 * below return a different string on each call and an earlier cached page is not matched.
	 */
	public static String getZqglUrl() {
		return "https://h5.shop.example"
				+ "/zqgl/?v=" + System.currentTimeMillis();
	}

	public static String getTxglUrl() {
		return "https://h5.shop.example"
				+ "/txgl/?v=" + System.currentTimeMillis();
	}

	public static String getDdglUrl() {
		return "https://h5.shop.example"
				+ "/ddgl/?v=" + System.currentTimeMillis();
	}

	public static String getSqglUrl() {
		return "https://h5.shop.example"
				+ "/sqgl/?v=" + System.currentTimeMillis();
	}
	/**
	 * 是否允许更新
	 */
	public static boolean isUpdateAllowed() {
		// isFeatureEnabled always returns true, so the result follows only the manifest flag read
		// by isAutoUpdateEnabled.
		return isAutoUpdateEnabled() && isFeatureEnabled();
	}

	/**
	 * 获取版本号名称
	 */
	public static String getVersionName() {
		return "2.0.2.5";
	}

	/**
	 * 获取版本渠道
	 */
	public static String getChannel() {
		try {
			Context app = BaseApplication.getAppContext();
			ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			// If the lookup throws, for example because the app has no meta-data bundle, the catch
			// returns an empty string; a bundle that lacks the key gives null instead.
			return appInfo.metaData.getString("UMENG_CHANNEL");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** Realm schema version; raise it together with a step in MigrationHandler. */
	public static long getDbVersion() {
		return 1;
	}

	/** 获取版本号: the digits of the version name, 2.0.2.5, the same number as the build year. */
	public static int getVersionCode() {
		// Returns the same constant as getBuildYear, so changing one changes both.
		return getBuildYear();
	}

	public static int getBuildYear() {
		return 2025;
	}

	/** 获取查找值 */
	public static String getLookupValue(){
		return StringDecoder.decode("NBC13FGyx6eYsg").replace(" ","");
	}

	/**
	 * 检查是否启用
	 */
	public static boolean isAutoUpdateEnabled() {
		boolean enable = true;
		try {
			Context app = BaseApplication.getAppContext();
			ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			// The key defaults to true, and any failure, such as a missing meta-data bundle,
			// leaves enable at its initial true.
			enable = appInfo.metaData.getBoolean("android.auto_update", true);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return enable;
	}

	/**	 获取广告状态  */
	public static int getAdState(Context context) {
		// getAdState and setAdState must build the same key, the package name plus "_ad_state", or
		// the stored value is not found.
		return PrefsUtil.getInt(context, context.getPackageName() + "_ad_state");
	}
	/**	 设置广告状态  */
	public static void setAdState(Context context, int state) {
		PrefsUtil.put(context, context.getPackageName() + "_ad_state", state);
	}

	public static boolean isFeatureEnabled() {
		return true;
	}

	public static final String getUniqueId(Context context) {
		// Each source is tried only when the previous one is null or empty. When all build fields
		// are empty, getBuildInfo falls back to a random value, and the result then differs on
		// each call.
		String deviceId = getDeviceId(context);
		if(TextUtils.isEmpty(deviceId)){
			deviceId = getSerialNumber();
		}
		if(TextUtils.isEmpty(deviceId)) {
			deviceId = getBuildInfo();
		}
		return deviceId;
	}

	@SuppressLint("MissingPermission")
	private static final String getDeviceId(Context context) {
		String imei = "";
		try {
			TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing phone permission or no telephony service, is caught
			// and leaves the empty string.
			imei = telMgr.getDeviceId();
		}catch (Exception e){
			e.printStackTrace();
		}
		return imei == null ? "" : imei;
	}

	@SuppressLint("MissingPermission")
	public static String getSubscriberId(Context context) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		}catch (Exception e){
			e.printStackTrace();
		}
		return imsi == null ? "" : imsi;
	}

	/**  获取屏幕像素  */
	public static float[] getScreenMetrics(Context context) {
        // Callers read the result by position: 0 is width and 1 is height in pixels, 2 is density
        // dpi, and 3 and 4 are the x and y dpi of the default display.
        float[] metrics = new float[5];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        metrics[0] = dm.widthPixels; 
        metrics[1] = dm.heightPixels; 
        metrics[2] = dm.densityDpi; 
        metrics[3] = dm.xdpi; 
        metrics[4] = dm.ydpi; 
        return metrics;
    }

	/**  获取状态栏高度 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// The id of the platform's internal status_bar_height dimension is read by reflection.
			// On any failure the method returns 0, so callers must accept a zero height.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimens = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			// The field is static, so the instance passed to get is not used. Its value is turned
			// into the resource id through toString and parseInt.
			int resId = Integer.parseInt(field.get(dimens).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/** 	Returns a random UUID string */
	public static String randomUuid(){
		// Removing the four dashes leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
	/**
	 *	获取设备序列号
	 */	
    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        String serial = null;
        try {
        	serial = android.os.Build.SERIAL;
			// When Build.SERIAL is empty or contains "unknown", the static SystemProperties.get is
			// invoked by reflection for ro.serialno. If that also fails, null is returned, and
			// getUniqueId treats null as empty.
			if(TextUtils.isEmpty(serial) || serial.contains("unknown")) {
				Class<?> c =Class.forName("android.os.SystemProperties");
				Method get =c.getMethod("get", String.class);
				serial = (String)get.invoke(c, "ro.serialno");
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
    
	public static int getAppIconSize(Context context) {
		return (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
	}

    /**
     *	按格式获取当前时间
     */
    public static String formatCurrentTime(String pattern){
    	// Uses the default locale. An invalid pattern throws IllegalArgumentException to the
    	// caller.
    	return new SimpleDateFormat(pattern).format(new Date());
    }

	/**
	 *	日期转时间戳
	 */
	@SuppressLint("SimpleDateFormat")
    public static long parseTimeMillis(String format,String dateStr){
		// A parse failure returns 0, the same value as the epoch. A bad format string throws from
		// the constructor, which is outside the try.
		long timemills = 0;
    	SimpleDateFormat sdf = new SimpleDateFormat(format); // 时间格式
        try {
        	timemills = sdf.parse(dateStr).getTime();
		}catch (Exception e){
			e.printStackTrace();
		}
        return timemills;
    }
      
    public static void showToast(String message){
    	try {
        	// If the exception has no message, contains throws, the inner catch takes it and no
        	// toast is shown.
        	Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
		}catch (Exception e){
    		try {
				// On a thread without a Looper, Toast throws; the toast is then shown from the main
				// thread, and the calling thread goes on.
				if (e.getMessage().contains("has not called Looper.prepare")) {
					//在线程中弹出一个toast
					new Handler(Looper.getMainLooper()).post(() ->
							Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show());
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
    }

	/** 获取硬件和构建的唯一信息 */
	public static String getBuildInfo() {
		String buildInfo = "";
		try {
				// The fields are tried in the order ID, HOST, DISPLAY, DEVICE. The last fallback
				// is the first 15 hex characters of a random UUID.
				buildInfo = Build.ID;
			if (TextUtils.isEmpty(buildInfo)) {
				buildInfo = Build.HOST;
			}
			if (TextUtils.isEmpty(buildInfo)) {
				buildInfo = Build.DISPLAY;
			}
			if (TextUtils.isEmpty(buildInfo)) {
				buildInfo = Build.DEVICE;
			}
			if(TextUtils.isEmpty(buildInfo)) {
				buildInfo =  randomUuid().substring(0,15);
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return buildInfo;
	}

	/**
	 *	检查是否有该程序
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) return false;
		try {
			// The flag also matches packages that were uninstalled with their data kept. Only
			// NameNotFoundException maps to false; other exceptions reach the caller.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openTaobaoUrl(Context context,String url){
		if (TextUtils.isEmpty(url))  return;
		Uri uri = Uri.parse(url);
		openTaobaoUri(context,uri);
	}

	/**
	 *	启动淘宝APP
	 */
	public static void openTaobaoUri(Context context, Uri uri) {
		if (uri == null) return;
		try {
			// If the target app is missing, a toast asks the user to install it and nothing is
			// started.
			if (!isPackageInstalled(context, "com.taobao.taobao")) {
				showToast("请先安装手机淘宝APP");
				return;
			}
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
			// NEW_TASK lets a non-Activity context start the page, and together with CLEAR_TASK it
			// clears the target's existing task first.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("is_refund_order_url", false);
			intent.putExtra("alloweWebViewHistoryBack", true);
			context.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 *	判断是否时优惠码
	 */
	public static boolean isValidCouponCode(String code){
		// Trace: "¥Ab3dE6gH9kL¥" has 13 characters and the same first and last character, and its
		// 11 inner characters are letters and digits that are not all digits, so the result is
		// true. A null code throws NullPointerException.
		if (code.trim().length() != 13) return false;
		String delimiter = code.substring(0,1);
		if (!code.startsWith(delimiter) || !code.endsWith(delimiter))
			return false;
		code = code.substring(1, code.length() - 1).trim();
		if (code.length() != 11) return false;
		// The lookahead rejects an inner part made only of digits, so "$12345678901$" is false.
		Pattern pattern = Pattern.compile("(?!^\\d+$)[A-Za-z0-9]{" + (code.length()) + "}");
		Matcher matcher = pattern.matcher(code);
		return matcher.matches();
	}

	/**
	 * Text the search API resolves by itself: a Taobao token (see isValidCouponCode) or a single
	 * Taobao or Tmall link. Plain words and whole share texts are not.
	 */
	public static boolean isSearchText(String text) {
		String t = text.trim();
		// The whole trimmed text must be one http or https link whose host is one of the listed
		// domains or a subdomain of them, with an optional path that has no whitespace. A link
		// embedded in other text fails.
		return isValidCouponCode(t) || t.matches("https?://([\\w-]+\\.)*(tb\\.cn|taobao\\.com|tmall\\.com)(/\\S*)?");
	}

	/**
	 * fee counts hundredths. 1999 gives 19.99, which one decimal place rounds to "20.0". Zero and
	 * negative fees give "0.0".
	 */
	public static String formatPrice(long fee) {
		String price = "0.0";
		if (fee > 0) {
			price = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(fee / 100d);
		}
		return price;
	}

	/**
	 * 格式化透明度因子
	 */
	public static float toAlphaFraction(int alpha) {
		try {
			// Trace: alpha 128 gives 0.50196, formatted "0.50", parsed 0.5. A failure returns 255,
			// outside the 0–1 range of normal results.
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			String fraction = df.format((float)alpha/255);
			// The US symbols give Latin digits and a dot, which parseFloat reads in any locale.
			if (fraction.contains(",")) fraction = fraction.replace(",",".");
			return Float.parseFloat(fraction);
		}catch (Exception e){
			e.printStackTrace();
		}
		return 255;
	}

	/**
	 * 获取指定范围之间的随机数
	 * 	@param min 最小值
	 * 	@param max 最大值
	 * 	@return 返回一个随机数
	 */
	public static int randomInt(int min, int max) {
		Random random = new Random();
		// nextInt(bound) gives 0 to bound−1, so the result lies in min..max inclusive; for min 3
		// and max 5, nextInt(3) yields 3, 4 or 5. If min > max, or the range overflows, the bound
		// is not positive and nextInt throws.
		int result = random.nextInt(max - min + 1) + min;
		if (result < min) {
			result = min;
		} else if (result > max) {
			result = max;
		}
		return result;
	}

	/**
	 * dip转像素
	 */
	public static int dpToPx(Context context, double value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values half up: 10 dp at density 2.75 is 27.5, which becomes
		// 28. Negative values are truncated toward zero.
		return (int) (value * scale + 0.5);
	}

	/**
	 * 像素转dip
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding as dpToPx: 28 px at density 2.75 is 10.18, which becomes 10.
		return (int) (pxValue / scale + 0.5);

	}

	/*
	 * 原生Activity中跳转任意不需要回调的界面
	 * */
	public static void startWebActivity(Context context,Class activity, String title, String url, boolean saveimage) {
		try {
			// An empty url returns silently. The extras keys "title", "link" and "saveimage" must
			// match what the target activity reads.
			if(TextUtils.isEmpty(url)) return;
			Intent intent = new Intent(context, activity);
			intent.putExtra("title", title);
			intent.putExtra("link", url);
			intent.putExtra("saveimage", saveimage);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 匹配正则表达式
	 */
	public static boolean matchesPattern(String regex ,String text) {
		// matches needs the whole text to fit the pattern, and the pattern is compiled on each
		// call.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}

	/**	bitmap缩放	 */
	public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
		if (null == bm) {
			return null;
		}
		int oldWidth = bm.getWidth();
		int oldHeight = bm.getHeight();
		float scaleWidth = 0;
		float scaleHeight = 0;
		// When both sizes are positive, each axis is scaled on its own, so the aspect ratio can
		// change. When neither is positive, the same bitmap object is returned unscaled.
		if (newWidth > 0 && newHeight > 0) {
			scaleWidth = ((float) newWidth) / oldWidth;
			scaleHeight = ((float) newHeight) / oldHeight;
		}else if (newWidth > 0 || newHeight > 0) {
			if (newWidth <= newHeight) {
				scaleHeight = ((float) newHeight) / oldHeight;
				scaleWidth = scaleHeight * oldWidth / oldHeight;
			}else {
				scaleWidth = ((float) newWidth) / oldWidth;
				scaleHeight = scaleWidth * oldHeight / oldWidth;
			}
		}else {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The last argument turns on filtering, which smooths the scaled pixels.
		return Bitmap.createBitmap(bm, 0, 0, oldWidth, oldHeight, matrix, true);
	}

	/**
	 *	drawable转bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int intrinsicheight = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size reports −1, and createBitmap throws. Opaque drawables
		// get RGB_565, which has no alpha and uses half the memory.
		Bitmap bitmap = Bitmap.createBitmap(width, intrinsicheight,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, intrinsicheight);
		drawable.draw(canvas);
		return bitmap;

	}

	public static String md5(String text) {
        if (TextUtils.isEmpty(text)) return "";
		MessageDigest msgDigest = null;
		try {
			msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.reset();
			msgDigest.update(text.getBytes("UTF-8"));
		}catch (Exception e){
			e.printStackTrace();
		}
		byte[] bytes = msgDigest.digest();
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is zero-padded to two lowercase hex digits, for example 0x0a becomes "0a",
			// so the result has 32 characters. Null or empty input returns "".
			if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
				hex.append("0").append(Integer.toHexString(0xFF & bytes[i]));
			} else {
				hex.append(Integer.toHexString(0xFF & bytes[i]));
			}
		}
		return hex.toString();
	}

	public static Flowable<Long> startCountdown(int time, CountdownCallback<Long> callback){
		// onStart and onTick(time) run at once on the calling thread, but nothing ticks until the
		// Flowable is subscribed. Trace for time 3: ticks 0, 1, 2 and 3 call onTick(3), onTick(2),
		// onTick(1) and then onFinish. Later ticks do nothing, but the interval keeps running
		// until the subscription is disposed.
		callback.onStart();
		callback.onTick((long)time);
		return Flowable.interval(0, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.doOnNext(aLong -> {
					if ((time - aLong) > 0){
						callback.onTick(time - aLong);
					}else if ((time - aLong) == 0){
						callback.onFinish();
					}
				});
	}

	/**
	 * Counts down from time to 0, one value a second starting at once, to onNext on the main
	 * thread; onComplete follows the 0, time seconds after the start, and the stream ends there.
	 * A failure calls onError.
	 */
	public static Flowable<Long> countdown(int time, CountdownCallback<Long> callback){
		// Emits time + 1 values, so time 0 gives a single 0 followed by completion, and a negative
		// time makes intervalRange throw when the Flowable is built. With no subscribeOn, the
		// timer runs on RxJava's computation scheduler.
		return Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)
				.map(aLong -> time - aLong)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(callback::onNext)
				.doOnComplete(callback::onComplete)
				.doOnError(e -> callback.onError());
	}

}
