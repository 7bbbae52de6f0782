package com.bralevio.v3.di

import com.bralevio.v3.rc.repository.request.RequestFactory
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import app.state.DeviceInfo
import typetokens.DeviceInfoTypeToken
import app.di.typetokens.RequestArgumentsFactoryTypeToken
import yi.j_2

/**
 * Builds the [RequestFactory] from instances resolved through the DI container.
 */
class RequestFactoryProvider : (j_2<Any>) -> RequestFactory {
    override fun invoke(context: j_2<Any>): RequestFactory {
        val di = context.c()

        val mDeviceInfo: DeviceInfo = di.a(
            c_2(
                s_2.d(DeviceInfoTypeToken().a) as l_2<DeviceInfo>,
                DeviceInfo::class.java
            ),
            null
        )

        // This generic cast is unchecked under erasure, so a mismatched token is not caught on
        // this line.
        val mArgumentsFactory: RequestArgumentsFactory = di.a(
            c_2(
                s_2.d(RequestArgumentsFactoryTypeToken().a) as l_2<RequestArgumentsFactory>,
                RequestArgumentsFactory::class.java
            ),
            null
        )

        // Device info comes first, then the arguments factory, matching the constructor's
        // parameter order.
        return RequestFactory(mDeviceInfo, mArgumentsFactory)
    }

}
