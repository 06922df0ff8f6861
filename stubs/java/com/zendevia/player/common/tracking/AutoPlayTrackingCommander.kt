// Stand-in for the outside SDK's com.zendevia.player.common.tracking.AutoPlayTrackingCommander,
// the ad tracking of one autoplaying video.
package com.zendevia.player.common.tracking

class AutoPlayTrackingCommander
