package app.actions

import com.bralevio.v3.rc.pojomodel.home.SectionModelNew

/**
 * The section a clicked tile belongs to.
 */
typealias SectionType = SectionModelNew
