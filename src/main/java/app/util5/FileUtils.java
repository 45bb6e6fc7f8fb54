/*
 * Static helpers for the local file system: existence checks, deletion, text and line reads and
 * writes, stream copies, moves and directory creation. The writing paths call makeParentDirs first
 * so that missing parent folders are created. They close their streams through
 * IoUtils.closeQuietly in finally blocks and rethrow any IOException to the caller. Path helpers
 * split on File.separator and EXTENSION_SEPARATOR using lastIndexOf. moveFile chains renameTo,
 * copyFile (which goes through writeStream and writeStreamToFile) and deleteDir.
 */
package app.util5;

import android.text.TextUtils;

import util.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Restrict the constructor from being instantiated
     */
    public FileUtils() {
        // Any instantiation fails, so the class is used only through its static methods.
        throw new AssertionError();
    }

    public static boolean isFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // Returns false for an empty path, a missing path or a directory.
        return file.exists() && file.isFile();
    }

    /**
     * 删除文件夹
     *
     * @param dir
     * @return
     */
    public static boolean deleteDir(String dir) {
        // An empty or missing path counts as already deleted and returns true.
        if (TextUtils.isEmpty(dir)) {
            return true;
        }
        File file = new File(dir);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // Child files are deleted and subdirectories are removed recursively, but the results
            // of those calls are ignored. The final delete of this directory only succeeds if
            // every child is gone, so its result reports the whole operation.
            for (File childFile : childFiles) {
                if (childFile.isFile()) {
                    childFile.delete();
                } else if (childFile.isDirectory()) {
                    String path = childFile.getAbsolutePath();
                    deleteDir(path);
                }
            }
            return file.delete();
        }
        // Reached only when the path exists but is neither a regular file nor a directory.
        return false;
    }

    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        // Directories are not removed here and give false; use deleteDir for them.
        return false;
    }

    /**
     * 向文件写入内容
     *
     * @param filePath 文件的绝对路径
     * @param content  要写入的内容
     * @return true写入成功，false写入失败
     * @throws IOException 写入失败
     */
    public static boolean writeText(String filePath, String content) throws IOException {
        return writeText(filePath, content, false);
    }

    public static boolean writeText(String filePath, String content, boolean append) throws IOException {
        boolean result = false;
        // Null or empty content returns false without touching or creating the file.
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        FileWriter writer = null;
        try {
            // 上级目录不存在不能创建文件,需要先进行创建目录
            makeParentDirs(filePath);
            // With append false, FileWriter truncates any existing file before writing.
            writer = new FileWriter(filePath, append);
            writer.write(content);
            result = true;
            return result;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    public static boolean writeLines(String filePath, List<String> content) throws IOException {
        return writeLines(filePath, content, false);
    }

    public static boolean writeLines(String filePath, List<String> content, boolean append) throws IOException {
        boolean result = false;
        // A null or empty list returns false and leaves the file untouched.
        if (CollectionUtils.isEmpty(content)) {
            return result;
        }
        FileWriter writer = null;
        try {
            // 上级目录不存在不能创建文件,需要先进行创建目录
            makeParentDirs(filePath);
            writer = new FileWriter(filePath, append);
            int index = 0;
            for (String line : content) {
                // The separator goes between lines, not after the last one. For example, ["a",
                // "b"] writes "a\r\nb".
                if (index++ > 0) {
                    writer.write("\r\n");
                }
                writer.write(line);
            }
            result = true;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return result;
    }

    /**
     * 从文件读取内容，行分隔符用"\r\n"字符进行替换
     *
     * @param filePath 要读取的文件的绝对路径
     * @param encoding 文件的编码
     * @return 加载到内存中的文件文本
     * @throws IOException
     */
    public static StringBuilder readFileContent(String filePath, String encoding) throws IOException {
        File file = new File(filePath);
        StringBuilder fileContent = new StringBuilder("");
        // Null comes back when the path is not a regular file; readFileContentOrEmpty turns that
        // into "".
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(
                    file), encoding);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator is added only once the builder is non-empty, so leading blank
                // lines vanish. For example, a file "\n\nx" reads back as "x".
                if (!fileContent.toString().equals("")) {
                    fileContent.append("\r\n");
                }
                fileContent.append(line);
            }
            return fileContent;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * 按行读取文件内容
     *
     * @param filePath 要读取的文件的绝对路径
     * @param encoding 文件的编码
     * @return 文件的各行内容，不是文件时返回null
     * @throws IOException
     */
    public static List<String> readLines(String filePath, String encoding) throws IOException {
        File file = new File(filePath);
        List<String> fileContent = new ArrayList<>();
        // A missing path or a directory gives null, while an empty file gives an empty list.
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(
                    file), encoding);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.add(line);
            }
            return fileContent;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * 读取文件内容，如果出错，则返回空字符串
     *
     * @param filePath 要读取的文件的绝对路径
     * @param encoding 文件的编码
     * @return 加载到内存中的文件文本或空字符串
     */
    public static String readFileContentOrEmpty(String filePath, String encoding) {
        StringBuilder fileContent = null;
        try {
            fileContent = readFileContent(filePath, encoding);
        } catch (IOException e) {
            // ignore
        }
        // Both a failed read and a non-file path end up as "".
        return fileContent == null ? "" : fileContent.toString();
    }

    /**
     * 获取文件上级目录路径
     * 例子：<br/>
     * /sdcard/Read/ -----> /sdcard/Read
     * /sdcard/Read/name.txt -----> /sdcard/Read
     *
     * @param filePath 文件绝对路径
     * @return 文件上级目录绝对路径
     */
    public static String getParentPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);
        // For example, "name.txt" gives "" because it has no separator. "/a" gives "" because the
        // separator sits at index 0. makeParentDirs then treats both as having no parent.
        return index == -1 ? "" : filePath.substring(0, index);
    }

    /**
     * 获取文件的简单名字
     * 例子:<br/>
     * /c/User/filename.txt -----> filename.txt
     *
     * @param filePath 文件绝对路径
     * @return 文件简单名字，如果传入为空则原样返回
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);
        // A path ending in a separator, such as "/c/User/", gives "".
        return index == -1 ? filePath : filePath.substring(index + 1);
    }

    /**
     * 获取文件的基本名字,基本名字指的是文件不带后缀名的名字
     * 例子:<br/>
     * /c/User/filename.txt -----> filename
     *
     * @param filePath 文件绝对路径
     * @return 文件基本名字，如果传入为空则原样返回
     */
    public static String getFileBaseName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int extensionIndex = filePath.lastIndexOf(EXTENSION_SEPARATOR);
        int dictIndex = filePath.lastIndexOf(File.separator);
        if (dictIndex == -1) {// 不含目录分隔符
            if (extensionIndex == -1) {
                return filePath;
            } else {
                return filePath.substring(0, extensionIndex);
            }
        } else if (extensionIndex == -1) {// 不存在后缀名
            return filePath.substring(dictIndex + 1);
        }
        // A dot inside a directory name is not an extension. For example, "/a.b/c" has the dot at
        // 2 and the separator at 4, so the result is "c".
        if (extensionIndex < dictIndex) {
            return filePath.substring(dictIndex + 1);
        }
        // For example, "/c/User/a.tar.gz" gives "a.tar"; only the last dot is cut. Without a
        // separator, ".bashrc" gives "".
        return filePath.substring(dictIndex + 1, extensionIndex);
    }

    /**
     * 获取文件后缀扩展名,不带"."
     * 例子：<br/>
     * /c/User/filename.txt ----->txt
     *
     * @param filePath 文件
     * @return 文件没有后缀名返回空的String
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int extenPosi = filePath.lastIndexOf(EXTENSION_SEPARATOR);
        int filePosi = filePath.lastIndexOf(File.separator);
        if (extenPosi == -1) {
            return "";
        }
        // Only text after the last dot counts, and only if that dot follows the last separator.
        // For example, "x.tar.gz" gives "gz" and "/a.b/c" gives "".
        return (filePosi >= extenPosi) ? "" : filePath.substring(extenPosi + 1);
    }

    /**
     * 写内容到文件里面,写入结束后会关闭输入流
     *
     * @param filePath    文件的保存路径，带文件名
     * @param inputStream 需要写入的文件内容的流
     * @throws IOException
     */
    public static boolean writeStream(String filePath, InputStream inputStream)
            throws IOException {
        return writeStream(filePath, inputStream, false);
    }

    /**
     * 写内容到文件里面,写入结束后会关闭输入流
     *
     * @param filePath    文件的保存路径，带文件名
     * @param inputStream 需要写入的文件内容的流
     * @param append      true表示将数据写到文件末尾处,false表示将数据写到文件起始处
     * @throws IOException
     */
    public static boolean writeStream(String filePath, InputStream inputStream,
                                      boolean append) throws IOException {
        File file = null;
        if (filePath != null) {
            // The File is built only when a path is given.
            file = new File(filePath);
        }
        return writeStreamToFile(file, inputStream, append);
    }

    /**
     * 写内容到文件里面
     *
     * @param file        文件的保存路径
     * @param inputStream 需要写入的文件内容的流
     * @throws IOException
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream)
            throws IOException {
        return writeStreamToFile(file, inputStream, false);
    }

    /**
     * 写内容到文件里面
     *
     * @param file        文件的保存路径
     * @param inputStream 需要写入的文件内容的流
     * @param append      true表示将数据写到文件末尾处,false表示将数据写到文件起始处
     * @throws IOException
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream,
                                            boolean append) throws IOException {
        boolean result = false;
        OutputStream outputStream = null;
        try {
            // 上级目录不存在不能创建文件,需要先进行创建目录
            makeParentDirs(file.getAbsolutePath());
            outputStream = new FileOutputStream(file, append);
            byte[] bufferBytes = new byte[1024];
            int read;
            // 开始向目标文件进行复制
            while ((read = inputStream.read(bufferBytes)) != -1) {
                outputStream.write(bufferBytes, 0, read);
            }
            outputStream.flush();
            result = true;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(outputStream);
            // The caller's input stream is closed here too, on success and on failure, so it
            // cannot be reused afterwards.
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * 复制文件
     *
     * @param filePath 文件的原始路径
     * @param fileDir  复制的目标文件路径
     * @throws IOException
     */
    public static boolean copyFile(String filePath, String fileDir)
            throws IOException {
        File file = new File(filePath);
        // fileDir is used as the full target file path, not a folder. The stream opened here is
        // closed by writeStreamToFile.
        FileInputStream fileInputStream = new FileInputStream(file);
        return writeStream(fileDir, fileInputStream);
    }

    /**
     * 移动文件，重命名失败时先复制再删除原始文件
     *
     * @param file    原始文件
     * @param fileStr 目标文件
     * @throws IOException
     */
    public static void moveFile(File file, File fileStr) throws IOException {
        // 先尝试直接移动文件
        boolean result = file.renameTo(fileStr);
        // When renameTo returns false, the file is copied and then the source is deleted. If the
        // copy throws, the delete never runs and the source stays in place.
        if (!result) {
            String sourcePath = file.getAbsolutePath();
            String targetPath = fileStr.getAbsolutePath();
            copyFile(sourcePath, targetPath); // 进行文件的复制
            deleteDir(sourcePath);// 删除原始文件
        }
    }

    /**
     * 根据file的路径进行文件的移动
     *
     * @param srcFilePath  源文件路径
     * @param destFilePath 目标文件路径
     * @throws IOException
     */
    public static void moveFileByPath(String srcFilePath, String destFilePath)
            throws IOException {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(destFilePath)) {
            return;
        }
        File srcFile = new File(srcFilePath);
        File destFile = new File(destFilePath);
        moveFile(srcFile, destFile);
    }

    public static boolean createFile(String filePath, String fileName)
            throws IOException {
        // The directory is created first. If that fails, no file is attempted.
        boolean ret = ensureDir(filePath);
        if (!ret) {
            return false;
        }
        File file = new File(filePath, fileName);
        // An existing entry with that name counts as success, even if it is a directory.
        return file.exists() ? true : file.createNewFile();
    }

    public static boolean ensureDir(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // mkdirs also creates any missing intermediate directories.
        return file.exists() ? true : file.mkdirs();
    }

    public static boolean makeDirs(String filePath) {
        // Creates only the parent of the given path. For example, "/a/b" creates "/a" but not
        // "/a/b".
        return makeParentDirs(filePath);
    }

    public static boolean makeParentDirs(String filePath) {
        String parent = getParentPath(filePath);
        if (TextUtils.isEmpty(parent)) {
            return false;
        }
        File file = new File(parent);
        // Returns true when the parent is already a directory. If the parent exists as a regular
        // file, mkdirs fails and false comes back.
        return file.exists() && file.isDirectory() ? true : file.mkdirs();
    }

    /**
     * 获取文件长度
     *
     * @param filePath 文件路径
     * @return 长度 文件不存在，或不是文件时返回-1
     */
    public static long getFileLength(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        File file = new File(filePath);
        // Returns -1 for a missing path or a directory, and 0 for an empty file.
        return file.exists() && file.isFile() ? file.length() : -1;
    }

    public static boolean isDirectory(String fileDir) {
        if (TextUtils.isEmpty(fileDir)) {
            return false;
        }
        File file = new File(fileDir);
        return file.exists() && file.isDirectory();
    }

    /**
     * The dot that getFileBaseName and getFileExtension search for with lastIndexOf.
     */
    public static final String EXTENSION_SEPARATOR = ".";

}
