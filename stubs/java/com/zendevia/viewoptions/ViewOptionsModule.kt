// Stand-in for the outside SDK's com.zendevia.viewoptions module; the view binds its own options,
// so it binds nothing.
package com.zendevia.viewoptions

import com.zendevia.di.functions.module

val viewOptionsScopedModule = module {}
