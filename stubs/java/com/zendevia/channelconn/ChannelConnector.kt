// Stand-in for the outside SDK's com.zendevia.channelconn module, which this library never looks
// up: it binds nothing.
package com.zendevia.channelconn

import com.zendevia.di.functions.module

val lightChannelConnectorScopedModule = module {}
