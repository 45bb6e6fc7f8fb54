// Stand-in for the transfer library's worker: opens the request's connection with its headers and runs the subclass's transfer.
package com.anbase.downup.trans;

import android.content.Context;

import com.anbase.downup.ConnectionBuilder;
import com.anbase.downup.FLog;
import com.anbase.downup.TransConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class TransThread implements Runnable {
    public final Context context;
    public final TransController controller;
    public final TransRequest transRequest;

    public TransThread(Context context, TransController controller, TransRequest transRequest) {
        this.context = context;
        this.controller = controller;
        this.transRequest = transRequest;
    }

    public abstract void transfer(TransState state, TransInfo info, TransConnection client)
            throws StopRequestException, IOException, RetryException;

    public void addHeaders(TransInfo info, ConnectionBuilder request) throws UnsupportedEncodingException {
    }

    @Override
    public void run() {
        TransInfo info = new TransInfo();
        TransConnection connection = null;
        try {
            ConnectionBuilder builder = new ConnectionBuilder(transRequest);
            addHeaders(info, builder);
            connection = builder.build();
            transfer(new TransState(), info, connection);
        } catch (StopRequestException e) {
            info.error = e;
            FLog.debug("TransManager", "stopped " + e.status + " " + e.getMessage() + " for " + transRequest.url);
        } catch (IOException | RetryException e) {
            info.error = e;
            FLog.debug("TransManager", "failed " + e + " for " + transRequest.url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void updateProgress(TransRequest request, TransInfo info) {
        info.progress = request.totalBytes <= 0 ? 0 : (int) (request.currentBytes * 100 / request.totalBytes);
    }

    public void checkStop() throws StopRequestException {
        if (controller != null && controller.isStopped()) {
            throw new StopRequestException(StopRequestException.STATUS_STOPPED, "transfer stopped");
        }
    }

    public static class TransState {
        public boolean dataTransferred;
    }

    public static class TransInfo {
        public int progress;
        public Exception error;
    }

    public static class StopRequestException extends Exception {
        public static final int STATUS_STOPPED = 490;
        public final int status;

        public StopRequestException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class RetryException extends Exception {
    }
}
