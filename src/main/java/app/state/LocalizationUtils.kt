/*
 * Loads translated UI strings and keeps the app's locale and layout direction in step with the
 * station config. Construction first reads the config locale. It then streams the bundled raw XML
 * through ConfigXmlReader, whose callbacks here fill defaultTranslations. Next it merges strings
 * stored in KeyValueStore into translations and forces the base context's configuration to the
 * chosen locale. Later parses through the same callbacks fill translations and save each string.
 * The maps and isRtl live in the companion object, so every instance writes to the same maps and
 * flag.
 */
package app.state

import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.logging.AppLogger
import app.presentation.localizeTextView
import app.presentation.replacePlaceholders
import app.repository.KeyValueStore
import app.parser.XmlParserListener
import com.bralevio.galatz.rc.R
import java.util.Locale

class LocalizationUtils(
    private val context     : ContextWrapper,
    private val xmlaParser  : ConfigXmlReader,
    private val databaseRepo: KeyValueStore,
    private val appConfig   : StationConfigParser
) : XmlParserListener
{
    private val tag = "LocalizationUtils"

    val logTag: String
        get() = tag

    val parser: ConfigXmlReader
        get() = xmlaParser

    /**
     * Cleared before the server's strings are parsed, set once they are.
     */
    var parseFinished = false

    private var inStringTag = false

    private var currentKey = ""

    var locale = Locale.getDefault()

    private var loadingDefault = false


    companion object LocaleState {

        /**
         * Holds the server's strings and the stored localisations; an id seen again overwrites the
         * earlier value.
         */
        val translations = mutableMapOf<String, String>()
        val defaultTranslations = mutableMapOf<String, String>()

        /**
         * Checked only when the layout direction is not already RTL. The set lists both he and the
         * legacy iw, since Locale may report either.
         */
        private val rtlLanguages =  setOf("ar", "dv", "fa", "ha", "he", "iw", "ji", "ps", "ur", "yi")

        var isRtl = false

        /**
         * Walks the view tree depth first and localizes every TextView at any depth; a null view
         * or child is logged and skipped.
         */
        fun localizeView(view: View?){
            if (view == null){
                AppLogger.log("Could not localize content:  Got null.")
                return
            }

            if (view is ViewGroup){
                for (i in 0 until view.childCount) {
                    localizeView(view.getChildAt(i))
                }
            }

            if (view is TextView){
                localizeTextView(view)
            }

        }
    }

    init {
        // Runs before applyConfiguration at the end of init, so the forced configuration uses the
        // config's locale.
        updateLocale()

        val input = context.resources.openRawResource(R.raw.localization_default)

        // Only the bundled strings fill defaultTranslations; the flag is cleared once they are
        // parsed, so the server's strings go to translations and the database.
        loadingDefault = true

        xmlaParser.parser.setInput(input, "UTF-8")
        xmlaParser.parseConfig(this)
        input.close()
        loadingDefault = false

        Log.d("NOBEX_V3", ":$tag: Finished parse default localization strings", null)

        val customDefaultStrings = databaseRepo.loadLocalisations()

        // Stored strings go into translations, which leaves the bundled defaults in
        // defaultTranslations untouched.
        if (customDefaultStrings.isNotEmpty()){
            translations.putAll(customDefaultStrings)
        }

        applyConfiguration(context.baseContext.resources.configuration)
    }

    // Only a two-part code gives a specific locale. en-US gives Locale(en, US), while en,
    // en-US-POSIX or an empty value falls back to the device default.
    private fun updateLocale(){
        val newConfigLocale = appConfig.locale

        val locale: Locale

        if (!TextUtils.isEmpty(newConfigLocale)){
            val locArr = newConfigLocale.split("-")
            locale = when (locArr.size == 2) {
                true -> Locale(locArr[0], locArr[1])
                false -> Locale.getDefault()
            }
        }else{
            locale = Locale.getDefault()
        }

        this.locale = locale
    }

    // Returns true whenever the device locale differs from the current one, also when the locale
    // is forced and the config stays unchanged. For example, with current he_IL, device en_US and
    // no forcing, the config becomes en-US, then locale becomes en_US and the configuration is
    // applied.
    fun updateLocaleIfChanged(newConfiguration: Configuration) : Boolean {

        val newLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newConfiguration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            newConfiguration.locale
        }

        // When the locale is forced in the config, a device locale that differs brings the forced one back.
        val isLocaleChanged = !newLocale.equals(locale)

        if (isLocaleChanged){
            // Joins the parts with a hyphen to match the split in updateLocale. A device locale
            // without a country gives en-, which splits into two parts and yields Locale(en, "").
            val newLocaleStr = "${newLocale.language}-${newLocale.country}"

            if (!appConfig.localeForced) appConfig.locale = newLocaleStr

            updateLocale()
            applyConfiguration(newConfiguration)
        }

        return isLocaleChanged
    }

    // Copies the given configuration so the caller's object stays unchanged. It then sets the JVM
    // default locale and updates the base context resources to this.locale.
    fun applyConfiguration(newConfiguration: Configuration){
        Log.d("NOBEX_V3", ":$tag: Forcibly set new configuration", null)

        val updConf = Configuration(newConfiguration)

        val baseCtx = context.baseContext

        Locale.setDefault(locale)

        updConf.setLocale(locale)
        updConf.setLayoutDirection(locale)

        context.createConfigurationContext(updConf)
        baseCtx.resources.updateConfiguration(updConf, baseCtx.resources.displayMetrics)

        // The result is RTL when either the resulting layout direction is RTL or the language code
        // is in rtlLanguages.
        isRtl = updConf.layoutDirection == View.LAYOUT_DIRECTION_RTL

        if (!isRtl){
            isRtl = rtlLanguages.contains(locale.language)
        }
    }

    override fun onEndElement(name: String) {
    }

    override fun onStartElement(name: String) {
        // Any start element other than String clears the flag, so text is stored only between a
        // String tag and the next element start.
        inStringTag = name == "String"
    }

    // The maps get the placeholder-replaced text, while the database gets the raw value.
    override fun onText(value: String) {
        if (inStringTag) {
            if (loadingDefault) defaultTranslations[currentKey] = replacePlaceholders(value)
            else {
                translations[currentKey] = replacePlaceholders(value)
                databaseRepo.saveSetting(currentKey, value)
            }
        }
    }

    override fun onAttribute(name: String, value: String) {
        // The id attribute sets the key for the text that follows.
        if (inStringTag && name == "id") currentKey = value
    }
}
