package unnamed

import com.prirafen.mainapp.main.download.DownloadListFragment

// Declares the scope of DownloadListFragment
fun KoinModule.DownloadModuleInit() {
    // Ties DownloadScopeDeclaration to the DownloadListFragment class qualifier as its scope.
    scope(ClassQualifier(DownloadListFragment::class), DownloadScopeDeclaration)
}
