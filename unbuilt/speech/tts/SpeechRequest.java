/*
 * Runs one text-to-speech HTTP POST on its own thread and turns the reply into an AudioChunk plus
 * an integer result code. The caller sets the body with prepareRequest and optionally a handler,
 * listener and extra, then starts the thread. run calls execute2, which returns -1 after a cancel,
 * 0 when a usable chunk was parsed, the HTTP status for a non-200 reply, or a 3xxx code for local
 * failures. A 200 reply is either plain JSON or a multipart body with a JSON part then an audio
 * part. run reports the result to the handler and then to the listener.
 */
package speech.tts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rw.AudioChunk;

public class SpeechRequest extends Thread {
    public Context context;
    public HttpPost request;
    public Handler handler;
    public ResultListener listener;
    public AudioChunk response;
    public Bundle params;
    /**
     * Set by cancel from the caller's thread and read in the catch blocks, so an aborted request
     * returns -1 instead of an error code.
     */
    public boolean cancelled = false;
    /**
     * Holds the last text given to parseResponse, so the logs in execute2 can show what the server
     * sent.
     */
    public String lastResponse = "no response";
    /**
     * Not read here; it is passed back unchanged as the payload of the failure message.
     */
    public Integer extra;

    /**
     * Called on the request thread after the handler message, with the same code; it is not called
     * after a cancel.
     */
    public interface ResultListener {
        void onResult(int errorCode);
    }

    public SpeechRequest(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }

    /**
     * execute2 sends whatever request is set here, so this must run before the thread starts.
     */
    public void prepareRequest(HttpEntity postParams) {
        request = new HttpPost("https://speech.example/tts");
        SpeechLogger.logD("https://speech.example/tts");
        request.setEntity(postParams);
    }
    /**
     * With no handler set, the result is dropped without notice; the content goes into the
     * message's obj field.
     */
    public final void postMessage(int msg, Object content) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(msg, content));
        }
    }
    public final void postMessageArg(int msg, int arg1, Object content) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(msg, arg1, 0, content));
        }
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setExtra(Integer extra) {
        this.extra = extra;
    }

    /**
     * The flag is set before the abort so that when the blocked execute fails, the catch blocks
     * already see it and return -1.
     */
    public void cancel() { 
        cancelled = true;
        if (request != null) {
            request.abort();
        }
    }

    @Override
    public void run() {
        super.run();
        int errorCode = execute2();

        // A cancelled request posts nothing and does not notify the listener.
        if (errorCode == -1) { // cancel
            return;
        }

        if (errorCode == 0) {
            SpeechLogger.logD("request success!");
            postMessage(2, response);
        } else {
            SpeechLogger.logE("request failed!");
            postMessageArg(3, errorCode, extra);
        }
        if (listener != null) {
            listener.onResult(errorCode);
        }
    }

    public final int execute2() {
        // Clearing the flag here means only a cancel made while the request is in flight yields
        // -1.
        cancelled = false;
        HttpClientWrapper httpClient = new HttpClientWrapper(context, new NetworkChecker());
        int errorCode = SpeechConstants.DEFAULT_CONNECTION_TIMEOUT;
        int responseTime = SpeechConstants.DEFAULT_SO_TIMEOUT;
        HttpResponse httpResponse;
        try {
            httpResponse = httpClient.execute(request);
            StatusLine statusLine = httpResponse.getStatusLine();
            // Codes 3997, 3998 and 3999 tell apart a missing status line, body and content type.
            if (statusLine == null) {
                SpeechLogger.logE("getStatusLine null");
                errorCode = 3997;
                return errorCode;
            }
            errorCode = statusLine.getStatusCode();
            if (errorCode == 200) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity == null) {
                    SpeechLogger.logE("getEntity null");
                    errorCode = 3998;
                    return errorCode;
                }
                Header contentType = entity.getContentType();
                if (contentType == null) {
                    SpeechLogger.logE("getContentType null");
                    errorCode = 3999;
                    return errorCode;
                }

                // Only an exact "application/json" value takes this path. Any other type,
                // including one with parameters, is parsed as multipart using the boundary from
                // the header.
                if (contentType.getValue().equals("application/json")) {
                    response = parseResponse(EntityUtils.toString(entity, "utf-8"));
                    SpeechLogger.logD("get response with errorcode: " + lastResponse);
                } else { // deal with response
                    byte[] responseData = EntityUtils.toByteArray(entity);
                    response = parseMultipart(responseData, getBoundary(contentType));
                    SpeechLogger.logD("get response with audio: " + lastResponse);
                }
                if (response == null) {
                    errorCode = 3500;
                    SpeechLogger.logE("get bad response: " + lastResponse);
                    return errorCode;
                }
                // A chunk counts as success if the server reported an error (non-zero err_no) or
                // audio bytes were found. A JSON reply with err_no 0 has no data, so it ends as
                // 3500.
                if (response.errorCode != 0 || response.data != null) {
                    errorCode = 0;
                    return errorCode;
                }
                errorCode = 3500;
                SpeechLogger.logE("get bad response, please check server response");
                return errorCode;
            } else {
                // A non-200 status is returned as it is; for example, a 404 reply gives errorCode
                // 404.
                return errorCode;
            }
        } catch (ConnectTimeoutException cte) {
            // Both timeout types are IOException subclasses, so they must be caught before the
            // general IOException. An abort from cancel can end up in any of these three blocks.
            if (cancelled) { // maybe user cancelled
                return -1;
            }
            SpeechLogger.logE("ConnectTimeoutException");
            errorCode = 3002;
            return errorCode;
        } catch (SocketTimeoutException ste) {
            if (cancelled) { // maybe user cancelled
                return -1;
            }
            SpeechLogger.logE("SocketTimeoutException");
            errorCode = 3003;
            return errorCode;
        } catch (IOException ioe) {
            if (cancelled) { // maybe user cancelled
                return -1;
            }
            SpeechLogger.logE("IOException type: " + ioe.getClass());
            // Network still up means the failure lies on the connection or server side (3001); no
            // network gives 3004.
            if (NetworkChecker.isNetworkAvailable(context)) {
               errorCode = 3001;
               return errorCode;
            }
            errorCode = 3004;
            return errorCode;
        } catch (JSONException je) {
            SpeechLogger.logE("get bad response, expect json, get: " + lastResponse);
            errorCode = 3500;
            return errorCode;
        } catch (Exception e) {
            // Other failures, such as a NumberFormatException from a non-numeric err_no, become
            // 3001.
            errorCode = 3001;
            return errorCode;
        } finally {
            // Runs on every return path, including the early error returns inside the try.
            httpClient.release();
        }
    }

    /**
     * Expects "--boundary", JSON, "--boundary", audio, "--boundary". Each part runs from just
     * after one marker up to the next. With boundary "B" and body "--B{json}--Baudio--B", the
     * markers are at 0, 9 and 17, the JSON is bytes 3 to 8 and the audio is bytes 12 to 16.
     */
    public final AudioChunk parseMultipart(byte[] responseData, String boundary)
            throws JSONException, UnsupportedEncodingException {
        byte[] byteBoundary = ("--" + boundary).getBytes("utf-8");

        int firstSeparatorMarker = ServerCommonUtility.indexOf(responseData, byteBoundary, 0);
        // A null return makes execute2 report 3500.
        if (firstSeparatorMarker < 0) {
                SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorMarker);
                SpeechLogger.logE("responseData ＝ " + new String(responseData));
                SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }

        int secondSeparatorMarker =
                ServerCommonUtility.indexOf(responseData, byteBoundary,
                        firstSeparatorMarker + byteBoundary.length);
        if (secondSeparatorMarker < 0) {
                SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorMarker);
                SpeechLogger.logE("responseData ＝ " + new String(responseData));
                SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }

        byte[] jsonRaw =
                ServerCommonUtility.copyBytesOfRange(responseData,
                        firstSeparatorMarker + byteBoundary.length,
                        secondSeparatorMarker);
        String jsonValue = new String(jsonRaw, "utf-8");
        AudioChunk chunk = parseResponse(jsonValue);

        int thirdSeparatorMarker =
                ServerCommonUtility.indexOf(responseData, byteBoundary,
                        secondSeparatorMarker + byteBoundary.length);
        // Without a closing marker, data stays null, and execute2 accepts the chunk only if err_no
        // is non-zero.
        if (thirdSeparatorMarker >= 0) {
            chunk.data =
                    ServerCommonUtility.copyBytesOfRange(responseData,
                            secondSeparatorMarker + byteBoundary.length,
                            thirdSeparatorMarker);
        }

        return chunk;
    }

    public final AudioChunk parseResponse(String response) throws JSONException {
        // Stored before parsing, so the text is still available for the log if parsing throws.
        lastResponse = response;

        AudioChunk chunk = new AudioChunk();
        JSONObject jsonChunk = new JSONObject(response);
        String errno = jsonChunk.getString("err_no");
        // A non-integer err_no throws NumberFormatException here, which execute2 catches as a
        // general exception.
        int err_no = Integer.valueOf(errno);
        if(err_no != 0) {
            chunk.errorCode = jsonChunk.getInt("err_no");
            // On an error reply, the server's error message is kept in utteranceId.
            chunk.utteranceId = jsonChunk.getString("err_msg");
        } else {
            chunk.errorCode = jsonChunk.getInt("err_no");
            chunk.language = jsonChunk.getString("sn");
            chunk.sequence = jsonChunk.getInt("idx");
            chunk.percent = jsonChunk.optInt("percent", 0); // android 的JSON解析中，如果没有key，就抛异常!

            // A missing or zero percent only logs a warning; the chunk is still returned.
            if (chunk.percent <= 0) {
                SpeechLogger.logW("server progress may be wrong: 0");
            }

        }
        return chunk;
    }

    /**
     * Uses the "boundary" parameter of the Content-Type header. If several elements carry one, the
     * last wins; if none does, the fixed default is used.
     */
    public String getBoundary(Header contentType) {
        HeaderElement[] elements = contentType.getElements();
        String boundary = "--BD**TTS++LIB";
        if (null != elements) {
            for (HeaderElement element : elements) {
                NameValuePair param = element.getParameterByName("boundary");
                if (null != param) {
                    boundary = param.getValue();
                }
            }
        }
        SpeechLogger.logD("   boundary = " + boundary);
        return boundary;
    }
}
