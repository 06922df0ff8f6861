// Stand-in for the outside SDK's com.zendevia.error.sdk.SdkLevelError: errors of the SDK as a whole.
package com.zendevia.error.sdk

import com.zendevia.error.FwError

sealed class SdkLevelError : FwError {
    /** A view was used before the host started the SDK. */
    object SdkNotInitialized : SdkLevelError()
}
