/*
 * Koin module whose only content is the DownloadListFragment scope declaration.
 */
package unnamed

import org.koin.dsl.module

val downloadModule = module {
    DownloadModuleInit()
}
