/*
 * Produces a SupportReportBuilder each time the container calls it by pulling five dependencies
 * out of the direct DI context: the Android Context, LocalSettings, NetworkUtils,
 * StationConfigParser and GatewayService. Each lookup uses a token class's superType paired with
 * the raw class and a null tag. All five are resolved before the builder is constructed, in the
 * same order its constructor takes them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.bralevio.v3.di

import android.content.Context
import org.kodein.type.GenericJVMTypeTokenDelegate as c_2
import org.kodein.type.JVMTypeToken as l_2
import org.kodein.type.typeToken
import app.state.GatewayService
import app.state.LocalSettings
import app.state.NetworkUtils
import app.state.StationConfigParser
import app.state.SupportReportBuilder
import app.di.typetokens.ContextTypeToken
import app.di.typetokens.GatewayServiceTypeToken
import app.di.typetokens.LocalSettingsTypeToken
import app.di.typetokens.NetworkUtilsTypeToken
import app.di.typetokens.StationConfigParserTypeToken
import org.kodein.di.bindings.NoArgBindingDI as j_2

/**
 * Builds the [SupportReportBuilder] from instances resolved through the DI container.
 */
class ServiceProvider : (j_2<Any>) -> SupportReportBuilder {

    override fun invoke(context: j_2<Any>): SupportReportBuilder {
        // directDI resolves immediately rather than through lazy delegates, so each Instance call
        // below either returns its value or fails right there.
        val di = context.directDI

        // Which Context arrives here depends on what is bound under ContextTypeToken; it is passed
        // to the builder as is.
        val mContext: Context = di.Instance(
            c_2(
                typeToken(ContextTypeToken().superType) as l_2<Context>,
                Context::class.java
            ),
            null
        )
        val mLocalSettings: LocalSettings = di.Instance(
            c_2(
                typeToken(LocalSettingsTypeToken().superType) as l_2<LocalSettings>,
                LocalSettings::class.java
            ),
            null
        )
        val mNetworkUtils: NetworkUtils = di.Instance(
            c_2(
                typeToken(NetworkUtilsTypeToken().superType) as l_2<NetworkUtils>,
                NetworkUtils::class.java
            ),
            null
        )
        val mStationConfig: StationConfigParser = di.Instance(
            c_2(
                typeToken(StationConfigParserTypeToken().superType) as l_2<StationConfigParser>,
                StationConfigParser::class.java
            ),
            null
        )
        val mGateway: GatewayService = di.Instance(
            c_2(
                typeToken(GatewayServiceTypeToken().superType) as l_2<GatewayService>,
                GatewayService::class.java
            ),
            null
        )

        return SupportReportBuilder(mContext, mLocalSettings, mNetworkUtils, mStationConfig, mGateway)
    }
}
