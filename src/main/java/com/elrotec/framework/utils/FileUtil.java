/*
 * Static file and stream helpers: closing without throwing, copying files and streams, recursive
 * deletion, directory creation, writing a stream to a file, SHA-256 hashing to hex, path trimming
 * and read-permission changes. Most report failure through Logger plus a false or null return
 * rather than an exception; copyStream and inputStream2Bytes throw IOException instead. Apart from
 * the close helpers, stream arguments are left open for the caller, while streams these methods
 * open themselves are closed in finally blocks via safeCloseStream.
 */
package com.elrotec.framework.utils;

import com.elrotec.framework.plugable.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipFile;

public final class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * 300 KiB (307200 bytes), the largest chunk copyFile asks transferTo for in one loop pass.
     */
    private static final int BUFFER_SIZE = 300 * 1024;

    private FileUtil() {

    }

    // 安全关闭资源
    public static boolean safeCloseStream(Closeable closeable) {
        // A null argument also returns true, so callers may pass a stream that was never opened;
        // only an IOException from close gives false.
        try {
            if (null != closeable) {
                closeable.close();
            }

            return true;
        } catch (IOException ex) {
            Logger.w(TAG, "closeStream failed: ", ex);
            return false;
        }
    }

    // 安全关闭ZipFile资源
    public static boolean safeCloseZipFile(ZipFile zipFile) {
        try {
            if (null != zipFile) {
                zipFile.close();
            }

            return true;
        } catch (IOException ex) {
            Logger.w(TAG, "close zipFile failed: ", ex);
            return false;
        }
    }


    //复制文件
    public static boolean copyFile(File src, File dst) {
        // checkPara returns true when either argument is null, which here means reject.
        if (checkPara(src, dst)) return false;

        // Creates missing parent directories and an empty destination; an existing dst is not
        // recreated but is truncated when the FileOutputStream below opens it.
        if (!dst.exists()) {
            File parentFile = dst.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    Logger.i(TAG, "copyFile failed, cause mkdirs return false");
                    return false;
                }
            }
            boolean creatFail;
            try {
                creatFail = dst.createNewFile();
            } catch (Exception ex) {
                Logger.w(TAG, "copyFile failed, call createNewFile exception:", ex);
                return false;
            }
            // creatFail holds createNewFile's result, true on success, so false here means the
            // file could not be created.
            if (!creatFail) {
                Logger.i(TAG, "copyFile failed, call createNewFile failed");
                return false;
            }
        }
        FileInputStream srcInputStream = null;
        FileOutputStream dstOutStream = null;
        try {
            srcInputStream = new FileInputStream(src);
            dstOutStream = new FileOutputStream(dst);
            FileChannel source = srcInputStream.getChannel();
            FileChannel destination = dstOutStream.getChannel();
            // Copies in chunks of at most BUFFER_SIZE and advances by what transferTo actually
            // moved, since it may move fewer bytes than asked. For example, a 700000-byte file
            // takes 307200, 307200, then 85600. An empty source skips the loop and leaves an empty
            // dst.
            while (source.position() != source.size()) {
                int buffer = 0;
                if ((source.size() - source.position()) < BUFFER_SIZE) {
                    buffer = (int) (source.size() - source.position());
                } else {
                    buffer = BUFFER_SIZE;
                }
                long transferred = source.transferTo(source.position(), buffer, destination);
                source.position(source.position() + transferred);
            }
        } catch (Exception ex) {
            // Any failure returns false without a log entry and may leave a partly written dst.
            return false;
        } finally {
            //关闭资源
            safeCloseStream(srcInputStream);
            safeCloseStream(dstOutStream);
        }

        return true;
    }

    // 复制流内容
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Reads until end of stream in 1024-byte steps; neither stream is flushed or closed here.
        byte[] buf = new byte[1024];
        int bytesRead = 0;

        while ((bytesRead = input.read(buf)) != -1) {
            output.write(buf, 0, bytesRead);
        }
    }

    // 递归删除文件或者文件夹，此方法不关注操作的结果
    public static void recursiveDelete(File file) {
        // Children go first because File.delete fails on a non-empty directory; listFiles gives
        // null on an I/O error, and then the delete below fails and is logged.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (File f : files) {
                    recursiveDelete(f);
                }
            }
        }

        if (!file.delete()) {
            Logger.i(TAG, "delete file failed: " + file.getName());
        }
    }

    // 确保文件夹已经存在，失败记录错误
    public static void makeSureFullDirExisted(File file) {
        // Only existence is checked, so a regular file at this path counts as present and no
        // directory is made.
        if (!file.exists()) {
            boolean mkdirsSuccess = file.mkdirs();
            if (!mkdirsSuccess) {
                Logger.i(TAG, "mkdir failed: " + file.getAbsolutePath());
            }
        }
    }

    // 把输入流内容写入目标文件
    public static void zipFileToDest(InputStream is, String destFileFullName) {
        File destFile = new File(destFileFullName);
        // An existing destination is deleted and recreated empty; if either step fails, nothing is
        // written.
        if (destFile.exists()) {
            boolean delRet = destFile.delete();
            boolean createRet = false;
            try {
                createRet = destFile.createNewFile();
            } catch (IOException e) {
                Logger.w(TAG,"create new file failed");
            }
            if (!delRet || !createRet) {
                Logger.i(TAG, "dest file exist, delete failed or create failed:" + delRet + ", " + createRet);
                return;
            }
        }

        BufferedOutputStream bos = null;
        byte[] buf = new byte[256];
        try {
            // The input stream is read to its end but left open; write errors are logged and not
            // rethrown.
            bos = new BufferedOutputStream(new FileOutputStream(destFile));

            int bytesRead = 0;
            while ((bytesRead = is.read(buf)) != -1) {
                bos.write(buf, 0, bytesRead);
            }
            bos.flush();
        } catch (Exception ex) {
            Logger.w(TAG, "copy file failed:", ex);
        } finally {
            safeCloseStream(bos);
        }
    }


    /**
     * Hashes the rest of the stream into 64 lowercase hex characters, or returns null on any
     * caught failure; the stream is not closed.
     */
    public static String getFileSha256(InputStream is) {
        if (is == null) return null;

        try {
            int size;
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            byte[] buf = new byte[1024];
            while ((size = is.read(buf)) > 0) {
                md.update(buf, 0, size);
            }
            return bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.w(TAG, "getFileSha256 failed, no such algo");
        } catch (OutOfMemoryError e) {
            Logger.w(TAG, "getFileSha256 failed, out of mem");
        } catch (IOException e) {
            Logger.w(TAG, "getFileSha256 failed, io error");
        }

        return null;
    }

    /**
     * Opens and always closes its own stream; a missing file yields null.
     */
    public static String getFileSha256(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            return getFileSha256(fis);
        } catch(FileNotFoundException e) {
            Logger.w(TAG, "getFileSha256 failed, file not found");
        } finally {
            safeCloseStream(fis);
        }
        return null;
    }

    /**
     * A null array throws NullPointerException; an empty one gives the empty string.
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i=0; i<bts.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so (byte)-1 gives "ff". Single
            // digits are padded, so 0x0A gives "0a", and each byte yields exactly two characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    private static boolean checkPara(Object obj1, Object obj2) {
        if (obj1 == null || obj2 == null) {
            return true;
        }
        return false;
    }

    public static String getFilePath(String filePath) {
        // Cuts at the last platform separator: "/a/b/c.txt" gives "/a/b", "/c.txt" gives the empty
        // string, and a name with no separator gives null.
        int index = filePath.lastIndexOf(File.separator);
        return index != -1 ? filePath.substring(0, index) : null;
    }

    // 移除其他用户对文件的读权限
    public static void removeFileOtherReadPermission(String filePath, String regExp) {
        // regExp is joined to filePath as a plain child name, not used as a pattern.
        File homeDir = new File(filePath, regExp);
        if (homeDir.exists()) {
            // 置为不可读
            boolean res1 = homeDir.setReadable(false, false);
            // 置为本用户可读
            boolean res2 = homeDir.setReadable(true, true);
            // Both results are only logged; a false from either leaves permissions partly changed
            // with no error raised.
            Logger.d(TAG, "remove file [" + regExp + "] read permission result:" + res1 + ", " + res2);
        }
    }

    public static byte[] inputStream2Bytes(InputStream is) throws IOException{
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read returns 0 only for an empty buffer, so the >= 0 test ends just at end of stream;
        // the whole stream is held in memory and is not closed.
        while((n = is.read(buffer)) >=0){
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }
}
