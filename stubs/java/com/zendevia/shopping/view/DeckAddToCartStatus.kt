// Stand-in for the outside SDK's com.zendevia.shopping.view.DeckAddToCartStatus: where adding a
// product to the cart from a deck stands. Loading and Pending, Error and Failure are each one
// state under the two names the SDK's callers use.
package com.zendevia.shopping.view

enum class DeckAddToCartStatus { Idle, Loading, Pending, Success, Error, Failure }
