package app.descriptors;

import impl.DescriptorCopy;
import types.TypeSubstitutor;
import values.ExpressionValue;

public interface ValueParameterDescriptor  extends AccessorDescriptor{
    /**
     * Substitution yields a DescriptorCopy, not another ValueParameterDescriptor.
     */
    DescriptorCopy substitute(TypeSubstitutor typeSubstitutor);

    ExpressionValue getValue();
}
