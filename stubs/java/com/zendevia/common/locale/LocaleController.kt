// Stand-in for the outside SDK's com.zendevia.common.locale.LocaleController: the locale the SDK's
// texts use.
package com.zendevia.common.locale

import java.util.Locale

class LocaleController {
    var locale: Locale? = null
        private set

    fun setLocale(locale: Locale) {
        this.locale = locale
    }
}
