package minovik;

import android.content.Context;

import com.anbase.downup.trans.TransRequest;
import com.anbase.downup.uploads.FileWrapper;

/**
 * Upload request that sends form parameters and files as one multipart body; the 1 passed to the
 * parent constructor is kept as given.
 */
public class MultipartRequest extends TransRequest {


    /**
     * 结果监听者
     */
    public ResultListener listener;


    public MultipartRequest(Context context,String url) {
        super(context,url, 1);
    }


    /**
     * 添加文件
     *
     * @param param    upload file's param
     * @param path     upload file path
     * @param filename filename at server
     * @param mime     {@link MimeTypes}
     */
    public void addFile(String param, String path, String filename, String mime) {
        // Files are sent in the order they are added; duplicates are not filtered.
        files.add(new FileWrapper(param, filename, path, mime));
    }



    /**
     * 设置结果监听者
     *
     * @param listener ResultListener
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static interface ResultListener {

        void onResult(String result);
    }
}
