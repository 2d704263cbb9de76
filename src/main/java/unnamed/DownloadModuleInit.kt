package unnamed

import com.prirafen.mainapp.main.download.DownloadListFragment
import org.koin.core.module.Module
import org.koin.core.qualifier.named

// Declares the scope of DownloadListFragment
fun Module.DownloadModuleInit() {
    // Declares the DownloadListFragment scope; the screen's view models come from the root scope.
    scope(named<DownloadListFragment>()) { }
}
