/*
 * Static file helpers for deleting files by age across a directory tree and for opening a local
 * PDF through a FileProvider URI. deleteAllFilesOlderThan collects every regular file under a
 * directory with getAllFilesInDir and applies deleteFileOlderThan to each, leaving the directories
 * themselves in place.
 */
package cz.jalmevel.et_kutils

import android.content.Intent

import androidx.core.content.FileProvider

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Stack

class FileUtils {
    companion object {
        fun deleteFileOlderThan(file:File, amountOfCalendarTypes:Int = 0, calendarType:Int=Calendar.DAY_OF_YEAR){
            val time = Calendar.getInstance()
            // The cutoff is now minus the amount in the given calendar field: with 7 and
            // DAY_OF_YEAR a file last modified eight days ago is deleted, and the default 0
            // deletes anything modified before this moment.
            time.add(calendarType, -amountOfCalendarTypes)
            val lastModified = Date(file.lastModified())
            if ( lastModified.before(time.time) ) {
                file.delete()
            }
        }

        fun deleteAllFilesOlderThan(dir: File?,  amountOfCalendarTypes:Int = 0, calendarType:Int=Calendar.DAY_OF_YEAR) {
            if (dir == null) return
            val files = getAllFilesInDir(dir)
            files?.forEach {file ->
                deleteFileOlderThan(file, amountOfCalendarTypes, calendarType)
            }
        }

        fun getAllFilesInDir(dir: File?): ArrayList<File>? {
            if (dir == null) return null

            val files = ArrayList<File>()
            // Stack is used to do recursion in directories
            val dirlist = Stack<File>()
            dirlist.clear()
            dirlist.push(dir)

            // Iterative depth-first walk that collects only non-directories; any directory whose
            // listing comes back null makes the !! throw.
            while (!dirlist.isEmpty()) {
                val dirCurrent = dirlist.pop()
                val fileList = dirCurrent.listFiles()!!
                for (file in fileList) {
                    if (file.isDirectory) {
                        dirlist.push(file)
                    } else {
                        files.add(file)
                    }
                }
            }
            return files
        }

        fun openLocalPdf(fileUri: String, authority: String) {
            val openPdfIntent = Intent(Intent.ACTION_VIEW)

            val openPdfURI = FileProvider.getUriForFile(
                getAppContext(),
                authority,
                File(fileUri.replace("file://", ""))
            )

            openPdfIntent.setDataAndType(openPdfURI, "application/pdf")
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            openPdfIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK

            // The chooser is used only when some app can handle the PDF; otherwise the bare intent
            // goes to startSafe.
            val intent = if (openPdfIntent.resolveActivity(getAppContext().packageManager) != null) {
                Intent.createChooser(openPdfIntent, "Zvolte aplikaci pro otevření souboru PDF")
            } else openPdfIntent

            startSafe(this, getAppContext(), intent)
        }
    }
}
