// Stand-in for the outside SDK's com.zendevia.datatracking.internal.filters.EventFilterDataStore:
// what tracking has already sent, so that it sends an event once.
package com.zendevia.datatracking.internal.filters

class EventFilterDataStore
