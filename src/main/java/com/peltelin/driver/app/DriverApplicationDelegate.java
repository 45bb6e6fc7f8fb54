/*
 * Plugs driver start-up and shutdown into the app lifecycle. onCreate runs a long chain of SDK and
 * helper initialisations on the calling thread and hands a few of them to one background task. It
 * also wires the message center (a config built from this class's voice, network and view-holder
 * fields) and the call UI listener. The message center listener is registered and unregistered
 * only while MsgCenterSwitch is enabled. Process exit and terminate act only in the main process,
 * and the background TTS prompt is limited to one play per process by the static ttsPending flag.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LifecycleContext;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.api.TtsPlayer;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.config.MsgViewHolder;
import com.didi.sdk.business.core.msg.api.config.NetRequestHandler;
import com.didi.sdk.business.core.msg.api.config.ViewHolderFactory;
import com.didi.sdk.business.core.msg.api.config.VoiceCallback;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import com.didi.speech.res.SpeechResManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.order_serving.StatusBroadcaster;
import com.peltelin.driver.rallator.CallIngLayout;
import com.peltelin.driver.rallator.CallStatusApi;
import com.peltelin.driver.util.DeviceUtils;
import com.peltelin.driver.util.NavBack;
import com.peltelin.driver.util.SimpleActivityLifecycleCallbacks;
import com.peltelin.driver.util.SystemInfoHelper;

import app.config8.AppConfig;

import message.net.MessageListLoader;

import driver.msgbox.MsgboxViewHolderFactory;

import msglistener.MsgCenterListener;

import driver.power.optimize.PowerOptimizationManager;

import safety.SafetyGodInitHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import annotations.Registration;

/**
 * Only onCreate, onProcessExit and onTerminate are overridden, so every other lifecycle callback
 * keeps the base class behaviour.
 */
@Registration(ApplicationLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {
	public static final String TAG = "DriverApplicationDelegate";
	/**
	 * Final, so registerListeners and unregisterListeners always pass the identical instance to
	 * the message center.
	 */
	public final MsgCenterListener listenerHolder = new MsgCenterListener();
	/**
	 * Only style 1 is supported: it gets the nav-back layout and its nav_back_tv text view, while
	 * any other style gets -1 from getLayoutResId and null from findTextView.
	 */
	public NavBack.Callback navBackProvider = new NavBack.Callback() {
		@Override
		public int getLayoutResId(int styles) {
			if (styles == 1) {
				return R.layout.hh_main_view_nav_back_layout;
			}
			return -1;
		}

		@Override
		public TextView findTextView(int styles, View content) {
			if (styles == 1) {
				return content.findViewById(R.id.nav_back_tv);
			}
			return null;
		}
	};

	public static final String EVENT_TYPE_KEY = "event_type";
	/**
	 * Static and mutable, shared by every instance in the process; it starts true and is cleared
	 * the first time playBackgroundTts speaks.
	 */
	public static boolean ttsPending = true;

	@Override
	public void onCreate(final LifecycleContext context) {
		final Application application = context.getApplication();
		// Set first because sendNetRequest passes it to the message list loader; until onCreate
		// runs, the field is still null.
		this.appContext = application;

		PowerOptimizationManager.getInstance().start();  // 功耗优化
		earlyinit.EarlyInitHelper.init(application);
		// The same switch is checked again in onTerminate before unregistering, so registration
		// and removal stay paired.
		if (msgswitch.MsgCenterSwitch.INSTANCE.isEnabled()) {
			registerListeners();
		}
		SafetyGodInitHelper.init(application); // 安全免死金牌

		upgrade.UpgradeMonitorInitHelper.init(application); // 无痕升级天眼

		// Everything in this Runnable runs asynchronously, so it may finish after the init calls
		// that follow in onCreate; nothing later in onCreate waits for it.
		Schedulers.runAsync(new Runnable() {
			@Override
			public void run() {
				registerNavBackProviderFor(DriverApplicationDelegate.this, application);
				initUtilsFor(DriverApplicationDelegate.this);

				// The background TTS state listener is added only when the device utility does not
				// report background TTS as disabled.
				if (!DeviceUtils.isBackgroundTtsDisabled()) {
					setupOnlineStateListener(DriverApplicationDelegate.this, application);
				}

				// 信号采集监控
				signal.SignalMonitorInitHelper.init(application);

				// 配置中心配置更新
				ConfigCenter2.getInstance().update();

				// 时间服务
				TimeSource.getInstance().getTimeSyncer().sync(null);
			}
		});

		// 新手体验 接单指引
		guide.NewbieGuideInitHelper.init(application);
		LocationReportBusinessService.getInstance().init();

		AudioRecorderInitHelper.init(application, true);

		registerActivityCallbacks(application);  // 注册activity 生命周期的监听

		app.ui.H5FrameworkInitHelper.init(application); // h5 框架

		// 初始化消息中心 SDK
		com.didi.sdk.business.api.MsgSdk.getInstance().init(context.getApplication());

		StatusBroadcaster.register(application);

		sdkinit.SdkInitHelper.init(context.getApplication());

		// The voiceCallback, netRequestHandler and viewFactory fields used here are instance
		// initialisers, so they are already set when onCreate runs, even though they are declared
		// further down.
		registerCallConfig();

		//安全高频公参监听注册
		com.didi.sdk.business.api.SecurityParamsMonitor.getInstance().register(CommonParamsProvider.getInstance().getParamsListener());//公参

		// 服务治理 项目初始化
		governance.ServiceGovernanceInitHelper.init(application);

		// 初始化c++资源下载管理，c++层使用
		SpeechResManager.Companion.getInstance().init(application);


		GreyStyleManager.init(application, new com.peltelin.driver.gray.net.GreyStyleRequester(), new greystyle.GreyStyleCache(), greyconfig.GreyStyleConfig.getInstance());



		// Calls get a CallIngLayout built on the application context, status changes are uploaded
		// through CallStatusApi with a null final argument, and the message box action opens
		// MsgBoxActivity.
		callservice.RallaTorManager.getInstance().setListener(new bl.RallaTorListener.Builder()
				.layoutFactory(new callui.CallLayoutFactory() {
					@NotNull
					@Override
					public callui.CallLayout create(@NotNull SecurityCallEntity securityCallEntity) {
						return new CallIngLayout(application, null, 0, securityCallEntity);
					}
				})
				.statusListener(new callui.CallStatusListener() {
					@Override
					public void onCallStatusChanged(@androidx.annotation.Nullable String phoneId, @androidx.annotation.Nullable Integer phoneType, @androidx.annotation.Nullable Integer callStatus, @androidx.annotation.Nullable String oid) {
						CallStatusApi.uploadCallStatus(phoneId, phoneType, callStatus, oid, null);
					}
				}).msgBoxAction(new callui.MsgBoxAction() {
					@Override
					public void execute() {
						MsgBoxActivity.start();
					}
				}).build()
		);
	}

	@Override
	public void onProcessExit(@NonNull LifecycleContext context) {
		super.onProcessExit(context);
		// Offline upload starts only in the main process and only when the offline upload config
		// is enabled.
		if (context.isMainProcess() && offlineconfig.OfflineUploadConfig.getInstance().isEnabled()) {
			AppLogger.get().info(TAG, "onProcessExit -> start offline upload");
			offlineupload.OfflineUploader.getInstance().upload(true);
		}
	}

	@Override
	public void onTerminate(@NonNull LifecycleContext context) {
		super.onTerminate(context);
		// Cleanup is limited to the main process; the uploader is released there whether or not
		// the message switch is on.
		if (context.isMainProcess()) {
			if (msgswitch.MsgCenterSwitch.INSTANCE.isEnabled()) {
				unregisterListeners();
			}
			offlineupload.OfflineUploader.getInstance().release();
		}
	}

	public Context appContext;


	/**
	 * Runs from the background task in onCreate through initUtilsFor.
	 */
	public final void initUtils() {
		SystemInfoHelper.scheduleChannelSave();
	}

	public final void registerListeners() {
		msgcenter.MsgCenter.getInstance().registerListener(listenerHolder);
	}

	public final void unregisterListeners() {
		msgcenter.MsgCenter.getInstance().unregisterListener(listenerHolder);
	}

	public final void registerNavBackProvider(Application application) {
		NavBack.getInstance().register(application, navBackProvider);
	}
	public final void registerBackgroundTts(final Context context) {
		// Each call adds a new listener that forwards every reported state, with the captured
		// context, to playBackgroundTts.
		AppStateMonitor.getInstance().addStateListener(state -> playBackgroundTts(context, state));
	}

	/**
	 * 注册activity 生命周期的监听
	 */
	public final void registerActivityCallbacks(Application application) {
		// Only the resume callback is overridden: on each resumed activity that the broad-order
		// service accepts, a location report is sent immediately.
		application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(@NotNull Activity activity) {
				super.onActivityResumed(activity);
				BroadOrderBusinessService broadOrderService = BroadOrderBusinessService.getInstance();
				if (broadOrderService.checkActivity(activity)) {  // 服务中才进行该操作
					LocationReportBusinessService.getInstance().reportNow();
				}
			}

		});
	}

	/**
	 * The message role is the loader's message type, page and limit its page number and size; the
	 * loader reports the result through the callback.
	 */
	public final void sendNetRequest(int page, int limit, int messageRole, final NetRequestCallback callback) {
		// The argument order changes here: sendNetRequest(2, 20, 5, cb) becomes load(appContext,
		// 5, 2, 20, cb), with the role moved ahead of page and limit.
		MessageListLoader.load(appContext, messageRole, page, limit, callback);
	}

	/**
	 * Maps the handler's (page, limit, type, callback) straight onto sendNetRequest, so type
	 * becomes the message role.
	 */
	public final NetRequestHandler netRequestHandler = (page, limit, type, callback) -> sendNetRequest(page, limit, type, callback);

	/**
	 * Delegates to the static createViewHolder, which builds a fresh MsgboxViewHolderFactory on
	 * each call.
	 */
	public final ViewHolderFactory viewFactory = (parent, viewType, callback) -> createViewHolder(parent, viewType, callback);

	/**
	 * Installs the voice callback, request handler and view holder factory on the message center
	 * singleton in one config.
	 */
	public final void registerCallConfig() {
		MsgConfig.Builder builder
				= new MsgConfig.Builder();
		MsgConfig callConfig = builder
				.voiceCallback(voiceCallback)
				.netRequestHandler(netRequestHandler)
				.viewHolderFactory(viewFactory)
				.build();

		msgcenter.MsgCenter.getInstance().setConfig(callConfig);
	}

	public static void playBackgroundTts(Context context, int statusCode) {
		// All three conditions must hold: a state code of 2, the flag still pending, and the
		// driver online. For example, a first call with 2 while online speaks, and a second
		// identical call does nothing.
		if (statusCode == 2 && ttsPending && OnlineStateBusinessService.getInstance().isOnline()) {
			// The flag is cleared before the string is built and spoken, so a failure in either
			// step still prevents any retry.
			ttsPending = false;
			String content = context.getResources().getString(
					R.string.hh_main_background_tts_for_android_q,
					AppConfig.getAppName());
			TtsPlayer.getInstance().speak(content, 0);
		}
	}

	/**
	 * Static forwarder that lets the anonymous Runnable register the background TTS listener on
	 * this delegate.
	 */
	public static void setupOnlineStateListener(DriverApplicationDelegate driverApplicationDelegate, Context application) {
		driverApplicationDelegate.registerBackgroundTts(application);
	}

	/**
	 * Static forwarder that the background task uses to register the nav-back callback.
	 */
	public static void registerNavBackProviderFor(DriverApplicationDelegate driverApplicationDelegate, Application application) {
		driverApplicationDelegate.registerNavBackProvider(application);
	}

	/**
	 * Static forwarder that the background task uses to run initUtils.
	 */
	public static void initUtilsFor(DriverApplicationDelegate driverApplicationDelegate) {
		driverApplicationDelegate.initUtils();
	}

	//获取call的语音状态回调
	public final VoiceCallback voiceCallback = new VoiceCallback() {
		@Override
		public boolean isInCall() {
			// Returns false when no call state provider is registered; the getter is called twice,
			// once for the check and once for the query.
			return BusinessServices.getInstance().getCallStateProvider() != null ?
					BusinessServices.getInstance().getCallStateProvider().isInCall() : false;
		}

		@Override
		public void playTts(@Nullable String text, @Nullable Integer ttsPriority, @Nullable String msgId, @Nullable String statisticsContent) {
			// Forwards the message to the TTS player, passing null as its third argument.
			TtsPlayer.getInstance()
					.playMessage(text, ttsPriority, null, msgId, statisticsContent);
		}

		@Override
		public void playVoice(@Nullable String msgId, @Nullable String voiceUrl, @Nullable Integer ttsPriority, @Nullable String statisticsContent) {
			MsgAudioPlayer.getInstance()
					.play(msgId, voiceUrl, ttsPriority, statisticsContent);
		}

		@Override
		public void endOff(@NotNull JSONObject extendJson) {
			// optInt returns the fallback when the key is missing or not numeric: {"event_type":3}
			// gives 3, while {} or a non-numeric value gives 0, and that value is mapped to
			// end-off params.
			int eventType = extendJson.optInt(EVENT_TYPE_KEY, 0);
			OnlineStateBusinessService.getInstance().endOff(
					OnlineStateBusinessServiceProvider.EndOffParams.fromEventType(eventType));
		}

		@Override
		public boolean isOnline() {
			return OnlineStateBusinessService.getInstance().isOnline();
		}
	};

	/**
	 * 消息中心
	 */
	public static MsgViewHolder createViewHolder(ViewGroup parent, int viewType,
												   ViewHolderFactory.ItemCallback callback) {
		// A new factory is created per call, so no view-holder state is kept between calls.
		return new MsgboxViewHolderFactory().createViewHolder(parent, viewType, callback);
	}

}
