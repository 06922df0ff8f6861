package com.zendevia.videofeed.internal;

/**
 * Same two constants, in the same order, as PageLoadType.
 */
public enum PageLoadKind {
    FirstPage,
    NextPage
}
