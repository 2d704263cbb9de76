package unnamed

/** The DMCA page's chrome client, the same as the privacy-policy page's. */
typealias PageWebChromeClient = PrivacyPolicyWebChromeClient
