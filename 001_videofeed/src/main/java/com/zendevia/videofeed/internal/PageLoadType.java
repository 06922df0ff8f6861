/*
 * Tells a first-page load apart from a next-page load.
 */
package com.zendevia.videofeed.internal;

public enum PageLoadType {
    FirstPage,
    NextPage
}
