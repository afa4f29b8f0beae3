/*
 * Gives native game code static entry points into Android: scheduling and cancelling local
 * notifications, reading and writing SharedPreferences, AES encryption of Base64 strings, MD5 and
 * CRC lookups, device and storage queries, and forwarding of web view and tracking calls. Almost
 * every method reaches Android through the activity from Lapis.getActivity(), so that activity
 * must exist before they are called. Notification IDs collect in a static list;
 * saveNotificationIds stores them as a JSON array under notificationIdsKey, and
 * cancelAllLocalNotifications reads that array back to cancel each alarm.
 * getMacroToolRunningStatus combines macroToolRunning with the flag that
 * checkAccessibilityServices leaves behind.
 */
package com.valvirio.ffbejpn;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.smrtbeat.SmartBeat;
import com.valvirio.ffbejpn.webview.WebViewBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;

/**
 * Lapis Java native interface class.
 */
public class LapisJNI {

	/**
	 * IDs passed to addLocalNotification in this process. The list is created lazily, so it stays
	 * null until the first add, and it reaches storage only when saveNotificationIds runs.
	 */
	private static List<Integer> notificationIds;
	/**
	 * Replaced only when it is null or no longer alive, so the methods here never start a second
	 * thread while one is running.
	 */
	private static PollThread macroToolThread = null;
	private static String processListCommand = "toolbox ps";
	/**
	 * Names last given to checkMacroToolRunning. While this is empty, resumeCheckMacroToolRunning
	 * does nothing and checkAccessibilityServices falls back to its single built-in name.
	 */
	private static String[] watchedProcessNames = new String[0];
	static boolean macroToolRunning = false;
	/**
	 * Written only by checkAccessibilityServices, so it reads false until that method has run.
	 */
	private static boolean accessibilityServiceActive = false;
	/**
	 * Key in the "gamedata" preferences under which saveNotificationIds writes the ID array.
	 */
	private static String notificationIdsKey = "keyF_NOTIFICATION_IDS";

	/**
	 * Masks each byte to 0..255 and writes it as two lowercase hex digits, adding a leading zero
	 * below 0x10; for example {0x0A, 0xFF} gives "0aff".
	 */
	static String bytesToHex(byte[] in) {
		final StringBuilder builder = new StringBuilder(in.length * 2);
		for (byte b : in) {
			int i = b & 0xFF;
			if (i < 0x10) builder.append('0');
			builder.append(Integer.toHexString(i));
		}
		return builder.toString();
	}

	/**
	 * Clears the flag first, then sets it when accessibility is on and some enabled service entry
	 * contains one of the names as a substring. Any exception is swallowed, and the flag keeps
	 * whatever value it had reached.
	 */
	protected static boolean checkAccessibilityServices() {
		accessibilityServiceActive = false;
		try {
			final ArrayList<String> NAMES = new ArrayList<>();
			if (watchedProcessNames.length > 0) {
				for(String name: watchedProcessNames) {
						NAMES.add(name);
				}
			}else{
                NAMES.add("com.x0.strai.frep");
			}
			final ContentResolver RESOLVER = Lapis.getActivity().getContentResolver();
			final int ENABLED = Settings.Secure.getInt(RESOLVER, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
			if (ENABLED == 1) {
				final String SERVICES = Settings.Secure.getString(RESOLVER, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
				final TextUtils.StringSplitter SPLITTER = new TextUtils.SimpleStringSplitter(':');
				// The setting is a colon-separated list of component names. A null value becomes
				// an empty string, so the loop runs zero times.
				SPLITTER.setString(SERVICES == null ? "" : SERVICES);
				for (final String SERVICE : SPLITTER) {
					for (final String NAME : NAMES) {
						if (SERVICE.contains(NAME)) {
							accessibilityServiceActive = true;
							// This break leaves only the inner loop. The outer loop keeps
							// scanning, but the result cannot change back to false.
							break;
						}
					}
				}
			}
		} catch (final Exception ignore) {}
		return accessibilityServiceActive;
	}

	/**
	 * Deletes files and subdirectories depth-first, so each directory is empty before its own
	 * delete. The return value reflects only the final delete of dirPath, and a non-directory
	 * gives false without deleting anything.
	 */
	private static boolean deleteRecursively(File dirPath) {
		boolean result = false;
		if (dirPath.isDirectory()) {
			for (File childPath : dirPath.listFiles()) {
				if (childPath.isFile()) {
					childPath.delete();
				} else {
					deleteRecursively(childPath);
				}
			}
			result = dirPath.delete();
		}
		return result;
	}

	/**
	 * Scheduling the same ID again reuses the same request code and component. FLAG_UPDATE_CURRENT
	 * therefore replaces the extras, and the new alarm replaces the earlier one for that ID. For
	 * example, relativeSeconds 3600 fires one hour after the call.
	 */
	public static void addLocalNotification(int notificationId, int relativeSeconds, String message){
		if(notificationIds == null) {
			notificationIds = new ArrayList<>();
		}
		
		if(!notificationIds.contains(notificationId)) {
			notificationIds.add(notificationId);      
        }
		// Set intent to BroadcastReceiver
		Intent intent = new Intent(Lapis.getActivity().getApplicationContext(), LapisNotificationReceiver.class);
		intent.putExtra("NOTIFICATION_ID", notificationId);
		intent.putExtra("TITLE", Lapis.getActivity().getApplicationContext().getString(R.string.app_name));
		intent.putExtra("MESSAGE", message);
	
		// Set alarm time
		PendingIntent operation = PendingIntent.getBroadcast(Lapis.getActivity().getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, relativeSeconds);
		Log.d("LapisJava", "addLocalNotification: NotificationId[" + notificationId + "], FireDate[" + calendar.getTime() + "], Message[" + message + "]");
	
		// Register alarm
		AlarmManager am = (AlarmManager)Lapis.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		// From API 19 onward, ordinary alarms may be batched by the system, so setExact is used to
		// keep the fire time. Older versions take the setRepeating call with an interval of 0L.
		if(android.os.Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT){
			am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
		}
		else {
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 0L, operation);
		}
	}

	/**
	 * Returns each output line that contains any filter, each followed by "\n". A line matching
	 * two filters is appended twice. With no filters, the command never runs and the result is
	 * null. On failure, the lines collected so far are returned.
	 */
	static String runCommandFilterLines(String COMMAND, String[] FILTERS) {
		String ret = null;
		if (FILTERS.length > 0) {
			final StringBuffer BUFFER = new StringBuffer();
			try {
				final Process PROCESS = Runtime.getRuntime().exec(COMMAND);
				final BufferedReader READER = new BufferedReader(new InputStreamReader(PROCESS.getInputStream()));
				String line;
				while((line=READER.readLine())!=null){
					for (final String FILTER : FILTERS) {
						if(line.contains(FILTER)){
							BUFFER.append(line + "\n");
						}
					}
				}
				READER.close();
				PROCESS.waitFor();
				PROCESS.destroy();
			}catch(Exception e) {
				e.printStackTrace();
			}
			ret = BUFFER.toString();
		}
		return ret;
	}

	protected static boolean isMagnificationEnabled() {
		boolean ret = false;
		try {
			final ContentResolver RESOLVER = Lapis.getActivity().getContentResolver();
			// Reads the secure setting by its literal key. A missing setting or any exception
			// gives false.
			final int ENABLED = android.provider.Settings.Secure.getInt(RESOLVER, "accessibility_display_magnification_enabled", 0);
			ret = (ENABLED == 1);
		} catch (final Exception ignore) {}
		return ret;
	}

	/* Native methods */
	public native static void backButtonCallback();

	public native static String getGcmSenderId();

	public native static int getPtAppId();

	public native static String getPtAppKey();

	public native static String getSbApiKey();

	public native static void purchaseStateChangedCallback(String strSrcName, String receipt, boolean result);

	public native static boolean getLocalNotificationFlg();

	public native static String getTjSdkKey();

	/**
	 * Shown notifications are dismissed on every call, but pending alarms are cancelled only when
	 * the native flag allows it. The IDs come from the stored JSON, not from the in-memory list.
	 * An empty or unparsable value returns early and leaves the stored value unchanged.
	 */
	public static void cancelAllLocalNotifications(){
		try {
			final NotificationManager MANAGER = (NotificationManager)Lapis.getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			MANAGER.cancelAll();
		} catch (final SecurityException e) {
			Log.e("LapisJava", "SecurityException: " + e);
		}
		if(!LapisJNI.getLocalNotificationFlg()) {
			return;
		}
		final List<Integer> LIST = new ArrayList<>();
		String json = LapisJNI.getSharedPrefString(notificationIdsKey); 
		try{
			if( json.isEmpty() ){
				return;
			}
			final JSONArray ARRAY = new JSONArray(json);
			for(int i=0; i < ARRAY.length(); i++){
				LIST.add( ARRAY.getInt(i) );
           }
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		// Extras are not part of PendingIntent matching, so an intent with the same component plus
		// each stored request code finds the alarm that addLocalNotification registered.
		final Intent INTENT = new Intent(Lapis.getActivity().getApplicationContext(), LapisNotificationReceiver.class);
		final AlarmManager MANAGER = (AlarmManager)Lapis.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		for(int id:LIST){
			final PendingIntent OPERATION = PendingIntent.getBroadcast(Lapis.getActivity().getApplicationContext(), id, INTENT, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				MANAGER.cancel(OPERATION);
			}catch(Exception e){ 
				Log.e("LapisJava","NotificationId["+id+"] is not cancelled."+e.toString()); 
			}
		}
		// The stored array and the in-memory list are cleared only after every cancel has been
		// attempted.
		LapisJNI.setSharedPrefString(notificationIdsKey, "");
		if(notificationIds != null) {
			notificationIds.clear();
		}
	}
	
	public static boolean checkAccessibility() {
		boolean result = false;
		// The non-short-circuit |= always runs both checks, so checkAccessibilityServices
		// refreshes accessibilityServiceActive even when magnification is already on.
		result |= isMagnificationEnabled();
		result |= checkAccessibilityServices();
		return result;
	}
	
	public static void checkMacroToolRunning(String[] processNames) {
		// While a poll thread is alive, new names are ignored and the running thread keeps the
		// names it was started with.
		if( processNames.length > 0 && (macroToolThread == null || !macroToolThread.isAlive()) ) {
			watchedProcessNames = processNames;
			macroToolThread = new PollThread(processListCommand,watchedProcessNames);
			macroToolThread.start();
		}
	}
	
	public static void copyToClipboard(String in) {
		Lapis.getActivity().runOnUiThread(new ClipboardCopyTask(in));
	}
	
	public static String decodeCStringForBase64(String src, String key) {
		String ret = null;

		try {
			byte[] keyData = new byte[16];
			// The UTF-8 key bytes are copied into 16 bytes, truncated or zero-padded, which gives
			// an AES-128 key. For example, "abcde" fills the first 5 bytes and leaves the
			// remaining 11 as zero. encodeCStringForBase64 builds the key the same way, so the two
			// methods match.
			System.arraycopy(key.getBytes("UTF-8"), 0, keyData, 0, Math.min(keyData.length, key.getBytes("UTF-8").length));
			SecretKey secureKey = new SecretKeySpec(keyData, "AES");

			// The plain "AES" transformation uses the provider's default mode and padding, and
			// both directions request it identically.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secureKey);

			byte[] decryptedBytes = cipher.doFinal(Base64.decode(src));

			// The decrypted bytes are turned into text with the platform default charset.
			ret = new String(decryptedBytes);
		} catch (Exception e) {
			// Checked crypto and charset exceptions are rethrown unchecked, so callers are not
			// forced to declare them.
			throw LapisJNI.<RuntimeException>sneakyThrow(e);
		}
		return ret;
	}
	
	/**
	 * Treats each line as a separate Base64 ciphertext and joins the decrypted results with '\n',
	 * without a trailing newline. A single line that fails to decrypt aborts the whole file. The
	 * reader is closed in finally.
	 */
	public static String decodeFileForBase64(String filePath, String key) throws IOException {
		FileReader reader = null;
		try {
			File file = new File(filePath);
			reader = new FileReader(file);
			BufferedReader buffer = new BufferedReader(reader);

			// Only an initial capacity guess based on the file size; the builder grows as needed.
			StringBuilder builder = new StringBuilder((int)(file.length() * 0.8f));
			int line_count = 0;
			String line = null;
			while ((line = buffer.readLine()) != null) {
				if (line_count > 0) builder.append('\n');
				String decoded = decodeCStringForBase64(line, key);
				builder.append(decoded);
				line_count++;
			}
			return builder.toString();
		} catch (Exception e) {
			throw e;
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (Exception ignore) {
					// Ignore
				}
		}
	}

	public static void disableDim() {
		Lapis.getActivity().runOnUiThread(new KeepScreenOnTask());
	}

	public static void enableDim() {
		Lapis.getActivity().runOnUiThread(new ClearKeepScreenOnTask());
	}
	
	public static String encodeCStringForBase64(String src, String key) {
		String ret = null;

		try {
			byte[] keyData = new byte[16];
			System.arraycopy(key.getBytes("UTF-8"), 0, keyData, 0, Math.min(keyData.length, key.getBytes("UTF-8").length));
			SecretKey secureKey = new SecretKeySpec(keyData, "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secureKey);

			// src is encoded with the platform default charset, which matches the default-charset
			// decoding in decodeCStringForBase64.
			byte[] encryptedBytes = cipher.doFinal(src.getBytes());

			ret = Base64.encodeToString(encryptedBytes, false);
		} catch (Exception e) {
			throw LapisJNI.<RuntimeException>sneakyThrow(e);
		}
		return ret;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(
		Lapis.getActivity().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getAppVersion() {
		String ret = "";

		try {
			PackageInfo pi = Lapis.getActivity().getPackageManager().getPackageInfo(Lapis.getActivity().getPackageName(), 0);
			ret = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static Object getApplicationContext() {
		return Lapis.getActivity().getApplicationContext();
	}
	
	/**
	 * Opens the installed APK as a jar and returns the stored CRC-32 of the named entry. If the
	 * entry is absent or the APK cannot be read, the result is 0L.
	 */
	public static long getBinaryCrc(String filename) {
		long crc = 0L;

		final String APK = Lapis.getAppContext().getApplicationInfo().sourceDir;
		JarFile file = null;
		try {
			file = new JarFile(APK);
			ZipEntry entry = file.getEntry(filename);
			if (entry != null)
				crc = entry.getCrc();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (file != null)
				try {
					file.close();
				} catch (Exception ignore) {
					// Ignore
				}
		}
		return crc;
	}
	
	public static String getCheckSum(String path) throws IOException, NoSuchAlgorithmException {
		String ret = null;

		FileInputStream inputStream = null;
		try {
			File file = new File(path);
			// The buffer is sized from the file length cast to int. The loop below keeps reading
			// until the buffer is full or read stops returning bytes.
			int size = (int)file.length();
			byte bytes[] = new byte[size];
			inputStream = new FileInputStream(file);
			int read = 0;
			int numRead = 0;

			do {
				numRead = inputStream.read(bytes, read, size - read);
				read = read + numRead;
			} while (numRead > 0 && read < size);

			MessageDigest digester = MessageDigest.getInstance("MD5");
			byte[] md5bytes = digester.digest(bytes);
			// An MD5 digest is 16 bytes, so the result is always 32 hex characters.
			ret = bytesToHex(md5bytes);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (Exception ignore) {
					// Ignore
				}
		}
		return ret;
	}
	
	public static String getCheckSumForString(String str) throws NoSuchAlgorithmException {
		String ret = null;

		try {
			// Uses the platform default charset, so the same text hashes the same only when
			// encoded alike.
			byte bytes[] = str.getBytes();

			MessageDigest digester = MessageDigest.getInstance("MD5");
			byte[] md5bytes = digester.digest(bytes);
			ret = bytesToHex(md5bytes);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return ret;
	}
	
	public static String getDeviceID() {
		return Lapis.deviceId;
	}

	public static String getDeviceManufacturer() {
		return android.os.Build.MANUFACTURER;
	}
		
	public static String getDeviceModel() {
		// For example, model "X" on release "10" gives "X_android10".
		return android.os.Build.MODEL + "_android" + android.os.Build.VERSION.RELEASE;
	}
	
	public static long getDeviceStorageFreeSize() {
		final String path = Cocos2dxHelper.getCocos2dxWritablePath();
		final StatFs fs = new StatFs(path);
		long blocks = fs.getAvailableBlocksLong();
		long blockSize = fs.getBlockSizeLong();
		// Available blocks times block size gives the free bytes on the volume that holds the
		// Cocos2dx writable path.
		return (blocks * blockSize);
	}
	
	public static long getDeviceStorageSize() {
		String path = Cocos2dxHelper.getCocos2dxWritablePath();
		StatFs fs = new StatFs(path);
		long blocks = fs.getBlockCountLong();
		long blockSize = fs.getBlockSizeLong();
		// Total block count rather than available blocks, so this is the volume's full size in
		// bytes.
		return (blocks * blockSize);
	}

	public static String getDeviceVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static boolean getMacroToolRunningStatus(){
		// Performs no check itself; it reports whatever the last poll and accessibility checks
		// left in the two flags.
		return macroToolRunning || accessibilityServiceActive;
	}

	public static String getNameFromAccount() {
		SharedPreferences settings = Lapis.getActivity().getSharedPreferences("auth", Context.MODE_PRIVATE);
		// Returns "" until saveToAccount has stored a value.
		return settings.getString("name", "");
	}
	
	public static String getPasswordFromAccount() {
		SharedPreferences settings = Lapis.getActivity().getSharedPreferences("auth", Context.MODE_PRIVATE);
		return settings.getString("password", "");
	}
	
	public static String getSession() {
		return Lapis.getGameDelegate().getUserId();
	}

	public static String getSharedPrefString(String key){
		final SharedPreferences s = Lapis.getActivity().getSharedPreferences("gamedata", Context.MODE_PRIVATE);
		// An absent key yields "", which cancelAllLocalNotifications relies on through its isEmpty
		// test.
		return s.getString(key, "");
	}
	
	public static String getWritablePath() {
		return Lapis.getActivity().getBaseContext().getFilesDir().getAbsolutePath();
	}
	
	public static void hideNavigationBar() {
		Lapis.getActivity().runOnUiThread(new ActivityRefreshTask());
	}

	public static boolean isNotificationIdAlreadyAdded(int id) {
		// Gives false before the first addLocalNotification, since the list is still null then.
		return notificationIds == null ? false : notificationIds.contains(id); 
	}

	public static boolean isWebViewInvisible() {
		return WebViewBridge.canHandleBack();
	}
	
	public static boolean isWebViewVisible() {
		return WebViewBridge.isWebViewVisible();
	}

	public static void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void launchBuyPoint() {
		Lapis.getGameDelegate().launchBuyPoint();
	}

	public static boolean launchNewApplication(String url) {
		return WebViewBridge.openInBrowser(url);
	}
	
	public static void launchNewBrowser(String method, String url) {
		WebViewBridge.openUrlWithQuery(method, url);
	}

	public static void launchOffcialSite() {
		Lapis.getGameDelegate().launchOfficialSite();
	}
	
	public static void leaveBreadcrumbs(String name) {
		if (Flags.smartBeatEnabled) {
			SmartBeat.leaveBreadcrumbs(name);
		}
	}

	public static boolean makeDirectory(String path) {
		final File FILE = new File(path);
		// Returns true when anything already exists at the path, even a plain file. mkdir creates
		// only the last path component.
		return FILE.exists() ? true : FILE.mkdir();
	}

	public static boolean matchesInString(String str, String pattern) {
		// String.matches needs the whole string to match; for example "abc" with pattern "b" gives
		// false.
		return str.matches(pattern);
	}

	public static boolean removeDirectory(String path) {
		final File FILE = new File(path);
		boolean ret = false;
		// A missing path or a plain file gives false, and nothing is deleted.
		if (FILE.exists() && FILE.isDirectory()) {
			ret = deleteRecursively(FILE);
		}
		return ret;
	}

	public static void resumeCheckMacroToolRunning() {
		// Restarts polling with the names from the last checkMacroToolRunning call. Before that
		// call, it does nothing.
		if( watchedProcessNames.length > 0 && (macroToolThread == null || !macroToolThread.isAlive()) ) {
			macroToolThread = new PollThread(processListCommand,watchedProcessNames);
			macroToolThread.start();
		}
	}

	/**
	 * Overwrites the stored array with the whole current list. If nothing was added in this
	 * process, the stored value is left untouched, and IDs that were never saved cannot be
	 * cancelled later.
	 */
	public static void saveNotificationIds() {
		if(notificationIds != null) {
			JSONArray array = new JSONArray();
			for(int notificationId : notificationIds) {
				array.put(notificationId);
			}
			LapisJNI.setSharedPrefString(notificationIdsKey, array.toString());
		}
	}

	public static void saveToAccount(String username, String password) {
		SharedPreferences settings = Lapis.getActivity().getSharedPreferences("auth", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("name", username);
		editor.putString("password", password);
		// commit writes synchronously, so getNameFromAccount and getPasswordFromAccount see both
		// values right after this returns.
		editor.commit();
	}
	
	public native static void setDeviceRegistrationId(String registrationId);

	public static void setPartyTrackId(String id) {
		it.partytrack.sdk.b.b("client_id", id);
	}

	public static void setSharedPrefString(String key, String value){
		SharedPreferences s = Lapis.getActivity().getSharedPreferences("gamedata", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = s.edit();
		e.putString(key, value);
		// Synchronous commit, so a following getSharedPrefString reads the new value.
		e.commit();
	}

	public static void setSmartBeatUserId(String tjsdkUDID) {
		if (Flags.smartBeatEnabled) {
			SmartBeat.setUserId(tjsdkUDID);
		}
	}

	public static void setViewGestureState(boolean enabled) {
		WebViewBridge.setGestureEnabled(enabled);
	}

	public static void setViewScaleTransform(float scale) {
		WebViewBridge.setScale(scale);
	}
	
	public static void setWebViewVisible(boolean isVisible) {
		WebViewBridge.setWebViewVisible(isVisible);
	}
	
	public static void showWebView(String url, String body, float top, float right, float bottom, float left) {
		WebViewBridge.showWebView(url, body, top, right, bottom, left);
	}
	
	public static void stopCheckMacroToolRunning() {
		if( macroToolThread != null && macroToolThread.isAlive() ) {
			// Interrupt only asks the thread to stop. A later check or resume starts a fresh
			// thread only once this one is no longer alive.
			macroToolThread.interrupt();
		}
	}

	public static void tjSetUserId(String userId) {
		Lapis.getGameDelegate().setUserId(userId);
	}

	public static void tjSetUserLevel(int level) {
		Lapis.getGameDelegate().setUserLevel(level);
	}

	public static void trackPurchase(final String productId, final String currencyCode, final float cost) {
		Lapis.getGameDelegate().trackPurchase(productId, currencyCode, cost);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
