// Stand-in for com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo, the IronSource ad SDK's
// description of a loaded ad. None is ever made here, since no ad loads.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
