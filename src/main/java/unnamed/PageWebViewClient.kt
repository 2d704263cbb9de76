package unnamed

/** The DMCA page's web client, the same as the privacy-policy page's. */
typealias PageWebViewClient = PrivacyPolicyWebViewClient
