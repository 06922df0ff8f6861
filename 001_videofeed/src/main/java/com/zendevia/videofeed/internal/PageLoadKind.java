package com.zendevia.videofeed.internal;

/**
 * Which page a load requests: the first one or the next one.
 */
public enum PageLoadKind {
    FirstPage,
    NextPage
}
