/*
 * Extends the callable contract with member-only concerns: a kind tag, copying into a new owner
 * with a new modality and visibility, and a replaceable set of overridden members.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

import java.util.Collection;

public interface CallableMemberDescriptor extends CallableDescriptor, Modifiable {

    public enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED
    }

    CallableMemberDescriptor copy(DeclarationDescriptor newOwner, Modality modality, Visibility visibility);

    CallableMemberDescriptor getOriginal();

    @Override
    Collection<? extends CallableMemberDescriptor> getOverriddenDescriptors();

    Kind getKind();

    /**
     * The only mutating method in this interface.
     */
    void setOverriddenDescriptors(Collection<? extends CallableMemberDescriptor> overriddenDescriptors);
}
