package app.billing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ImageSaver {

    companion object {

        @Throws(IOException::class)
        fun saveOriginalImageWithOldPath(bitmap: Bitmap, file1: File): String {
            val fOut: OutputStream = FileOutputStream(file1)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
            return file1.absolutePath
        }

        fun saveGenerateTempBitmap(bitmap: Bitmap): String {
            var generatedTempPath: File? = null
            try {
                var file: File? = null
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    file = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + File.separator + "QR Reader 2020" + File.separator + ".Generated Temps" + File.separator
                    )
                    file.mkdirs()
                }
                // When external storage is not mounted, file stays null and the name resolves as a
                // relative path. The name is "Temp" plus the current millis, e.g.
                // "Temp1700000000000.jpg".
                generatedTempPath = File(file, "Temp" + System.currentTimeMillis() + ".jpg")
                val fOut: OutputStream = FileOutputStream(generatedTempPath)
                // The bytes are PNG even though the name ends in ".jpg".
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
                fOut.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // The path is assigned before the stream opens, so it is returned even when the write
            // failed.
            return generatedTempPath!!.absolutePath
        }

        fun copyFromOldToNewPath(mContext: Context, oldFile: File, newFile: File) {
            org.apache.commons.io.FileUtils.copyFile(oldFile, newFile)
            // Empty title and description strings are passed, so the gallery entry carries no
            // caption.
            MediaStore.Images.Media.insertImage(
                mContext.applicationContext.contentResolver,
                BitmapFactory.decodeFile(newFile.absolutePath), "", ""
            )
            val contentUri =
                FileProvider.getUriForFile(mContext, "com.qr.reader.maker.app.generator", newFile)
            mContext.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    contentUri
                )
            )
            Toast.makeText(
                mContext,
                "QR Image Downloaded Successfully in " + newFile.absolutePath,
                Toast.LENGTH_LONG
            ).show()
        }

    }

}
