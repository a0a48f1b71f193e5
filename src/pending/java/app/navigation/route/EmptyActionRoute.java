/*
 * ActionRoute subclass with no members; its equality and text form come from its superclasses.
 */
package app.navigation.route;

public final class EmptyActionRoute extends ActionRoute {
}
