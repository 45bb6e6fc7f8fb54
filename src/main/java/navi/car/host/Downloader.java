/*
 * Contract for fetching the bytes at a URL and for processing fetched bytes, with either step
 * allowed to throw.
 */
package navi.car.host;

public interface Downloader {
    public byte[] download(String url) throws Exception;
    public byte[] process(String url, byte[] byteArr) throws Exception;
}
