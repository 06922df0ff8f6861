// Stand-in for the outside SDK's com.zendevia.player.player.observable.PlayerSubtitleObservable: a
// player view whose subtitles a subtitle view can follow.
package com.zendevia.player.player.observable

interface PlayerSubtitleObservable
