/*
 * Marker subtype of the variable descriptor with no members of its own.
 */
package app.descriptors;

public interface LocalVariableDescriptor extends VariableDescriptor {
}
