package app.property;

/**
 * The tag of a property's marker on the map: its info window offers to take the property off
 * the map.
 */
public final class PropertyInfo {
}
