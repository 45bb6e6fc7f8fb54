/*
 * Sends text-to-speech request fragments from a dedicated handler thread and feeds the results
 * into a response queue. The first start5() call creates the thread. When its looper is ready, the
 * thread installs dispatchHandler, gives it to the task and the queue, and posts message 1. Later
 * start5() calls post message 1 directly. Message 1 picks a free sequence number, builds an
 * encrypted form body and runs the shared task on the executor. Message 2 delivers a parsed chunk,
 * and message 3 reports a failed request. setText() must run before dispatching, because the first
 * fragment carries the text.
 */
package speech.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.CipherUtil;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import speech.analytics.SpeechInfo;
import speech.response.ErrorListener;

public class RequestDispatcher {
	
	public Context context;
	
	/**
	 * Sequence numbers sent and still awaiting a reply. This set is passed to findFreeSequence so
	 * an in-flight number is not chosen again, and entries are removed on a successful chunk or a
	 * request error.
	 */
	public Set<Integer> pendingIndexes;
	
	/**
	 * Tasks handed to the executor, kept so that reset() can cancel them.
	 */
	public ArrayList<SpeechRequest> activeTasks;
	
	public speech.response.ResponseQueue responseQueue;
	
	public com.didi.speechsynthesizer.config.SynthesizerConfig speechConfig;
	
	public ShootFragment dispatcherThread;
	
	/**
	 * Stays null until onLooperPrepared() runs on the dispatcher thread; the else branch of
	 * start5() relies on it being set by then.
	 */
	public Handler dispatchHandler;
	
	public String text;
	
	public ErrorListener errorListener;
	
	/**
	 * Static, so every dispatcher shares it. Submitted tasks run one at a time, in submission
	 * order.
	 */
	public static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();

	public RequestDispatcher(Context context,com.didi.speechsynthesizer.config.SynthesizerConfig config,speech.response.ResponseQueue queue,ErrorListener listener){
		this.context = context;
		this.speechConfig = config;
		this.responseQueue = queue;
		this.errorListener = listener;
		reset();
	}
	
	/**
	 * Also serves as the constructor's initializer. On later calls it cancels every tracked task
	 * before forgetting it, so no task keeps running untracked.
	 */
	public void reset(){
		text = "";
		if (pendingIndexes == null) {
			pendingIndexes = new TreeSet<Integer>();
		} else {
			pendingIndexes.clear();
		}
		if (activeTasks == null) {
			activeTasks = new ArrayList<SpeechRequest>();
		} else {
			cancelAll();
			activeTasks.clear();
		}
	}
	
	public void cancelAll(){
		for (SpeechRequest task : activeTasks) {
			task.cancel();
		}
	}
	
	public final List<NameValuePair> toNameValuePairs(Map<String, String> keyValues) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Pairs follow the map's key iteration order, and null values are passed through
		// unchanged.
		Iterator<String> itr = keyValues.keySet().iterator();
		while (itr.hasNext()) {
			String key = itr.next();
			String value = keyValues.get(key);
			pairs.add(new BasicNameValuePair(key, value));
		}
		return pairs;
	}
	
	/**
	 * Index 1 carries the text, fixed fields and every config parameter. Any other index sends
	 * only sn, set to senderId. Returns null if a step fails.
	 */
	public final HttpEntity buildRequestBody(int idx, String senderId) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idx", String.valueOf(idx)));
		String cod = speechConfig.getParams().get("cod");
		if (cod == null) {
			cod = "utf-8";
		}
		String codeString = "utf-8";
		// For example, cod "0" selects gb18030 and "1" selects big5. Any other value, or a missing
		// one, selects utf-8.
		if (cod.equals("0")) {
			codeString = "gb18030";
		} else if (cod.equals("1")) {
			codeString = "big5";
		} else {
			codeString = "utf-8";
		}
		if (idx == 1) {
			try {
				nameValuePairs.add(new BasicNameValuePair("tex", text));
			} catch (Exception e) {
				errorListener.onError(responseQueue, 2013, text);
				e.printStackTrace();
				return null;
            }
			nameValuePairs.add(new BasicNameValuePair("ctp", "10"));
			nameValuePairs.add(new BasicNameValuePair("cuid", SpeechInfo.getCuid(context)));
			nameValuePairs.add(new BasicNameValuePair("ver", "2.0.14.5"));
			nameValuePairs.add(new BasicNameValuePair("pdt", "30002"));
			// Config parameters are appended after the fixed fields, so a key such as cod that is
			// also in the config map appears in the body as well.
			nameValuePairs.addAll(toNameValuePairs(speechConfig.getParams()));
		} else {
			nameValuePairs.add(new BasicNameValuePair("sn", senderId));
		}
	
		// At log level 3 or lower, every parameter is logged, including the full text.
		if(SpeechLogger.getLogLevel() <= 3){
			StringBuffer paramsBuffer = new StringBuffer();
			for(NameValuePair param : nameValuePairs){
				paramsBuffer.append(param.getName()).append("=").append(param.getValue()).append(",\n");
			}
			SpeechLogger.logE("request params: "+paramsBuffer);
		}
		ByteArrayEntity entity= null;
		try {
			// The form-encoded body is sent DES-encrypted
			byte[] encrypted = CipherUtil.encrypt("DES", "DES/ECB/PKCS5Padding", CipherUtil.getDESKey(),null,EntityUtils.toByteArray(new UrlEncodedFormEntity(nameValuePairs, codeString)));
			entity = new ByteArrayEntity(encrypted);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * A handler thread owning a single SpeechRequest that is reused for every dispatch.
	 * speechConfig.url is read once, when the thread is constructed.
	 */
	public class ShootFragment extends HandlerThread{
		
		public final SpeechRequest task;
		
		public ShootFragment(String name) {
			super(name);
			task = new SpeechRequest(context, speechConfig.url);
			SpeechLogger.logD("RequestDispatcherThread---create");
		}

		@Override
		public void onLooperPrepared() {
			super.onLooperPrepared();
			// Messages are handled one at a time on this thread's looper.
			dispatchHandler = new Handler(getLooper()){
				@SuppressLint("NewApi")
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
                        case 1: // dispatch a request
                            int sn = responseQueue.findFreeSequence(pendingIndexes);
                            Integer idx = sn;
                            HttpEntity entity = buildRequestBody(sn, responseQueue.getUtteranceId());
                            // When the body is null, nothing is sent and no sequence is marked
                            // pending.
                            if (entity == null) {
                                return;
                            }
                            task.setExtra(idx);
                            task.prepareRequest(entity);
                            // When there is no network, the error is reported and the sequence is
                            // not added to pendingIndexes.
                            if (!ServerCommonUtility.isNetworkConnected(context)) {
                                errorListener.onError(responseQueue, 3004, text);
                                return;
                            }
                            workerExecutor.execute(task);
                            activeTasks.add(task);
                            pendingIndexes.add(idx);
                            break;
                        case 2: // response
                            rw.AudioChunk chunk = (rw.AudioChunk) msg.obj;
                            responseQueue.setLanguage(chunk.language);
                            // When the chunk carries an error, its sequence stays in
                            // pendingIndexes.
                            if (chunk.errorCode != 0) {
                                errorListener.onError(responseQueue, SpeechConstants.SERVER_ERROR_START + chunk.errorCode, text);
                                SpeechLogger.logI("get response, err_no: " + chunk.errorCode + ", error_msg: " + chunk.utteranceId);
                            } else {
                                // The sequence may be negative, so its absolute value is removed.
                                // For example, sequence -3 removes 3 and sets textOffset to
                                // text.length().
                                pendingIndexes.remove(Math.abs(chunk.sequence));
                                if (chunk.sequence < 0) {
                                    chunk.textOffset = text.length();
                                }
                                responseQueue.addResponse(chunk);
                                SpeechLogger.logI("get response, sn: " + chunk.language + ", idx: " + chunk.sequence + ", err_no: " + chunk.errorCode);
                            }
                            break;
                        case 3: // request error
                            // msg.obj is the failed index; remove(Object) drops it, and msg.arg1
                            // is the reported error code.
                            pendingIndexes.remove(msg.obj);
                            errorListener.onError(responseQueue, msg.arg1, text);
                            break;
                        default:
                            break;
					}
				}
			};
			// Giving the task and the queue this handler lets the messages they post be processed
			// on this thread.
			task.setHandler(dispatchHandler);
			responseQueue.setHandler(dispatchHandler);
			// For a newly created thread, the first dispatch happens only here, once the handler
			// exists.
			dispatchHandler.sendEmptyMessage(1);
		}
		
	}
	
	public void setText(String txt){
		text = txt;
	}
	
	public void start5() {
		// The thread is created once; a later call posts message 1 to the existing handler
		// instead.
		if (dispatcherThread == null) {
			dispatcherThread = new ShootFragment("RequestDispatcherThread");
			dispatcherThread.start();
		} else {
			dispatchHandler.sendEmptyMessage(1);
		}
	}
	
}
