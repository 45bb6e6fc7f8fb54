/*
 * Runs the upload side of speech capture. On construction it picks a sink by file type, registers
 * itself as that sink's callback and queues a token fetch on a single-thread executor. When the
 * sink hands over a file, upload builds an UploadRequest and queues an UploadTask on the same
 * executor, so token fetches and upload preparation run one at a time in submission order. The
 * task encrypts the file when the flag is 1 and calls the upload service. Whatever the outcome, it
 * deletes the local files before reporting to the listener, and server codes -1009 and -1008 queue
 * a fresh token fetch.
 */
package app.speech.upload;

import android.content.Context;
import android.text.TextUtils;

import app.util2.SpeechFileUtils;
import util.LogUtil;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.xiaoju.didispeech.upload.HeaderRpcInterceptor;
import com.xiaoju.didispeech.upload.SceneCommand;
import com.xiaoju.didispeech.upload.model.UploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Token，加密并上传录音文件，Token失效时重新获取Token
 * */
public class UploadClient implements BaseUploader.UploadCallback {
    public final String logTag = "UploadFileClient--->>";
    public UploadListener listener;
    public Context context;
    public BaseUploader uploader;
    public UploadService rpcService;
    /**
     * There is one worker thread, so the token fetch queued in initUploader runs before any
     * UploadTask submitted later.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface UploadListener {
        //上传成功
        //filePath上传成功的文件路径
        void onFileSuccess(String filePath);
        //上传失败
        //code失败code
        void onFileError(int code);
    }


    public UploadClient(Context context) {
        this.context = context.getApplicationContext();
        initUploader(0);
    }

    public UploadClient(Context context, int fileType) {
        this.context = context.getApplicationContext();
        initUploader(fileType);
    }

    public void cancelUpload() {
        if (uploader != null) {
            uploader.cancel();
        }
    }

    public void reset() {
    }

    /**透传命令*/
    public void uploadCommand(int sampleRate, String path, SceneCommand cmd) {
        if (uploader != null) {
            uploader.sendCommand(sampleRate, path, cmd);
        }
    }

    public void setListener(UploadListener listener) {
        this.listener= listener;
        // The sink is prepared only here, so nothing is captured until a listener has been set.
        uploader.prepare();
    }

    public final String baseUrl = "https://api-gateway.example/api";
    public final String loginUrl = baseUrl + "/speech/audio/login";
    /**
     * A nonzero fileType selects BufferFileAudioSink, and 0 selects FileAudioSink. The sink's
     * callback is this client, so finished files come back through upload and onError.
     */
    public final void initUploader(int fileType) {
        if (fileType != 0) {
            uploader = new BufferFileAudioSink(context);
        } else {
            uploader = new FileAudioSink(context);
        }
        rpcService = new RpcServiceFactory(context).newRpcService(UploadService.class,
                baseUrl);
        uploader.setCallback(this);
        executor.execute(new FetchTokenTask());
    }

    /**
     * Posts a JSON body with the auth key to the login URL and reads the "Token" response header.
     * The shared static token is replaced only when the header is non-empty, so a failed login
     * keeps the previous token. JSON and IO errors are printed and swallowed.
     */
    public class FetchTokenTask implements Runnable {

        @Override
        public void run() {
            HttpRpcClient rpcService = new RpcServiceFactory(context).getRpcClient("http");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("auth_key", "YOUR_AUTH_KEY");
                HttpBody body = HttpBody.newInstance("application/json",
                        jsonObject.toString());

                HttpRpcRequest okHttpRequest = new HttpRpcRequest.Builder()
                        .setUrl(loginUrl)
                        .post(body)
                        .build();

                final String token = rpcService.newRpc(okHttpRequest).execute()
                        .getHeader("Token");
                if (!TextUtils.isEmpty(token)) {
                    HeaderRpcInterceptor.token = token;
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sent as the extra params of every upload.
     */
    public final String deviceInfo = "{\"os_type\":\"Android\"}";

    /**
     * 上传
     */
    @Override
    public void upload(File file, int inputSampleRate, SceneCommand cmd) {
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.setFilePath(file.getAbsolutePath());
        uploadRequest.setCountry(cmd.mCountry);
        uploadRequest.setCommand(cmd.mCommand);
        uploadRequest.setId(cmd.mId);
        uploadRequest.setFileType(inputSampleRate);
        uploadRequest.setExtraParams(deviceInfo);
        uploadRequest.setPid(cmd.mPid);
        uploadRequest.setEncryptFlag(1);
        executor.execute(new UploadTask(uploadRequest));
    }

    /**透传命令*/
    public void sendCommand(int sampleRate, SceneCommand cmd) {
        // Forwards the command to the sink with an empty path.
        uploadCommand(sampleRate, "", cmd);
    }

    @Override
    public void onError(int code) {
        UploadListener lr = listener;
        if (lr != null) {
            lr.onFileError(code);
        }
    }

    public class UploadTask implements Runnable {
        public UploadRequest request;

        public UploadTask(UploadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            final File origin = new File(request.getFilePath());
            String aesKey = "";
            int err = 0;
            File up = null;
            if (request.getEncryptFlag() == 1) {
                // The encrypted copy sits next to the original with an "_encrypt" suffix, and any
                // stale copy from an earlier run is deleted first.
                File encrypt = new File(request.getFilePath() + "_encrypt");
                boolean exists = origin.exists() && origin.length() > 0;
                if (exists) {
                    if (encrypt.exists()) {
                        encrypt.delete();
                    }
                    try {
                        CryptoHelper aes = new CryptoHelper();
                        // A new key is generated for each file, and its encryptToBase64 result is
                        // what travels to the server as aesKey.
                        aesKey = aes.encryptToBase64(aes.generateAesKey());
                        aes.encryptFile(origin, encrypt);
                    } catch (Throwable e) {
                        err = 2;
                    }
                } else {
                    err = 1;
                }
                if (err == 0) {
                    // This catches the case where encryptFile returned without throwing but left
                    // no output file.
                    if (!encrypt.exists()) {
                        err = 3;
                    } else {
                        up = encrypt;
                        request.setEncryptedPath(encrypt.getAbsolutePath());
                    }
                }
            } else {
                //上传原始audio文件
                if (origin.exists() && origin.length() > 0) {
                    up = origin;
                } else {
                    err = 1;
                }
            }

            // On any local error the upload is skipped, and handleError deletes the files and
            // reports the code.
            if (err > 0) {
                handleError(request, err);
                return;
            }

            // The service is created again here if it is null at this point.
            if (rpcService == null) {
                rpcService = new RpcServiceFactory(context).newRpcService(UploadService.class, baseUrl);
            }
            rpcService.upload(up, request.getId(), request.getCommand(), request.getEncryptFlag(), aesKey, request.getExtraParams(), request.getFileType(), "0.1.24.20", request.getCountry(), request.getPid(), 0, new RpcService.Callback<UploadResponse>() {
                @Override
                public void onSuccess(UploadResponse uploadResponse) {
                    if (uploadResponse.err_no == 0) {
                        handleSuccess(request);
                        LogUtil.info(uploadResponse.toString());
                    } else {
                        handleError(request, uploadResponse.err_no);
                        // The token is refreshed for later uploads only. This request is still
                        // reported as failed and its files are already deleted, so it is not
                        // retried.
                        if (uploadResponse.err_no == -1009 || uploadResponse.err_no == -1008) {
                            executor.execute(new FetchTokenTask());
                        }
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    LogUtil.error(e.getMessage());
                    handleError(request, 4);
                }
            });
        }
    }

    /**
     * Both the original and the encrypted file are deleted before the listener is told. The
     * reported path therefore names a file that no longer exists. The listener is read once into a
     * local so the null check and the call use the same object.
     */
    public final void handleSuccess(UploadRequest request) {
        SpeechFileUtils.deleteFile(request.getFilePath());
        SpeechFileUtils.deleteFile(request.getEncryptedPath());
        UploadListener lr = listener;
        if (lr != null) {
            lr.onFileSuccess(request.getFilePath());
        }
    }

    /**
     * This is the same cleanup as on success, so a failed recording is never kept for a retry.
     */
    public final void handleError(UploadRequest request, int errno) {
        SpeechFileUtils.deleteFile(request.getFilePath());
        SpeechFileUtils.deleteFile(request.getEncryptedPath());
        UploadListener lr = listener;
        if (lr != null) {
            lr.onFileError(errno);
        }
    }
}
