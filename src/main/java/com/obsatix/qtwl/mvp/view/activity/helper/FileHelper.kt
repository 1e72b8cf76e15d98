/*
 * Helpers for handling chat files: they derive a display name or extension from a URL, read a
 * content URI's display name, copy a URI's bytes into a temporary file in the cache directory, and
 * check whether a URI's MIME type is an image. The object holds no state, and each method that
 * takes a Context works through its contentResolver.
 */
package com.obsatix.qtwl.mvp.view.activity.helper

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.io.FileOutputStream

object FileHelper {
    
    /**
     * 从URL中提取文件名
     */
    fun extractFileName(url: String): String {
        val cleanUrl = url.replace("@", "")
        val fileName = cleanUrl.substringAfterLast('/').substringBefore('?')
        return if (fileName.isNotEmpty()) fileName else "未知文件"
    }
    
    /**
     * 获取文件扩展名
     */
    fun getFileExtension(fileUrl: String, fileName: String): String {
        // The name's extension wins, then the URL's. A candidate longer than five characters is
        // rejected, so "a.backup" falls through to the URL. When neither fits, the result is "".
        return fileName.substringAfterLast('.', "").takeIf { it.isNotEmpty() && it.length <= 5 }
            ?: fileUrl.substringAfterLast('.', "").substringBefore('?').takeIf { it.isNotEmpty() && it.length <= 5 }
            ?: ""
    }
    
    /**
     * 从URI获取文件名
     */
    fun getFileNameFromUri(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) return cursor.getString(nameIndex)
            }
        }
        return "未知文件"
    }
    
    /**
     * 将URI转换为临时文件
     */
    fun uriToFile(context: Context, uri: Uri): File? {
        return try {
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            val fileName = getFileNameFromUri(context, uri)
            // The suffix copies the display name's extension, or becomes ".tmp" when the name has
            // no dot. For example, "scan.jpg" gives a file like upload_123.jpg.
            val tempFile = File.createTempFile("upload_", ".${fileName.substringAfterLast('.', "tmp")}", context.cacheDir)
            
            FileOutputStream(tempFile).use { output ->
                inputStream.copyTo(output)
            }
            inputStream.close()
            tempFile
        } catch (e: Exception) {
            Log.e("FileHelper", "uriToFile error", e)
            null
        }
    }
    
    /**
     * 判断是否为图片文件
     */
    fun isImageFile(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        return mimeType?.startsWith("image/") == true
    }
}
