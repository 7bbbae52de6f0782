package com.bralevio.v3.di

import android.content.Context
import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import app.state.GatewayService
import app.state.LocalSettings
import app.state.NetworkUtils
import app.state.StationConfigParser
import app.state.SupportReportBuilder
import typetokens.ContextTypeToken
import typetokens.GatewayServiceTypeToken
import typetokens.LocalSettingsTypeToken
import typetokens.NetworkUtilsTypeToken
import typetokens.StationConfigParserTypeToken
import yi.j_2

/**
 * Builds the [SupportReportBuilder] from instances resolved through the DI container.
 */
class ServiceProvider : (j_2<Any>) -> SupportReportBuilder {

    /**
     * Builds a new SupportReportBuilder on every call.
     */
    override fun invoke(context: j_2<Any>): SupportReportBuilder {
        val di = context.c()

        // The generic cast is unchecked because of type erasure, so a token for another type
        // passes this line without error.
        val mContext: Context = di.a(
            c_2(
                s_2.d(ContextTypeToken().a) as l_2<Context>,
                Context::class.java
            ),
            null
        )
        val mLocalSettings: LocalSettings = di.a(
            c_2(
                s_2.d(LocalSettingsTypeToken().a) as l_2<LocalSettings>,
                LocalSettings::class.java
            ),
            null
        )
        val mNetworkUtils: NetworkUtils = di.a(
            c_2(
                s_2.d(NetworkUtilsTypeToken().a) as l_2<NetworkUtils>,
                NetworkUtils::class.java
            ),
            null
        )
        val mStationConfig: StationConfigParser = di.a(
            c_2(
                s_2.d(StationConfigParserTypeToken().a) as l_2<StationConfigParser>,
                StationConfigParser::class.java
            ),
            null
        )
        val mGateway: GatewayService = di.a(
            c_2(
                s_2.d(GatewayServiceTypeToken().a) as l_2<GatewayService>,
                GatewayService::class.java
            ),
            null
        )

        // Argument order follows the constructor parameters: context, settings, network utilities,
        // station config, gateway. All five types differ, so a swap fails to compile.
        return SupportReportBuilder(mContext, mLocalSettings, mNetworkUtils, mStationConfig, mGateway)
    }
}
