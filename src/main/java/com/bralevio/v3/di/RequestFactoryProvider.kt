/*
 * Constructs a RequestFactory for the container from two resolved parts, the DeviceInfo and the
 * RequestArgumentsFactory, each found by a token class's superType with no tag. Every call makes a
 * new RequestFactory, and whether its inputs are shared depends on how they are bound.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.bralevio.v3.di

import com.bralevio.v3.rc.repository.request.RequestFactory
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import org.kodein.type.GenericJVMTypeTokenDelegate as c_2
import org.kodein.type.JVMTypeToken as l_2
import org.kodein.type.typeToken
import app.state.DeviceInfo
import app.di.typetokens.DeviceInfoTypeToken
import app.di.typetokens.RequestArgumentsFactoryTypeToken
import org.kodein.di.bindings.NoArgBindingDI as j_2

/**
 * Builds the [RequestFactory] from instances resolved through the DI container.
 */
class RequestFactoryProvider : (j_2<Any>) -> RequestFactory {
    override fun invoke(context: j_2<Any>): RequestFactory {
        val di = context.directDI

        // The token's superType must describe DeviceInfo, because the cast to l_2 does not check
        // the generic argument at runtime and will not catch a mismatch.
        val mDeviceInfo: DeviceInfo = di.Instance(
            c_2(
                typeToken(DeviceInfoTypeToken().superType) as l_2<DeviceInfo>,
                DeviceInfo::class.java
            ),
            null
        )

        val mArgumentsFactory: RequestArgumentsFactory = di.Instance(
            c_2(
                typeToken(RequestArgumentsFactoryTypeToken().superType) as l_2<RequestArgumentsFactory>,
                RequestArgumentsFactory::class.java
            ),
            null
        )

        return RequestFactory(mDeviceInfo, mArgumentsFactory)
    }

}
