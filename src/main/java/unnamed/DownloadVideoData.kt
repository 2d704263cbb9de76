package unnamed

import android.net.Uri

/**
 * duration is the only var, so it can be filled in after creation.
 */
data class DownloadVideoData(
    val id:Long,
    val fileName:String,
    var duration:Long?,
    val size:Long,
    val contentUri:Uri,
    val dateAdded:String
) {
    // duration is not known when the entry is created
    constructor(id: Long, fileName: String, size: Long, contentUri: Uri, dateAdded: String) :
        this(id, fileName, null, size, contentUri, dateAdded)
}
