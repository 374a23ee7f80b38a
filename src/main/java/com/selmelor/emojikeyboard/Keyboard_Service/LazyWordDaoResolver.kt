package com.selmelor.emojikeyboard.Keyboard_Service

import app.dict.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

// Resolves from the owner's own scope when it has one, otherwise from the root scope.
class LazyWordDaoResolver(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: () -> Any?
) : () -> SettingsStore {

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): SettingsStore {
        val scope = if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        // Each call resolves again; App binds SettingsStore as single, so every call returns the
        // same DAO.
        return scope.get(SettingsStore::class, null, null)
    }
}
