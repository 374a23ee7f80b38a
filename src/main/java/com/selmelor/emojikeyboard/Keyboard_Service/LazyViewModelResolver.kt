/*
 * Gives its owner a no-argument function that fetches a StickerViewModel from Koin each time it is
 * called.
 */
package com.selmelor.emojikeyboard.Keyboard_Service

import app.viewmodel.StickerViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

// Resolves from the owner's own scope when it has one, otherwise from the root scope.
class LazyViewModelResolver(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: () -> Any?
) : () -> StickerViewModel {

    /**
     * rootScope on scopeRegistry is Koin internal API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): StickerViewModel {
        val scope = if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        // Each call resolves again; with App's factory binding, each call returns a new
        // StickerViewModel.
        return scope.get(StickerViewModel::class, null, null)
    }
}
