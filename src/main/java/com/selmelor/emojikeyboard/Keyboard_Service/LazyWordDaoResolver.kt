package com.selmelor.emojikeyboard.Keyboard_Service

import app.dict.WordDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

// Resolves from the owner's own scope when it has one, otherwise from the root scope.
class LazyWordDaoResolver(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: () -> Any?
) : () -> WordDao {

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): WordDao {
        val scope = if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        // Each call resolves again; App binds WordDao as single, so every call returns the
        // same DAO.
        return scope.get(WordDao::class, null, null)
    }
}
