/*
 * PAGSdk initialization callback that ignores both success and failure.
 */
package unnamed

import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class EmptyPagInitCallback : PAGSdk.PAGInitCallback {
    override fun success() {
        // Do nothing.
    }

    override fun fail(code: Int, msg: String?) {
        //Do nothing.
    }
}
