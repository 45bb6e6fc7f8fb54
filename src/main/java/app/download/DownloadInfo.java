/*
 * Holds one download segment: the inclusive byte range [start, end] that a worker thread fetches
 * from a URL, how far it has got, and the whole file's size; the create factory fills the range
 * fields and derives the segment size.
 */
package app.download;

public class DownloadInfo {
    public String url;
    public long start;
    public long end;
    public long progress;
    public int threadId;
    public Long contentLength;
    public long size;
    public long fileSize;

    public static DownloadInfo create(String url,
                                      long start,
                                      long end,
                                      int threadId,
                                      long fileSize) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.start = start;
        info.end = end;
        // The range is inclusive, so start 0 and end 99 give a size of 100.
        info.size = end - start + 1;
        info.threadId = threadId;
        info.fileSize = fileSize;
        return info;
    }

    @Override
    public String toString() {
        return "DownloadInfo{ " +
                ", threadId= " + threadId +
                ", url= '" + url + '\'' +
                ", start= " + start +
                ", end= " + end +
                ", progress= " + progress +
                ", fileSize= " + fileSize +
                ", size= " + size +
                " }";
    }
}
