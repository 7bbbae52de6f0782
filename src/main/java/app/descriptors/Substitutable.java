package app.descriptors;

/**
 * The copies' own marker: kotlin-reflect's Substitutable bounds S by its own DeclarationDescriptorNonRoot,
 * which these copies are not.
 */
public interface Substitutable<S> {
}
