package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

/**
 * The part of kotlin-reflect's MemberDescriptor that ClassDescriptor overrides; the library's own
 * would bring in its DeclarationDescriptor and clash with these copies.
 */
public interface Modifiable {
    Modality getModality();
}
