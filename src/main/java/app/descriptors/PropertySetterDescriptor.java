/*
 * Setter descriptor as a variable descriptor subtype, adding no members.
 */
package app.descriptors;

public interface PropertySetterDescriptor extends VariableDescriptor {
}
