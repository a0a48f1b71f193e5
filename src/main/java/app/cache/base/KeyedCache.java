/*
 * Abstract BaseMapper subclass with no members of its own; it only fixes the two type parameters C
 * and E.
 */
package app.cache.base;

import app.mapper.BaseMapper;

public abstract class KeyedCache<C, E> extends BaseMapper<C, E> {
}
