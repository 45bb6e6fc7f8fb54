/*
 * Describes one upload: a data source (byte array, stream or local file path) plus file name, form
 * field name, type code and an accompanying request object. Builder collects the shared fields,
 * then fromContent, fromStream or fromFile builds the request and sets that one source, leaving
 * the other two null. The static setX helpers assign one field on a target and return the assigned
 * value.
 */
package app.net;

import com.squareup.okhttp.internal.io.OkInputStream;

import java.io.File;

public class UploadRequest {

    public UploadRequest(){}
    //bytes data
    public byte[] content;
    //input data
    public OkInputStream stream;
    //local file
    public String filePath;
    /**
     * Not interpreted here; copied from Builder, and 0 when never set.
     */
    public int type;
    //request param
    public Object request;
    //http upload filename
    public String fileName;
    //http upload field name
    public String fieldName;

    /**
     * Returns the value assigned, not the target, so these helpers cannot be chained.
     */
    public static String setFieldName(UploadRequest target, String fieldName) {
        target.fieldName = fieldName;
        return fieldName;
    }

    public static OkInputStream setStream(UploadRequest target, OkInputStream stream) {
        target.stream = stream;
        return stream;
    }

    public static int setType(UploadRequest target, int type) {
        target.type = type;
        return type;
    }

    public static String setFilePath(UploadRequest target, String filePath) {
        target.filePath = filePath;
        return filePath;
    }

    public static Object setRequest(UploadRequest target, Object request) {
        target.request = request;
        return request;
    }

    public static String setFileName(UploadRequest target, String fileName) {
        target.fileName = fileName;
        return fileName;
    }

    public static byte[] setContent(UploadRequest target, byte[] content) {
        target.content = content;
        return content;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public Object getRequest() {
        return request;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public OkInputStream getStream() {
        return stream;
    }

    /**
     * setRequest and setFileName reject null at once; setType and setFieldName accept any value,
     * so fieldName may stay null.
     */
    public static class Builder{
        public int type;
        public Object request;
        public String fileName;
        public String fieldName;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setFieldName(String fieldName) {
            this.fieldName = fieldName;
            return this;
        }

        /**
         * The null check runs before build(), so a null array fails on its own even if fileName or
         * request is missing; the array is stored as given.
         */
        public UploadRequest fromContent(byte[] fileContent) {
            if(fileContent==null){
                throw new NullPointerException("fileContent is null");
            }
            UploadRequest result = build();
            UploadRequest.setContent(result, fileContent);
            return result;
        }

        /**
         * The stream is only stored here, not opened or read.
         */
        public UploadRequest fromStream(OkInputStream input) {
            if(input==null){
                throw new NullPointerException("stream is null");
            }
            UploadRequest result = build();
            UploadRequest.setStream(result, input);
            return result;
        }

        /**
         * Only the absolute path is kept; whether the file exists is not checked here.
         */
        public UploadRequest fromFile(File file) {
            if(file==null){
                throw new NullPointerException("file is null");
            }
            UploadRequest result = build();
            UploadRequest.setFilePath(result, file.getAbsolutePath());
            return result;
        }

        public Builder setRequest(Object request) {
            if(request==null){
                throw new NullPointerException("request param is null");
            }
            this.request = request;
            return this;
        }

        public Builder setFileName(String fileName) {
            if(fileName==null){
                throw new NullPointerException("fileName param is null");
            }
            this.fileName = fileName;
            return this;
        }

        /**
         * Fields are copied first and then checked, fileName before request, so a builder missing
         * both fails with the fileName message. Calling build() directly yields a request with no
         * data source set.
         */
        public final UploadRequest build() {
            UploadRequest result = new UploadRequest();
            UploadRequest.setRequest(result, request);
            UploadRequest.setType(result, type);
            UploadRequest.setFieldName(result, fieldName);
            UploadRequest.setFileName(result, fileName);
            // check params
            if(result.fileName==null){
                throw new NullPointerException("fileName param is null");
            }
            if(result.request==null){
                throw new NullPointerException("request param is null");
            }
            return result;
        }
    }
}
