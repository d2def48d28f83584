/*
 * Dagger scope kept at runtime; bindings using it share one instance per scoped component.
 */
package io.welretix.ytteam.di.scope

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import javax.inject.Scope

@Scope
@Retention(RetentionPolicy.RUNTIME)
annotation class UserScope
