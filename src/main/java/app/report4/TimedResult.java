/*
 * Carries an operation's result code and message, plus its elapsed time in milliseconds, through
 * public fields or accessors.
 */
package app.report4;

public class TimedResult {

    public void setMessage(String errorMsg) {
        this.message = errorMsg;
    }
    public long elapsedMillis ;//耗时
    public String message;

    /**
     * elapsedMillis is not set here and stays 0 until setElapsedMillis is called.
     */
    public TimedResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int code;


}
