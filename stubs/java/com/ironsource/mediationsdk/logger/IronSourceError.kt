// Stand-in for com.ironsource.mediationsdk.logger.IronSourceError, the error the IronSource ad SDK
// passes to its listeners.
package com.ironsource.mediationsdk.logger

/**
 * This error carries only a message, while the SDK's IronSourceError also carries an error code.
 */
class IronSourceError(val errorMessage: String?)
