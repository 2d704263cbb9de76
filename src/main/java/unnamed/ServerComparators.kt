package unnamed

import com.prirafen.base.api.model.ServerData

// The detail view model sorts its server lists under these names; each puts "Multi Quality
// Streaming" (HLS) servers after the single-quality ones, as the three comparators below do.
typealias FallbackServerComparator = ServerQualityComparator<ServerData>
typealias ServerNameComparator = ServerTitleComparator<ServerData>
typealias SourceComparator = MultiQualityLastComparator<ServerData>
typealias BackupSourceComparator = MultiQualityLastComparator<ServerData>
typealias MergedSourceComparator = MultiQualityLastComparator<ServerData>
typealias PrimarySourceComparator = MultiQualityLastComparator<ServerData>
