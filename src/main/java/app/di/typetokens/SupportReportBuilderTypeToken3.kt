/*
 * Captures SupportReportBuilder for Kodein, the same type as SupportReportBuilderTypeToken
 * captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.SupportReportBuilder
import org.kodein.type.TypeReference

class SupportReportBuilderTypeToken3 : TypeReference<SupportReportBuilder>()
