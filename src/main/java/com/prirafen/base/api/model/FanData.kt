package com.prirafen.base.api.model

/**
 * The ad-config entry of a network the app reads nothing from.
 */
class FanData
