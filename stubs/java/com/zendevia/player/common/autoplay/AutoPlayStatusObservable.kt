// Stand-in for the outside SDK's com.zendevia.player.common.autoplay.AutoPlayStatusObservable:
// whether the SDK's players autoplay.
package com.zendevia.player.common.autoplay

class AutoPlayStatusObservable
