/*
 * These extension properties read and write the model's own isError, isSelected and
 * isDownloadSelected flags under shorter names; they hold no state, so a write through either name
 * is seen through both.
 */
package unnamed

import com.prirafen.base.api.model.Server
import com.prirafen.base.api.model.ServerData

// The model flags under the shorter names some listeners use.

/** ServerData.isError: the player failed on this server's url. */
var ServerData.error: Boolean
    get() = isError
    set(value) {
        isError = value
    }

/** Server.isSelected: the episode row that plays. */
var Server.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

/** Server.isDownloadSelected: the episode row chosen for download. */
var Server.downloadSelected: Boolean
    get() = isDownloadSelected
    set(value) {
        isDownloadSelected = value
    }
