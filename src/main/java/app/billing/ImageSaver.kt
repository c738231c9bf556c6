/*
 * Writes QR bitmaps to files and publishes a saved copy to the device gallery. A generated image
 * is first written as a timestamped temp file under a hidden folder on external storage.
 * copyFromOldToNewPath later copies a file to its final place, adds it to MediaStore, asks the
 * media scanner to index it and tells the user where it went.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageSaver {

    companion object {

        /**
         * Overwrites the given file with a quality-100 JPEG and returns its absolute path. IO
         * errors reach the caller, and use closes the stream even when compress or flush throws.
         */
        @Throws(IOException::class)
        fun saveOriginalImageWithOldPath(bitmap: Bitmap, file: File): String {
            FileOutputStream(file).use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
            }
            return file.absolutePath
        }

        /** Returns the written file's path, or null when it could not be written. */
        fun saveGenerateTempBitmap(bitmap: Bitmap): String? {
            // Declared outside the try so the final return can read it.
            var generatedTempPath: File? = null
            try {
                var file: File? = null
                // When storage is not mounted, file stays null and the temp name below is taken as
                // a relative path.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    file = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + File.separator + "QR Reader 2020" + File.separator + ".Generated Temps" + File.separator
                    )
                    // The result of mkdirs is ignored; if the folder is missing, opening the
                    // stream throws and the catch returns null.
                    file.mkdirs()
                }
                // The name comes from the current millisecond time, so two saves in the same
                // millisecond share a name and the second overwrites the first.
                generatedTempPath = File(file, "Temp" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(generatedTempPath).use { fOut ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    fOut.flush()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
            // Reached only after a successful write, so generatedTempPath is assigned and the !!
            // holds.
            return generatedTempPath!!.absolutePath
        }

        /** What a create screen does when the QR image could not be written: no row, no result. */
        fun showSaveFailed(context: Context, loader: View) {
            // Hides the progress view before telling the user the save failed.
            loader.visibility = View.GONE
            Toast.makeText(context, "QR image could not be saved.", Toast.LENGTH_SHORT).show()
        }

        fun copyFromOldToNewPath(mContext: Context, oldFile: File, newFile: File) {
            // An IOException from the copy propagates and skips the gallery, scanner and toast
            // steps.
            org.apache.commons.io.FileUtils.copyFile(oldFile, newFile)
            // Stores the decoded image as its own MediaStore entry with empty title and
            // description, apart from the copied file.
            MediaStore.Images.Media.insertImage(
                mContext.applicationContext.contentResolver,
                BitmapFactory.decodeFile(newFile.absolutePath), "", ""
            )
            // The media scanner takes a file URI.
            val fileUri = Uri.fromFile(newFile)
            // Asks the media scanner to index the new file so gallery apps can list it.
            mContext.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    fileUri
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
