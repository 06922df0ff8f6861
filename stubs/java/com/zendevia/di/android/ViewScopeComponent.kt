// Stand-in for the outside SDK's DI container (com.zendevia.di): a view that owns a scope.
package com.zendevia.di.android

import com.zendevia.di.scope.ScopeComponent

interface ViewScopeComponent : ScopeComponent
