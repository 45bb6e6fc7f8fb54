/*
 * Per-request record holding a URL, HTTP method, carrier, timing, status and error codes, byte
 * counts and WAN type. It also has a mutable retry count, session id, description, extra info and
 * foreground flag. The constructor stamps the creation time itself rather than taking it as an
 * argument. Only errorCode is read and written under a lock, through getErrorCode and
 * setErrorCode; the other mutable fields are plain public fields with unsynchronized accessors.
 * clone rebuilds the object through the constructor, and toString prints a subset of the fields.
 */
package k00;

@SuppressWarnings("unused")
public class TransactionData {

    /**
     * Monitor used by getErrorCode and setErrorCode; being a separate object, it means locking on
     * the TransactionData itself does not block those accessors.
     */
    public final Object errorCodeLock = new Object();

    /**
     * Milliseconds since the epoch at construction, from System.currentTimeMillis, and not a
     * constructor argument.
     */
    public final long timestamp;
    public final String url;
    public final String httpMethod;
    public final String carrier;
    public final long time;
    public final int statusCode;
    /**
     * Non-final, unlike statusCode, so it can be changed later through setErrorCode.
     */
    public int errorCode;
    public final long bytesSent;
    public final long bytesReceived;
    public final String wanType;
    public int retryCount;
    public String sessionId;
    public String description;
    public String extraInfo;

    /**
     * Whether {@link TransactionData} is in foreground
     */
    public boolean foreground;

    /**
     * The fourteen arguments are stored as given; timestamp is the only field computed here.
     */
    public TransactionData(final String url,
                           final String httpMethod,
                           final String carrier,
                           long time,
                           final int statusCode,
                           final int errorCode,
                           long bytesSent,
                           long bytesReceived,
                           final String wanType,
                           final int retryCount,
                           final String sessionId,
                           final boolean foreground,
                           final String description,
                           final String extraInfo) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.carrier = carrier;
        this.time = time;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.wanType = wanType;
        this.timestamp = System.currentTimeMillis();
        this.retryCount = retryCount;
        this.sessionId = sessionId;
        this.foreground = foreground;
        this.description = description;
        this.extraInfo = extraInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getTime() {
        return time;
    }

    public String getWanType() {
        return wanType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        // Synchronizing on the same lock as setErrorCode makes a write there visible to a read
        // here across threads.
        synchronized (errorCodeLock) {
            return errorCode;
        }
    }

    public String getCarrier() {
        return carrier;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setErrorCode(final int errorCode) {
        synchronized (errorCodeLock) {
            this.errorCode = errorCode;
        }
    }

    public void setExtraInfo(final String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Built through the constructor rather than Object.clone, so the class need not implement
     * Cloneable. The copy gets a new timestamp and its own errorCodeLock, and String fields are
     * shared by reference.
     */
    @Override
    public TransactionData clone() {
        return new TransactionData(
                url,
                httpMethod,
                carrier,
                time,
                statusCode,
                errorCode,
                bytesSent,
                bytesReceived,
                wanType,
                retryCount,
                sessionId,
                foreground,
                description,
                extraInfo);
    }

    @Override
    public String toString() {
        // Omits retryCount, sessionId, description and extraInfo; errorCodeLock appears through
        // Object's default toString.
        return "TransactionData{" +
                "timestamp=" + timestamp +
                ", url='" + url + '\'' +
                ", httpMethod='" + httpMethod + '\'' +
                ", carrier='" + carrier + '\'' +
                ", time=" + time +
                ", statusCode=" + statusCode +
                ", errorCode=" + errorCode +
                ", errorCodeLock=" + errorCodeLock +
                ", bytesSent=" + bytesSent +
                ", bytesReceived=" + bytesReceived +
                ", wanType='" + wanType + '\'' +
                ", forground=" + foreground +
                '}';
    }
}
