package com.github.shadowsocks.plugin

import android.database.MatrixCursor
import android.net.Uri

import java.io.File

// Fills a cursor with "path"/"mode" rows below the base path of the given uri; default mode 420 is 0644
class PluginFileCursor(baseUri: Uri, private val cursor: MatrixCursor) {
    /**
     * A uri without a path gives an empty basePath, which every path starts with, so every file
     * qualifies.
     */
    private val basePath = baseUri.path?.trimStart('/') ?: ""

    fun addFilesAt(file: File, at: String = "", mode: Int = 420): PluginFileCursor {
        // Descend while the candidate leads to basePath or lies below it; addPath then keeps only
        // paths at or below it.
        if (basePath.startsWith(at) || at.startsWith(basePath)) {
            if (file.isDirectory) for (it in file.listFiles()!!) addFileTo(it, at, mode)
            else addPath(at, mode)
        }
        return this
    }

    fun addPath(path: String, mode: Int = 420): PluginFileCursor {
        val normPath = path.trimStart('/')
        if (normPath.startsWith(basePath)) cursor.newRow().add("path", normPath).add("mode", mode)
        return this
    }

    fun addFileTo(file: File, to: String = "", mode: Int = 420): PluginFileCursor {
        val target = to + file.name
        if (basePath.startsWith(target) || target.startsWith(basePath)) {
            if (file.isDirectory) {
                // The trailing slash makes children "dir/name", e.g. "bin" gives "bin/x".
                val it = "$target/"
                for (file in file.listFiles()!!) addFileTo(file, it, mode)
            } else addPath(target, mode)
        }
        return this
    }

}
