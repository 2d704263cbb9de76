package unnamed

/**
 * The local data source the view models take: the DAOs of AppDatabase that Koin registers in
 * databaseModule, and the schedulers their Rx chains run on.
 */
class AppDatabase2(
    val localDao: LocalDao,
    val followDao: FollowDao,
    val episodeDao: EpisodeDao,
    val downloadDao: DownloadDao,
    val searchHistoryDao: SearchHistoryDao,
    val schedulers: RxSchedulers
)
