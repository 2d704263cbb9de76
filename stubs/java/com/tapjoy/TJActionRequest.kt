// Stand-in for com.tapjoy.TJActionRequest, the Tapjoy ad SDK's purchase or reward request. None is
// ever made here.
package com.tapjoy

interface TJActionRequest
