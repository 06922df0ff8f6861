// Stand-in for the outside SDK's com.zendevia.common.locale.internal.LocaleHelper: the locale the
// SDK formats prices and texts in, the app's current one; read as a property or a call.
package com.zendevia.common.locale.internal

import java.util.Locale

object LocaleHelper {
    @get:JvmName("currentLocale")
    val locale: Locale get() = Locale.getDefault()

    fun getLocale(): Locale = locale
}
