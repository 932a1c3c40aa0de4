/*
 * Copies a local file into the device's public Downloads collection and returns the content URI it
 * was written to. The companion method picks the destination by API level, either a new MediaStore
 * Downloads row or a FileProvider URI in the public Downloads folder, then streams the bytes
 * through the ContentResolver.
 */
package com.cc.peoplactive.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class FileUtils {

    companion object {
        @Throws(IOException::class)
        fun copyFileToDownloads(context: Context, downloadedFile: File): Uri? {
            val resolver = context.contentResolver
            var uri: Uri? = null
            // From API 29 the MediaStore Downloads collection is used, and older versions take the
            // FileProvider branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    // The display name drops the extension, so report.pdf is registered as report,
                    // and the type comes from the MIME column.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, downloadedFile.nameWithoutExtension)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    put(MediaStore.MediaColumns.SIZE, downloadedFile.length())
                }

                uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)

            } else {
                val authority = "${context.packageName}.provider"
                // This target keeps the full name, including the extension.
                val destinyFile = File(DOWNLOAD_DIR, downloadedFile.name)
                uri = FileProvider.getUriForFile(context, authority, destinyFile)
            }
            // A null URI, such as from a failed insert, skips the copy and null is returned; a
            // null output stream turns the writes into no-ops.
            uri?.let { mUri ->
                resolver.openOutputStream(mUri).use { outputStream ->
                    val buff = ByteArray(1024)
                    var read = 0
                    BufferedInputStream(FileInputStream(downloadedFile.absoluteFile)).use { bis ->
                    while (bis.read(buff, 0, buff.size).also { read = it } != -1) {
                        outputStream?.write(buff, 0, read)
                    }
                    outputStream?.flush()
                    }
                }
            }

            return uri


        }

        private val DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }
}
