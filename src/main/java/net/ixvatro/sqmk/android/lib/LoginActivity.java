package net.ixvatro.sqmk.android.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ixvatro.sqmk.android.lib.api.ApiException;
import net.ixvatro.sqmk.android.lib.api.LicenseItem;
import net.ixvatro.sqmk.android.lib.api.LicenseRequest;
import net.ixvatro.sqmk.android.lib.api.PurchaseRequest;
import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.api.TrialRequest;
import net.ixvatro.sqmk.android.lib.api.model.Account;
import net.ixvatro.sqmk.android.lib.api.model.LicenseInfo;
import net.ixvatro.sqmk.android.lib.api.model.ProductInfo;
import net.ixvatro.sqmk.android.lib.core.AppComponent;
import net.ixvatro.sqmk.android.lib.core.AppConfig;
import net.ixvatro.sqmk.android.lib.core.AppInfo;
import net.ixvatro.sqmk.android.lib.core.AppSettings;
import net.ixvatro.sqmk.android.lib.core.LicenseChecker;
import net.ixvatro.sqmk.android.lib.core.LoginThread;
import net.ixvatro.sqmk.android.lib.core.PurchaseCheck;
import net.ixvatro.sqmk.android.lib.core.PurchaseCheckHandler;
import net.ixvatro.sqmk.android.lib.core.PurchaseCheckListener;
import net.ixvatro.sqmk.android.lib.core.PurchaseCheckMode;
import net.ixvatro.sqmk.android.lib.core.PurchaseCheckResult;
import net.ixvatro.sqmk.android.lib.core.PurchaseType;
import net.ixvatro.sqmk.android.lib.core.RequestTask;
import net.ixvatro.sqmk.android.lib.core.TrialCheck;
import net.ixvatro.sqmk.android.lib.download.DownloadDialog;
import net.ixvatro.sqmk.android.lib.download.DownloadTask;
import net.ixvatro.sqmk.android.lib.ui.DialogUtil;
import net.ixvatro.sqmk.android.lib.ui.FileHandler;
import net.ixvatro.sqmk.android.lib.ui.LaunchState;
import net.ixvatro.sqmk.android.lib.ui.NoticeDialog;
import net.ixvatro.sqmk.android.lib.ui.ProgressDialogHelper;
import net.ixvatro.sqmk.android.lib.widget.StateImageButton;

/**
 * Subclasses supply the configuration and app id; appComponent and accountManager are only
 * assigned in onCreate, so every other method assumes onCreate has run.
 */
public abstract class LoginActivity extends Activity {
	AppComponent appComponent;
	AppSettings accountManager;
    FileHandler fileHandler = null;
    AlertDialog alertDialog = null;
    /**
     * Set in onCreate when another task of this package is already running but a VIEW intent is
     * allowed through; handleLicenseState then finishes this instance for non-trial purchase
     * types.
     */
    private boolean exitWhenActive = false;
    private RelativeLayout rootLayout;
    ProgressDialogHelper dialogHelper;
    DownloadTask downloadTask = null;
    boolean showCaution = true;
    String downloadMessageFormat = "追加データのダウンロードを行います。\n（ファイルサイズ：%dMB）\nサイズが大きい場合はWi-Fiのご利用をおすすめします。";
    DownloadDialog dialog = null;
    /**
     * retryMode records whether the last login was a reset login; startPending is set by
     * markStartPending and cleared when a login starts.
     */
    boolean retryMode, inProgress, startPending;

	/**
	 * Looks up the key's attributes, using the state name (for example "normal" or "pressed") as
	 * the attribute holding the resource name. It resolves the resource in the configured resource
	 * package and returns null when the name is absent or the identifier resolves to 0. The
	 * drawable is assumed to be a BitmapDrawable.
	 */
	private Bitmap loadBitmap(String key, String state) {
        Map<String, String> attributeMap = findResourceAttributes(key, state, "type");
        String idName = attributeMap.get(state);
        String resourceType = attributeMap.get("type");
    	int id;
    	BitmapDrawable imageRes = null;
		if (idName != null) {
			String packageName = accountManager.getResourcePackage();
			id = getResources().getIdentifier(idName, resourceType, packageName);
			if (id != 0) imageRes = (BitmapDrawable)getResources().getDrawable(id);
		}
		return imageRes == null ? null : imageRes.getBitmap();
	}

    /**
     * Adds a full-width image under rootLayout when the key names a resolvable resource, otherwise
     * returns null and adds nothing. A belowId of 0 or less, such as the -1 used for the top logo,
     * means no BELOW rule; rootLayout must already exist.
     */
    private ImageView addImageView(String key, int belowId) {
        Map<String, String> attributeMap = findResourceAttributes(key, "name", "type");
        String idName = attributeMap.get("name");
        String resourceType = attributeMap.get("type");
    	int id;
    	ImageView result = null;
    	if (idName != null) {
			String packageName = accountManager.getResourcePackage();
    		id = getResources().getIdentifier(idName, resourceType, packageName);
    		if (id != 0) {
    			result = new ImageView(this);
    	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
    	            RelativeLayout.LayoutParams.FILL_PARENT,
    	            RelativeLayout.LayoutParams.WRAP_CONTENT
    	        );
    	        if (belowId > 0) layoutParams.addRule(RelativeLayout.BELOW, belowId);
    	        result.setLayoutParams(layoutParams);
    	        result.setImageResource(id);
    	        rootLayout.addView(result);
    		}
    	}
		return result;
	}

	/**
	 * Delegates to the settings object; callers read missing attributes as null from the returned
	 * map.
	 */
	private Map<String, String> findResourceAttributes(String key, String... targetAttributes) {
		return accountManager.getAttributes(key, targetAttributes);
	}

	/**
	 * Places a wrap-content image button in parentLayout at the given alignment rule, for example
	 * ALIGN_PARENT_LEFT for the start button.
	 */
	private void addButton(ViewGroup parentLayout, int alignRule, Bitmap normalImage, Bitmap pressedImage, View.OnClickListener listener) {
        StateImageButton button = new StateImageButton(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(alignRule);
        button.setLayoutParams(layoutParams);
        button.setImages(normalImage, pressedImage);
        parentLayout.addView(button);
        button.setOnClickListener(listener);
	}

	/**
	 * サイトへの案内ダイアログ表示
	 * @param message 表示するメッセージ
	 * @param withCheckBox 「今後確認しない」チェックボックスを表示するか
	 */
	void showSiteDialog(String message, boolean withCheckBox) {
		// With no account the site URL stays empty, and without the checkbox option a null
		// checkbox goes to the dialog; the listener receives withCheckBox so it can tell the two
		// cases apart.
		String url = "";
		CheckBox checkBox = null;
		if (appComponent.account != null) {
			url = appComponent.account.getSiteUrl();
		}
		if (withCheckBox) {
			checkBox = new CheckBox(this);
			checkBox.setText("今後確認しない");
		}
		ProductInfo productInfo = appComponent.productInfo;
		DialogUtil.show(this, "GAME STORE", message, "OK", "サイトへ", checkBox,
				new SiteDialogListener(this, url, checkBox, withCheckBox, productInfo));
	}

	/**
	 * 設定情報を返す
	 * @return 設定情報
	 */
	public abstract AppConfig getAppConfig();

	public abstract int getAppId();

	/**
	 * Shared by login() (reset false) and loginWithReset() (reset true). The login thread only
	 * starts when the settings report ready, but the progress dialog is shown either way.
	 * Dismissing first keeps a single progress dialog on screen.
	 */
	private void startLogin(boolean reset) {
		startPending = false;
		retryMode = reset;
        AppComponent component = this.appComponent;
		// The component holds both the thread and its listener, so the listener is stored
		// alongside the new thread before start().
		LoginListener loginListener = new LoginListener(this, this.appComponent);
		if (component.settings.isReady()) {
			component.loginThread = new LoginThread(component, component);
			component.loginListener = loginListener;
			component.canceled = false;
			component.loginThread.start();
		}
		dialogHelper.dismiss();
		dialogHelper.show("認証中です...");
	}

	/**
	 * Returns null and adds nothing for a null or empty message. Otherwise it adds a centred
	 * black-backed text above the view whose id is anchorId.
	 */
	private TextView addCautionText(String message, int anchorId) {
		TextView result;
		String finalMessage = message;
		if (finalMessage != null && !finalMessage.equals("")) {
			// "R.<type>.<name>" 形式の場合はアプリのリソース文字列を参照する
			if (finalMessage.indexOf("R.") == 0) {
				// For "R.string.caution" the parts are R, string and caution, so the class loaded
				// is "<package>.R$string" and its static int field caution gives the string id.
				// Fewer than three parts or a missing class or field throws, and the catch leaves
				// the text empty.
				String[] resourcePartials = finalMessage.split("\\.");
				finalMessage = "";
		        ApplicationInfo applicationInfo = getApplicationInfo();
		        ClassLoader classLoader = getClassLoader();
		        try {
		            String className = applicationInfo.packageName + "." + resourcePartials[0] + "$" + resourcePartials[1];
		            Class<?> rid_class = classLoader.loadClass(className);
		            if (rid_class != null) {
		                Field rid_field = rid_class.getDeclaredField(resourcePartials[2]);
		                if (rid_field != null) {
			                int rid = rid_field.getInt(rid_class);
			                if (rid != 0) finalMessage = getString(rid);
		                }
		            }
		        } catch (Exception exception) {
		        	IXVATROApplication.init();
		        }
			}
			result = new TextView(this);
			result.setText(finalMessage);
			result.setBackgroundColor(Color.BLACK);
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT,
	            RelativeLayout.LayoutParams.WRAP_CONTENT
	         );
	        layoutParams.setMargins(4, 0, 4, 8);
	        layoutParams.addRule(RelativeLayout.ABOVE, anchorId);
	        // Id 3 follows the fixed ids 1 (top logo) and 2 (button holder) assigned in onCreate.
	        result.setId(3);
	        result.setGravity(Gravity.CENTER);
	        result.setLayoutParams(layoutParams);
	        rootLayout.addView(result);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * ポイント数を埋め込む。値が取得できない(-1)場合はその値を取り除く
	 */
	String formatPurchaseMessage(String format) {
		// The format must take two %d values, owned points then required points; both getters
		// return -1 when the data is unavailable.
		int ownedPoints = getOwnedPoints();
		String message = String.format(format, ownedPoints, getRequiredPoints());
		// Example: with owned -1 and required 300, "所持ポイント: -1ポイント" becomes "所持ポイント: ポイント".
		// replace removes every "-1" in the message, so a required value of -1 is dropped as well.
		return ownedPoints < 0 ? message.replace(String.valueOf(ownedPoints), "") : message;
	}

	/**
	 * Like formatPurchaseMessage, the first %d receives the owned points and the second the required
	 * points.
	 */
	final String formatWithPoints(String format) {
		// Unlike formatPurchaseMessage, a -1 from either getter is printed as is.
		return String.format(format, getOwnedPoints(), getRequiredPoints());
	}

	/**
	 * Reads a bundled image from the classpath rather than from Android resources; it is used as
	 * the fallback when no configured button image resolves. An IOException gives null.
	 */
	private Bitmap loadImageAsset(String key) {
        try (InputStream in = this.getClass().getResourceAsStream("/net/ixvatro/sqmk/android/lib/res/images/"+key)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException exception) {
            return null;
        }
	}

	/**
	 * 利用権購入の確認メッセージを返す
	 */
	String getPurchaseConfirmMessage() {
		// The two formats differ only in an extra notice line, chosen when the product's license
		// for this title and item has status 0; both keep the owned/required %d order used by
		// formatPurchaseMessage.
		String message = "本アプリをご利用いただくには今月分の利用権を購入する必要があります。\n\n所持ポイント: %dポイント\n必要ポイント: %dポイント\n\n※「今後確認しない」にチェックを入れて［OK］を押すと、次回以降は確認画面を表示せずに自動でポイントを消費します。\n\n購入してもよろしいですか？";
		if (appComponent.productInfo != null) {
			LicenseInfo rights = appComponent.productInfo.findLicense(accountManager.getTitleId(), accountManager.getItemId());
			if (rights != null && rights.status == 0) {
				message = "本アプリをご利用いただくには今月分の利用権を購入する必要があります。\n\n所持ポイント: %dポイント\n必要ポイント: %dポイント\n\n※利用権の購入キャンセルについては公式サイトをご確認ください。\n\n※「今後確認しない」にチェックを入れて［OK］を押すと、次回以降は確認画面を表示せずに自動でポイントを消費します。\n\n購入してもよろしいですか？";
			}
		}
		return message;
	}

	void markStartPending() {
		startPending = true;
	}

	/**
	 * Uses the switch numbers from getPurchaseTypeMap: 4, 5 and 6 are the three trial types and
	 * send a trial request. Any other type, including unmapped ones that read as 0, only finishes
	 * the activity when it was launched with a VIEW intent while another instance was active.
	 */
	final void handleLicenseState() {
        Intent intent = getIntent();
        switch (getPurchaseTypeMap()[accountManager.getPurchaseType().ordinal()]) {
        case 4:
        case 5:
        case 6: {
            TrialCheck trialCheck = new TrialCheck();
            try {
                new RequestTask(trialCheck, new TrialRequest(trialCheck), TrialRequest.class).execute();
            } catch (ApiException exception) {
            	IXVATROApplication.init();
            }
            break;
        }
        default:
        	if ("android.intent.action.VIEW".equals(intent.getAction()) && exitWhenActive) finish();
        }
	}

	/**
	 * -1 when there is no product info or no license matches the configured title and item;
	 * otherwise the license's points.
	 */
	final int getOwnedPoints() {
        int result = -1;
		ProductInfo product = appComponent.productInfo;
		if (product != null) {
			LicenseInfo rights = product.findLicense(accountManager.getTitleId(), accountManager.getItemId());
			if (rights != null) result = rights.points;
		}
		return result;
	}

	final int getRequiredPoints() {
		ProductInfo product = appComponent.productInfo;
		return product == null ? -1 : product.getPoints();
	}

	/**
	 * Lazily filled cache shared by all instances; null until the first getPurchaseTypeMap call.
	 */
	private static int[] purchaseTypeOrdinals;

	// PurchaseType の値を switch 用の番号に対応付ける
	private static int[] getPurchaseTypeMap() {
		// Each assignment sits in its own NoSuchFieldError guard, so an enum constant missing at
		// run time leaves its slot at 0, which every switch here treats as the default branch. The
		// mapping is PAY_ONCE 1, PAY_MONTHLY 2, FREE 3, TRIAL_REGULAR 4, TRIAL_FREE 5,
		// TRIAL_ANYONE 6.
		int[] result = purchaseTypeOrdinals;
		if (result == null) {
			result = new int[PurchaseType.values().length];
	        try {
	            result[PurchaseType.FREE.ordinal()] = 3;
	        } catch (NoSuchFieldError exception) { }
	        try {
	            result[PurchaseType.PAY_MONTHLY.ordinal()] = 2;
	        } catch (NoSuchFieldError exception) { }
	        try {
	            result[PurchaseType.PAY_ONCE.ordinal()] = 1;
	        } catch (NoSuchFieldError exception) { }
	        try {
	            result[PurchaseType.TRIAL_ANYONE.ordinal()] = 6;
	        } catch (NoSuchFieldError exception) { }
	        try {
	            result[PurchaseType.TRIAL_FREE.ordinal()] = 5;
	        } catch (NoSuchFieldError exception) { }
	        try {
	            result[PurchaseType.TRIAL_REGULAR.ordinal()] = 4;
	        } catch (NoSuchFieldError exception) { }
	        purchaseTypeOrdinals = result;
		}
        return result;
	}

	/***
	 * ログイン
	 */
	protected final void login() {
		startLogin(false);
	}

	/**
	 * メッセージ表示
	 * @param message 表示するメッセージ
	 */
	protected final void showMessage(String message) {
		// Every error message below uses this path, pairing the notice's button with a
		// FinishAction.
		NoticeDialog.show(this, message, new NoticeButtonListener(this, new FinishAction(this)));
	}

	/**
	 * ダイアログ表示
	 * @param message ダイアログ表示する文字列
	 */
	protected final void showDialog(String message, String negative, String positive, String url) {
		DialogUtil.show(this, "GAME STORE", message, negative, positive, null,
				new DialogButtonListener(this, new OpenUrlAction(this, url)));
	}

	/**
	 * ライセンス確認
	 */
	public final void checkLicense(boolean autoPurchase, boolean recheck) {
        // Builds a single-item request of quantity 1 for the configured title and item. The
        // autoPurchase flag rides in the item, and recheck goes to the listener. If building the
        // request throws ApiException, the checker is told NG directly with no task, so the
        // listener still receives a result.
        dialogHelper.dismiss();
        LicenseChecker license = new LicenseChecker(new LicenseCheckListener(this, recheck));
        LicenseItem body = new LicenseItem();
        List<LicenseItem> list = new ArrayList<LicenseItem>();
        body.titleId = accountManager.getTitleId();
        body.itemId = accountManager.getItemId();
        body.quantity = 1;
        body.autoPurchase = autoPurchase;
        list.add(body);
        Account account = appComponent.account;
        license.items = list;
        license.account = account;
        if (list.size() > 0) {
        	try {
        		new RequestTask(license, new LicenseRequest(license.items, license), LicenseRequest.class).execute();
        	} catch (ApiException exception) {
        		license.onRequestFinished((RequestTask) null, ResultCode.NG);
        	}
        }
	}

	/**
	 * ログインリトライ
	 */
	protected final void loginWithReset() {
        startLogin(true);
	}

	/**
	 * Noticeダイアログ表示
	 * @param message Noticeダイアログ表示する文字列
	 */
	protected final void showNoticeDialog(String message) {
		NoticeDialog.show(this, message, new NoticeConfirmListener(this));
	}

	/**
	 * ポイント不足ダイアログ表示
	 */
	public final void showPointsDialog() {
        Account account = this.appComponent.account;
        // With no account the point-purchase URL is empty; the message uses formatWithPoints, so
        // an unknown value appears as -1.
        String url = account == null ? "" : account.getPointPurchaseUrl();
        DialogUtil.show(this, "GAME STORE",
	    		formatWithPoints("本アプリをご利用いただくために必要なポイントが不足しています。\n\n所持ポイント: %dポイント\n必要ポイント: %dポイント\n\n公式サイトにてポイントの追加購入を行ってください。"),
	    		"ポイント追加", "アプリ終了", null, new PointPurchaseListener(this, url) );
	}

    public final void startPurchaseCheck() {
        // The label lets the unsupported-mode branch leave the outer switch without sending a
        // request. TRIAL_REGULAR and TRIAL_FREE go to handleLicenseState, while TRIAL_ANYONE (6)
        // and all other types fall to the purchase check.
        check:
        switch (getPurchaseTypeMap()[appComponent.settings.getPurchaseType().ordinal()]) {
        case 4: 
        case 5:
        	handleLicenseState();
        	break;
        default:
            dialogHelper.dismiss();
            PurchaseCheck t = new PurchaseCheck();
            PurchaseCheckListener listener = new PurchaseCheckCallback(this);
            PurchaseCheckMode mode = PurchaseCheckMode.ALL;
            PurchaseCheckHandler handler = new PurchaseCheckHandler(t, listener);
            try {
                int requestType;
                // modeTable maps the mode to 1 or 2, which select request type 0 or 1. Any other
                // value reports failure to the listener instead of sending a request.
                switch (PurchaseCheck.modeTable()[mode.ordinal()]) {
                case 1:
                    requestType = 0;
                    break;
                case 2:
                    requestType = 1;
                    break;
                default:
                    PurchaseCheckResult result = PurchaseCheckResult.NG;
                    listener.onFailure();
                    break check;
                }
                PurchaseRequest request = new PurchaseRequest(requestType, handler);
                new RequestTask(t, request, PurchaseRequest.class).execute();
            } catch (ApiException exception) {
            	IXVATROApplication.init();
                PurchaseCheckResult result = PurchaseCheckResult.NG;
                exception.getMessage();
                listener.onFailure();
            }
        }
    }

    public final void showAccountError() {
    	showMessage("お客様のコンテンツ利用権に問題があるためアプリを起動することができません。\n詳しくは弊社サポートサイトよりお問い合わせください。");
    }

	public final void showPaidMemberNotice() {
        Account account = this.appComponent.account;
        // With no account the upgrade URL is empty; the listener opens it only through
        // UpgradeAction.
        String url = account == null ? "" : account.getUpgradeUrl();
    	DialogUtil.show(this,
    		"本アプリは有料会員専用のコンテンツです。\nご利用頂くには有料の月額コースに入会する必要があります。入会手続きのため公式サイトに接続しますか？\n※「はい」を選択すると新しくブラウザが起動します。",
    		new DialogButtonListener(this, new UpgradeAction(this, url)));
	}

    public final void showAccountInfoError() {
    	showMessage("お客様のアカウント情報に問題があるためアプリを起動することができません。\n詳しくは弊社サポートサイトよりお問い合わせください。");
    }

    public final void showPhoneChangeLimit() {
    	showMessage("短時間の間に携帯電話を変更してアクセスすることはできません。時間をおいてから再度アクセスしてください。");
    }

	public final void showDeviceLimit() {
		showMessage("1アカウントで使用できる端末数の上限を超えています。\n端末数のリセットを行う場合は｢GAME STORE」サイトのマイページより登録端末のリセットを行ってください。\n※ご使用の携帯電話を変更した覚えの無い方は、サポートセンターにお問い合わせください。");
    }

    public final void showUnsupportedDevice() {
    	DialogUtil.show(this, "GAME STORE", "お客様がお使いの機種では本アプリをご利用いただけません。\nアプリを終了します。", "OK", "サイトへ", null, new UnsupportedDeviceListener(this) );
    }

	public final void showCommError() {
		showMessage("通信に失敗しました");
	}

    public final void showGenericError() {
    	showMessage("エラーです");
	}

	public final void showDataCorrupt() {
		showMessage("追加データが破損しています。\n電波状況をご確認の上、再度アプリを起動してください。");
	}

	public final void showExitMessage() {
		showMessage("終了します");
	}

	@Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
 		// With the default Object.toString form "pkg.Cls@hash", the text before the last dot is
 		// this class's package, for example "net.example.Main@1a2b" gives "net.example".
 		String currentPackageName = getPackageName(),
			   currentClassName = this.toString(),
			   currentClassPackage = currentClassName.substring(0, currentClassName.lastIndexOf(".")),
			   baseActivityName;
        // Only the first up to five tasks are examined, and the loop breaks after the first task
        // whose top activity belongs to this package.
        List<RunningTaskInfo> runningTaskList = activityManager.getRunningTasks(5);
        IXVATROApplication application = (IXVATROApplication)getApplication();
        Intent intent = getIntent();
        // 既に本アプリのタスクが動作中の場合は、VIEWインテントでの起動以外は終了する
        if (runningTaskList != null) {
	        for (int i = 0; i < runningTaskList.size(); i++) {
	        	int numRunning;
	    		RunningTaskInfo taskInfo = runningTaskList.get(i);
            	ComponentName topActivity = taskInfo.topActivity,
						      baseActivity = taskInfo.baseActivity;

		        if (topActivity != null && baseActivity != null) {
		        	String topPackageName = topActivity.getPackageName();
		            if (topPackageName.equals(currentPackageName)) {
		            	baseActivityName = baseActivity.getClassName();
		            	// A base activity from another package is not counted. For example, three
		            	// running activities under a foreign base count as 2, which still exceeds
		            	// 1.
		            	if (baseActivityName.indexOf(currentPackageName) >= 0 || baseActivityName.indexOf(currentClassPackage) >= 0) {
		            		numRunning = taskInfo.numRunning;
		            	} else {
		            		numRunning = taskInfo.numRunning - 1;
		            	}
		                // More than one running activity means an instance already exists. A VIEW
		                // intent with an existing application component keeps this instance, marks
		                // exitWhenActive and clears firstLaunch; any other launch finishes
		                // immediately and skips all setup.
		                if (taskInfo != null && numRunning > 1) {
		                    if (application.getComponent() != null &&
		                        Intent.ACTION_VIEW.equals(intent.getAction())) {
		                        exitWhenActive = true;
		                    	AppComponent.firstLaunch = false;
		                    } else {
		                        this.finish();
		                        return;
		                    }
		                }
		            	break;
		            }
		        }
	        }
        }

        // Must run before setContentView, which Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inProgress = false;
        // Everything after this point depends on these two objects; if AppComponent construction
        // throws, finish() is requested.
        accountManager = AppSettings.create(this, getAppConfig());

        try {
        	appComponent = new AppComponent(
    			this,
    			accountManager,
    			new AppInfo(
    				this,
    				getApplicationInfo().loadLabel(getPackageManager()).toString(),
    				getAppId()
    			)
    		);
        } catch (Exception exception) {
            exception.printStackTrace();
            finish();
        }

		dialogHelper = new ProgressDialogHelper(this, "GAME STORE", new CancelListener(this, appComponent));
		Map<String, String> attributeMap = findResourceAttributes("orientation", "value");
		String value = attributeMap.get("value");
		// "horizontal" requests landscape; any other value requests portrait.
		if (value.equals("horizontal")) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
       		RelativeLayout.LayoutParams.FILL_PARENT,
       		RelativeLayout.LayoutParams.FILL_PARENT
        );
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(layoutParams);
        this.setContentView(rootLayout);
        
		rootLayout.removeAllViews();
        // Fixed ids let the relative rules link views: id 1 for the top logo, which the game logo
        // is placed below, and id 2 for the bottom button holder.
        ImageView sqexLogo = addImageView("sqexlogo", -1);
        if (sqexLogo != null) sqexLogo.setId(1);
        addImageView("gamelogo", 1);

        RelativeLayout buttonHolder = new RelativeLayout(this);
        buttonHolder.setId(2);
        layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(4, 0, 4, 8);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonHolder.setLayoutParams(layoutParams);

        Bitmap runNormal = loadBitmap("runbutton", "normal"),
        	   runPressed = loadBitmap("runbutton", "pressed");
        Bitmap exitNormal = loadBitmap("exitbutton", "normal"),
        	   exitPressed = loadBitmap("exitbutton", "pressed");
        // If either image of a pair fails to resolve, both are replaced from bundled assets so the
        // normal and pressed images always come from the same source.
        if (runNormal == null || runPressed == null) {
        	runNormal = loadImageAsset("buttonStart.png");
        	runPressed = loadImageAsset("buttonStartDown.png");
        }
    	if (exitNormal == null || exitPressed == null) {
            exitNormal = loadImageAsset("buttonEnd.png");
            exitPressed = loadImageAsset("buttonEndDown.png");
    	}
       	addButton(buttonHolder, RelativeLayout.ALIGN_PARENT_LEFT, runNormal, runPressed, new StartClickListener(this));
       	addButton(buttonHolder, RelativeLayout.ALIGN_PARENT_RIGHT, exitNormal, exitPressed, new ExitClickListener(this));

        rootLayout.addView(buttonHolder);
        int buttonId = buttonHolder.getId();

        attributeMap = findResourceAttributes("caution", "text");
		String cautionText = attributeMap.get("text");
		// The caution text sits above the button holder and is skipped when no text attribute is
		// configured.
		addCautionText(cautionText, buttonId);

   		// A VIEW launch resets the launch state and starts at once; the return keeps the
   		// auto-login branch from triggering a second start.
   		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
    		LaunchState.reset();
	 		new StartClickListener(this).onClick(null);
	 	   	return;
	    }

	    if (accountManager.isAutoLogin()) {
	    	new StartClickListener(this).onClick(null);
	    }
	}

    /**
     * Releases the progress helper, file handler and any open alert before the framework teardown,
     * null-checking each because onCreate may have finished early.
     */
    @Override public void onDestroy() {
		if (dialogHelper != null) {
			dialogHelper.destroy();
		}
		if (fileHandler != null) {
			fileHandler.close();
		}
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
        super.onDestroy();
	}

    /**
     * Hands the new intent to the component first. Only with auto-login enabled does a VIEW intent
     * restart the start sequence; any exception closes the activity.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
        	appComponent.handleIntent(intent);
        	if (accountManager.isAutoLogin()) {
        		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
	        		new StartClickListener(this).onClick(null);
        		}
        	}
        } catch (Exception exception) {
            exception.printStackTrace();
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }
}
