/*
 * Mutable bean for a risk check request's business code, error code, one-id and token, exposed
 * both as public fields and through getters and setters.
 */
package app.guidance;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import stream.StreamSerializable;

public class RiskCheckRequest implements StreamSerializable {
    public int bizCode;
    public int errorCode;
    /**
     * oneId and token start as empty strings rather than null, but the setters store whatever they
     * are given, null included.
     */
    public String oneId = "";
    public String token = "";

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws Exception {
    }

    public int getBizCode() {
        return bizCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getOneId() {
        return oneId;
    }

    public String getToken() {
        return token;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
