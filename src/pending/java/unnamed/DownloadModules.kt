package unnamed

/**
 * Koin module whose only content is the download scope declaration.
 */
val downloadModule = koinModule {
    DownloadModuleInit()
}
