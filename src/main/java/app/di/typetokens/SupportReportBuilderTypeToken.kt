/*
 * Kodein type reference for SupportReportBuilder, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.SupportReportBuilder
import org.kodein.type.TypeReference

class SupportReportBuilderTypeToken : TypeReference<SupportReportBuilder>()
