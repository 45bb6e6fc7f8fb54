/*
 * Measures TCP round-trip latency to one host and port and reports it to a LatencyCallback on the
 * main thread. startLatencyTest, or configure after setting host and port, stores the callback and
 * starts a background thread. That thread opens one socket and sends the same 8-byte command
 * sampleCount times; a sample counts only when the reply is the two bytes 0x4F 0x4B. The socket,
 * streams, error count and average live in static fields reused by every test. Each outcome, a
 * negative error code or the average in ms, is posted as a Message whose arg1 the handler turns
 * into CardConfig.tcpDelay and onResult.
 */
package app.latency;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import app.nfc.reader.AppLog;
import app.nfc.reader.CardConfig;
import app.nfc.reader.HexUtils;

import app.latency.callback.LatencyCallback;

public class TcpLatencyTester {

    public static int port;
    public static String host;
    public static OutputStream outputStream = null;
    public static InputStream inputStream = null;
    public static Socket socket;
    public static LatencyCallback callback;
    public static int errorCount;
    public static long averageDelay;

    /**
     * Runs on the main looper, so onResult is called on the UI thread. A non-positive arg1 (an
     * error code or 0) is stored as "0" in tcpDelay but passed unchanged to onResult.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TcpLatencyTester.getCallback() != null) {

                if (msg.arg1 > 0) {
                    CardConfig.tcpDelay = "" + msg.arg1;
                } else {
                    CardConfig.tcpDelay = "0";
                }

                TcpLatencyTester.getCallback().onResult(msg.arg1);
            }
        }
    };


    /**
     * The static host and port stay set after this call, so later calls to startLatencyTest reuse
     * them.
     */
    public static void configure(String hostIn, int portIn, int sampleCount,
                         LatencyCallback callbackIn) {
        host = hostIn;
        port = portIn;
        startLatencyTest(sampleCount, callbackIn);
    }

    public static int connect2(String ip, int port) {
        return connectSocket(ip, port);
    }

    public static long getAverageDelay() {
        return averageDelay;
    }

    public static String getHost() {
        return host;
    }

    public static int getErrorCount() {
        return errorCount;
    }

    public static LatencyCallback getCallback() {
        return callback;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static long measureDelay(byte[] d) {
        return sendPingAndMeasure(d);
    }

    public static void finishTest() throws IOException {
        closeTcpSocket();
    }

    public static int setErrorCount(int count) {
        return errorCount = count;
    }

    public static long setAverageDelay(long delay) {
        return averageDelay = delay;
    }

    public static int getPort() {
        return port;
    }

    /**
     * Returns 0 on success, -20003 when the 3 s connect times out and -20004 for any other
     * exception. Reads then time out after 5 s, and Nagle is disabled so the small ping is sent at
     * once.
     */
    public static int connectSocket(String ip, int port) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 3000);
            if (!socket.isConnected()) {
                socket.connect(new InetSocketAddress(ip, port), 2000);
            }
            socket.setSoTimeout(5 * 1000);
            socket.setTcpNoDelay(true);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (SocketTimeoutException e) {
            AppLog.printError(e);
            return -20003;    // 连接超时
        } catch (Exception e) {
            AppLog.printError(e);
            return -20004;    // 未知错误
        }

        return 0;
    }

    /**
     * Returns without writing when data or the stream is null, so nothing is sent and no error is
     * raised.
     */
    public static void writeBytes(OutputStream outputStream, byte[] data) throws IOException {
        if (data == null || outputStream == null) {
            return;
        }

        outputStream.write(data, 0, data.length);
        outputStream.flush();
    }

    /**
     * Times from just before the write until read returns, using wall-clock milliseconds. Any
     * reply other than exactly the two bytes 4F4B increments errorCount and yields 0. A timeout
     * returns -20003 and any other exception returns -20004, which the caller treats as fatal.
     */
    public static long sendPingAndMeasure(byte[] data) {
        long delay = 0;
        byte[] recvData = new byte[2];
        try {
            long start = System.currentTimeMillis();
            AppLog.print("  Delay sendTCP in  " + HexUtils.toHex(data), AppLog.TAG);

            writeBytes(outputStream, data);

            socket.setSoTimeout(5 * 1000);
            int recvField = inputStream.read(recvData);

            // read may return 1 byte, or -1 at end of stream; both fail the length check even if
            // the buffer happens to match.
            if ("4F4B".equals(HexUtils.toHex(recvData)) && recvField == 2) {
                delay = System.currentTimeMillis() - start;
            } else {
                errorCount++;
            }

            AppLog.print("  Delay sendTCP out  " + HexUtils.toHex(recvData) + "   length " + recvField + "  时间  " + delay, AppLog.TAG);
        } catch (SocketTimeoutException e) {
            AppLog.printError(e);
            return -20003;
        } catch (Exception e) {
            AppLog.printError(e);
            return -20004;
        }

        return delay;
    }

    public static void startLatencyTest(final int sampleCount, final LatencyCallback callbackIn) {

        AppLog.print("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", AppLog.TAG);

        // A null callback ends the test before anything is stored, so the previous callback
        // remains in the static field.
        if (callbackIn == null) {
            return;
        }

        TcpLatencyTester.callback = callbackIn;


        // Only 1 to 5 samples are allowed. The callback is already stored, but no socket is opened
        // and onFailed(-13011) is called directly.
        if (sampleCount <= 0 || sampleCount > 5) {
            callbackIn.onFailed(-13011);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                long sumDelay = 0;
                setAverageDelay(0);
                byte[] command = HexUtils.hexToBytes("48454C4C574F5244");

                // A negative connect code is posted as the result, and the thread returns without
                // calling finishTest.
                int result = TcpLatencyTester.connect2(TcpLatencyTester.getHost(), TcpLatencyTester.getPort());
                AppLog.print("tcpflag:" + result, AppLog.TAG);
                if (result < 0) {
                    Message msg = new Message();
                    msg.arg1 = result;
                    TcpLatencyTester.getHandler().sendMessage(msg);
                    return;
                }

                setErrorCount(0);
                boolean failed = false;

                // A bad reply adds 0 to sumDelay and only raises errorCount; only a negative
                // (exception) code stops the loop.
                for (int i = 0; i < sampleCount; i++) {
                    long delay = TcpLatencyTester.measureDelay(command);

                    if (delay < 0) {
                        Message msg = new Message();
                        msg.arg1 = (int) delay;
                        TcpLatencyTester.getHandler().sendMessage(msg);
                        // The first exception stops the loop and no average is sent afterwards.
                        failed = true;
                        break;
                    }

                    sumDelay += delay;
                }

                // If every sample failed or measured 0 ms, a result of 0 is sent.
                if (!failed && sumDelay > 0) {
                    // sumDelay > 0 means at least one sample succeeded, so sampleCount -
                    // errorCount is at least 1. E.g. 3 samples of 40, 0 (bad reply) and 50 give
                    // errorCount 1 and 90 / 2 = 45.
                    if (getErrorCount() != 0 && getErrorCount() <= sampleCount) {
                        setAverageDelay(sumDelay / (sampleCount - getErrorCount()));
                    } else {
                        setAverageDelay(sumDelay / sampleCount);
                    }
                    Message msg = new Message();
                    msg.arg1 = (int) getAverageDelay();
                    TcpLatencyTester.getHandler().sendMessage(msg);
                    AppLog.print("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延结束~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "总:" + sumDelay + "  -  平均:" + getAverageDelay(), AppLog.TAG);
                } else if (!failed) {
                    Message msg = new Message();
                    msg.arg1 = 0;
                    TcpLatencyTester.getHandler().sendMessage(msg);
                }

                // Reached after an aborted loop or a posted average, closing the socket either
                // way.
                try {
                    TcpLatencyTester.finishTest();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Streams are closed before the socket. The fields are not reset to null, so a later call
     * closes the same objects again.
     */
    public static void closeTcpSocket() throws IOException {
        AppLog.print("closeTcpsocket", AppLog.TAG);
        if (inputStream != null) {
            inputStream.close();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        if (socket != null) {
            socket.close();
        }
    }

    static {
        // Defaults used until configure replaces them.
        port = 9999;
        host = "delay-test.example";
        outputStream = null;
        inputStream = null;
    }
}
